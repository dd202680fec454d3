/*
 * Names the two tabs, which fragments compare against TabChangeEvent to know whether they are
 * showing.
 */
package com.garvinex.suite.swift.bus.event;

public enum Tab {
    Setting,
    Recommends;
}
