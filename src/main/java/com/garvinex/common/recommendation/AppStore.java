package com.garvinex.common.recommendation;

/**
 * An app store that appstore_download apps are opened in; appStores holds them in the order
 * they are tried.
 */
public class AppStore {

    private String packageName;

    public AppStore(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }
}
