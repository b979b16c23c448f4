package com.car.photoeditor.gesture;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Two-finger rotation. While two fingers are down, each move reports the change of the angle of
 * the line between them since the last event (getRotationDegreesDelta). The delta is positive
 * when the fingers turn counter-clockwise on screen.
 */
public class RotateGestureDetector {

    public interface OnRotateGestureListener {
        boolean onRotate(RotateGestureDetector detector);
    }

    public static class SimpleOnRotateGestureListener implements OnRotateGestureListener {
        @Override
        public boolean onRotate(RotateGestureDetector detector) {
            return false;
        }
    }

    private final OnRotateGestureListener listener;
    private float lastAngle;
    private float rotationDelta;
    private boolean inProgress;

    public RotateGestureDetector(Context context, OnRotateGestureListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() >= 2) {
                    lastAngle = angle(event, -1);
                    inProgress = true;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The lifted finger still counts in this event, so it is left out.
                if (event.getPointerCount() > 2) {
                    lastAngle = angle(event, event.getActionIndex());
                } else {
                    inProgress = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (inProgress && event.getPointerCount() >= 2) {
                    float current = angle(event, -1);
                    float delta = lastAngle - current;
                    // Crossing the -180/180 seam is a small turn, not a full one.
                    if (delta > 180) {
                        delta -= 360;
                    } else if (delta < -180) {
                        delta += 360;
                    }
                    rotationDelta = delta;
                    lastAngle = current;
                    listener.onRotate(this);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                inProgress = false;
                break;
        }
        return true;
    }

    /**
     * Angle in degrees of the line from the first to the second finger, skipping the pointer at
     * index skip (-1 skips none).
     */
    private static float angle(MotionEvent event, int skip) {
        int first = -1;
        int second = -1;
        for (int i = 0; i < event.getPointerCount() && second < 0; i++) {
            if (i == skip) {
                continue;
            }
            if (first < 0) {
                first = i;
            } else {
                second = i;
            }
        }
        double dx = event.getX(second) - event.getX(first);
        double dy = event.getY(second) - event.getY(first);
        return (float) Math.toDegrees(Math.atan2(dy, dx));
    }

    /**
     * Change of the angle between the last two events, in degrees.
     */
    public float getRotationDegreesDelta() {
        return rotationDelta;
    }
}
