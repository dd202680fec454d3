/*
 * Event carrying the settings scroll offset, which RecommendFragment mirrors as a list position.
 */
package com.garvinex.suite.swift.bus.event;

public class ScrollPosEvent {

    public int position;

    public ScrollPosEvent(int position) {
        this.position = position;
    }

}
