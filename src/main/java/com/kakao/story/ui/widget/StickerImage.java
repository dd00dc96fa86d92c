/*
 * Holds one sticker placed over an image being edited: a drawable resource, its center, per-axis
 * scale and rotation in radians, and the unrotated axis-aligned box those values produce. load
 * reads the drawable and the screen size and places the sticker, either centered at a default size
 * on first load or restored from stored values. applyTransform, also reached through applyState,
 * is the single place where position, scale, rotation and box change, and it refuses moves that
 * would leave the box wholly off screen. draw and drawScaled paint the box rotated about its
 * center; draw also paints the delete and transform handles and records their boxes, which
 * hitsDeleteIcon and hitsTransIcon then test. StickerImageParcel carries the six values needed to
 * rebuild a sticker.
 */
package com.kakao.story.ui.widget;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.DisplayMetrics;

import com.kakao.base.log.Logger;
import com.kakao.story.R;
import com.kakao.story.android.application.GlobalApplication;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public final class StickerImage {
    /**
     * Angle in radians: draw converts it to degrees for Canvas.rotate, and the hit tests pass it
     * to sin and cos.
     */
    private float rotation;
    private float centerX;
    private float centerY;

    private Drawable deleteIcon;
    /**
     * Handle box for the delete icon, centered on the sticker's top-left corner in unrotated
     * coordinates; null until draw runs with the sticker selected and the editor shown.
     */
    private RectF deleteBounds;

    /**
     * Filled by updateScreenSize; screenLong is used as the horizontal limit and screenShort as
     * the vertical one, whatever their actual sizes.
     */
    private int screenShort;
    private int screenLong;
    private Drawable image;
    /**
     * True until the first load, which then uses the default centered placement instead of the
     * stored center and scale.
     */
    private boolean firstLoad;
    private int imageHeight;
    private boolean selected = false;
    /**
     * The four bound fields form the axis-aligned box of the scaled image before rotation, in
     * screen pixels; only a successful applyTransform writes them.
     */
    private float boundRight;
    private float boundBottom;
    private float boundLeft;
    private float boundTop;
    private int resId;
    private Drawable transIcon;
    /**
     * Handle box for the transform icon, centered on the bottom-right corner; set the same way and
     * at the same time as deleteBounds.
     */
    private RectF transBounds;
    private float scaleX;
    private float scaleY;
    private int imageWidth;

    /**
     * Does not call load, so image stays null and draw does nothing until load is called;
     * firstLoad makes that first load center the sticker.
     */
    public StickerImage(int resId, Resources res) {
        this.resId = resId;
        firstLoad = true;

        updateScreenSize(res);

        deleteIcon = res.getDrawable(R.drawable.emo_delete);
        transIcon = res.getDrawable(R.drawable.emo_trans);
    }

    /**
     * Rebuilds a sticker from saved values using the application's resources and loads it at once.
     * firstLoad keeps its default false, so load takes the restore branch; the bounds are all
     * still 0 there, neither off-screen clamp fires, and the saved center and scale are applied
     * unchanged.
     */
    public StickerImage(StickerImageParcel parcel) {
        this.resId = parcel.resId;
        this.centerX = parcel.centerX;
        this.centerY = parcel.centerY;
        this.scaleX = parcel.scaleX;
        this.scaleY = parcel.scaleY;
        this.rotation = parcel.rotation;

        Resources res = GlobalApplication.getInstance().getResources();
        updateScreenSize(res);

        deleteIcon = res.getDrawable(R.drawable.emo_delete);
        transIcon = res.getDrawable(R.drawable.emo_trans);

        load(res);
    }

    /**
     * Field-by-field copy: the drawables and handle RectFs are the same objects as in src, so
     * setBounds on a shared drawable during one copy's draw also changes it for the other.
     */
    public StickerImage(StickerImage src) {
        this.rotation = src.rotation;
        this.centerX = src.centerX;
        this.centerY = src.centerY;
        this.deleteIcon = src.deleteIcon;
        this.deleteBounds = src.deleteBounds;
        this.screenShort = src.screenShort;
        this.screenLong = src.screenLong;
        this.image = src.image;
        this.firstLoad = src.firstLoad;
        this.imageHeight = src.imageHeight;
        this.selected = src.selected;
        this.boundRight = src.boundRight;
        this.boundBottom = src.boundBottom;
        this.boundLeft = src.boundLeft;
        this.boundTop = src.boundTop;
        this.resId = src.resId;
        this.transIcon = src.transIcon;
        this.transBounds = src.transBounds;
        this.scaleX = src.scaleX;
        this.scaleY = src.scaleY;
        this.imageWidth = src.imageWidth;
    }

    /**
     * Only resId, center, scale and rotation are saved; the box and screen size are recomputed
     * when the parcel constructor calls load.
     */
    public final StickerImageParcel toParcel() {
        return new StickerImageParcel(resId, centerX, centerY, scaleX, scaleY, rotation);
    }

    /**
     * Exact float comparison of geometry and screen size; selection, drawables, handle boxes and
     * firstLoad are not compared.
     */
    public final boolean isSameAs(StickerImage src) {
        return this.rotation == src.rotation
                && this.centerX == src.centerX
                && this.centerY == src.centerY
                && this.screenShort == src.screenShort
                && this.screenLong == src.screenLong
                && this.imageHeight == src.imageHeight
                && this.boundRight == src.boundRight
                && this.boundBottom == src.boundBottom
                && this.boundLeft == src.boundLeft
                && this.boundTop == src.boundTop
                && this.resId == src.resId
                && this.scaleX == src.scaleX
                && this.scaleY == src.scaleY
                && this.imageWidth == src.imageWidth;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    @SuppressWarnings("deprecation")
    private void updateScreenSize(Resources res) {
        final DisplayMetrics dm = res.getDisplayMetrics();
        screenLong = (res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                ? Math.max(dm.widthPixels, dm.heightPixels)
                : Math.min(dm.widthPixels, dm.heightPixels);
        screenShort = (res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                ? Math.min(dm.widthPixels, dm.heightPixels)
                : Math.max(dm.widthPixels, dm.heightPixels);
    }

    public final void load(Resources res) {
        updateScreenSize(res);

        // getDrawable runs on every load, so a reload replaces image with a fresh drawable.
        image = res.getDrawable(resId);
        imageWidth = image.getIntrinsicWidth();
        imageHeight = image.getIntrinsicHeight();

        float cx, cy, sx, sy;

        Logger.debug("ImageEditor :-------------------------  load  -------------------------------");
        Logger.debug("ImageEditor :     firstLoad : %s      ", firstLoad);

        if (firstLoad) {
            // Integer division: a 1081-pixel dimension gives a center of 540.
            cx = screenLong / 2;
            cy = screenShort / 2;
            // Scales so the image's longer side becomes 15% of the screen's longer side: a 200x100
            // image on a 1080x1920 screen gives 1920 / 200 * 0.15 = 1.44, making it 288 pixels
            // wide.
            sx = (float) (((float) Math.max(screenLong, screenShort) / Math.max(imageWidth, imageHeight)) * 0.15);
            sy = sx;
            firstLoad = false;
            applyTransform(cx, cy, sx, sy, rotation);
        } else {
            // Restores the stored transform. The box from the last successful transform may lie
            // wholly outside a new screen size; in that case the center is moved to the nearest
            // edge on that axis so the sticker comes back into view.
            cx = centerX;
            cy = centerY;
            sx = scaleX;
            sy = scaleY;

            final float margin = 0.0f; // boundary margin
            if (boundRight < margin) {
                cx = 0.0f;
            } else if (boundLeft > screenLong - margin) {
                cx = screenLong - margin;
            }
            if (boundBottom < margin) {
                cy = 0.0f;
            } else if (boundTop > screenShort - margin) {
                cy = screenShort - margin;
            }

            // With the center on an edge, half of the box is still on screen, so applyTransform's
            // off-screen check accepts it.
            applyTransform(cx, cy, scaleX, scaleY, rotation);
        }

        Logger.debug("ImageEditor :   centerX : %s     centerY : %s      scaleX : %s      scaleY : %s", centerX, centerY, scaleX, scaleY);
        Logger.debug("ImageEditor :   cx : %s     cy : %s      sx : %s      sy : %s", cx, cy, sx, sy);
        Logger.debug("ImageEditor : ");

    }

    /**
     * Passes x, y, rotation and one scale used for both axes; returns false and changes nothing if
     * the result would be wholly off screen.
     */
    public final boolean applyState(com.c.a_2.StickerTransform transform) {
        return applyTransform(transform.x(), transform.y(), transform.scale(), transform.scale(), transform.rotation());
    }

    private boolean applyTransform(float currentX, float currentY, float currentScaleX, float currentScaleY, float currentRotation) {
        boolean ok = false;

        // imageWidth / 2 is integer division done before scaling: a 201-pixel image at scale 2
        // gets a half-width of 200, not 201.
        final float halfWidth = imageWidth / 2 * currentScaleX;
        final float halfHeight = imageHeight / 2 * currentScaleY;

        float left = currentX - halfWidth;
        float top = currentY - halfHeight;
        float right = currentX + halfWidth;
        float bottom = currentY + halfHeight;

        float margin = 0.0f; // boundary margin
        // Rejects only a box lying entirely past an edge; partly visible boxes are accepted, and
        // so is one whose left equals screenLong exactly.
        if ((left > screenLong - margin) || (right < margin) || (top > screenShort - margin) || (bottom < margin)) {
            return false;
        }

        // All nine fields are written together, so the box always matches the stored center, scale
        // and rotation.
        centerX = currentX;
        centerY = currentY;
        scaleX = currentScaleX;
        scaleY = currentScaleY;
        rotation = currentRotation;
        boundLeft = left;
        boundTop = top;
        boundRight = right;
        boundBottom = bottom;

        ok = true;

        return ok;
    }

    /**
     * Tests against the box rotated about its own center by rotation, matching how draw paints it.
     */
    public final boolean containsPoint(float x, float y) {
        RectF clientBounds = new RectF(boundLeft, boundTop, boundRight, boundBottom);
        return isPointInRotatedRect(clientBounds, x, y, (boundLeft + boundRight) / 2, (boundTop + boundBottom) / 2, rotation);
    }

    /**
     * transBounds is set only by draw with the sticker selected and the editor shown, and is null
     * before that. The handle box is rotated about the sticker's center, not its own, because draw
     * paints the handles inside the sticker's rotated canvas.
     */
    public final boolean hitsTransIcon(float x, float y) {
        return isPointInRotatedRect(transBounds, x, y, (boundLeft + boundRight) / 2, (boundTop + boundBottom) / 2, rotation);
    }

    /**
     * Same rotation rule as hitsTransIcon; deleteBounds comes from the same draw call.
     */
    public final boolean hitsDeleteIcon(float x, float y) {
        return isPointInRotatedRect(deleteBounds, x, y, (boundLeft + boundRight) / 2, (boundTop + boundBottom) / 2, rotation);
    }

    /**
     * Paints onto a canvas of another size: the box is multiplied by scale and shifted up by
     * offsetY, and no editor handles are drawn. Bounds at 100,200 with scale 0.5 and offsetY 20
     * put the top-left corner at 50,80.
     */
    public final void drawScaled(Canvas canvas, float scale, float offsetY) {
        if (image == null) {
            return;
        }

        int left = (int) (boundLeft * scale - 0.0f);
        int top = (int) (boundTop * scale - offsetY);
        int right = (int) (boundRight * scale - 0.0f);
        int bottom = (int) (boundBottom * scale - offsetY);

        image.setBounds(left, top, right, bottom);

        // The pivot comes from the truncated ints, so the sum is halved with integer division.
        float px = (right + left) / 2;
        float py = (bottom + top) / 2;

        // Rotates about the center by translating there, rotating and translating back; save and
        // restore keep the rotation from carrying over to later drawing.
        canvas.save();
        canvas.translate(px, py);
        // Radians to degrees, because Canvas.rotate takes degrees.
        canvas.rotate(rotation * 180.0f / 3.1415927f);
        canvas.translate(-px, -py);

        image.draw(canvas);
        canvas.restore();
    }

    public final void draw(Canvas canvas, boolean showEditor) {
        if (image == null) {
            return;
        }

        float px = (boundRight + boundLeft) / 2;
        float py = (boundBottom + boundTop) / 2;

        canvas.save();

        // Bounds are truncated to ints because Drawable.setBounds takes ints.
        image.setBounds((int) boundLeft, (int) boundTop, (int) boundRight, (int) boundBottom);

        canvas.translate(px, py);
        canvas.rotate(rotation * 180.0f / 3.1415927f);
        canvas.translate(-px, -py);

        image.draw(canvas);

        // Drawn inside the rotated canvas, so the frame and handles turn with the sticker. Only
        // this block updates deleteBounds and transBounds.
        if (selected && showEditor) {
            int dw = deleteIcon.getIntrinsicWidth();
            int dh = deleteIcon.getIntrinsicHeight();
            int tw = transIcon.getIntrinsicWidth();
            int th = transIcon.getIntrinsicHeight();

            Paint paint = new Paint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2.0f);
            paint.setColor(Color.WHITE);

            Rect clientBounds = new Rect((int) boundLeft, (int) boundTop, (int) boundRight, (int) boundBottom);
            canvas.drawRect(clientBounds, paint);

            // Centers the delete handle on the top-left corner; dw / 2 is integer division, so an
            // icon 41 pixels wide gets a box 40 pixels wide.
            float l1 = boundLeft - dw / 2;
            float t1 = boundTop - dh / 2;
            float r1 = boundLeft + dw / 2;
            float b1 = boundTop + dh / 2;
            deleteBounds = new RectF(l1, t1, r1, b1);

            // Centers the transform handle on the bottom-right corner, sized the same way.
            float l2 = boundRight - tw / 2;
            float t2 = boundBottom - th / 2;
            float r2 = boundRight + tw / 2;
            float b2 = boundBottom + th / 2;
            transBounds = new RectF(l2, t2, r2, b2);

            deleteIcon.setBounds((int) deleteBounds.left, (int) deleteBounds.top, (int) deleteBounds.right, (int) deleteBounds.bottom);
            deleteIcon.draw(canvas);

            transIcon.setBounds((int) transBounds.left, (int) transBounds.top, (int) transBounds.right, (int) transBounds.bottom);
            transIcon.draw(canvas);
        }

        canvas.restore();
    }

    public final float getCenterX() {
        return centerX;
    }

    public final float getCenterY() {
        return centerY;
    }

    public final float getScaleX() {
        return scaleX;
    }

    public final float getScaleY() {
        return scaleY;
    }

    public final float getRotation() {
        return rotation;
    }

    public final float getLeft() {
        return boundLeft;
    }

    public final float getTop() {
        return boundTop;
    }

    /**
     * Rotates (x, y) about (px, py) by radAngle radians: (1,0) about the origin by π/2 gives about
     * (0,1). With y pointing down that turn is clockwise, the same sense as Canvas.rotate.
     */
    public static PointF rotatePoint(float x, float y, float px, float py, float radAngle) {
        float cx = (float) (((x - px) * Math.cos(radAngle)) - ((y - py) * Math.sin(radAngle)) + px);
        float cy = (float) (((x - px) * Math.sin(radAngle)) + ((y - py) * Math.cos(radAngle)) + py);
        return new PointF(cx, cy);
    }

    private static boolean isPointInRotatedRect(RectF rect, float x, float y, float px, float py, float radAngle) {
        List<PointF> pointList = new ArrayList<PointF>();

        // Corners go left-top, left-bottom, right-bottom, right-top; isInsideConvex depends on
        // this winding, which rotation keeps.
        PointF p = rotatePoint(rect.left, rect.top, px, py, radAngle);
        pointList.add(p);

        p = rotatePoint(rect.left, rect.bottom, px, py, radAngle);
        pointList.add(p);

        p = rotatePoint(rect.right, rect.bottom, px, py, radAngle);
        pointList.add(p);

        p = rotatePoint(rect.right, rect.top, px, py, radAngle);
        pointList.add(p);

        return isInsideConvex(pointList, new PointF(x, y));
    }

    /**
     * For each edge a→b, the cross product of a→b with a→p is positive when p lies outside that
     * edge under this winding. Any positive value means outside, and zero, on an edge, counts as
     * inside. For the square 0,0 to 10,10 and p = (-5,5), edge (0,0)→(0,10) gives 0*5 - 10*(-5) =
     * 50, so p is outside.
     */
    private static boolean isInsideConvex(List pointList, PointF p) {
        boolean ok = true;

        for (int i = 0; i < pointList.size(); i++) {
            PointF a = (PointF) pointList.get(i);
            // The last corner wraps back to the first to close the polygon.
            PointF b = (PointF) pointList.get(i < (pointList.size() - 1) ? (i + 1) : 0);
            float neg = (b.x - a.x) * (p.y - a.y) - (b.y - a.y) * (p.x - a.x);
            if (neg > 0) {
                ok = false;
                break;
            }
        }

        return ok;
    }

    /**
     * Holder for the six values toParcel records; the parcel constructor turns it back into a
     * StickerImage.
     */
    public static class StickerImageParcel implements Parcelable {

        /**
         * Reading must take the values in the order writeToParcel writes them.
         */
        public static final Creator CREATOR = new StickerImageParcelCreator();
        public int resId;
        public float centerX;
        public float centerY;
        public float scaleX;
        public float scaleY;
        public float rotation;

        public StickerImageParcel(int resId, float centerX, float centerY, float scaleX, float scaleY, float rotation) {
            this.resId = resId;
            this.centerX = centerX;
            this.centerY = centerY;
            this.scaleX = scaleX;
            this.scaleY = scaleY;
            this.rotation = rotation;
        }

        @Override
        public int describeContents() {
            // No file descriptors are written.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written in order: resId, centerX, centerY, scaleX, scaleY, rotation.
            dest.writeInt(this.resId);
            dest.writeFloat(this.centerX);
            dest.writeFloat(this.centerY);
            dest.writeFloat(this.scaleX);
            dest.writeFloat(this.scaleY);
            dest.writeFloat(this.rotation);
        }
    }
}
