/*
 * Event naming the newly selected tab; the field is assigned after construction, not through a
 * constructor.
 */
package com.garvinex.suite.swift.bus.event;

public class TabChangeEvent {

    public Tab tab;
}
