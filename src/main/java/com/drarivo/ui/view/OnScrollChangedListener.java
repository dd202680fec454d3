/*
 * Callback that receives the four scroll values ZMScrollView passes on.
 */
package com.drarivo.ui.view;

public interface OnScrollChangedListener {
    void onScrollChanged(int l, int t, int oldl, int oldt);
}
