/*
 * Lets the user draw strokes over an image. Touches build currentPath, and on lift the path is
 * stored in paths with its own copy of either the eraser paint (CLEAR xfermode) or the repair
 * paint (a shader that samples drawBitmap in place). onDraw layers drawBitmap, the stored paths,
 * the stroke in progress, a cursor ring with a red dot and, in the magic modes, a marker image,
 * then invokes the callback. setBackgroundBitmap must run before onSizeChanged for the background
 * to be painted into drawBitmap and for repairPaint to exist when onSizeChanged styles it.
 */
package com.car.photoeditor.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Pair;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.car.photoeditor.R;
import com.car.photoeditor.callbacks.Callback;

import java.util.ArrayList;

/**
 * Strokes erase (mode 1) or repair (mode 0) paths over drawBitmap. Modes 2 and MODE_MAGIC draw a
 * marker at the touch point. The hosting Context must implement Callback.
 */
public class PaintView extends View implements View.OnTouchListener {
	String TAG = "PaintView";

	public static int MODE_MAGIC = 3;
	private Context context;

	private Paint repairPaint;
	private BitmapShader repairShader;

	/**
	 * Repair stroke width and, outside eraser mode, the cursor ring's diameter; getStrokeSize
	 * rounds it.
	 */
	private float strokeWidth = 7;
	private int strokeColor = Color.BLACK;

	/**
	 * Eraser stroke width, set on eraserPaint at each eraser touch, and the cursor ring's diameter
	 * in mode 1.
	 */
	private float eraserSize = 50;
	private int unusedFlag = 0;
	private float lastX = 0, lastY = 0;

	/**
	 * Offset subtracted from the touch y so strokes land above the finger, while the red dot is
	 * drawn at lastY + circleSpace, back at the finger. For a touch at y 400 with circleSpace 100,
	 * the stroke point is 300 and the dot stays at 400.
	 */
	private int circleSpace = 0;

	private Callback onDrawChangedListener;
	/**
	 * Committed strokes, each paired with its own Paint copy so later changes to eraserPaint or
	 * repairPaint leave them unchanged.
	 */
	private ArrayList<Pair<Path, Paint>> paths = new ArrayList<>();
	private ArrayList<Pair<Path, Paint>> undonePaths = new ArrayList<>();



	// Magic
	public PointF startPoint;
	/**
	 * In the magic modes touchPoint follows the raw finger position without circleSpace, and
	 * startPoint takes the last stroke point on lift.
	 */
	public PointF touchPoint;

	int[] backgroundPixels;
	int[] bitmapPixels;


	// Bitmap
	private Bitmap backgroundBitmap;

	/**
	 * Created only when still null in onSizeChanged, so it keeps its first size; repair strokes
	 * sample it through a BitmapShader.
	 */
	private Bitmap drawBitmap = null;

	private Canvas bitmapCanvas;

	private Paint circleFillPaint;
	private Paint circleStrokePaint;
	private Paint eraserPaint;

	private Path currentPath;

	private int mode = 0; // 0-repair, 1-eraser, 2 and MODE_MAGIC-magic
	public boolean isZoom = false;

	// Magic
	public int magicThreshold = 15;

	private Paint magicPaint;


	// Size

	private int viewWidth;
	private int viewHeight;


	public PaintView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Throws ClassCastException unless the context implements Callback. onDraw calls invoke()
		// on it every frame.
		onDrawChangedListener = (Callback) context;

		setFocusable(true);
		setFocusableInTouchMode(true);
		setBackgroundColor(Color.TRANSPARENT);
		setOnTouchListener(this);

		eraserPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		eraserPaint.setAntiAlias(true);
		eraserPaint.setFilterBitmap(true);
		eraserPaint.setDither(true);
		eraserPaint.setColor(strokeColor);
		eraserPaint.setStyle(Paint.Style.STROKE);
		eraserPaint.setStrokeJoin(Paint.Join.ROUND);
		eraserPaint.setStrokeCap(Paint.Cap.ROUND);
		eraserPaint.setStrokeWidth(strokeWidth);






		currentPath = new Path();

