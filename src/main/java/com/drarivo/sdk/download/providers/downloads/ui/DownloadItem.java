/*
 * Lets a tap in the left checkmark strip toggle the row's checkbox and report the new state, with
 * the row's download id, to a selection listener, while other touches get the layout's normal
 * handling. The strip width is read once from a dimension resource and cached in a static field
 * shared by every row. The checkbox is looked up after inflation, and the id and listener must be
 * set before a toggle can happen, since toggleSelection reads both.
 */
package com.drarivo.sdk.download.providers.downloads.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.library.res.Dimens;
import com.library.res.Ids;

public class DownloadItem extends RelativeLayout {

    private long downloadId;

    private CheckBox checkBox;

    private DownloadSelectListener selectListener;

    /**
     * A value of -1 means not loaded yet, so the resource lookup runs only for the first row
     * built.
     */
    private static float checkmarkAreaWidth = -1;

    public DownloadItem(Context context) {
        super(context);
        loadCheckmarkArea();
    }

    public DownloadItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadCheckmarkArea();
    }

    public DownloadItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadCheckmarkArea();
    }

    private void loadCheckmarkArea() {
        if (checkmarkAreaWidth == -1) {
            checkmarkAreaWidth = getResources().getDimensionPixelSize(Dimens.drarivo_sdk_download_checkmark_area);
        }
    }

    private void toggleSelection() {
        checkBox.toggle();
        selectListener.onDownloadSelectionChanged(downloadId, checkBox.isChecked());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        checkBox = (CheckBox) findViewById(Ids.download_checkbox);
    }

    /**
     * Remembers that the current gesture began inside the strip, so a later up event can toggle.
     */
    private boolean touchStarted = false;

    // Touches inside the checkmark area toggle the selection instead of reaching the item.
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        boolean handled = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // X is relative to this view, so with a 48 px strip a press at x=20 claims the
                // gesture and the matching up event comes back here.
                if (event.getX() < checkmarkAreaWidth) {
                    touchStarted = true;
                    handled = true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                touchStarted = false;
                break;
            case MotionEvent.ACTION_UP:
                // Both down and up must land in the strip; a press that starts at x=20 but lifts
                // at x=120 only clears the flag and falls through to the default handling.
                if (touchStarted && event.getX() < checkmarkAreaWidth) {
                    toggleSelection();
                    handled = true;
                }
                touchStarted = false;
                break;
        }

        // A toggled row is redrawn; any touch not claimed above goes to RelativeLayout's own
        // handling.
        if (handled)
            postInvalidate();
        else
            handled = super.onTouchEvent(event);

        return handled;
    }

    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }

    public void setSelectListener(DownloadSelectListener selectListener) {
        this.selectListener = selectListener;
    }
}
