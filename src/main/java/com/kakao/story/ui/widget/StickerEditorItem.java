/*
 * Models one sticker or text box placed on an editor image. It holds a transform of rotation,
 * scale and translation, the BitmapProvider that supplies its image, local bounds and corner
 * points, and fields that track touches. An item can be built empty, copied, or restored from a
 * StickerBoxParcel or TextBoxParcel, and toParcel writes the same values back. loadBitmaps must
 * succeed before hit testing means anything, because it fills contentBounds and corners and sets
 * the shared touch radius from the static handle icons.
 */
package com.kakao.story.ui.widget;

import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Parcelable;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.kakao.story.R;
import com.kakao.story.android.application.GlobalApplication;

public final class StickerEditorItem {
   /**
    * These are static, so every item shares the icons that loadBitmaps loads once.
    */
   public static Bitmap transIconBitmap;
   public static Bitmap deleteIconBitmap;
   /**
    * The squared hit radius for the corner handles stays 1.0 until loadBitmaps sets it from the
    * handle icon width.
    */
   public static float touchRadiusSquared = 1.0F;
   public ObjectAnimator scaleAnimator;
   public boolean editing = false;
   public boolean dragging = false;
   public boolean resizing = false;
   /**
    * Despite its name, this holds the squared scaled touch slop; for example, a slop of 8 gives
    * 64, ready to compare with distanceSquared.
    */
   public final int touchSlop = computeTouchSlopSquared();
   public float rotation = 0.0F;
   public float scaleX = 1.0F;
   public float scaleY = 1.0F;
   public float translationX = 0.0F;
   public float translationY = 0.0F;
   public final float baseScale;
   public RectF contentBounds;
   public final RectF initialBounds;
   public final RectF deleteHandleBounds;
   public Matrix transformMatrix;
   public final Matrix inverseMatrix;
   public final Paint basePaint;
   public final Paint strokePaint;
   public final Paint fillPaint;
   public final float[] points;
   public final float[] tempPoints;
   /**
    * Four x,y pairs: the top-left, top-right, bottom-right and bottom-left corners of
    * contentBounds, filled by loadBitmaps.
    */
   public final float[] corners;
   public final float[] transformedCorners;
   public float lastTouchX;
   public float lastTouchY;
   public int touchMode;
   public boolean active;
   public boolean controlActive;
   public float downX;
   public float downY;
   public float lastRawX;
   public float lastRawY;
   public float startDistance;
   public float startAngle;
   public RectF editorImageBound;
   public BitmapProvider content;

   public StickerEditorItem() {
      this.baseScale = 1.0F;
      this.contentBounds = new RectF();
      this.initialBounds = new RectF();
      this.deleteHandleBounds = new RectF();
      this.transformMatrix = new Matrix();
      this.inverseMatrix = new Matrix();
      this.basePaint = new Paint();
      // Flag 1 is Paint.ANTI_ALIAS_FLAG, so both outline paints draw anti-aliased.
      this.strokePaint = new Paint(1);
      this.fillPaint = new Paint(1);
      this.points = new float[2];
      this.tempPoints = new float[2];
      this.corners = new float[8];
      this.transformedCorners = new float[8];
      this.lastTouchX = 0.0F;
      this.lastTouchY = 0.0F;
      // MIN_VALUE is the same value that hitTest returns when nothing is hit.
      this.touchMode = Integer.MIN_VALUE;
      this.active = false;
      this.controlActive = false;
      this.downX = -1.0F;
      this.downY = -1.0F;
      this.lastRawX = -1.0F;
      this.lastRawY = -1.0F;
      this.startDistance = -1.0F;
      this.startAngle = -1.0F;
   }

   public StickerEditorItem(BitmapProvider content) {
      this();
      this.content = content;
   }

   public StickerEditorItem(StickerEditorItem other) {
      this();
      // Only the transform, the editor bound and the content are copied. content and
      // editorImageBound are shared by reference, and the bounds and corners need loadBitmaps
      // again.
      this.rotation = other.rotation;
      this.scaleX = other.scaleX;
      this.scaleY = other.scaleY;
      this.translationX = other.translationX;
      this.translationY = other.translationY;
      this.editorImageBound = other.editorImageBound;
      this.content = other.content;
   }

