// Stand-in for the SimpleCropView library's CropImageView (com.isseiaoki.simplecropview), which
// no registry here serves. Written from its callers (CropFragment, CropButtonListener and the
// bitmap targets beside them), not from the library: it shows the bitmap fitted in the view with a
// crop frame for the crop mode (drag inside the frame to move it, drag its lower right corner to
// resize it), rotates by 90 degrees, loads from a Uri, and crops to the frame (transparent outside
// the circle in CIRCLE mode), handing the result to the crop callback and saving it as PNG to the
// given Uri. Callbacks are posted to the main thread.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.LoadCallback;
import com.isseiaoki.simplecropview.callback.SaveCallback;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageView extends View {
    private static final String TAG = "CropImageView";
    private static final float PADDING = 16f, HANDLE = 40f, MIN_FRAME = 16f;

    public enum CropMode {
        FIT_IMAGE, SQUARE, RATIO_3_4, RATIO_4_3, RATIO_9_16, RATIO_16_9, FREE, CUSTOM, CIRCLE, CIRCLE_SQUARE
    }

    public enum RotateDegrees {
        ROTATE_90D(90), ROTATE_M90D(-90);

        final int degrees;

        RotateDegrees(int degrees) {
            this.degrees = degrees;
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Paint overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;

    private Bitmap bitmap;
    private CropMode cropMode = CropMode.FIT_IMAGE;
    private int customRatioX = 1, customRatioY = 1;
    /** The crop frame in bitmap pixels. */
    private RectF frame;
    // Bitmap to view: view = bitmap * scale + offset.
    private float scale = 1f, offsetX, offsetY;
    private float lastX, lastY;
    private boolean moving, resizing;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        overlayPaint.setColor(0xAA000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3f);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        resetFrame();
    }

    public void setImageDrawable(Drawable drawable) {
        setImageBitmap(drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null);
    }

    public Bitmap getImageBitmap() {
        return bitmap;
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
        resetFrame();
    }

    public void setCustomRatio(int ratioX, int ratioY) {
        customRatioX = ratioX;
        customRatioY = ratioY;
        setCropMode(CropMode.CUSTOM);
    }

    public void rotateImage(RotateDegrees degrees) {
        if (bitmap == null) return;
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees.degrees);
        setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
    }

    /** Decodes the image at uri and shows it; the callback hears the outcome. */
    public void startLoad(Uri uri, final LoadCallback callback) {
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            final Bitmap loaded = BitmapFactory.decodeStream(in);
            if (loaded == null) throw new IOException("cannot decode " + uri);
            mainHandler.post(() -> {
                setImageBitmap(loaded);
                callback.onSuccess();
            });
        } catch (Exception e) {
            Log.e(TAG, "startLoad", e);
            mainHandler.post(callback::onError);
        }
    }

    /** Crops to the frame, hands the result to cropCallback, then saves it to saveUri. */
    public void startCrop(final Uri saveUri, final CropCallback cropCallback, final SaveCallback saveCallback) {
        if (bitmap == null) {
            mainHandler.post(cropCallback::onError);
            return;
        }
        final Bitmap cropped = cropBitmap();
        mainHandler.post(() -> cropCallback.onSuccess(cropped));
        try (OutputStream out = getContext().getContentResolver().openOutputStream(saveUri)) {
            if (!cropped.compress(compressFormat, 100, out)) throw new IOException("cannot write " + saveUri);
            mainHandler.post(() -> saveCallback.onSuccess(saveUri));
        } catch (Exception e) {
            Log.e(TAG, "startCrop", e);
            mainHandler.post(saveCallback::onError);
        }
    }

    private Bitmap cropBitmap() {
        Rect r = new Rect();
        frame.round(r);
        r.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        Bitmap cropped = Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
        if (cropMode != CropMode.CIRCLE) return cropped;
        Bitmap circle = Bitmap.createBitmap(r.width(), r.height(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(cropped, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(circle).drawOval(new RectF(0, 0, r.width(), r.height()), paint);
        return circle;
    }

    /** The frame's ratio (x, y) in this mode; FREE has none. */
    private float[] ratio() {
        switch (cropMode) {
            case FIT_IMAGE: return new float[]{bitmap.getWidth(), bitmap.getHeight()};
            case RATIO_3_4: return new float[]{3, 4};
            case RATIO_4_3: return new float[]{4, 3};
            case RATIO_9_16: return new float[]{9, 16};
            case RATIO_16_9: return new float[]{16, 9};
            case FREE: return null;
            case CUSTOM: return new float[]{customRatioX, customRatioY};
            default: return new float[]{1, 1};
        }
    }

    /** The largest frame of the mode's ratio, centred in the bitmap (FREE: the whole bitmap). */
    private void resetFrame() {
        if (bitmap == null) {
            frame = null;
        } else {
            float bw = bitmap.getWidth(), bh = bitmap.getHeight(), w = bw, h = bh;
            float[] ratio = ratio();
            if (ratio != null && ratio[0] / ratio[1] > bw / bh) {
                h = bw * ratio[1] / ratio[0];
            } else if (ratio != null) {
                w = bh * ratio[0] / ratio[1];
            }
            frame = new RectF((bw - w) / 2, (bh - h) / 2, (bw + w) / 2, (bh + h) / 2);
        }
        invalidate();
    }

    private void updateMapping() {
        scale = Math.min((getWidth() - 2 * PADDING) / bitmap.getWidth(), (getHeight() - 2 * PADDING) / bitmap.getHeight());
        offsetX = (getWidth() - bitmap.getWidth() * scale) / 2;
        offsetY = (getHeight() - bitmap.getHeight() * scale) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null || getWidth() == 0) return;
        updateMapping();
        canvas.save();
        canvas.translate(offsetX, offsetY);
        canvas.scale(scale, scale);
        canvas.drawBitmap(bitmap, 0, 0, null);
        // The picture outside the frame is dimmed.
        Path path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0, 0, bitmap.getWidth(), bitmap.getHeight(), Path.Direction.CW);
        boolean round = cropMode == CropMode.CIRCLE || cropMode == CropMode.CIRCLE_SQUARE;
        if (round) path.addOval(frame, Path.Direction.CW); else path.addRect(frame, Path.Direction.CW);
        canvas.drawPath(path, overlayPaint);
        framePaint.setStrokeWidth(3f / scale);
        if (round) canvas.drawOval(frame, framePaint); else canvas.drawRect(frame, framePaint);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || frame == null) return false;
        updateMapping();
        float x = (event.getX() - offsetX) / scale, y = (event.getY() - offsetY) / scale;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                resizing = Math.hypot(x - frame.right, y - frame.bottom) * scale < HANDLE;
                moving = !resizing && frame.contains(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                if (moving) moveFrame(x - lastX, y - lastY);
                else if (resizing) resizeFrame(x, y);
                invalidate();
                break;
            default:
                moving = resizing = false;
        }
        lastX = x;
        lastY = y;
        return true;
    }

    private void moveFrame(float dx, float dy) {
        dx = Math.max(-frame.left, Math.min(dx, bitmap.getWidth() - frame.right));
        dy = Math.max(-frame.top, Math.min(dy, bitmap.getHeight() - frame.bottom));
        frame.offset(dx, dy);
    }

    /** Moves the lower right corner to (x, y) inside the bitmap, keeping the mode's ratio. */
    private void resizeFrame(float x, float y) {
        float w = Math.max(MIN_FRAME, Math.min(x, bitmap.getWidth()) - frame.left);
        float h = Math.max(MIN_FRAME, Math.min(y, bitmap.getHeight()) - frame.top);
        float[] ratio = ratio();
        if (ratio != null) {
            h = w * ratio[1] / ratio[0];
            if (frame.top + h > bitmap.getHeight()) {
                h = bitmap.getHeight() - frame.top;
                w = h * ratio[0] / ratio[1];
            }
        }
        frame.right = frame.left + w;
        frame.bottom = frame.top + h;
    }
}
