/*
 * Holds one sticker's image path and its translation, scale and rotation, loads its bitmap, and
 * hit-tests touches against its handles and body. StickerBoxParcel carries the path and the five
 * transform values through a Parcel, and the constructors copy them into a new box. load has to
 * run before drawing or hit testing. It decodes the two handle bitmaps once for all instances,
 * sets the handle radius and frame size from them, and styles the frame paints. It then decodes
 * the sticker image and builds its bounds and corner points around the origin. hitTest checks the
 * handles in a fixed order against the points in xformCorners before falling back to the body.
 */
package com.kakao.story.ui.widget;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import com.kakao.digital_item.util.DigitalItemPaths;
import com.kakao.story.R;

public final class StickerBox {
    /**
     * Shared by all boxes. It stays 1.0 until the first load replaces it with the squared
     * half-width of the spinner bitmap; e.g. width 60 gives 30 * 30 = 900.
     */
    static float hitRadiusSquared = 1.0f;
    static Bitmap spinnerBitmap = null;
    static Bitmap uhsBitmap = null;
    float baseHeight;
    float baseWidth;
    public Bitmap bitmap;
    int bitmapHeight;
    int bitmapWidth;
    public RectF bounds = new RectF();
    /**
     * Corner x,y pairs in the order left-top, right-top, right-bottom, left-bottom, filled by
     * load.
     */
    float[] corners = new float[8];
    public String imagePath;
    Matrix inverseMatrix = new Matrix();
    float tmpy = 0.0f;
    public Matrix matrix = new Matrix();
    Paint paint = new Paint();
    RectF rect1 = new RectF();
    RectF rect2 = new RectF();
    public float rotation = 0.0f;
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;
    public boolean selected = false;
    float[] tempPoint = new float[2];
    float[] touchPoint = new float[2];
    Paint tframePaint = new Paint(1);
    Paint tframeRectPaint = new Paint(1);
    float tmpx = 0.0f;
    public float translateX = 0.0f;
    public float translateY = 0.0f;
    int trot = Integer.MIN_VALUE;
    float[] xformCorners = new float[8];

    public static class StickerBoxParcel implements Parcelable {
        public static final Parcelable.Creator<StickerBoxParcel> CREATOR = new Parcelable.Creator() {
            @Override
            public final Object createFromParcel(Parcel parcel) {
                return new StickerBoxParcel(parcel);
            }

            @Override
            public final Object[] newArray(int size) {
                return new StickerBoxParcel[size];
            }
        };
        public String imagePath;
        public float rotation = 0.0f;
        public float scaleX = 1.0f;
        public float scaleY = 1.0f;
        public float translateX = 0.0f;
        public float translateY = 0.0f;

        /**
         * Fields must be read in exactly the order writeToParcel writes them: path, translateX,
         * scaleX, scaleY, rotation, translateY. Changing only one side would shift values into the
         * wrong fields.
         */
        protected StickerBoxParcel(Parcel in) {
            this.imagePath = in.readString();
            this.translateX = in.readFloat();
            this.scaleX = in.readFloat();
            this.scaleY = in.readFloat();
            this.rotation = in.readFloat();
            this.translateY = in.readFloat();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeString(this.imagePath);
            out.writeFloat(this.translateX);
            out.writeFloat(this.scaleX);
            out.writeFloat(this.scaleY);
            out.writeFloat(this.rotation);
            out.writeFloat(this.translateY);
        }

        /**
         * Argument order follows the parcel order, so translateY comes last rather than beside
         * translateX.
         */
        public StickerBoxParcel(String imagePath, float translateX, float scaleX, float scaleY, float rotation, float translateY) {
            this.imagePath = imagePath;
            this.translateX = translateX;
            this.scaleX = scaleX;
            this.scaleY = scaleY;
            this.rotation = rotation;
            this.translateY = translateY;
        }
    }

    public StickerBox() {
    }

    /**
     * Copies only the path and transform; bitmap, bounds, matrix and selection keep their defaults
     * until load runs.
     */
    public StickerBox(StickerBoxParcel p) {
        this.imagePath = p.imagePath;
        this.translateX = p.translateX;
        this.scaleX = p.scaleX;
        this.scaleY = p.scaleY;
        this.rotation = p.rotation;
        this.translateY = p.translateY;
    }

    /**
     * Like the parcel constructor, this copies no bitmap, so the copy needs its own load.
     */
    public StickerBox(StickerBox copy) {
        this.imagePath = copy.imagePath;
        this.translateX = copy.translateX;
        this.scaleX = copy.scaleX;
        this.scaleY = copy.scaleY;
        this.rotation = copy.rotation;
        this.translateY = copy.translateY;
    }

    public StickerBox(String imagePath) {
        this.imagePath = imagePath;
    }

