/*
 * Timer task that tells its SliderLayout to resume automatic cycling when it fires; it runs on the
 * Timer's own thread.
 */
package com.car.photoeditor;

import java.util.TimerTask;

class SliderAdvanceTask extends TimerTask {
    final SliderLayout slider;

    SliderAdvanceTask(SliderLayout sliderLayout) {
        this.slider = sliderLayout;
    }

    @Override
    public void run() {
        slider.resumeAutoCycle();
    }
}
