/*
 * Calls SliderLayout.onTouchReleased on each finger lift (ACTION_UP) and returns false, so the
 * touch is not consumed and the view's own touch handling still runs.
 */
package com.car.photoeditor;

import android.view.MotionEvent;
import android.view.View;

class SliderTouchListener implements View.OnTouchListener {
    final SliderLayout slider;

    SliderTouchListener(SliderLayout sliderLayout) {
        this.slider = sliderLayout;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // ACTION_UP
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            this.slider.onTouchReleased();
        }
        return false;
    }
}
