package com.drarivo.sdk.download.providers.downloads.ui;

/**
 * Told by a DownloadItem each time its checkbox is toggled, with the checkbox's new state.
 */
public interface DownloadSelectListener {
    public void onDownloadSelectionChanged(long id, boolean checked);
}