    public final boolean load(Resources res) {
        boolean z = false;
        // The statics are decoded on the first load and reused by every later box, even one given
        // other Resources.
        if (spinnerBitmap == null) {
            spinnerBitmap = BitmapFactory.decodeResource(res, R.drawable.emo_trans);
            hitRadiusSquared = (float) Math.pow(spinnerBitmap.getWidth() / 2, 2.0);
        }
        if (uhsBitmap == null) {
            uhsBitmap = BitmapFactory.decodeResource(res, R.drawable.emo_delete);
        }
        // rect1 starts empty, so only the first load for this box sizes it. A spinner width of 60
        // gives baseWidth 20 and baseHeight 4, a 40 by 8 rectangle centred on the origin.
        if (this.rect1.width() < 1.0f) {
            this.baseWidth = spinnerBitmap.getWidth() / 3;
            this.baseHeight = this.baseWidth / 5.0f;
            this.rect1.set(-this.baseWidth, -this.baseHeight, this.baseWidth, this.baseHeight);
        }
        this.tframePaint.setStyle(Paint.Style.STROKE);
        // -1 is opaque white as an ARGB int.
        this.tframePaint.setColor(-1);
        this.tframePaint.setStrokeWidth(4.0f);
        this.tframeRectPaint.setStyle(Paint.Style.FILL);
        this.tframeRectPaint.setColor(-1);
        // Runs before getFilePath turns imagePath into a file path.
        DigitalItemPaths.RensaRioInitializer.initialize();
        this.bitmap = BitmapFactory.decodeFile(DigitalItemPaths.getFilePath(this.imagePath));
        // A failed decode leaves bitmap null and the earlier bounds and corners untouched, and
        // load returns false.
        if (this.bitmap != null) {
            this.bitmapWidth = this.bitmap.getWidth();
            this.bitmapHeight = this.bitmap.getHeight();
            // Integer division centres the bounds on the origin. A 101 by 51 bitmap gives -50..50
            // and -25..25, one pixel short of its real size.
            this.bounds = new RectF(-this.bitmapWidth / 2, -this.bitmapHeight / 2, this.bitmapWidth / 2, this.bitmapHeight / 2);
            // A fresh identity matrix replaces any earlier transform.
            this.matrix = new Matrix();
            this.corners[0] = this.bounds.left;
            this.corners[1] = this.bounds.top;
            this.corners[2] = this.bounds.right;
            this.corners[3] = this.bounds.top;
            this.corners[4] = this.bounds.right;
            this.corners[5] = this.bounds.bottom;
            this.corners[6] = this.bounds.left;
            this.corners[7] = this.bounds.bottom;
            z = true;
        }
        return z;
    }

    final void drawFrame(Canvas canvas, float x1, float y1, float x2, float y2, float rotation) {
        // save and restore keep the translate and rotate from leaking into later drawing on the
        // same canvas.
        canvas.save();
        canvas.translate((x1 + x2) / 2.0f, (y1 + y2) / 2.0f);
        canvas.rotate(rotation);
        canvas.drawRect(this.rect1, this.tframeRectPaint);
        canvas.restore();
    }

    static float snapToSquare(float value, float base) {
        // Snaps when |value| is strictly within 10% of |base|, keeping value's sign: -95 against
        // 100 gives -100, while 120 stays 120. A zero base yields an infinite or NaN ratio, so
        // value comes back unchanged.
        float ratio = Math.abs(value) / Math.abs(base);
        if (ratio < 1.1f && ratio > 0.9f) {
            if (value > 0.0f) {
                return Math.abs(base);
            }
            return -Math.abs(base);
        }
        return value;
    }

    private static double distanceSquared(float x0, float y0, float x1, float y1) {
        // Returns the squared distance, which is compared against hitRadiusSquared so no square
        // root is needed.
        return Math.pow(x1 - x0, 2.0) + Math.pow(y1 - y0, 2.0);
    }

    // Returns 1-4 for a hit on one of the handles, 0 for the body and Integer.MIN_VALUE for a miss.
    final int hitTest(float x, float y, float rawx, float rawy) {
        int trot;
        // Handles are tested in order: xformCorners[4..5] for 1, [0..1] for 2, the midpoint of
        // [4..7] for 3 and the midpoint of [2..5] for 4, so where handles overlap the earlier one
        // wins. The body test truncates rawx and rawy to int and checks them against the
        // untransformed bounds.
        if (distanceSquared(this.xformCorners[4], this.xformCorners[5], x, y) < hitRadiusSquared) {
            trot = 1;
        } else if (distanceSquared(this.xformCorners[0], this.xformCorners[1], x, y) < hitRadiusSquared) {
            trot = 2;
        } else if (distanceSquared((this.xformCorners[4] + this.xformCorners[6]) / 2.0f, (this.xformCorners[5] + this.xformCorners[7]) / 2.0f, x, y) < hitRadiusSquared) {
            trot = 3;
        } else if (distanceSquared((this.xformCorners[2] + this.xformCorners[4]) / 2.0f, (this.xformCorners[3] + this.xformCorners[5]) / 2.0f, x, y) < hitRadiusSquared) {
            trot = 4;
        } else {
            trot = this.bounds.contains((int) rawx, (int) rawy) ? 0 : Integer.MIN_VALUE;
        }
        return trot;
    }

    final void mapToLocal(float pointX, float pointY) {
        float[] point = this.tempPoint;
        // The result is left in tempPoint, which the next call overwrites.
        this.tempPoint[1] = pointY;
        point[0] = pointX;
        // The inverse is rebuilt from matrix on every call, so it follows any change made to
        // matrix since the last call.
        this.matrix.invert(this.inverseMatrix);
        this.inverseMatrix.mapPoints(this.tempPoint);
    }
}
