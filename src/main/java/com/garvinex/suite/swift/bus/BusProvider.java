/*
 * Supplies one shared Otto bus, created at class load, that the app posts to and subscribes on.
 */
package com.garvinex.suite.swift.bus;

import com.squareup.otto.Bus;

public final class BusProvider {

    private static final Bus bus = new Bus();

    public static Bus getBus() {
        return bus;
    }
}
