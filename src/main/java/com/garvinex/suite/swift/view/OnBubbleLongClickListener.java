package com.garvinex.suite.swift.view;

public interface OnBubbleLongClickListener {
    /**
     * Called once the finger has rested on the bubble for the long press timeout.
     */
    void onLongClick();
}
