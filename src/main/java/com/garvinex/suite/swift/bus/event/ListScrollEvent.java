/*
 * Event telling RecommendFragment whether to attach or detach its header scroll listener.
 */
package com.garvinex.suite.swift.bus.event;

public class ListScrollEvent {

    public boolean enabled;

    public ListScrollEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
