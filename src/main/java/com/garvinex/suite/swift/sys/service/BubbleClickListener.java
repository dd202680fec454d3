/*
 * Handles a tap on the floating bubble: gives a virtual-key haptic pulse when shock is on, then
 * switches to the previous app. The two flags make the pulse play even if the system or the view
 * has haptic feedback turned off.
 */
package com.garvinex.suite.swift.sys.service;

import android.view.HapticFeedbackConstants;

import com.garvinex.suite.swift.core.AppSwitcher;
import com.garvinex.suite.swift.core.SwiftSettings;
import com.garvinex.suite.swift.view.BubbleView;
import com.garvinex.suite.swift.view.OnBubbleClickListener;

class BubbleClickListener implements OnBubbleClickListener {

    final ZUISwiftService service;

    BubbleClickListener(ZUISwiftService service) {
        this.service = service;
    }

    @Override
    public void onBubbleClick() {
        if(SwiftSettings.isShockOnOff()) {
            BubbleView.getInstance(service.getApplicationContext()).
                performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING | HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING);
        }
        AppSwitcher.switchToPreviousApp(service.getApplicationContext());
    }
}
