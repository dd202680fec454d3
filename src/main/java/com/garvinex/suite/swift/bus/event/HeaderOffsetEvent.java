/*
 * Event carrying the header's current pixel offset, posted by both tabs' scroll listeners.
 */
package com.garvinex.suite.swift.bus.event;

public class HeaderOffsetEvent {

    public int offset;

    public HeaderOffsetEvent(int offset) {
        this.offset = offset;
    }
}
