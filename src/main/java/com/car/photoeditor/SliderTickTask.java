/*
 * Timer task that sends empty message 0 to the slider's cycleHandler, so the slide change runs on
 * that handler's thread, not the Timer's.
 */
package com.car.photoeditor;

import java.util.TimerTask;

class SliderTickTask extends TimerTask {
    final SliderLayout slider;

    SliderTickTask(SliderLayout sliderLayout) {
        this.slider = sliderLayout;
    }

    @Override
    public void run() {
        slider.cycleHandler.sendEmptyMessage(0);
    }
}
