package com.garvinex.suite.swift.view;

/**
 * The screen edge the bubble rests against.
 */
public enum Side {
    LEFT,
    RIGHT
}
