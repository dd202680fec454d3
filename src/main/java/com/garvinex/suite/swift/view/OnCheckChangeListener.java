package com.garvinex.suite.swift.view;

import android.view.View;

public interface OnCheckChangeListener {
    /**
     * Called with the child that became the checked one.
     */
    void onCheckChanged(View child);
}
