// Stand-in for the smile-rating library's SmileRating: a row of five smileys; touching one selects it and tells the listener.
package com.hsalf.smilerating;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Draws five plain tinted circles, fading the unselected ones, and a tap selects the one under it
 * when the finger lifts, whereas the library draws animated smiley faces that the user slides
 * between.
 */
public class SmileRating extends BaseRating {

    private static final int NONE = -1;
    private static final int[] COLORS = {
            Color.rgb(0xE5, 0x39, 0x35), Color.rgb(0xFB, 0x8C, 0x00), Color.rgb(0xFD, 0xD8, 0x35),
            Color.rgb(0x7C, 0xB3, 0x42), Color.rgb(0x43, 0xA0, 0x47)};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int selectedSmile = NONE;
    private OnSmileySelectionListener listener;

    public SmileRating(Context context) {
        super(context);
    }

    public SmileRating(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSmileySelectionListener(OnSmileySelectionListener listener) {
        this.listener = listener;
    }

    /** Selects a smiley (TERRIBLE..GREAT) and tells the listener, with reselected true when it was already chosen. */
    public void setSelectedSmile(@Smiley int smile) {
        boolean reselected = smile == selectedSmile;
        selectedSmile = smile;
        invalidate();
        if (listener != null) {
            listener.onSmileySelected(smile, reselected);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0) {
            int smile = (int) (event.getX() * COLORS.length / getWidth());
            setSelectedSmile(Math.max(TERRIBLE, Math.min(GREAT, smile)));
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = getWidth() / (float) COLORS.length;
        float radius = Math.min(cell, getHeight()) / 2f * 0.8f;
        for (int i = 0; i < COLORS.length; i++) {
            paint.setColor(COLORS[i]);
            paint.setAlpha(selectedSmile == NONE || selectedSmile == i ? 255 : 110);
            canvas.drawCircle(cell * i + cell / 2f, getHeight() / 2f, radius, paint);
        }
    }

    public interface OnSmileySelectionListener {

        void onSmileySelected(@Smiley int smiley, boolean reselected);
    }
}
