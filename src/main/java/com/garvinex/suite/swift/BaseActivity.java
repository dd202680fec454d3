package com.garvinex.suite.swift;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * On create, subclasses register on the bus, build their views and bind listeners, in that order.
 */
public abstract class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onInitBus();
        initViews();
        bindListeners();
    }

    protected abstract void onInitBus();

    protected abstract void initViews();

    protected abstract void bindListeners();

    public Context getContext() {
        return this;
    }

    public Context getAppContext() {
        return getApplicationContext();
    }
}
