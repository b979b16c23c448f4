/*
 * Animation listener that restarts bottomAnimation on the activity's bottomImage each time an
 * animation ends; attached to that same animation, this keeps the bottom image looping.
 */
package com.car.photoeditor;

import android.view.animation.Animation;

class FullScreenAdBottomAnimListener implements Animation.AnimationListener {
    final FullScreenAdActivity activity;

    FullScreenAdBottomAnimListener(FullScreenAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.bottomImage.startAnimation(activity.bottomAnimation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