   public StickerEditorItem(StickerBoxParcel parcel) {
      this();
      this.rotation = parcel.rotate;
      this.scaleX = parcel.scaleX;
      this.scaleY = parcel.scaleY;
      this.translationX = parcel.dx;
      this.translationY = parcel.dy;
      this.editorImageBound = parcel.editorImageBound;
      // The parcel id becomes the image path of the sticker content.
      this.content = new ImageStickerContent(parcel.id);
   }

   public StickerEditorItem(TextBoxParcel parcel) {
      this();
      this.rotation = parcel.rotate;
      this.scaleX = parcel.scaleX;
      this.scaleY = parcel.scaleY;
      this.translationX = parcel.dx;
      this.translationY = parcel.dy;
      this.editorImageBound = parcel.editorImageBound;
      this.content = new FileBitmapSource(parcel.filePath, parcel.text, parcel.color);
   }

   // Snaps the value to +/-|reference| when both magnitudes are within 10% of each other.
   public static float snapToMagnitude(float value, float reference) {
      // Example: a value of 95 with a reference of -100 gives a ratio of 0.95 and returns 100,
      // while -130 gives 1.3 and is kept. A zero reference yields Infinity or NaN, so the value
      // comes back unchanged.
      float ratio = Math.abs(value) / Math.abs(reference);
      if(ratio < 1.1F && ratio > 0.9F) {
         if(value > 0.0F) {
            return Math.abs(reference);
         }

         value = -Math.abs(reference);
      }

      return value;
   }

   public static int computeTouchSlopSquared() {
      // Uses the application instance's ViewConfiguration, squares the scaled slop, and truncates
      // the result to int.
      return (int)Math.pow((double)ViewConfiguration.get(GlobalApplication.Companion.getInstance()).getScaledTouchSlop(), 2.0D);
   }

   public static double distanceSquared(float x1, float y1, float x2, float y2) {
      // No square root is taken; callers compare the result with squared radii such as
      // touchRadiusSquared.
      double dxSquared = Math.pow((double)(x2 - x1), 2.0D);
      return Math.pow((double)(y2 - y1), 2.0D) + dxSquared;
   }

   // Returns 1 for the corner handle at index 2, 2 for the one at index 0, 0 for the content, MIN_VALUE otherwise.
   public final int hitTest(float touchX, float touchY, float localX, float localY) {
      float[] transformedCorners = this.transformedCorners;
      int result;
      // Pair 2 is tested before pair 0, so it wins when both handle circles cover the touch.
      // Example: with touchRadiusSquared at 900, a touch 20 px away gives 400, which is below 900.
      if(distanceSquared(transformedCorners[4], transformedCorners[5], touchX, touchY) < (double)touchRadiusSquared) {
         result = 1;
      } else if(distanceSquared(transformedCorners[0], transformedCorners[1], touchX, touchY) < (double)touchRadiusSquared) {
         result = 2;
      } else if(this.contentBounds.contains((int)localX, (int)localY)) {
         result = 0;
      } else {
         result = Integer.MIN_VALUE;
      }

      return result;
   }

   public final Parcelable toParcel() {
      BitmapProvider content = this.content;
      // Each content type maps to its own parcel type; any other type, or null content, gives
      // null.
      if(content instanceof ImageStickerContent) {
         String id = ((ImageStickerContent)content).imagePath;
         StickerBoxParcel parcel = new StickerBoxParcel();
         parcel.id = id;
         parcel.rotate = this.rotation;
         parcel.scaleX = this.scaleX;
         parcel.scaleY = this.scaleY;
         parcel.dx = this.translationX;
         parcel.dy = this.translationY;
         parcel.editorImageBound = this.editorImageBound;
         return parcel;
      }

      if(content instanceof FileBitmapSource) {
         FileBitmapSource source = (FileBitmapSource)content;
         TextBoxParcel parcel = new TextBoxParcel();
         parcel.rotate = this.rotation;
         parcel.scaleX = this.scaleX;
         parcel.scaleY = this.scaleY;
         parcel.dx = this.translationX;
         parcel.dy = this.translationY;
         parcel.text = source.label;
         // The source's label, position and path fill the parcel's text, color and filePath.
         parcel.color = source.position;
         parcel.filePath = source.path;
         parcel.editorImageBound = this.editorImageBound;
         return parcel;
      }

      return null;
   }

