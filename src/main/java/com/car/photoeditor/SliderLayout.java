package com.car.photoeditor;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import java.util.Timer;

/**
 * A pager that moves to the next slide every few seconds and wraps after the last one. A touch
 * pauses the cycling; it resumes a while after the finger lifts.
 */
public class SliderLayout extends ViewPager {

    private static final long CYCLE_PERIOD = 4000;
    private static final long RESUME_DELAY = 6000;

    /** Runs showNextSlide on the UI thread for each tick of the cycle timer. */
    final SliderMessageHandler cycleHandler = new SliderMessageHandler(this);
    private Timer cycleTimer;
    private Timer resumeTimer;

    public SliderLayout(Context context) {
        super(context);
        setOnTouchListener(new SliderTouchListener(this));
    }

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(new SliderTouchListener(this));
    }

    /**
     * (Re)starts the cycle timer.
     */
    public void resumeAutoCycle() {
        if (cycleTimer != null) {
            cycleTimer.cancel();
        }
        cycleTimer = new Timer();
        cycleTimer.schedule(new SliderTickTask(this), CYCLE_PERIOD, CYCLE_PERIOD);
    }

    /**
     * Moves to the next slide, or back to the first after the last one.
     */
    public void showNextSlide(boolean smooth) {
        if (getAdapter() == null || getAdapter().getCount() == 0) {
            return;
        }
        setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount(), smooth);
    }

    /**
     * Stops the cycling and resumes it RESUME_DELAY after the finger lifts.
     */
    public void onTouchReleased() {
        if (cycleTimer != null) {
            cycleTimer.cancel();
            cycleTimer = null;
        }
        if (resumeTimer != null) {
            resumeTimer.cancel();
        }
        resumeTimer = new Timer();
        resumeTimer.schedule(new SliderAdvanceTask(this), RESUME_DELAY);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        resumeAutoCycle();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (cycleTimer != null) {
            cycleTimer.cancel();
        }
        if (resumeTimer != null) {
            resumeTimer.cancel();
        }
    }
}
