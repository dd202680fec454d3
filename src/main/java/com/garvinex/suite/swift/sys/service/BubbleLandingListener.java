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

    BubbleLandingListener(ZUISwiftService _service) {
        service = _service;
    }

    @Override
    public void onBubbleLanding(Side from, Side to) {
        // Only a move to the other side flips the bubble. Landing on the same side leaves it as it
        // is.
        if(from != to) {
            View buBubble = BubbleView.getInstance(service.getApplicationContext()).findViewById(R.id.box_bubble);
            // The target is relative to the current angle, so each crossing adds 180 degrees: 0,
            // 180, 360.
            ObjectAnimator bubbleAnim = ObjectAnimator.ofFloat(buBubble, "rotation", buBubble.getRotation() + 180f);
            bubbleAnim.setDuration(100);
            bubbleAnim.setInterpolator(new AccelerateDecelerateInterpolator());
            bubbleAnim.start();
        }
    }
}