   public final boolean equalsState(StickerEditorItem other) {
      boolean equal;
      // Both contents must be non-null and equal, and the five transform values must match exactly
      // as floats. editorImageBound is not compared, and a NaN value never matches.
      if(this.content != null && other.content != null && this.content.equals(other.content) && this.rotation == other.rotation && this.scaleX == other.scaleX && this.scaleY == other.scaleY && this.translationX == other.translationX && this.translationY == other.translationY) {
         equal = true;
      } else {
         equal = false;
      }

      return equal;
   }

   public final boolean loadBitmaps(Resources resources) {
      BitmapProvider content = this.content;
      if(content == null) {
         return false;
      }

      // This runs once for all items. Integer halving means an icon 61 px wide gives a radius of
      // 30 and a touchRadiusSquared of 900.
      if(transIconBitmap == null) {
         transIconBitmap = BitmapFactory.decodeResource(resources, R.drawable.emo_trans);
         touchRadiusSquared = (float)Math.pow((double)(transIconBitmap.getWidth() / 2), 2.0D);
      }

      if(deleteIconBitmap == null) {
         deleteIconBitmap = BitmapFactory.decodeResource(resources, R.drawable.emo_delete);
      }

      // The rect is set only while it is still empty from construction; with a 90 px icon it
      // becomes (-30, -6, 30, 6).
      if(this.deleteHandleBounds.width() < 1.0F) {
         float halfWidth = (float)(transIconBitmap.getWidth() / 3);
         float halfHeight = halfWidth / 5.0F;
         this.deleteHandleBounds.set(-halfWidth, -halfHeight, halfWidth, halfHeight);
      }

      Paint strokePaint = this.strokePaint;
      strokePaint.setStyle(Paint.Style.STROKE);
      // -1 is opaque white as an ARGB int.
      strokePaint.setColor(-1);
      strokePaint.setStrokeWidth(4.0F);
      Paint fillPaint = this.fillPaint;
      fillPaint.setStyle(Paint.Style.FILL);
      fillPaint.setColor(-1);
      // The icons and paints above are set up even when this method returns false.
      Bitmap bitmap = content.getBitmap();
      if(bitmap == null) {
         return false;
      }

      int width = bitmap.getWidth();
      int height = bitmap.getHeight();
      // The bounds are centered on the origin with integer halves, so a 101 by 50 bitmap gives
      // (-50, -25, 50, 25) and an odd size loses a pixel.
      this.contentBounds = new RectF((float)(-width / 2), (float)(-height / 2), (float)(width / 2), (float)(height / 2));
      // Replaces any earlier transform with an identity matrix.
      this.transformMatrix = new Matrix();
      this.corners[0] = this.contentBounds.left;
      this.corners[1] = this.contentBounds.top;
      this.corners[2] = this.contentBounds.right;
      this.corners[3] = this.contentBounds.top;
      this.corners[4] = this.contentBounds.right;
      this.corners[5] = this.contentBounds.bottom;
      this.corners[6] = this.contentBounds.left;
      this.corners[7] = this.contentBounds.bottom;
      return true;
   }

   public final void setActive(boolean active) {
      this.active = active;
      // Deactivating clears controlActive, while activating leaves it as it was.
      if(!active) {
         this.controlActive = false;
      }
   }

   public final void startScaleAnimation() {
      // Each call builds a new 150 ms animator that takes animationScale from 0.9 to 1.0 with ease
      // in and out, and replaces the stored reference.
      this.scaleAnimator = ObjectAnimator.ofFloat(this, "animationScale", new float[]{0.9F, 1.0F}).setDuration(150L);
      this.scaleAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
      this.scaleAnimator.start();
   }
}