		circleFillPaint = new Paint();
		circleFillPaint.setAntiAlias(true);
		circleFillPaint.setColor(Color.TRANSPARENT);
		circleFillPaint.setStyle(Paint.Style.FILL);
		circleFillPaint.setStrokeJoin(Paint.Join.ROUND);
		circleFillPaint.setStrokeWidth(8);

		circleStrokePaint = new Paint();
		circleStrokePaint.setAntiAlias(true);
		circleStrokePaint.setColor(Color.BLACK);
		circleStrokePaint.setStyle(Paint.Style.STROKE);
		circleStrokePaint.setStrokeJoin(Paint.Join.ROUND);
		circleStrokePaint.setStrokeCap(Paint.Cap.ROUND);
		circleStrokePaint.setStrokeWidth(2);

		magicPaint = new Paint();
		magicPaint.setAntiAlias(true);

		// The display size sets the first viewWidth and viewHeight, which onSizeChanged overwrites
		// with the view's size. With a 1080 by 1920 display, both points begin at (540, 960) and
		// the cursor at (540, 640).
		Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		viewWidth = display.getWidth();
		viewHeight = display.getHeight();

		startPoint = new PointF(viewWidth / 2, viewHeight / 2);
		touchPoint = new PointF(viewWidth / 2, viewHeight / 2);
		lastX = viewWidth / 2;
		lastY = viewHeight / 3;

		backgroundPixels = new int[viewWidth * viewHeight];
		bitmapPixels = new int[viewWidth * viewHeight];

