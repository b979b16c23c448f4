/*
 * Animation listener that restarts pulseAnimation on the activity's bottomImage each time an
 * animation ends; attached to that same animation, this keeps the pulse looping.
 */
package com.car.photoeditor;

import android.view.animation.Animation;

class FullScreenAdPulseAnimListener implements Animation.AnimationListener {
    final FullScreenAdActivity activity;

    FullScreenAdPulseAnimListener(FullScreenAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.bottomImage.startAnimation(activity.pulseAnimation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
