/*
 * Subclass of ScrollView that hands the same position arguments it receives to an outside listener
 * after each change.
 */
package com.drarivo.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports each scroll change to one listener.
 */
public class ZMScrollView extends ScrollView {

    private OnScrollChangedListener scrollListener;

    public ZMScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This replaces any earlier listener, and null stops the reports.
     */
    public void setOnScrollListener(OnScrollChangedListener listener) {
        this.scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The superclass runs first, so the listener hears of the change after ScrollView has
        // handled it.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
