/*
 * Makes the buttons in a table's rows act as one radio group: after inflation each row child gets
 * this layout as its click listener, and onClick unchecks the previous button, checks the clicked
 * one and tells the listener.
 */
package com.garvinex.suite.swift.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TableLayout;

/**
 * A radio group laid out as a table: the buttons sit in its rows, and the one clicked becomes the
 * only one checked.
 */
public class RadioGroupTableLayout extends TableLayout implements View.OnClickListener {

    private CompoundButton checkedButton;
    private OnCheckChangeListener checkChangeListener;

    public RadioGroupTableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Each direct child is cast to a row ViewGroup; children added after inflation get no
        // listener.
        for (int i = 0; i < getChildCount(); i++) {
            ViewGroup row = (ViewGroup) getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                row.getChildAt(j).setOnClickListener(this);
            }
        }
    }

    public void setOnCheckChangeListener(OnCheckChangeListener listener) {
        this.checkChangeListener = listener;
    }

    @Override
    public void onClick(View child) {
        // Clicking the checked button again keeps it checked and still notifies the listener.
        if (checkedButton != null && checkedButton != child) {
            checkedButton.setChecked(false);
        }
        checkedButton = (CompoundButton) child;
        checkedButton.setChecked(true);
        if (checkChangeListener != null) {
            checkChangeListener.onCheckChanged(child);
        }
    }
}
