package com.garvinex.suite.swift.view;

public interface OnBubbleClickListener {
    /**
     * Called on a tap that neither dragged the bubble nor turned into a long press.
     */
    void onBubbleClick();
}
