/*
 * Image view that can pull its measured size toward a fixed width-to-height ratio, and that reads
 * a default image, a failure image, a mode and a corner radius from XML attributes. It also
 * cancels its pending coroutine Job when it is removed from the window. Setting aspectRatio
 * triggers a new layout, during which onMeasure lets the parent measure first and then shrinks one
 * side if the result is off by more than 1%.
 */
package com.kakao.tv.player.network.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.kakao.tv.player.R;

import kotlinx.coroutines.Job;

public class MonetImageView extends AppCompatImageView {
   public MonetImageView.OnMonetImageViewListener listener;
   public boolean resizeable;
   public int defaultImage;
   public int failedImageResource;
   public int imageTransMode;
   public float roundedRadius;
   public float aspectRatio;
   public Job request;
   /**
    * Applied by the constructor to every instance; the static block sets it to CENTER_INSIDE.
    */
   public static final ScaleType defaultScaleType;

   public static void getImageTransMode$annotations() {
   }

   public MonetImageView(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public MonetImageView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      // 5 is only the default; when attrs is non-null the styled value replaces it, and an absent
      // radius attribute then gives 0.
      this.roundedRadius = 5.0F;
      if (attrs != null) {
         // Values are read by position in the styleable array, and recycle() must come after the
         // last read.
         TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MonetImageView);
         defaultImage = array.getResourceId(0, 0);
         failedImageResource = array.getResourceId(1, 0);
         imageTransMode = array.getInt(3, 0);
         roundedRadius = (float)array.getDimensionPixelSize(2, 0);
         array.recycle();
      }

      this.setResizeable(true);
      this.setScaleType(MonetImageView.defaultScaleType);
      this.setAdjustViewBounds(true);
   }

   public final int getDefaultImage() {
      return this.defaultImage;
   }

   public final void setDefaultImage(int defaultImage) {
      this.defaultImage = defaultImage;
   }

   public final int getFailedImageResource() {
      return this.failedImageResource;
   }

   public final void setFailedImageResource(int failedImageResource) {
      this.failedImageResource = failedImageResource;
   }

   public final int getImageTransMode() {
      return this.imageTransMode;
   }

   public final float getRoundedRadius() {
      return this.roundedRadius;
   }

   public final void setRoundedRadius(float roundedRadius) {
      this.roundedRadius = roundedRadius;
   }

   @Override
   public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      if (!(this.aspectRatio == 0.0F)) {
         int measuredWidth = this.getMeasuredWidth();
         int measuredHeight = this.getMeasuredHeight();
         // 측정된 비율이 지정된 비율과 1% 넘게 다르면 너비나 높이를 줄여 다시 측정
         float ratioDelta = this.aspectRatio / ((float)measuredWidth / (float)measuredHeight) - 1.0F;
         if (!(Math.abs(ratioDelta) <= 0.01F)) {
            // Example: aspectRatio 2.0 on a 300x300 measurement gives delta 2/1 - 1 = 1, so height
            // becomes 300/2 = 150; with 0.5 the delta is -0.5 and width becomes 300*0.5 = 150.
            if (ratioDelta > 0.0F) {
               measuredHeight = (int)((float)measuredWidth / this.aspectRatio);
            } else {
               measuredWidth = (int)((float)measuredHeight * this.aspectRatio);
            }

            // EXACTLY keeps the corrected size. A zero measured width or height ends up as a 0x0 measurement
            // here.
            super.onMeasure(MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY));
         }
      }
   }

   public final void setAspectRatio(float aspectRatio) {
      // A new layout is requested only when the value changes; 0 turns the ratio correction off.
      if (this.aspectRatio != aspectRatio) {
         this.aspectRatio = aspectRatio;
         this.requestLayout();
      }

   }

   public final void setResizeable(boolean resizeable) {
      this.resizeable = resizeable;
   }

   @Override
   public final void onDetachedFromWindow() {
      super.onDetachedFromWindow();
      // Cancelling with a null cause stops any request Job still running once the view is
      // detached.
      Job job = this.request;
      if (job != null) {
         job.cancel((java.util.concurrent.CancellationException) null);
      }

   }

   public final void setOnMonetImageViewListener(MonetImageView.OnMonetImageViewListener listener) {
      this.listener = listener;
   }

   static {
      defaultScaleType = ScaleType.CENTER_INSIDE;
   }

   public interface OnMonetImageViewListener {
      boolean isPlaying();
   }
}
