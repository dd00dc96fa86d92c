/*
 * Draws a list of bitmap stickers, each positioned by its own scale, rotation and translation, and
 * in editable mode lets the user select, move, pinch, rotate, stretch and delete them by touch. A
 * touch down picks the topmost sticker whose hit test succeeds and stores a touch mode on it. Move
 * events then change that sticker's transform according to its mode, and the release reports a
 * tap, removes the sticker or just ends the gesture. onDraw rebuilds each sticker's transform
 * matrix and mapped corners, which the next touch inverts for hit testing. When not editable,
 * stickers are scaled from the editor's coordinate box onto imageBound.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import app.logging.AppLog;

import java.util.ArrayList;
import java.util.Iterator;

public class StickerView extends View {
    /**
     * Drawing order: the last sticker is drawn on top and is hit-tested first by selectAt.
     */
    public ArrayList<StickerEditorItem> stickers = new ArrayList();
    /**
     * Target rectangle for display mode; onDraw maps editor coordinates onto it only when editing
     * is off.
     */
    public RectF imageBound;
    public boolean editable = false;
    /**
     * Placeholder that activeSticker points to when nothing is selected, so activeSticker is never
     * null and a comparison with this object means no selection.
     */
    public final StickerEditorItem blankSticker = new StickerEditorItem();
    public StickerEditorItem activeSticker;
    public StickerListener listener;

    /**
     * Size of the last editable StickerView laid out; being static, it is shared by every
     * instance, and onDraw uses it as the source box when a sticker has no editorImageBound.
     */
    public static int editorWidth;
    public static int editorHeight;

    public interface StickerListener {
        void onClickOuter();

        void onClickBox(StickerEditorItem sticker);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        activeSticker = blankSticker;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        // Leaving edit mode clears every sticker's active state, so no outlines or handles are
        // drawn.
        if (!editable) {
            if (this.stickers != null) {
                Iterator iterator = this.stickers.iterator();
                while (iterator.hasNext()) {
                    ((StickerEditorItem) iterator.next()).setActive(false);
                }
            }
        }
        if(editable){
            // One-shot listener: it records the size after the next layout and then unregisters
            // itself.
            this.getViewTreeObserver()
                    .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            editorWidth = getWidth();
                            editorHeight = getHeight();
                            getViewTreeObserver()
                                    .removeOnGlobalLayoutListener(this);
                        }
                    });

        }
    }

    /**
     * Deactivates all stickers, appends the given one at the top of the drawing order and
     * activates it; activeSticker is left unchanged, so the next touch down decides it.
     */
    public void setCurrentSelectedSticker(StickerEditorItem sticker) {
        Iterator iterator = this.stickers.iterator();
        while (iterator.hasNext()) {
            ((StickerEditorItem) iterator.next()).setActive(false);
        }
        this.stickers.add(sticker);
        sticker.setActive(true);
        invalidate();
    }

    public void setListener(StickerListener listener) {
        this.listener = listener;
    }

    /**
     * Hit-tests every sticker from top to bottom at the view point (x, y). Each sticker gets a
     * fresh touch mode from hitTest, which also receives the point mapped into the sticker's local
     * coordinates through the inverted transform. The first sticker hit becomes activeSticker and
     * every other one is deactivated.
     */
    public final void selectAt(float x, float y) {
        int selected = 0;
        for(int i = this.stickers.size() - 1; i > -1; i--) {
            StickerEditorItem sticker = this.stickers.get(i);
            sticker.touchMode = Integer.MIN_VALUE;
            sticker.resizing = false;
            sticker.points[0] = x;
            sticker.points[1] = y;
            sticker.transformMatrix.invert(sticker.inverseMatrix);
            sticker.inverseMatrix.mapPoints(sticker.points);
            sticker.lastTouchX = x;
            sticker.lastTouchY = y;
            sticker.touchMode = sticker.hitTest(x, y, sticker.points[0], sticker.points[1]);
            if (sticker.touchMode == 0) {
                sticker.editing = true;
                // active still holds the state from before this touch, so controlActive marks a
                // down on the body of an already selected sticker, which the release can treat as
                // a click on the box.
                if (sticker.active) {
                    sticker.controlActive = true;
                }
            }
            // selected works as a flag: once a sticker above has been chosen, lower ones are
            // deactivated even if they are hit.
            if (selected != 0 || sticker.touchMode == Integer.MIN_VALUE) {
                sticker.setActive(false);
            } else {
                if (sticker != this.activeSticker) {
                    this.activeSticker.touchMode = Integer.MIN_VALUE;
                    this.activeSticker = sticker;
                }
                sticker.setActive(true);
                selected = 1;
            }
        }
        // No hit clears the selection back to the placeholder.
        if (selected == 0) {
            this.activeSticker.touchMode = Integer.MIN_VALUE;
            this.activeSticker = this.blankSticker;
            return;
        }
        // Moves the chosen sticker to the end of the list so it is drawn on top and hit-tested
        // first next time.
        if (this.stickers.remove(this.activeSticker)) {
            this.stickers.add(this.activeSticker);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Outside edit mode, touches go to the click handler and are not consumed, so the parent
        // can handle them.
        if (!this.editable) {
            performClick();
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        float w;
        float h;
        switch(action) {
            // Action codes: 0 down, 2 move, 5 second pointer down, 6 pointer up, 1 up.
            case 0:
                this.selectAt(event.getX(), event.getY());
                break;
            case 2:
                // Two-finger gesture, started by a pointer down, that moves, scales and rotates
                // the active sticker together.
                if (this.activeSticker.dragging) {
                    if (event.getPointerCount() >= 2) {
                        int index1 = event.findPointerIndex(event.getPointerId(0));
                        float x1 = event.getX(index1);
                        float y1 = event.getY(index1);
                        int index2 = event.findPointerIndex(event.getPointerId(1));
                        float x2 = event.getX(index2);
                        float y2 = event.getY(index2);
                        // Midpoint of the first two pointers; startAngle and startDistance hold
                        // the previous midpoint's x and y.
                        x = (x1 + x2) / 2.0F;
                        y = (y1 + y2) / 2.0F;
                        AppLog.log(Log.DEBUG, "q2", String.format("onPinchMove 1st[%.1f,%.1f] 2nd[%.1f, %.1f] ", new Object[]{Float.valueOf(x1), Float.valueOf(y1), Float.valueOf(x2), Float.valueOf(y2)}));
                        float diff;
                        float dist;
                        // downX is -1 until the first pinch sample is stored, so the first move
                        // only records the pointers and changes nothing.
                        if (this.activeSticker.downX != -1.0F) {
                            diff = this.activeSticker.lastRawX - this.activeSticker.downX;
                            dist = this.activeSticker.lastRawY - this.activeSticker.downY;
                            w = x2 - x1;
                            h = y2 - y1;
                            // The scale factor is the current pointer distance over the previous
                            // one: pointers 100px apart moving to 150px apart multiply both scales
                            // by 1.5.
                            float f = (float)(Math.sqrt((double)(h * h + w * w)) / Math.sqrt((double)(dist * dist + diff * diff)));
                            float dx = x - this.activeSticker.startAngle;
                            float dy = y - this.activeSticker.startDistance;
                            this.activeSticker.translationX += dx;
                            this.activeSticker.translationY += dy;
                            this.activeSticker.scaleX *= f;
                            this.activeSticker.scaleY *= f;
                            // Rotation adds the change in direction, in degrees, of the vector
                            // between the two pointers; the % 360 keeps the sum between -360 and
                            // 360.
                            double angle = Math.toDegrees(Math.atan2((double)(this.activeSticker.downX - this.activeSticker.lastRawX), (double)(this.activeSticker.downY - this.activeSticker.lastRawY))
                                    - Math.atan2((double)(x1 - x2), (double)(y1 - y2)));
                            this.activeSticker.rotation = (float)((double)this.activeSticker.rotation + angle) % 360.0F;
                            // resizing blocks single-finger handling for the rest of this gesture
                            // and makes the release only deselect.
                            this.activeSticker.resizing = true;
                        }
                        this.activeSticker.downX = x1;
                        this.activeSticker.downY = y1;
                        this.activeSticker.lastRawX = x2;
                        this.activeSticker.lastRawY = y2;
                        this.activeSticker.startAngle = x;
                        this.activeSticker.startDistance = y;
                    }
                } else if (!this.activeSticker.resizing) {
                    x = event.getX();
                    y = event.getY();
                    this.activeSticker.points[0] = x;
                    this.activeSticker.points[1] = y;
                    this.activeSticker.transformMatrix.invert(this.activeSticker.inverseMatrix);
                    this.activeSticker.inverseMatrix.mapPoints(this.activeSticker.points);
                    // Body touch: while editing is still true the move may be a tap, and once the
                    // squared distance from the down point exceeds touchSlop as stored, the tap is
                    // cancelled. Later moves translate the sticker by the finger's delta.
                    // lastTouch is not updated before that, so the first translating move includes
                    // the whole slop distance.
                    if (this.activeSticker.touchMode == 0) {
                        w = x - this.activeSticker.lastTouchX;
                        h = y - this.activeSticker.lastTouchY;
                        if (this.activeSticker.editing) {
                            if (Math.pow((double)h, 2.0D) + Math.pow((double)w, 2.0D) > (double)this.activeSticker.touchSlop) {
                                this.activeSticker.editing = false;
                            }
                        } else {
                            this.activeSticker.translationX += w;
                            this.activeSticker.translationY += h;
                            this.activeSticker.lastTouchX = x;
                            this.activeSticker.lastTouchY = y;
                        }
                    } else {
                        // Mode 1 rotates and scales about the sticker's transformed local origin.
                        // Rotation adds the angle between the pivot-to-corner vector (the third
                        // mapped corner, where the transform icon is drawn) and the
                        // pivot-to-finger vector, and scale multiplies by their length ratio, so a
                        // finger 120px from the pivot with the corner 100px away scales by 1.2.
                        if (this.activeSticker.touchMode == 1) {
                            Log.d("sticker", String.format("[Raw] [%.1f, %.1f ] ", this.activeSticker.points[0], this.activeSticker.points[1]));
                            this.activeSticker.tempPoints[1] = this.activeSticker.tempPoints[0] = 0.0F;
                            this.activeSticker.transformMatrix.mapPoints(this.activeSticker.tempPoints);
                            this.activeSticker.transformMatrix.mapPoints(this.activeSticker.transformedCorners, this.activeSticker.corners);
                            float pivotX = this.activeSticker.tempPoints[0];
                            float pivotY = this.activeSticker.tempPoints[1];
                            w = this.activeSticker.transformedCorners[4];
                            h = this.activeSticker.transformedCorners[5];
                            float cornerDx = w - pivotX;
                            float cornerDy = h - pivotY;
                            double atan = Math.atan2((double)cornerDx, (double)cornerDy);
                            float touchDx = x - pivotX;
                            float touchDy = y - pivotY;
                            double angle = Math.toDegrees(atan - Math.atan2((double)touchDx, (double)touchDy));
                            double scale = Math.sqrt((double)(touchDy * touchDy + touchDx * touchDx)) / Math.sqrt((double)(cornerDy * cornerDy + cornerDx * cornerDx));
                            this.activeSticker.rotation = (float)((double)this.activeSticker.rotation + angle) % 360.0F;
                            this.activeSticker.scaleX = (float)((double)this.activeSticker.scaleX * scale);
                            this.activeSticker.scaleY = (float)((double)this.activeSticker.scaleY * scale);
                        } else if (this.activeSticker.touchMode == 3) {
                            // Modes 3 and 4 stretch one axis by the finger's local position over
                            // the content's bottom or right edge: a finger at local y 150 with
                            // contentBounds.bottom 100 multiplies scaleY by 1.5.
                            this.activeSticker.scaleY *= this.activeSticker.points[1] / this.activeSticker.contentBounds.bottom;
                            this.activeSticker.scaleY = StickerEditorItem.snapToMagnitude(this.activeSticker.scaleY, this.activeSticker.scaleX);
                            float ratio = this.activeSticker.scaleY / this.activeSticker.scaleX;
                            // A vertical scale within 10% of the horizontal one snaps to it, so
                            // scaleX 1.0 and scaleY 1.05 become equal.
                            if (ratio < 1.1F && ratio > 0.9F) {
                                this.activeSticker.scaleY = this.activeSticker.scaleX;
                            }
                        } else if (this.activeSticker.touchMode == 4) {
                            this.activeSticker.scaleX *= this.activeSticker.points[0] / this.activeSticker.contentBounds.right;
                            this.activeSticker.scaleX = StickerEditorItem.snapToMagnitude(this.activeSticker.scaleX, this.activeSticker.scaleY);
                        }
                        // Non-body modes update the last touch point on every move.
                        this.activeSticker.lastTouchX = x;
                        this.activeSticker.lastTouchY = y;
                    }
                }
                // Every move redraws, which also rebuilds the transform matrix that the next move
                // inverts.
                this.invalidate();
                break;
            case 5:
                // A second finger selects the sticker under the midpoint of the two pointers and
                // marks it dragging, so later moves run the pinch branch.
                if (event.getPointerCount() >= 2) {
                    int index1 = event.findPointerIndex(event.getPointerId(0));
                    x = event.getX(index1);
                    y = event.getY(index1);
                    int index2 = event.findPointerIndex(event.getPointerId(1));
                    w = event.getX(index2);
                    h = event.getY(index2);
                    float startAngle = (x + w) / 2.0F;
                    float startDistance = (y + h) / 2.0F;
                    this.selectAt(startAngle, startDistance);
                    this.activeSticker.dragging = true;
                    this.invalidate();
                }
                break;
            case 6:
                // Lifting a finger ends the pinch; the -1 values make the next pinch start without
                // a previous sample.
                if (this.activeSticker != this.blankSticker) {
                    this.activeSticker.dragging = false;
                    this.activeSticker.downX = -1.0F;
                    this.activeSticker.downY = -1.0F;
                    this.activeSticker.lastRawX = -1.0F;
                    this.activeSticker.lastRawY = -1.0F;
                    this.invalidate();
                    break;
                }
                break;
            case 1:
                // A release with no selection reports a click outside every sticker.
                if (this.activeSticker == this.blankSticker) {
                    if (this.listener != null) {
                        this.listener.onClickOuter();
                    }
                    break;
                }

                // 1 reports a click on the box, 0 removes the sticker, anything else only deselects it
                int clicked = 0;
                if (!this.activeSticker.resizing) {
                    // Mode 2 is hit-tested again at the release point: if it still returns 2,
                    // clicked stays 0 and the sticker is removed; otherwise it stays.
                    if (this.activeSticker.touchMode == 2) {
                        float upX = event.getX();
                        this.activeSticker.points[0] = upX;
                        this.activeSticker.lastTouchX = upX;
                        this.activeSticker.lastTouchY = this.activeSticker.points[1] = event.getY();
                        this.activeSticker.transformMatrix.invert(this.activeSticker.inverseMatrix);
                        this.activeSticker.inverseMatrix.mapPoints(this.activeSticker.points);
                        if ((this.activeSticker.touchMode = this.activeSticker.hitTest(event.getX(), event.getY(), this.activeSticker.points[0], this.activeSticker.points[1])) != 2) {
                            clicked = Integer.MIN_VALUE;
                        }
                    } else if (this.activeSticker.touchMode == 0 && this.activeSticker.editing && this.activeSticker.controlActive) {
                        this.activeSticker.editing = false;
                        clicked = 1;
                    } else {
                        this.activeSticker.resizing = false;
                        clicked = Integer.MIN_VALUE;
                    }
                } else {
                    this.activeSticker.resizing = false;
                    clicked = Integer.MIN_VALUE;
                }

                if (clicked != 0) {
                    if (clicked == 1) {
                        if (this.listener != null) {
                            this.listener.onClickBox(this.activeSticker);
                        }

                    }
                } else {
                    this.stickers.remove(this.activeSticker);
                }

                // Every release on a sticker resets activeSticker, but the sticker's own active
                // flag is left as it is.
                this.activeSticker = this.blankSticker;
                this.invalidate();
        }

        // Debug logging of the action name and pointer count; in edit mode every event is
        // consumed.
        int pointerCount = event.getPointerCount();
        String name;
        switch(event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                name = "DOWN";
                break;
            case MotionEvent.ACTION_UP:
                name = "UP";
                break;
            case MotionEvent.ACTION_MOVE:
                name = "MOVE";
                break;
            case MotionEvent.ACTION_CANCEL:
                name = "CANCEL";
                break;
            case 5:
                name = "POINTER_DOWN";
                break;
            case 6:
                name = "POINTER_UP";
                break;
            default:
                name = "" + event.getAction();
        }

        AppLog.log(Log.DEBUG, "StickerView", String.format("Action [%s], pointCount [%d]", new Object[]{name, pointerCount}));
        return true;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        boolean animating = false;

        StickerEditorItem sticker;
        // The loop's update step ORs in whether each sticker's scale animator is running, read
        // after that sticker is drawn.
        for(Iterator iterator = this.stickers.iterator(); iterator.hasNext(); animating = animating | (sticker.scaleAnimator != null && sticker.scaleAnimator.isRunning())) {
            sticker = (StickerEditorItem)iterator.next();
            canvas.save();
            // Display mode maps the sticker's editor box onto imageBound with a centered fit that
            // keeps the aspect ratio: a 1080x1080 editor box onto a 540x540 imageBound scales by
            // 0.5.
            if (!this.editable && this.imageBound != null) {
                RectF bound = sticker.editorImageBound;
                if (bound == null || bound.isEmpty()) {
                    bound = new RectF(0.0F, 0.0F, ( float ) editorWidth, ( float ) editorHeight);
                }

                RectF target = this.imageBound;
                Resources appResources = getResources();
                Matrix m = new Matrix();
                m.setRectToRect(bound, target, Matrix.ScaleToFit.CENTER);
                canvas.concat(m);
            }

            Bitmap bmp = sticker.content.getBitmap();
            if (bmp != null) {
                Matrix m = sticker.transformMatrix;
                // The matrix is rebuilt from scratch each frame: scale (times baseScale), then
                // rotation about the origin, then translation. Touch handling inverts this matrix,
                // so transform changes reach hit testing only after the next draw.
                m.setScale(sticker.scaleX * sticker.baseScale, sticker.scaleY * sticker.baseScale);
                m.postRotate(sticker.rotation);
                m.postTranslate(sticker.translationX, sticker.translationY);
                canvas.save();
                canvas.concat(m);
                canvas.drawBitmap(bmp, (Rect)null, sticker.contentBounds, (Paint)null);
                canvas.restore();
                // initialBounds and transformedCorners are mapped with the sticker transform only,
                // leaving out the display-mode fit.
                m.mapRect(sticker.initialBounds, sticker.contentBounds);
                m.mapPoints(sticker.transformedCorners, sticker.corners);
                if (sticker.active) {
                    float lt_x = sticker.transformedCorners[0];
                    float lt_y = sticker.transformedCorners[1];
                    float lb_x = sticker.transformedCorners[2];
                    float lb_y = sticker.transformedCorners[3];
                    // The outline joins the four mapped corners in their stored order and closes
                    // back at the first.
                    canvas.drawLine(lt_x, lt_y, lb_x, lb_y, sticker.strokePaint);
                    float rt_x = sticker.transformedCorners[4];
                    float rt_y = sticker.transformedCorners[5];
                    canvas.drawLine(lb_x, lb_y, rt_x, rt_y, sticker.strokePaint);
                    float rb_x = sticker.transformedCorners[6];
                    float rb_y = sticker.transformedCorners[7];
                    canvas.drawLine(rt_x, rt_y, rb_x, rb_y, sticker.strokePaint);
                    canvas.drawLine(rb_x, rb_y, lt_x, lt_y, sticker.strokePaint);
                    // The delete icon is centered on the first mapped corner and the transform
                    // icon on the third, the corner that mode 1 measures against.
                    float delete_x = lt_x - (float)(StickerEditorItem.transIconBitmap.getWidth() / 2);
                    float delete_y = lt_y - (float)(StickerEditorItem.transIconBitmap.getHeight() / 2);
                    canvas.drawBitmap(StickerEditorItem.deleteIconBitmap, delete_x, delete_y, sticker.basePaint);
                    float trans_x = rt_x - (float)(StickerEditorItem.transIconBitmap.getWidth() / 2);
                    float trans_y = rt_y - (float)(StickerEditorItem.transIconBitmap.getHeight() / 2);
                    canvas.drawBitmap(StickerEditorItem.transIconBitmap, trans_x, trans_y, sticker.basePaint);
                }
            }

            canvas.restore();
        }

        // A running scale animation schedules another frame.
        if (animating) {
            this.invalidate();
        }
    }

    /**
     * Reloads each sticker's bitmaps from this view's current resources.
     */
    public final void reloadResources() {
        Iterator iterator = this.stickers.iterator();
        while (iterator.hasNext()) {
            StickerEditorItem editorItem = (StickerEditorItem) iterator.next();
            editorItem.loadBitmaps(this.getResources());
        }
    }

    /**
     * Changing the display target redraws at once.
     */
    public void setImageBound(RectF imageBound) {
        this.imageBound = imageBound;
        this.invalidate();
    }

    public RectF getImageBound() {
        return this.imageBound;
    }

    public static int getEditorWidth() {
        return editorWidth;
    }

    public static int getEditorHeight() {
        return editorHeight;
    }
}
