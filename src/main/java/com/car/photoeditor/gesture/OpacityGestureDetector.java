package com.car.photoeditor.gesture;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Two-finger vertical drag. When both fingers move up (or both down) the detector reports an
 * opacity change of one step per pixel of their mean movement (getOpacityDelta): up raises the
 * opacity, down lowers it. Fractions of a step are kept for the next event.
 */
public class OpacityGestureDetector {

    public interface OnOpacityGestureListener {
        boolean onOpacityChange(OpacityGestureDetector detector);
    }

    public static class SimpleOnOpacityGestureListener implements OnOpacityGestureListener {
        @Override
        public boolean onOpacityChange(OpacityGestureDetector detector) {
            return false;
        }
    }

    private final OnOpacityGestureListener listener;
    private float lastY0;
    private float lastY1;
    private float pending;
    private int opacityDelta;
    private boolean inProgress;

    public OpacityGestureDetector(Context context, OnOpacityGestureListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    lastY0 = event.getY(0);
                    lastY1 = event.getY(1);
                    pending = 0;
                    inProgress = true;
                } else {
                    inProgress = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (inProgress && event.getPointerCount() == 2) {
                    float dy0 = event.getY(0) - lastY0;
                    float dy1 = event.getY(1) - lastY1;
                    lastY0 = event.getY(0);
                    lastY1 = event.getY(1);
                    if ((dy0 < 0 && dy1 < 0) || (dy0 > 0 && dy1 > 0)) {
                        pending -= (dy0 + dy1) / 2;
                        opacityDelta = (int) pending;
                        pending -= opacityDelta;
                        if (opacityDelta != 0) {
                            listener.onOpacityChange(this);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                inProgress = false;
                break;
        }
        return true;
    }

    /**
     * Opacity steps (of 0..255) to add for the last event.
     */
    public int getOpacityDelta() {
        return opacityDelta;
    }
}