		// A software layer gives the view its own offscreen bitmap, so CLEAR eraser strokes turn
		// this view's pixels transparent.
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);

		matrix = new Matrix();
	}

	/**
	 * Scales by the smaller of size/width and size/height, so the larger side becomes size, the
	 * aspect ratio holds, and small bitmaps are enlarged too. A 2000 by 1000 bitmap with size 1080
	 * gets factor 0.54 and becomes 1080 by 540; bln is the filter flag.
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, float size, boolean bln) {
		Log.e("TAG", "scaleDown");
		float scale_factor = Math.min(size / bitmap.getWidth(), size / bitmap.getHeight());
		return Bitmap.createScaledBitmap(bitmap,
				Math.round(bitmap.getWidth() * scale_factor),
				Math.round(bitmap.getHeight() * scale_factor),
				bln);
	}

	/**
	 * Copies drawBitmap and replays every stored path on the copy; drawColor with TRANSPARENT in
	 * the default source-over mode leaves the copy's pixels as they are.
	 */
	public Bitmap getBitmapTransparent() {
		Bitmap bitmap = drawBitmap.copy(drawBitmap.getConfig(), true);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.TRANSPARENT);
		for (Pair<Path, Paint> pair : paths) {
			canvas.drawPath(pair.first, pair.second);
		}
		return bitmap;
	}

	public int getCircleSpace() {
		return circleSpace;
	}

	public int getMode() {
		return mode;
	}

	public ArrayList<Pair<Path, Paint>> getPaths() {
		return paths;
	}

	public int getRedoCount() {
		return paths.size();
	}

	public int getStrokeColor() {
		return strokeColor;
	}

	public int getStrokeSize() {
		return Math.round(strokeWidth);
	}

	public int getUndoCount() {
		return undonePaths.size();
	}

	public ArrayList<Pair<Path, Paint>> getUndonePaths() {
		return undonePaths;
	}

	/**
	 * Layers are drawn in order, each over the previous one: bitmap, stored paths, current stroke,
	 * cursor, translucent overlay, marker.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		Log.e("TAG", "onDraw");
		
		canvas.drawColor(Color.TRANSPARENT);
		if (drawBitmap != null) {
			Log.e("TAG", "onDraw if");
			canvas.drawBitmap(drawBitmap, new Matrix(), null);
		}

		for (Pair<Path, Paint> pair : paths) {
			Log.e("TAG", "onDraw for");
			canvas.drawPath(pair.first, pair.second);
		}

		if (mode == 1) {
			canvas.drawPath(currentPath, eraserPaint);
		} else if (mode == 0) {
			canvas.drawPath(currentPath, repairPaint);
		} else {
			canvas.drawBitmap(drawBitmap, matrix, magicPaint);
		}

		if (!isZoom) {
			if (mode == 1) {
				canvas.drawCircle(lastX, lastY, eraserSize / 2, circleStrokePaint);
			} else {
				canvas.drawCircle(lastX, lastY, strokeWidth / 2, circleStrokePaint);
			}
			circleFillPaint.setColor(Color.RED);
			canvas.drawCircle(lastX, lastY + circleSpace, 10, circleFillPaint);
		}

		if (backgroundBitmap != null && mode == 0 && !isZoom) {
			Paint paint = new Paint();
			paint.setAlpha(100);
			canvas.drawBitmap(drawBitmap, new Matrix(), paint);
		}


		if (mode == 2 || mode == MODE_MAGIC) {
			// In the magic modes the marker image is decoded from resources on every frame and
			// drawn centred on touchPoint.
			magicBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.color_select);
		}


		if ((mode == 2 || mode == MODE_MAGIC) && !isZoom) {
			Log.e("TAG", "Magic");
			canvas.drawBitmap(magicBitmap, touchPoint.x - magicBitmap.getWidth() / 2, touchPoint.y - magicBitmap.getHeight() / 2, magicPaint);
		}

		onDrawChangedListener.invoke();
	}

	/**
	 * Centres the background in drawBitmap: for a 1080 by 1500 view and a 1080 by 540 background
	 * the top-left corner is (0, 480). Any exception is printed and swallowed, which skips the
	 * remaining steps.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		Log.e("TAG", "onSizeChanged");

		try {
			viewWidth = w;
			viewHeight = h;

			if (drawBitmap == null)
				drawBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

			bitmapCanvas = new Canvas(drawBitmap);
			bitmapCanvas.drawColor(Color.TRANSPARENT);

			if (backgroundBitmap != null)
				bitmapCanvas.drawBitmap(
						backgroundBitmap,
						viewWidth / 2 - backgroundBitmap.getWidth() / 2,
						viewHeight / 2 - backgroundBitmap.getHeight() / 2,
						eraserPaint);

			// touchStart replaces this shader with a MIRROR one and builds a fresh repairPaint for
			// each non-eraser stroke, so this styling lasts only until that touch.
			repairShader = new BitmapShader(drawBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);

			repairPaint.setColor(Color.WHITE);
			repairPaint.setShader(repairShader);
			repairPaint.setShadowLayer(10, strokeWidth, strokeWidth, Color.TRANSPARENT);


			repairPaint.setColor(Color.TRANSPARENT);
			repairPaint.setStyle(Paint.Style.STROKE);
			repairPaint.setShader(repairShader);
			repairPaint.setStrokeJoin(Paint.Join.ROUND);
			repairPaint.setStrokeCap(Paint.Cap.ROUND);
			repairPaint.setStrokeWidth(strokeWidth);
			repairPaint.setAntiAlias(true);
			repairPaint.setFilterBitmap(true);
			repairPaint.setDither(true);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		float x = event.getX();
		float y = event.getY() - circleSpace;

		if (mode == 2 || mode == MODE_MAGIC) {
			touchPoint.x = x;
			touchPoint.y = event.getY();
		}

		// ACTION_MASK strips the pointer index; only DOWN, MOVE and UP are handled, and returning
		// true keeps the rest of the gesture coming to this view.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN: // First finger down only
				touchStart(x, y, event);

				invalidate();
				break;
			case MotionEvent.ACTION_MOVE:
				touchMove(x, y);
				invalidate();
				break;
			case MotionEvent.ACTION_UP:
				touchEnd(event);
				invalidate();
				break;
		}
		return true;
	}


	/**
	 * Immutable bitmaps are copied into a mutable one, using ARGB_8888 when getConfig() returns
	 * null; the result is scaled to viewWidth and its pixels read into backgroundPixels.
	 */
	public void setBackgroundBitmap(Bitmap bitmap) {
		Log.e("setBackgroundBitmap", "Called");

		if (!bitmap.isMutable()) {
			Bitmap.Config config = bitmap.getConfig();

			if (null == config) {
				config = Bitmap.Config.ARGB_8888;
			}

			bitmap = bitmap.copy(config, true);
		}

		backgroundBitmap = scaleBitmap(bitmap, viewWidth, false);


		backgroundBitmap.getPixels(backgroundPixels, 0,
				backgroundBitmap.getWidth(), 0, 0,
				backgroundBitmap.getWidth(),
				backgroundBitmap.getHeight());

		repairPaint = new Paint();
	}

	public void setCircleSpace(int circleSpace) {
		this.circleSpace = circleSpace;
		invalidate();
	}

	public void setIs_zoom(boolean bln) {
		isZoom = bln;
	}


	public void setMagicThreshold(int value) {
		magicThreshold = value;
	}


	/**
	 * Values other than 0, 1, 2 and MODE_MAGIC are ignored, but the view is still redrawn.
	 */
	public void setMode(int mode) {
		if (mode == 0 || mode == 1 || mode == 2 || mode == MODE_MAGIC) {
			this.mode = mode;
		}

		invalidate();
	}

	public void setOnDrawChangedListener(Callback listener) {
		onDrawChangedListener = listener;
	}

	public void setPaths(ArrayList<Pair<Path, Paint>> paths) {
		this.paths = paths;
	}

	public void setStrokeColor(int color) {
		strokeColor = color;
	}

	public void setUndonePaths(ArrayList<Pair<Path, Paint>> undonePaths) {
		this.undonePaths = undonePaths;
	}

	Matrix matrix;
	/**
	 * Starting a stroke empties undonePaths. The repair shader has no local matrix, so it samples
	 * drawBitmap at the same canvas coordinates the stroke covers.
	 */
	private void touchStart(float x, float y, MotionEvent event) {
		undonePaths.clear();

		if (mode == 1) {
			eraserPaint.setColor(strokeColor);
			eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
			eraserPaint.setStrokeWidth(eraserSize);
		} else {
			repairShader = new BitmapShader(drawBitmap, Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);

			repairPaint = new Paint();
			repairPaint.setColor(Color.WHITE);
			repairPaint.setStyle(Paint.Style.STROKE);
			repairPaint.setShader(repairShader);
			repairPaint.setStrokeJoin(Paint.Join.ROUND);
			repairPaint.setStrokeCap(Paint.Cap.ROUND);
			repairPaint.setStrokeWidth(strokeWidth);
			repairPaint.setAntiAlias(true);
			repairPaint.setFilterBitmap(true);
			repairPaint.setDither(true);
			Log.e("Repaire", "touch_start Repaire");
		}



		currentPath.reset();
		currentPath.moveTo(x, y);
		lastX = x;
		lastY = y;
	}

	private void touchMove(float x, float y) {
		// Curves toward the midpoint of the previous and new points, with the previous point as
		// control: from (100, 100), a move to (120, 140) ends the segment at (110, 120).
		currentPath.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
		lastX = x;
		lastY = y;
	}

	private void touchEnd(MotionEvent event) {
		currentPath.lineTo(lastX, lastY);

		// With two pointers nothing is stored. With one, the stroke is skipped when it would be
		// the first eraser stroke with no background, or when the path is empty.
		if (event.getPointerCount() == 2) {
		} else if (event.getPointerCount() == 1) {
			if (paths.size() == 0 && mode == 1 && backgroundBitmap == null) {
			} else {
				if (!currentPath.isEmpty()) {
					if (mode == 1) {
						paths.add(new Pair<>(currentPath, new Paint(eraserPaint)));
					} else {
						paths.add(new Pair<>(currentPath, new Paint(repairPaint)));
					}
				}
			}
		}

		if (mode == 2 || mode == MODE_MAGIC) {
			startPoint.x = lastX;
			startPoint.y = lastY;

			// The magic modes record the lift point and copy drawBitmap's pixels into
			// bitmapPixels.
			updateBitmapPixels();
		}
		// A new Path rather than reset(), because the stored pair still refers to the old one.
		currentPath = new Path();
	}

	public void updateBitmapPixels(){
		drawBitmap.getPixels(bitmapPixels, 0,
				drawBitmap.getWidth(), 0, 0,
				drawBitmap.getWidth(), drawBitmap.getHeight());
	}

	Bitmap magicBitmap;



}
