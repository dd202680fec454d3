/*
 * Event carrying the new wave-switch state, posted right after the setting is saved.
 */
package com.garvinex.suite.swift.bus.event;

public class WaveEvent {

    public boolean enabled;

    public WaveEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
