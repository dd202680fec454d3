/*
 * Event carrying a bubble color name and alpha, posted when either setting changes.
 */
package com.garvinex.suite.swift.bus.event;

public class BubbleColorEvent {

    public String color;
    public int alpha;

    public BubbleColorEvent(String color, int alpha) {
        this.color = color;
        this.alpha = alpha;
    }
}
