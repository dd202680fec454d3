/*
 * Receives long presses on the floating bubble and takes no action on them.
 */
package com.garvinex.suite.swift.sys.service;

import com.garvinex.suite.swift.view.OnBubbleLongClickListener;

class BubbleLongClickListener implements OnBubbleLongClickListener {
    final ZUISwiftService service;

    BubbleLongClickListener(ZUISwiftService service) {
        this.service = service;
    }

    @Override
    public void onLongClick() {

    }
}
