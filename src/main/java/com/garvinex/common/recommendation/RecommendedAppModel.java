package com.garvinex.common.recommendation;

import com.google.gson.annotations.SerializedName;

/**
 * One recommended app as the server and the default apps asset describe it. download_type is one
 * of googleplay_download, appstore_download, direct_download and link_open.
 */
public class RecommendedAppModel {

    private int id;
    private String title;
    private String brief;
    private String detail;
    @SerializedName("package_name")
    private String packageName;
    @SerializedName("download_type")
    private String downloadType;
    @SerializedName("icon_url")
    private String iconUrl;
    @SerializedName("cover_url")
    private String coverUrl;
    @SerializedName("download_url")
    private String downloadUrl;
    @SerializedName("link_url")
    private String linkUrl;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getBrief() {
        return brief;
    }

    /** Empty for most apps; the card hides it then. */
    public String getDetail() {
        return detail;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getDownloadType() {
        return downloadType;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    /** The card hides the cover when this is not a valid URL, e.g. empty. */
    public String getCoverUrl() {
        return coverUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
