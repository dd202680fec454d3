package com.garvinex.suite.swift.view;

public interface OnBubbleLandingListener {
    /**
     * Called after a drag, once the bubble has snapped to an edge. from is the side of the
     * previous landing, so both are equal when the bubble came back to the same side.
     */
    void onBubbleLanding(Side from, Side to);
}
