/*
 * A RelativeLayout that sets its own height from a source width, a source height and a sizing
 * mode. Callers set srcW, srcH and viewType. onMeasure then scales the source to the parent's
 * inner width and measures with that exact height, passing the width spec through unchanged.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.kakao.story.util.ImageScaleType;

public final class StoryVideoViewContainer extends RelativeLayout {
    public ImageScaleType.LayoutSizeMode viewType;
    public int srcW;
    public int srcH;


    public StoryVideoViewContainer(Context context,
                                   AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public StoryVideoViewContainer(Context context,
                                   AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // -1 marks the source size as unknown, which keeps onMeasure on the default path.
        this.srcW = -1;
        this.srcH = -1;
    }

    public final int getSrcW() {
        return this.srcW;
    }

    public final void setSrcW(int value) {
        this.srcW = value;
    }

    public final int getSrcH() {
        return this.srcH;
    }

    public final void setSrcH(int value) {
        this.srcH = value;
    }

    public final ImageScaleType.LayoutSizeMode getViewType() {
        return this.viewType;
    }

    public final void setViewType(ImageScaleType.LayoutSizeMode value) {
        this.viewType = value;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The custom height applies only to a mode other than MATCH_PARENT with both source sides
        // positive; otherwise the base measuring runs.
        if (this.viewType != null && this.viewType != ImageScaleType.LayoutSizeMode.MATCH_PARENT && this.srcW > 0 && this.srcH > 0) {
            int maxW = MeasureSpec.getSize(widthMeasureSpec);
            MeasureSpec.getSize(heightMeasureSpec);
            int mSrcW = this.srcW;
            int mSrcH = this.srcH;
            ImageScaleType.LayoutSizeMode mViewType = this.viewType;
            // Assumes the parent is a View. The usable width is the width spec size minus the
            // parent's horizontal padding, and a width of 0 or less falls back to the raw source
            // size.
            View parent = (View) this.getParent();
            int paddingLeft = parent.getPaddingLeft();
            int viewW = maxW - (paddingLeft + parent.getPaddingRight());

            boolean noViewWidth = viewW <= 0;
            int height;


            int[] dim;
            if (noViewWidth) {
                dim = new int[]{mSrcW, mSrcH};
            } else {
                switch (mViewType) {
                    case LIMIT_POTRAIT:
                        // The height follows the source aspect at the view width. It is capped at
                        // 1.333 times the width when taller than wide, or raised to 0.187 times
                        // the width when wider. Example: width 1000 with a 1000x2000 source gives
                        // 1333, and with a 1000x100 source gives 187.
                        int scaledH = (int) ((float) mSrcH * ((float) viewW / (float) mSrcW));
                        height = scaledH;
                        if (viewW < scaledH) {
                            height = (int) Math.min((float) viewW * 1.333f, (float) scaledH);
                        } else if (viewW > scaledH) {
                            int imgH = (int) Math.max((float) viewW * 0.187f, (float) scaledH);
                            height = imgH;
                        }

                        dim = new int[]{viewW, height};
                        break;
                    case LONG:
                        // Landscape sources scale to the width. Portrait ones get a height of
                        // width times the height-to-width ratio capped at 1.2, so width 1000 with
                        // an 800x1600 source gives 1200.
                        if (mSrcW > mSrcH) {
                            dim = new int[]{viewW, (int) ((float) mSrcH * ((float) viewW / (float) mSrcW))};
                        } else {
                            float ratioHW = Math.min(mSrcH / (float) mSrcW, 1.2f);
                            dim = new int[]{
                                    (int) ((float) mSrcW * ((float) viewW / (float) mSrcH * ratioHW)),
                                    (int) ((float) viewW * ratioHW)
                            };
                        }
                        break;
                    case SQUARE:
                        dim = new int[]{viewW, viewW};
                        break;
                    case MATCH_PARENT:
                        dim = new int[]{ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT};
                        break;
                    case ORIGINAL:
                        int w = viewW;
                        int hI = (int) ((float) mSrcH * ((float) w / (float) mSrcW));
                        dim = new int[]{w, hI};
                        break;
                    default:
                        dim = new int[]{mSrcW, mSrcH};
                        break;
                }
                mViewType.toString();
            }

            // Only dim[1] is used; mSrcW is reused to hold it, and it becomes an exact height
            // spec.
            maxW = dim[0];
            mSrcW = dim[1];
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mSrcW, MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
