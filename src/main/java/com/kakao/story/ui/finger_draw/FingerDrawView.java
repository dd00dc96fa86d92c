/*
 * Draws finger strokes on a zoomable, pannable canvas made of bitmap layers: a background (a solid
 * color or a scaled photo), a layer of committed strokes, and a base layer where strokes pushed
 * out of the history are flattened. Touch points go through the inverse of drawMatrix into bitmap
 * space, where a pen or eraser stroke is built; on lift the stroke is drawn into the stroke layer
 * and pushed onto an undo list capped at maxHistory. A two-finger move ends the stroke and pans or
 * zooms instead. Bitmaps are created on the first draw after a size change, and getBitmap
 * composites and crops the result.
 */
package com.kakao.story.ui.finger_draw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;

import com.kakao.story.R;
import com.kakao.story.android.application.GlobalApplication;

import app.drawing.BaseStroke;
import app.drawing.PenCursor;
import app.drawing.SmoothStroke;
import app.drawing.StrokePoint;
import app.drawing.VelocityStroke;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;

import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.Intrinsics;

public final class FingerDrawView extends View implements ScaleGestureDetector.OnScaleGestureListener {
    /**
     * Read once from the application context when the class loads. It insets viewRect on every
     * side and is taken twice off each view dimension when blank bitmaps are sized.
     */
    public static final int canvasPadding = GlobalApplication.AppContextHolder.getContext().getResources().getDimensionPixelSize(R.dimen.drawing_canvas_padding);

    public final int maxZoom;
    public final int maxHistory;
    public final Paint bitmapPaint;
    /**
     * Background layer: either a blank bitmap filled with bgColor or the scaled photo from
     * setBgPhoto.
     */
    public Bitmap bgBitmap;
    /**
     * Strokes removed from a full history are drawn here by commitStroke.
     */
    public Bitmap baseBitmap;
    /**
     * Layer that holds every committed stroke; the eraser clears pixels from it, and getBitmap
     * scans it for drawn bounds.
     */
    public Bitmap canvasBitmap;
    public Canvas bgCanvas;
    public Canvas drawCanvas;
    public Canvas baseCanvas;
    /**
     * Undo list: the entries below stackIndex are active, and entries from stackIndex up are redo
     * candidates that the next commit drops. discardedCount counts the strokes flattened into
     * baseBitmap.
     */
    public final LinkedList<BaseStroke> strokes;
    public int stackIndex;
    public int discardedCount;
    public BaseStroke currentStroke;
    public final PenCursor touchIndicator;
    public boolean hasBgPhoto;
    public int bgColor = -1;
    public int penColor = -16777216;
    public int eraserWidth = 30;
    public boolean isPinching;
    public final ScaleGestureDetector scaleDetector;
    /**
     * Maps bitmap coordinates to view coordinates. tempMatrix holds a candidate transform that
     * constrainMatrix may accept, and invertMatrix is rebuilt from drawMatrix on each touch to map
     * view points back into bitmap space.
     */
    public final Matrix drawMatrix;
    public final Matrix tempMatrix;
    public final Matrix invertMatrix;
    public final float[] pointBuffer;
    public boolean needsInit;
    public int viewWidth;
    public int viewHeight;
    public int bitmapWidth;
    public int bitmapHeight;
    public final RectF viewRect;
    public final RectF bitmapRect;
    /**
     * Screen bounds of the bitmap at the fitted zoom, used by constrainMatrix as both the minimum
     * size and the area a zoomed bitmap must keep covering.
     */
    public final RectF scaledRect;
    public final RectF tempRect;
    /**
     * Last point added to the stroke, in bitmap coordinates; preRawX and preRawY hold the last raw
     * view position, used for the slop test and for panning.
     */
    public float lastX;
    public float lastY;
    /**
     * Horizontal scale of drawMatrix, passed to every addPoint call. It is refreshed only after
     * initBitmaps and when a pinch ends, not during one.
     */
    public float scale;
    public PenType penType;
    public boolean hasDrawn;
    public DrawStateListener drawStateListener;
    public int resetCount;
    public int strokesCount;
    public float preRawX;
    public float preRawY;
    public int prePointCount;
    public boolean moveSkipped;

    public final int touchSlopSquared;

    public final boolean getBMoveSkiped() {
        return this.moveSkipped;
    }

