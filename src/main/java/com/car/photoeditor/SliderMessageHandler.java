/*
 * Handler that advances its SliderLayout by one slide, passing true, for every message it
 * receives, whatever the message's what value.
 */
package com.car.photoeditor;

import android.os.Handler;
import android.os.Message;

class SliderMessageHandler extends Handler {
    final SliderLayout slider;

    SliderMessageHandler(SliderLayout sliderLayout) {
        this.slider = sliderLayout;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        slider.showNextSlide(true);
    }
}
