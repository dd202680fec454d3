/*
 * Fixes the setup order for subclasses. initData runs once, from onCreate. Each onCreateView then
 * builds the view through createView and at once wires it through bindListeners on that same view.
 * A subclass can therefore read its arguments in initData and rely on them in createView.
 */
package com.garvinex.suite.swift.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {

    protected Handler handler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = createView(inflater, container, savedInstanceState);
        bindListeners(view);
        return view;
    }

    protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void bindListeners(View view);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    protected abstract void initData();
}
