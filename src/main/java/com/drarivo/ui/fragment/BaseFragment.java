package com.drarivo.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * initData runs in onCreate, before createView. createView receives a container that this class
 * owns and returns as the fragment's view, so it may inflate into it and call findView before it
 * returns.
 */
public abstract class BaseFragment extends Fragment {

    private ViewGroup rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = new FrameLayout(getActivity());
        View view = createView(inflater, rootView, savedInstanceState);
        setupListeners(view);
        return rootView;
    }

    protected abstract void initData();

    protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void setupListeners(View view);

    protected View findView(int id) {
        return rootView.findViewById(id);
    }

    public Context getAttachedContext() {
        return getActivity();
    }
}
