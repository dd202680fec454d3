/*
 * Event carrying a vertical scroll value that SettingFragment applies to its scroll view.
 */
package com.garvinex.suite.swift.bus.event;

public class ScrollEvent {

    public int scrollY;

    public ScrollEvent(int scrollY) {
        this.scrollY = scrollY;
    }
}