    public final void setBMoveSkiped(boolean moveSkipped) {
        this.moveSkipped = moveSkipped;
    }
    public final int bufferRows;
    public final Paint eraserPaint;

    public final int getPrePointCount() {
        return this.prePointCount;
    }

    public final void setPrePointCount(int prePointCount) {
        this.prePointCount = prePointCount;
    }

    public final int getBUF_ROWS() {
        return this.bufferRows;
    }

    public final float getPreRawY() {
        return this.preRawY;
    }

    public final void setPreRawY(float preRawY) {
        this.preRawY = preRawY;
    }

    public final float getPreRawX() {
        return this.preRawX;
    }

    public final void setPreRawX(float preRawX) {
        this.preRawX = preRawX;
    }

    public final int getStrokesCount() {
        return this.strokesCount;
    }

    public final void setStrokesCount(int strokesCount) {
        this.strokesCount = strokesCount;
    }

    public final int getResetCount() {
        return this.resetCount;
    }

    public final void setResetCount(int resetCount) {
        this.resetCount = resetCount;
    }

    public enum PenType {
        PEN,
        ERASER;

        private static final kotlin.enums.EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

        public static kotlin.enums.EnumEntries<PenType> getEntries() {
            return $ENTRIES;
        }
    }

    public interface DrawStateListener {
        void onBitmapError();

        void onStateChanged(boolean canUndo, boolean canRedo, boolean isEmpty);
    }

