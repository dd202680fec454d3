/*
 * Relative path, under the storage root, of the directory that holds the image loader's disk
 * cache.
 */
package com.garvinex.suite.swift.constant;

import java.io.File;

public class ImageStorage {
    public static final String imageDir =
            "zui_swift" + File.separator + "images";
}
