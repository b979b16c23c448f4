/*
 * Loads the slide-down or slide-up animation from resources and attaches it to a view, keeping the
 * last one loaded in currentAnimation.
 */
package com.car.photoeditor.util;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.car.photoeditor.R;

public class AnimationHelper {
    Context context;
    Animation currentAnimation;

    public AnimationHelper(Context context) {
        this.context = context;
    }

    public void slideDown(View v) {
        currentAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_down);
        // setAnimation attaches the animation without starting it, unlike startAnimation; it plays
        // when the view is next drawn.
        v.setAnimation(currentAnimation);
    }

    public void slideUp(View v) {
        currentAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_up);
        v.setAnimation(currentAnimation);
    }
}
