/*
 * Flips the bubble when it lands on a different screen side than it left. The 100 ms rotation adds
 * 180 degrees to the current angle, so successive flips accumulate (180, 360, and so on) rather
 * than toggling between two fixed values; landing on the same side does nothing.
 */
package com.garvinex.suite.swift.sys.service;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.garvinex.suite.swift.R;
import com.garvinex.suite.swift.view.BubbleView;
import com.garvinex.suite.swift.view.OnBubbleLandingListener;
import com.garvinex.suite.swift.view.Side;

class BubbleLandingListener implements OnBubbleLandingListener {

    final ZUISwiftService service;

    BubbleLandingListener(ZUISwiftService service) {
        this.service = service;
    }

    @Override
    public void onBubbleLanding(Side from, Side to) {
        if(from != to) {
            View bubble = BubbleView.getInstance(service.getApplicationContext()).findViewById(R.id.box_bubble);
            ObjectAnimator bubbleAnim = ObjectAnimator.ofFloat(bubble, "rotation", bubble.getRotation() + 180f);
            bubbleAnim.setDuration(100);
            bubbleAnim.setInterpolator(new AccelerateDecelerateInterpolator());
            bubbleAnim.start();
        }
    }
}
