package com.car.photoeditor.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.car.photoeditor.callbacks.Callback;

import java.util.ArrayList;

/**
 * The face editor. Shows the bitmap centred in the view and edits a working copy of it: mode 0
 * erases under the brush, MODE_REPAIR brings back the original pixels, MODE_AUTO and MODE_MAGIC
 * clear the tapped colour region, MODE_ZOOM only zooms and moves. The brush sits circleSpace px
 * above the finger. Each edit keeps a snapshot of the picture before it for undo. The hosting
 * Context must implement Callback; it is told after every edit, undo and redo.
 */
public class CircleCropView extends View {
    String TAG = "CircleCropView";

    public static final int MODE_REPAIR = 1;
    public static final int MODE_AUTO = 2;
    public static final int MODE_MAGIC = 3;
    public static final int MODE_ZOOM = 4;
    public static final int SHAPE_CIRCLE = 1;

    private static final int MAX_HISTORY = 10;

    private final Bitmap originalBitmap;
    private Bitmap drawBitmap;
    private Canvas bitmapCanvas;
    private final int bitmapWidth, bitmapHeight;

    private final ArrayList<Bitmap> undoList = new ArrayList<>();
    private final ArrayList<Bitmap> redoList = new ArrayList<>();

    private final Callback onChangeListener;

    private int mode = 0; // 0-eraser, MODE_REPAIR, MODE_AUTO/MODE_MAGIC-magic, MODE_ZOOM
    private int cropShape = 0;
    private int circleSpace = 0;
    private float eraserSize = 50;
    private int magicThreshold = 0;

    // Last magic fill: the picture before it, the tapped bitmap point and the cleared pixels.
    private Bitmap magicBase;
    private int magicX = -1, magicY = -1;
    private boolean[] magicMask;

    // Bitmap to view: view = bitmap * scale + translate.
    private float scale = 1f, transX, transY;
    private float lastX, lastY;
    private boolean touching = false;
    private final ScaleGestureDetector scaleDetector;

    private final Paint eraserPaint;
    private final Paint repairPaint;
    private final Paint circleStrokePaint;
    private final Paint circleFillPaint;

