package com.garvinex.common.recommendation;

import java.io.File;

/**
 * Image cache directories, relative to StorageUtils.getRootDir. SECONDARY is used only when the
 * cache can't be set up in PRIMARY.
 */
public class ImageCacheDirs {

    public static final String PRIMARY = "garvinex" + File.separator + "recommendation" + File.separator + "images";

    public static final String SECONDARY = ".garvinex_recommendation_images";
}
