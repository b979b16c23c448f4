package com.car.photoeditor.gesture;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * One-finger drag. Each move of a single pointer reports how far the focus moved since the last
 * event (getFocusDelta, in view pixels). A second finger pauses the drag; when only one finger is
 * left again the drag goes on from where that finger is.
 */
public class MoveGestureDetector {

    public interface OnMoveGestureListener {
        boolean onPan(MoveGestureDetector detector);
    }

    public static class SimpleOnMoveGestureListener implements OnMoveGestureListener {
        @Override
        public boolean onPan(MoveGestureDetector detector) {
            return false;
        }
    }

    private final OnMoveGestureListener listener;
    private final PointF focusDelta = new PointF();
    private float lastX;
    private float lastY;
    private boolean inProgress;

    public MoveGestureDetector(Context context, OnMoveGestureListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                inProgress = true;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                inProgress = false;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (event.getPointerCount() == 2) {
                    // The finger that stays takes over the drag.
                    int remaining = event.getActionIndex() == 0 ? 1 : 0;
                    lastX = event.getX(remaining);
                    lastY = event.getY(remaining);
                    inProgress = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (inProgress && event.getPointerCount() == 1) {
                    focusDelta.set(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                    listener.onPan(this);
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
     * Movement of the finger between the last two events, in pixels.
     */
    public PointF getFocusDelta() {
        return focusDelta;
    }
}
