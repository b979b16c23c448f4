/*
 * Animation listener that restarts topAnimation on the activity's topImage each time an animation
 * ends; attached to that same animation, this keeps the top image looping.
 */
package com.car.photoeditor;

import android.view.animation.Animation;

class FullScreenAdTopAnimListener implements Animation.AnimationListener {
    final FullScreenAdActivity activity;

    FullScreenAdTopAnimListener(FullScreenAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.topImage.startAnimation(activity.topAnimation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