    public CircleCropView(Context context, Bitmap bitmap, int bitmapWidth, int bitmapHeight,
                          int viewWidth, int viewHeight) {
        super(context);
        // Throws ClassCastException unless the context implements Callback.
        onChangeListener = (Callback) context;
        this.bitmapWidth = bitmapWidth;
        this.bitmapHeight = bitmapHeight;
        // Shown at the size given; the same bitmap when it already has that size.
        originalBitmap = Bitmap.createScaledBitmap(bitmap, bitmapWidth, bitmapHeight, true)
                .copy(Bitmap.Config.ARGB_8888, false);
        drawBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
        bitmapCanvas = new Canvas(drawBitmap);
        transX = (viewWidth - bitmapWidth) / 2f;
        transY = (viewHeight - bitmapHeight) / 2f;

        setBackgroundColor(Color.TRANSPARENT);

        eraserPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        eraserPaint.setStyle(Paint.Style.STROKE);
        eraserPaint.setStrokeJoin(Paint.Join.ROUND);
        eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        // SRC puts the original pixel back whatever is left of the erased one.
        repairPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        repairPaint.setStyle(Paint.Style.STROKE);
        repairPaint.setStrokeJoin(Paint.Join.ROUND);
        repairPaint.setShader(new BitmapShader(originalBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        repairPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));

        circleStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circleStrokePaint.setColor(Color.BLACK);
        circleStrokePaint.setStyle(Paint.Style.STROKE);
        circleStrokePaint.setStrokeWidth(2);

        circleFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circleFillPaint.setColor(Color.RED);
        circleFillPaint.setStyle(Paint.Style.FILL);

        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                scale *= factor;
                transX = detector.getFocusX() - (detector.getFocusX() - transX) * factor;
                transY = detector.getFocusY() - (detector.getFocusY() - transY) * factor;
                invalidate();
                return true;
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Keeps the picture centred in the real size of the view.
        transX = (w - bitmapWidth * scale) / 2f;
        transY = (h - bitmapHeight * scale) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.translate(transX, transY);
        canvas.scale(scale, scale);
        canvas.drawBitmap(drawBitmap, 0, 0, null);
        canvas.restore();

        // The brush outline sits circleSpace above the red dot, which is where the finger is.
        if (touching && (mode == 0 || mode == MODE_REPAIR)) {
            canvas.drawCircle(lastX, lastY - circleSpace, eraserSize / 2, circleStrokePaint);
            canvas.drawCircle(lastX, lastY, 10, circleFillPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mode == MODE_ZOOM) {
            return zoomTouch(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                if (mode == 0 || mode == MODE_REPAIR) {
                    saveUndo();
                    drawStroke(x, y, x, y);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == 0 || mode == MODE_REPAIR) {
                    drawStroke(lastX, lastY, x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
                touching = false;
                if (mode == MODE_AUTO || mode == MODE_MAGIC) {
                    // The tap point is the finger itself, not the lifted brush.
                    startMagic((int) ((x - transX) / scale), (int) ((y - transY) / scale));
                }
                onChangeListener.invoke();
                break;
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                break;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    private boolean zoomTouch(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        float x = event.getX();
        float y = event.getY();
        // One finger drags the picture; a second finger only pinches.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1
                && !scaleDetector.isInProgress()) {
            transX += x - lastX;
            transY += y - lastY;
            invalidate();
        }
        // When the first finger of a pinch lifts, the drag goes on from the finger that stays.
        int stays = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
        lastX = event.getX(stays);
        lastY = event.getY(stays);
        return true;
    }

    /**
     * Draws one brush segment from view point (x1,y1) to (x2,y2), each lifted by circleSpace, on
     * the working bitmap. The brush keeps its size on screen, so it is thinner on the bitmap when
     * zoomed in.
     */
    private void drawStroke(float x1, float y1, float x2, float y2) {
        Paint paint = mode == 0 ? eraserPaint : repairPaint;
        paint.setStrokeWidth(eraserSize / scale);
        paint.setStrokeCap(cropShape == SHAPE_CIRCLE ? Paint.Cap.ROUND : Paint.Cap.SQUARE);
        bitmapCanvas.drawLine((x1 - transX) / scale, (y1 - circleSpace - transY) / scale,
                (x2 - transX) / scale, (y2 - circleSpace - transY) / scale, paint);
    }

    private void startMagic(int x, int y) {
        if (x < 0 || y < 0 || x >= bitmapWidth || y >= bitmapHeight) {
            return;
        }
        saveUndo();
        magicBase = undoList.get(undoList.size() - 1);
        magicX = x;
        magicY = y;
        updateMagicMask();
        refreshMask();
    }

    /**
     * Finds, in the picture before the last magic tap, the pixels connected to the tapped one
     * whose colour is within magicThreshold of it in each channel.
     */
    public void updateMagicMask() {
        if (magicBase == null) {
            return;
        }
        int[] pixels = new int[bitmapWidth * bitmapHeight];
        magicBase.getPixels(pixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);
        int seed = pixels[magicY * bitmapWidth + magicX];
        magicMask = new boolean[pixels.length];
        int[] stack = new int[pixels.length];
        int top = 0;
        stack[top++] = magicY * bitmapWidth + magicX;
        magicMask[magicY * bitmapWidth + magicX] = true;
        while (top > 0) {
            int p = stack[--top];
            int px = p % bitmapWidth;
            int[] next = {px > 0 ? p - 1 : -1, px < bitmapWidth - 1 ? p + 1 : -1, p - bitmapWidth, p + bitmapWidth};
            for (int n : next) {
                if (n >= 0 && n < pixels.length && !magicMask[n] && isSimilar(pixels[n], seed)) {
                    magicMask[n] = true;
                    stack[top++] = n;
                }
            }
        }
    }

    private boolean isSimilar(int color, int seed) {
        if (Color.alpha(color) == 0) {
            // Already cleared pixels join the region only if the seed was cleared as well.
            return Color.alpha(seed) == 0;
        }
        return Color.alpha(seed) != 0
                && Math.abs(Color.red(color) - Color.red(seed)) <= magicThreshold
                && Math.abs(Color.green(color) - Color.green(seed)) <= magicThreshold
                && Math.abs(Color.blue(color) - Color.blue(seed)) <= magicThreshold;
    }

    /**
     * Shows the picture before the last magic tap with the masked pixels cleared.
     */
    public void refreshMask() {
        if (magicBase == null || magicMask == null) {
            return;
        }
        int[] pixels = new int[bitmapWidth * bitmapHeight];
        magicBase.getPixels(pixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);
        for (int i = 0; i < pixels.length; i++) {
            if (magicMask[i]) {
                pixels[i] = Color.TRANSPARENT;
            }
        }
        drawBitmap.setPixels(pixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);
        invalidate();
    }

    /**
     * Keeps the picture as it is now for undo. A new edit ends the last magic fill and empties
     * the redo list; the oldest snapshot is dropped past MAX_HISTORY.
     */
    private void saveUndo() {
        magicBase = null;
        magicMask = null;
        redoList.clear();
        undoList.add(drawBitmap.copy(Bitmap.Config.ARGB_8888, false));
        if (undoList.size() > MAX_HISTORY) {
            undoList.remove(0);
        }
    }

    private void showBitmap(Bitmap bitmap) {
        magicBase = null;
        magicMask = null;
        drawBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        bitmapCanvas = new Canvas(drawBitmap);
        invalidate();
        onChangeListener.invoke();
    }

    public void undo() {
        Log.e(TAG, "undo " + undoList.size());
        if (canUndo()) {
            redoList.add(drawBitmap.copy(Bitmap.Config.ARGB_8888, false));
            showBitmap(undoList.remove(undoList.size() - 1));
        }
    }

    public void redo() {
        Log.e(TAG, "redo " + redoList.size());
        if (canRedo()) {
            undoList.add(drawBitmap.copy(Bitmap.Config.ARGB_8888, false));
            showBitmap(redoList.remove(redoList.size() - 1));
        }
    }

    public boolean canUndo() {
        return !undoList.isEmpty();
    }

    public boolean canRedo() {
        return !redoList.isEmpty();
    }

    /**
     * A copy of the edited picture at the bitmap size, with cleared parts transparent.
     */
    public Bitmap getResultBitmap() {
        return drawBitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    public int getMode() {
        return mode;
    }

    /**
     * A mode change ends the last magic fill, so a later threshold change leaves it as it is.
     */
    public void setMode(int mode) {
        this.mode = mode;
        magicBase = null;
        magicMask = null;
        invalidate();
    }

    public void setCropShape(int shape) {
        cropShape = shape;
    }

    public void setCircleSpace(int circleSpace) {
        this.circleSpace = circleSpace;
        invalidate();
    }

    /**
     * The brush diameter in view pixels (the eraser-size seek bar's progress).
     */
    public void setEraserSize(int size) {
        eraserSize = size;
        invalidate();
    }

    public void setMagicThreshold(int threshold) {
        magicThreshold = threshold;
    }
}