    public FingerDrawView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attributeSet, "attrs");
        this.maxZoom = 3;
        this.maxHistory = 50;
        this.bitmapPaint = new Paint();
        this.strokes = new LinkedList<>();
        this.touchIndicator = new PenCursor(this);
        this.scaleDetector = new ScaleGestureDetector(getContext(), this);
        this.drawMatrix = new Matrix();
        this.tempMatrix = new Matrix();
        this.invertMatrix = new Matrix();
        this.pointBuffer = new float[2];
        this.needsInit = true;
        this.viewRect = new RectF();
        this.bitmapRect = new RectF();
        this.scaledRect = new RectF();
        this.tempRect = new RectF();
        this.scale = 1.0f;
        this.penType = PenType.PEN;
        this.bufferRows = 10;
        setFocusable(true);
        setFocusableInTouchMode(true);
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        this.eraserPaint = paint;
        // Squared movement threshold, derived from a fraction of the system touch slop
        int slop = Math.max(ViewConfiguration.get(getContext()).getScaledTouchSlop() / 6, 2);
        // For example, if the scaled touch slop were 24 px, slop would be 4 and the threshold 16.
        // onTouchEvent compares it with a squared distance, so no square root is needed.
        this.touchSlopSquared = slop * slop;
    }

    /**
     * Any Throwable from bitmap allocation, such as OutOfMemoryError, is reported through
     * onBitmapError, so drawStateListener must be set by then or checkNotNull throws. updateScale
     * runs in both cases.
     */
    public final void initBitmaps(int w, int h, Bitmap customBitmap) {
        this.bitmapWidth = w;
        this.bitmapHeight = h;
        try {
            if (customBitmap == null) {
                // A null bitmap means a blank background; a photo bitmap is used as passed, so
                // setBgPhoto must pass a mutable bitmap for bgCanvas to draw on.
                customBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
                Intrinsics.checkNotNullExpressionValue(customBitmap, "createBitmap(...)");
            }
            this.bgBitmap = customBitmap;
            Bitmap.Config config = Bitmap.Config.ARGB_4444;
            Bitmap createBitmap = Bitmap.createBitmap(w, h, config);
            Intrinsics.checkNotNullExpressionValue(createBitmap, "createBitmap(...)");
            this.baseBitmap = createBitmap;
            Bitmap createBitmap2 = Bitmap.createBitmap(w, h, config);
            Intrinsics.checkNotNullExpressionValue(createBitmap2, "createBitmap(...)");
            this.canvasBitmap = createBitmap2;
            Bitmap bitmap = this.bgBitmap;
            if (bitmap == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bgBitmap");
                throw null;
            }
            this.bgCanvas = new Canvas(bitmap);
            Bitmap bitmap2 = this.canvasBitmap;
            if (bitmap2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("canvasBitmap");
                throw null;
            }
            this.drawCanvas = new Canvas(bitmap2);
            Bitmap bitmap3 = this.baseBitmap;
            if (bitmap3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("baseBitmap");
                throw null;
            }
            this.baseCanvas = new Canvas(bitmap3);
            // Clears the layers and history without counting a reset or notifying; because
            // hasBgPhoto is checked there, a photo background survives while a blank one is filled
            // with bgColor.
            reset(false);
        } catch (Throwable error) {
            DrawStateListener drawStateListener = this.drawStateListener;
            Intrinsics.checkNotNull(drawStateListener);
            drawStateListener.onBitmapError();
        }
        updateScale();
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Log.d("FingerDrawView", String.format("onSizeChanged : w[%d], h[%d]", Arrays.copyOf(new Object[]{Integer.valueOf(w), Integer.valueOf(h)}, 2)));
        viewWidth = w;
        viewHeight = h;
        this.viewRect.set(canvasPadding, canvasPadding, w - canvasPadding, h - canvasPadding);
        // The drawing is not resized here: the next onDraw rebuilds blank bitmaps at the new size,
        // which discards strokes and any photo background.
        this.needsInit = true;
    }

    public final void fitMatrix() {
        this.bitmapRect.set(0.0f, 0.0f, this.bitmapWidth, this.bitmapHeight);
        Matrix matrix = this.drawMatrix;
        // CENTER keeps the aspect ratio, so the bitmap fills viewRect along one axis and is
        // centred along the other.
        matrix.setRectToRect(this.bitmapRect, this.viewRect, Matrix.ScaleToFit.CENTER);
        matrix.mapRect(this.scaledRect, this.bitmapRect);
        invalidate();
    }

    public final void constrainMatrix() {
        Matrix matrix = this.tempMatrix;
        RectF rectF = this.tempRect;
        RectF rectF2 = this.bitmapRect;
        matrix.mapRect(rectF, rectF2);
        float width = rectF.width();
        RectF rectF3 = this.scaledRect;
        // Only accept zoom levels between the fitted size and maxZoom times it
        if (width < rectF3.width() || rectF.width() >= this.maxZoom * rectF3.width()) {
            return;
        }
        float f = rectF.left;
        float f2 = rectF3.left;
        float f3 = 0.0f;
        // When the zoomed rect has left a gap at the fitted rect's edge, it is shifted back. For
        // example, zoomed left 40 against fitted left 16 gives a shift of -24; otherwise the right
        // edges are compared the same way.
        float f4 = f > f2 ? f2 - f : rectF.right < rectF3.right ? rectF3.right - rectF.right : 0.0f;
        float f5 = rectF.top;
        float f6 = rectF3.top;
        if (f5 > f6) {
            f3 = f6 - f5;
        } else if (rectF.bottom < rectF3.bottom) {
            f3 = rectF3.bottom - rectF.bottom;
        }
        rectF.offset(f4, f3);
        // Rebuilds drawMatrix from the adjusted rect, so only a scale and a translation survive.
        this.drawMatrix.setRectToRect(rectF2, rectF, Matrix.ScaleToFit.CENTER);
    }

    public final void updateScale() {
        float[] values = new float[9];
        this.drawMatrix.getValues(values);
        // Index 0 is the x scale. Because drawMatrix is built only from rect mapping, scales and
        // translations, it equals the zoom factor.
        this.scale = values[0];
        Log.d("FingerDrawView", "onScaleEnd : " + this.scale);
    }

    /**
     * With countReset true the reset is counted in resetCount and listeners are told, and the
     * now-empty history disables undo and redo.
     */
    public final void reset(boolean countReset) {
        if (!this.hasBgPhoto) {
            Bitmap bitmap = this.bgBitmap;
            if (bitmap == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bgBitmap");
                throw null;
            }
            bitmap.eraseColor(this.bgColor);
        }
        Bitmap bitmap2 = this.baseBitmap;
        if (bitmap2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("baseBitmap");
            throw null;
        }
        bitmap2.eraseColor(0);
        Bitmap bitmap3 = this.canvasBitmap;
        if (bitmap3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("canvasBitmap");
            throw null;
        }
        bitmap3.eraseColor(0);
        fitMatrix();
        invalidate();
        this.strokes.clear();
        this.stackIndex = 0;
        this.discardedCount = 0;
        if (countReset) {
            this.resetCount++;
            notifyStateChanged();
        }
    }

    /**
     * For example, stackIndex 2 with three strokes reports both undo and redo as available. Empty
     * means no active stroke in history and none flattened into baseBitmap.
     */
    public final void notifyStateChanged() {
        if (this.drawStateListener != null) {
            boolean canUndo = this.stackIndex > 0;
            boolean canRedo = this.stackIndex < this.strokes.size();
            if (this.discardedCount + this.stackIndex == 0) {
                DrawStateListener drawStateListener = this.drawStateListener;
                Intrinsics.checkNotNull(drawStateListener);
                drawStateListener.onStateChanged(canUndo, canRedo, true);
            } else {
                DrawStateListener drawStateListener2 = this.drawStateListener;
                Intrinsics.checkNotNull(drawStateListener2);
                drawStateListener2.onStateChanged(canUndo, canRedo, false);
            }
        }
    }

    public final void setPenType(PenType penType) {
        Intrinsics.checkNotNullParameter(penType, "<set-?>");
        this.penType = penType;
    }

    public final void setPenColor(final int penColor) {
        this.penColor = penColor;
        // Choosing a color always switches back from the eraser to the pen.
        this.penType = PenType.PEN;
    }

    public final void setBGColor(final int bgColor) {
        this.bgColor = bgColor;
        if (!this.hasBgPhoto) {
            Bitmap bitmap = this.bgBitmap;
            if (bitmap == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bgBitmap");
                throw null;
            }
            bitmap.eraseColor(bgColor);
            invalidate();
            return;
        }
        // With a photo background, a color change drops the photo and rebuilds blank bitmaps sized
        // to the padded view. initBitmaps calls reset, so existing strokes are cleared as well.
        int width = viewWidth;
        int padding = canvasPadding;
        int height = viewHeight - (2 * padding);
        this.hasBgPhoto = false;
        initBitmaps(width - (padding * 2), height, null);
        fitMatrix();
    }

    public final void setBgPhoto(Bitmap bitmap) {
        Intrinsics.checkNotNullParameter(bitmap, "photo");
        if (bitmap.isRecycled()) {
            return;
        }
        this.hasBgPhoto = true;
        RectF scaledBounds = new RectF();
        RectF photoBounds = new RectF(0.0f, 0.0f, bitmap.getWidth(), bitmap.getHeight());
        Matrix matrix = this.tempMatrix;
        // Fits the photo into viewRect keeping its aspect ratio. For example, a 2000x1000 photo
        // and a 1000x1000 viewRect give a 1000x500 bitmap.
        matrix.setRectToRect(photoBounds, this.viewRect, Matrix.ScaleToFit.CENTER);
        matrix.mapRect(scaledBounds, photoBounds);
        Bitmap createScaledBitmap = Bitmap.createScaledBitmap(bitmap, (int) scaledBounds.width(), (int) scaledBounds.height(), false);
        Intrinsics.checkNotNullExpressionValue(createScaledBitmap, "createScaledBitmap(...)");
        if (!Intrinsics.areEqual(bitmap, createScaledBitmap)) {
            bitmap = createScaledBitmap;
        }
        // bgCanvas draws on this bitmap, and an Android Canvas needs a mutable one, so an
        // immutable result is copied as ARGB_8888.
        if (!bitmap.isMutable()) {
            Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            Intrinsics.checkNotNullExpressionValue(copy, "copy(...)");
            if (!Intrinsics.areEqual(bitmap, copy)) {
                bitmap = copy;
            }
        }
        // The stroke layers take the photo's scaled size, so drawing coordinates and getBitmap
        // crops use photo pixels.
        initBitmaps(bitmap.getWidth(), bitmap.getHeight(), bitmap);
        fitMatrix();
    }

    public final PenType getPenType() {
        return this.penType;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        float x = event.getX();
        float y = event.getY();
        int action = event.getAction();
        Matrix matrix = this.invertMatrix;
        float[] points = this.pointBuffer;
        Matrix matrix2 = this.drawMatrix;
        ScaleGestureDetector scaleGestureDetector = this.scaleDetector;
        // getAction is not masked, so only down (0), up (1) and move (2) act here. Pointer down
        // and up, cancel and other values reach the final return true without any effect.
        if (action != 0) {
            if (action != 1) {
                if (action == 2) {
                    Log.d("FingerDrawView", String.format("onTouch-move : x[%.1f], y[%.1f]", Arrays.copyOf(new Object[]{Float.valueOf(x), Float.valueOf(y)}, 2)));
                    int pointerCount = event.getPointerCount();
                    // The first move after a down only records the raw position. Later moves are
                    // handled only after they pass the squared-slop test.
                    if (this.moveSkipped) {
                        // When going back from several pointers to one, restart from the current position
                        if (this.prePointCount > 1) {
                            // getX reports pointer index 0, which can belong to a different finger
                            // after a lift, so the raw position is resynced instead of producing a
                            // jump.
                            this.prePointCount = pointerCount;
                            if (pointerCount == 1) {
                                this.preRawX = x;
                                this.preRawY = y;
                                return true;
                            }
                        }
                        if (pointerCount > 1) {
                            // The scale detector gets move events only here, while more than one
                            // pointer is down; down and up events are fed in their own branches.
                            scaleGestureDetector.onTouchEvent(event);
                        }
                        float dx = this.preRawX - x;
                        float dy = this.preRawY - y;
                        float distance = (dy * dy) + (dx * dx);
                        Log.d("FingerDrawView", String.format("_ move : dis[%.1f], slop[%d]", Arrays.copyOf(new Object[]{Float.valueOf(distance), Integer.valueOf(this.touchSlopSquared)}, 2)));
                        // For example, a move of 3 px on each axis gives 18, which passes a
                        // threshold of 16.
                        if (distance > this.touchSlopSquared) {
                            // The second finger ends drawing for the rest of the gesture. A
                            // velocity stroke with at most two points loses them before it is
                            // finished and committed, and commitStroke skips a stroke that reports
                            // itself empty.
                            if (pointerCount > 1 && !this.isPinching) {
                                this.isPinching = true;
                                BaseStroke baseStroke = this.currentStroke;
                                VelocityStroke velocityStroke = baseStroke instanceof VelocityStroke ? (VelocityStroke) baseStroke : null;
                                if (velocityStroke != null) {
                                    ArrayList<StrokePoint> strokePoints = velocityStroke.points;
                                    if (strokePoints.size() <= 2) {
                                        strokePoints.clear();
                                    }
                                    velocityStroke.finish();
                                }
                                commitStroke();
                            }
                            if (this.isPinching) {
                                Matrix matrix3 = this.tempMatrix;
                                matrix3.set(matrix2);
                                // dx and dy are old minus new, so negating them moves the bitmap
                                // with the finger. constrainMatrix accepts the pan only within the
                                // allowed zoom range and keeps the fitted area covered.
                                matrix3.postTranslate(-dx, -dy);
                                constrainMatrix();
                            } else {
                                points[0] = x;
                                points[1] = y;
                                matrix2.invert(matrix);
                                matrix.mapPoints(points);
                                float pointX = points[0];
                                float pointY = points[1];
                                // Points closer than 2 bitmap pixels on both axes are dropped,
                                // which also means the needed finger movement shrinks as the zoom
                                // grows.
                                if (Math.abs(pointX - this.lastX) >= 2.0f || Math.abs(pointY - this.lastY) >= 2.0f) {
                                    Log.d("FingerDrawView", String.format("move : x[%.1f], y[%.1f]", Arrays.copyOf(new Object[]{Float.valueOf(pointX), Float.valueOf(pointY)}, 2)));
                                    BaseStroke baseStroke2 = this.currentStroke;
                                    Intrinsics.checkNotNull(baseStroke2);
                                    baseStroke2.addPoint(pointX, pointY, this.scale);
                                    this.lastX = pointX;
                                    this.lastY = pointY;
                                }
                            }
                            invalidate();
                            this.preRawX = x;
                            this.preRawY = y;
                        }
                    } else {
                        // The first move after touch down is skipped
                        this.moveSkipped = true;
                        Log.d("FingerDrawView", String.format("Skip!!", Arrays.copyOf(new Object[0], 0)));
                        this.preRawX = x;
                        this.preRawY = y;
                        return true;
                    }
                    // Kept so the next move can tell when the gesture has gone from several
                    // pointers back to one.
                    this.prePointCount = pointerCount;
                }
            } else {
                scaleGestureDetector.onTouchEvent(event);
                Log.d("FingerDrawView", String.format("touch_up : x[%.1f], y[%.1f]", Arrays.copyOf(new Object[]{Float.valueOf(this.lastX), Float.valueOf(this.lastY)}, 2)));
                BaseStroke baseStroke3 = this.currentStroke;
                if (baseStroke3 != null && !baseStroke3.isEmpty()) {
                    // The stroke is committed only if it is non-empty. isPinching is cleared only
                    // on up, so panning continues until every finger lifts.
                    commitStroke();
                }
                this.isPinching = false;
                invalidate();
            }
        } else {
            scaleGestureDetector.onTouchEvent(event);
            points[0] = x;
            points[1] = y;
            // The touch point is mapped into bitmap coordinates so strokes stay put whatever the
            // zoom or pan.
            matrix2.invert(matrix);
            matrix.mapPoints(points);
            Log.d("FingerDrawView", String.format("touch_start : x[%.1f], y[%.1f]", Arrays.copyOf(new Object[]{Float.valueOf(points[0]), Float.valueOf(points[1])}, 2)));
            PenType penType = this.penType;
            BaseStroke stroke;
            switch (penType) {
                case ERASER: {
                    int width = this.eraserWidth;
                    SmoothStroke smoothStroke = new SmoothStroke();
                    stroke = smoothStroke;
                    smoothStroke.color = width;
                    smoothStroke.path = new Path();
                    smoothStroke.firstPoint = true;
                    Paint paint = new Paint();
                    paint.setColor(paint.getColor());
                    paint.setStrokeWidth(width);
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeJoin(Paint.Join.ROUND);
                    paint.setStrokeCap(Paint.Cap.ROUND);
                    smoothStroke.paint = paint;
                    // Zero alpha with CLEAR makes this paint remove pixels from whatever canvas it
                    // draws on, instead of painting a color.
                    paint.setAlpha(0);
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                    smoothStroke.indicator = this.touchIndicator;
                    break;
                }
                default:
                    stroke = new VelocityStroke(this.penColor);
                    break;
            }
            this.currentStroke = stroke;
            stroke.addPoint(points[0], points[1], this.scale);
            this.lastX = points[0];
            this.lastY = points[1];
            // Only ever set true, and only on a touch down; it is not cleared by reset.
            if (!this.hasDrawn) {
                this.hasDrawn = true;
            }
            // Listeners hear the state at touch down, before the new stroke is in the history.
            notifyStateChanged();
            invalidate();
            // Arms the skip, so the first move of this gesture only records its raw position.
            this.moveSkipped = false;
        }
        return true;
    }

    public final Bitmap getBitmap() {
        Rect rect;
        int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.drawing_padding);
        // A photo result is cropped to the whole photo, with no scan for drawn bounds.
        if (this.hasBgPhoto) {
            rect = new Rect(0, 0, this.bitmapWidth, this.bitmapHeight);
        } else {
            Bitmap bitmap = this.canvasBitmap;
            if (bitmap == null) {
                Intrinsics.throwUninitializedPropertyAccessException("canvasBitmap");
                throw null;
            }
            int width = bitmap.getWidth();
            Bitmap bitmap2 = this.canvasBitmap;
            if (bitmap2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("canvasBitmap");
                throw null;
            }
            int height = bitmap2.getHeight();
            // Scan the drawing in bands of bufferRows rows to find the bounds of the drawn pixels
            int[] bandPixels = new int[this.bufferRows * width];
            // Ceiling division. For example, a height of 25 gives 3 bands, and the last band reads
            // min(10, 25 - 20) = 5 rows.
            int bandCount = (height + this.bufferRows - 1) / this.bufferRows;
            int minX = width;
            int minY = height;
            int maxY = 0;
            int maxX = 0;
            boolean found = false;
            for (int band = 0; band < bandCount; band++) {
                int top = band * this.bufferRows;
                int rows = Math.min(this.bufferRows, height - top);
                Bitmap bitmap3 = this.canvasBitmap;
                if (bitmap3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("canvasBitmap");
                    throw null;
                }
                bitmap3.getPixels(bandPixels, 0, width, 0, top, width, rows);
                int rowsInBand = rows;
                for (int row = 0; row < rowsInBand; row++) {
                    for (int column = 0; column < width; column++) {
                        // Any non-zero ARGB value counts as drawn, including fully transparent
                        // colored pixels.
                        if (bandPixels[(row * width) + column] != 0) {
                            if (column < minX) {
                                minX = column;
                            }
                            if (column > maxX) {
                                maxX = column;
                            }
                            int pixelY = top + row;
                            if (pixelY < minY) {
                                minY = pixelY;
                            }
                            if (pixelY > maxY) {
                                maxY = pixelY;
                            }
                            found = true;
                        }
                    }
                }
            }
            if (!found) {
                int centerX = width / 2;
                int centerY = height / 2;
                // With nothing drawn, the crop starts as an empty rect at the centre, so after
                // padding the result is a 2*padding square around the middle.
                rect = new Rect(centerX, centerY, centerX, centerY);
            } else {
                rect = new Rect(minX, minY, maxX, maxY);
            }
        }
        // The bounds grow by drawing_padding on each side and are then clipped to the bitmap. For
        // example, with a padding of 20, drawn columns 100 to 200 give a crop from 80 to 220.
        Rect rect2 = new Rect(rect.left - dimensionPixelSize, rect.top - dimensionPixelSize, rect.right + dimensionPixelSize, rect.bottom + dimensionPixelSize);
        rect2.intersect(0, 0, this.bitmapWidth, this.bitmapHeight);
        Canvas canvas = this.bgCanvas;
        if (canvas == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bgCanvas");
            throw null;
        }
        Bitmap bitmap4 = this.canvasBitmap;
        if (bitmap4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("canvasBitmap");
            throw null;
        }
        // Strokes are composited into bgBitmap itself, so the background bitmap keeps them after
        // this call.
        canvas.drawBitmap(bitmap4, 0.0f, 0.0f, this.bitmapPaint);
        Bitmap bitmap5 = this.bgBitmap;
        if (bitmap5 != null) {
            Bitmap createBitmap = Bitmap.createBitmap(bitmap5, rect2.left, rect2.top, rect2.width(), rect2.height());
            Intrinsics.checkNotNullExpressionValue(createBitmap, "createBitmap(...)");
            return createBitmap;
        }
        Intrinsics.throwUninitializedPropertyAccessException("bgBitmap");
        throw null;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        if (this.needsInit) {
            int width = this.viewWidth;
            int padding = canvasPadding;
            this.hasBgPhoto = false;
            // Built here because view sizes are only known after layout; this drops any photo
            // background and clears the strokes.
            initBitmaps(width - (padding * 2), this.viewHeight - (2 * padding), null);
            fitMatrix();
            this.needsInit = false;
        }
        canvas.save();
        canvas.concat(this.drawMatrix);
        // The clip is in bitmap coordinates because drawMatrix has already been applied.
        canvas.clipRect(new Rect(0, 0, this.bitmapWidth, this.bitmapHeight));
        Bitmap bitmap = this.bgBitmap;
        if (bitmap == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bgBitmap");
            throw null;
        }
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, this.bitmapPaint);
        Bitmap bitmap2 = this.canvasBitmap;
        if (bitmap2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("canvasBitmap");
            throw null;
        }
        canvas.drawBitmap(bitmap2, 0.0f, 0.0f, this.bitmapPaint);
        BaseStroke baseStroke = this.currentStroke;
        if (baseStroke != null) {
            // An eraser stroke goes straight into the stroke layer, because its CLEAR paint would
            // punch through the background if drawn on the screen canvas. A pen stroke is only
            // previewed on screen until commitStroke draws it into the layer.
            if (this.penType == PenType.ERASER) {
                Canvas canvas2 = this.drawCanvas;
                if (canvas2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("drawCanvas");
                    throw null;
                }
                baseStroke.draw(canvas2);
            } else {
                baseStroke.draw(canvas);
            }
        }
        PenCursor penCursor = this.touchIndicator;
        // The cursor stays opaque for 300 ms, then fades out over the next 300 ms
        long abs = Math.abs(System.currentTimeMillis() - penCursor.timestamp);
        // For example, 450 ms after the timestamp gives (int)(255 - 127.5) = 127, and after 600 ms
        // the cursor is hidden.
        penCursor.alpha = abs <= 300 ? 255 : abs <= 600 ? (int) (255 - ((255.0f * (abs - 300)) / 300)) : 0;
        if (penCursor.alpha > 0) {
            // The radius is half of penCursor.strokeColor. The fill circle is drawn only while
            // animating, and the outline is inset by the stroke width.
            float radius = penCursor.strokeColor / 2;
            Paint paint = penCursor.fillPaint;
            paint.setAlpha(penCursor.alpha);
            Paint paint2 = penCursor.outlinePaint;
            paint2.setAlpha(penCursor.alpha);
            if (penCursor.animating) {
                canvas.drawCircle(penCursor.pointX, penCursor.pointY, radius, paint);
            }
            canvas.drawCircle(penCursor.pointX, penCursor.pointY, radius - ((Number) penCursor.strokeWidth$delegate.getValue()).floatValue(), paint2);
            // Asks for another frame while alpha is above 0, so the fade keeps animating without
            // touch input.
            penCursor.drawView.invalidate();
        }
        canvas.restore();
    }

    @Override
    public final boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        Intrinsics.checkNotNullParameter(scaleGestureDetector, "detector");
        float scaleFactor = scaleGestureDetector.getScaleFactor();
        float focusX = scaleGestureDetector.getFocusX();
        float focusY = scaleGestureDetector.getFocusY();
        Log.d("FingerDrawView", "onScale : " + scaleFactor);
        Matrix matrix = this.tempMatrix;
        matrix.set(this.drawMatrix);
        // Translating by ((1 - s) / s) * focus before scaling keeps the focus point fixed. For
        // example, with s = 2 and focus 100, the point moves to 50 and then scales back to 100.
        matrix.postTranslate(((1 - scaleFactor) / scaleFactor) * focusX, ((1 - scaleFactor) / scaleFactor) * focusY);
        matrix.postScale(scaleFactor, scaleFactor);
        // constrainMatrix rejects steps that would zoom below the fitted size or reach maxZoom, so
        // a pinch just stops at either limit.
        constrainMatrix();
        invalidate();
        return true;
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        Intrinsics.checkNotNullParameter(scaleGestureDetector, "detector");
        return true;
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
        Intrinsics.checkNotNullParameter(scaleGestureDetector, "detector");
        // scale is refreshed only here, so strokes use the zoom from when the last pinch ended.
        updateScale();
    }

    public final void setDrawStateChangeListener(DrawStateListener drawStateListener) {
        this.drawStateListener = drawStateListener;
    }

    public final void commitStroke() {
        BaseStroke baseStroke = this.currentStroke;
        if (baseStroke == null || baseStroke.isEmpty()) {
            return;
        }
        BaseStroke baseStroke2 = this.currentStroke;
        if (baseStroke2 != null) {
            // The last filtered point is added again before finishing, so the stroke ends where
            // the finger was last recorded.
            baseStroke2.addPoint(this.lastX, this.lastY, this.scale);
            baseStroke2.finish();
            Canvas canvas = this.drawCanvas;
            if (canvas == null) {
                Intrinsics.throwUninitializedPropertyAccessException("drawCanvas");
                throw null;
            }
            baseStroke2.draw(canvas);
            // stackIndex only grows in this branch, so it never passes maxHistory. For example,
            // five strokes with stackIndex 3 lose two from the end, then the new one makes four
            // with stackIndex 4.
            if (this.stackIndex < this.maxHistory) {
                // Drop the strokes that were undone before adding the new one
                int size = this.strokes.size();
                int index = this.stackIndex;
                if (index < size) {
                    for (int i = index; i < size; i++) {
                        this.strokes.removeLast();
                    }
                }
                this.stackIndex++;
            } else {
                // History is full: flatten the oldest stroke into the base layer
                BaseStroke removeAt = this.strokes.remove(0);
                Intrinsics.checkNotNullExpressionValue(removeAt, "removeAt(...)");
                BaseStroke baseStroke3 = removeAt;
                Canvas canvas2 = this.baseCanvas;
                Intrinsics.checkNotNull(canvas2);
                baseStroke3.draw(canvas2);
                // stackIndex stays at maxHistory here, and discardedCount keeps the drawing from
                // being reported as empty.
                this.discardedCount++;
            }
            this.strokes.add(baseStroke2);
        }
        // Only a commit clears currentStroke, and strokesCount counts commits, not history
        // entries.
        this.currentStroke = null;
        this.strokesCount++;
        notifyStateChanged();
    }
}
