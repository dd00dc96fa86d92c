/*
 * Sizes an article detail image from the view width and can frame a face region taken from the
 * image URL. setImageUrl reads the source width and face rectangle and turns face framing on.
 * onMeasure then picks a height from the feed or several-image rules, and when framing is on,
 * computeFaceTransform turns the face center into a translation and scale applied as the image
 * matrix. createAnimator reuses the same computation for the bounds before and after a transition
 * and animates between the two results. computeFaceTransform writes scaledRect and scaledCenter,
 * so measuring and animation share that state.
 */
package com.kakao.story.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;

import kotlin.LazyKt;
import com.kakao.story.R;
import com.kakao.story.ui.transition.FaceMoveTransition;

import animation.RectAnimatorProvider;
import kotlin.Lazy;
import app.resources.StyleableIds;

import java.util.Collection;
import kotlin.text.StringsKt;

public final class ArticleDetailImageView extends RoundImageView implements RectAnimatorProvider {
    public static final int defaultFlag = 0;

    public boolean severalImageScale;

    /**
     * When both coordinates are positive, this size wins over the drawable's intrinsic size in
     * onMeasure.
     */
    public final Point imageSize = new Point();

    public final Lazy debugPaintLazy =
            LazyKt.lazy(DebugPaintProvider.INSTANCE);

    public boolean faceMoveEnabled;
    /**
     * Width of the source image in pixels, from the URL; face coordinates are in this space and
     * get scaled to the drawable's width.
     */
    public int sourceWidth;
    public final Rect faceRect = new Rect();
    public final Rect scaledRect = new Rect();
    public final Point faceCenterRaw = new Point();

    public Point scaledCenter = new Point();
    public final boolean feedImageScale;


    private Paint getDebugPaint() {
        return (Paint) debugPaintLazy.getValue();
    }

    public ArticleDetailImageView(final Context context, final AttributeSet attr) {
        // Mask 4 has the value-2 bit clear (4 & 2 == 0), so the attribute set is passed through
        // with a default style of 0.
        this(context, attr, 4, 0);
    }

    public ArticleDetailImageView(final Context context, final AttributeSet attr, final int defStyle) {
        super(context, attr, defStyle);
        TypedArray attrs = context.obtainStyledAttributes(attr, StyleableIds.articleDetailImageAttrs, 0, 0);
        feedImageScale = attrs != null ? attrs.getBoolean(0, false) : false;
        if (attrs != null) {
            attrs.recycle();
        }

        Paint debugPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        debugPaint.setStyle(Paint.Style.FILL);
        debugPaint.setColor(0x20000000);

        Paint facePaint = new Paint();
        facePaint.setStyle(Paint.Style.STROKE);
        facePaint.setColor(-R.anim.abc_fade_in);
    }

    // Default-argument constructor: bit 2 of the mask drops the attribute set.
    public ArticleDetailImageView(final Context context, final AttributeSet attr, final int defaultMask, final int marker) {
        this(context, (defaultMask & 2) != 0 ? null : attr, 0);
    }

    @Override
    public final ValueAnimator createAnimator(Rect beforeBound, Rect afterBound) {
        // Returns null, meaning no animator, whenever face framing is off or either bound cannot
        // be transformed.
        if (faceMoveEnabled == false) {
            return null;
        }

        FaceMoveTransition.TransitionPoint beforePoint = computeFaceTransform(beforeBound.width(), beforeBound.height(), getDrawable());
        if (beforePoint == null) {
            return null;
        }

        FaceMoveTransition.TransitionPoint afterPoint = computeFaceTransform(afterBound.width(), afterBound.height(), getDrawable());
        if (afterPoint == null) {
            return null;
        }

        // Interpolates from the face framing at the old bounds to the one at the new bounds; both
        // use the drawable current at call time.
        final ValueAnimator animator = ValueAnimator.ofObject(new FaceMoveEvaluator(), beforePoint, afterPoint);
        animator.addUpdateListener(new FaceMoveUpdateListener(this));
        return animator;
    }

    /**
     * Returns null for a missing drawable or a non-positive intrinsic size. Otherwise the
     * translation is in drawable pixels, because onMeasure applies it before the scale.
     */
    public final FaceMoveTransition.TransitionPoint computeFaceTransform(int availWidth, int availHeight, Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        int drawW = drawable.getIntrinsicWidth();
        int drawH = drawable.getIntrinsicHeight();

        if (drawW <= 0) {
            return null;
        }
        if (drawH <= 0) {
            return null;
        }

        int value_x = 0;
        int value_y = 0;
        float ryDrawable = drawW;
        // Maps source-pixel face coordinates to drawable pixels. Example: source width 2000 and
        // drawable width 1000 give 0.5, so a face center of (800, 600) becomes (400, 300). If the
        // ratio is not positive, scaledCenter keeps its earlier value.
        float ryScale = ryDrawable / sourceWidth;

        if (ryScale > 0) {
            scaledRect.left = (int) (faceRect.left * ryScale);
            scaledRect.right = (int) (faceRect.right * ryScale);
            scaledRect.top = (int) (faceRect.top * ryScale);
            scaledRect.bottom = (int) (faceRect.bottom * ryScale);

            scaledCenter = new Point();

            scaledCenter.x = (int) (faceCenterRaw.x * ryScale);
            scaledCenter.y = (int) (faceCenterRaw.y * ryScale);
        }

        float ryTarget = (float) availWidth / availHeight;//대상 표시영역비율
        float ryOriginal = (float) drawW / drawH;
        Rect cropRect = new Rect();

        float ryFinalScale;

        // A target wider than the drawable keeps the full drawable width and crops vertically
        // around the face center. Example: a 1080×1080 target (1.0) and a 1000×1500 drawable
        // (0.667) give a crop height of 1000.
        if (ryTarget > ryOriginal) {
            /* 대상 이미지 비율이 더 긴 경우이므로 drawable 의 비트맵을 수평길이 기준으로 균등배율로 해서 대상 높이에 맞추기. */
            int cropHeight = (int) (drawW / ryTarget);
            cropRect.left = 0;
            cropRect.right = drawW;
            cropRect.top = scaledCenter.y - (cropHeight / 2);
            cropRect.bottom = cropRect.top + cropHeight;//이렇게 하면 나눗셈때문에 약간 부족할 수 있음.
            // Shifts the crop back inside the drawable. Example: center y 1200 gives top 700 and
            // bottom 1700, past 1500, so both move up by 200 to 500 and 1500 and the translation
            // becomes -500. A center y of 300 gives top -200, which moves to 0.
            if (cropRect.top < 0) {
                cropRect.offset(0, -cropRect.top);
            } else if (cropRect.bottom > drawH) {
                cropRect.offset(0, drawH - cropRect.bottom);
            }

            // Scale fitting the drawable width to the target width, e.g. 1080 / 1000 = 1.08.
            ryFinalScale = availWidth / ryDrawable;
            int y = 0;

            if (cropRect.top != 0) {
                y = -cropRect.top;
            }
            value_x = 0;
            value_y = y;
        } else {
            /* 대상 이미지 비율이 더 넓은 경우이므로 drawable 의 비트맵을 수직길이 기준으로 균등배율로 해서 대상 너비에 맞추기. */
            int cropWidth = (int) (drawH * ryTarget);
            cropRect.top = 0;
            cropRect.bottom = drawH;
            // Otherwise the crop keeps full height, is centered horizontally on the face, and
            // value_y stays 0. Example: a 1500×1000 drawable in a 1.0 target gives crop width
            // 1000; center x 1300 gives 800..1800, moved to 500..1500, so the translation is -500.
            cropRect.left = scaledCenter.x - (cropWidth / 2);
            cropRect.right = cropRect.left + cropWidth;
            if (cropRect.left < 0) {
                cropRect.offset(-cropRect.left, 0);
            } else if (cropRect.right > drawW) {
                cropRect.offset(drawW - cropRect.right, 0);
            }

            ryFinalScale = availHeight / (float) drawH;
            int x = 0;

            if (cropRect.left != 0) {
                x = -cropRect.left;
            }
            value_x = x;
        }

        FaceMoveTransition.TransitionPoint transitionPoint = new FaceMoveTransition.TransitionPoint(value_x, value_y, ryFinalScale);
        return transitionPoint;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int specWidth = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        // Starts as the exact parent height or 0. Most branches below replace it, and the plain
        // branch keeps it only when no size is known.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }

        if (this.feedImageScale) {
            if (this.severalImageScale) {
                // Several images in the feed get a height equal to the width minus horizontal
                // padding.
                height = specWidth - (getPaddingLeft() + getPaddingRight());
            } else {
                float minScalePortrait = 0.187f;
                float maxScaleLandscape = 1.333f;
                float ratio = 0;
                if (imageSize.x > 0 && imageSize.y > 0) {
                    ratio = (float) imageSize.y / imageSize.x;
                } else {
                    if (getDrawable() != null && getDrawable().getIntrinsicWidth() > 0 && getDrawable().getIntrinsicHeight() > 0) {
                        ratio = (float) getDrawable().getIntrinsicHeight() / getDrawable().getIntrinsicWidth();
                    } else {
                        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                        return;
                    }
                }
                // Clamps height/width to 0.187..1.333. Example at width 1080: a 1000×3000 image
                // (3.0) is cut to 1.333, giving height 1439; a 4000×500 panorama (0.125) is raised
                // to 0.187, giving height 201.
                ratio = Math.min(ratio, maxScaleLandscape);//세로 꽉차는것 (내려가기)
                ratio = Math.max(ratio, minScalePortrait);//가로 꽉차는것 (올라가기)
                height = (int) (specWidth * ratio);
            }
        } else {
            if (this.severalImageScale) {
                float minScalePortrait = 0.187f;
                float maxScaleLandscape = 1.333f;
                float ratio = 0;
                if (imageSize.x > 0 && imageSize.y > 0) {
                    ratio = (float) imageSize.y / imageSize.x;
                } else {
                    if (getDrawable() != null && getDrawable().getIntrinsicWidth() > 0 && getDrawable().getIntrinsicHeight() > 0) {
                        ratio = (float) getDrawable().getIntrinsicHeight() / getDrawable().getIntrinsicWidth();
                    } else {
                        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                        return;
                    }
                }
                ratio = Math.min(ratio, maxScaleLandscape);//세로 꽉차는것 (내려가기)
                ratio = Math.max(ratio, minScalePortrait);//가로 꽉차는것 (올라가기)
                height = (int) (specWidth * ratio);
            } else {
                // Here the height follows the image ratio with no clamp, e.g. width 1080 for a
                // 1000×3000 image gives 3240.
                if (imageSize.x > 0 && imageSize.y > 0) {
                    //모두 가로 꽉차게, 비율만큼 수직으로 확장본.
                    height = (int) ((float) imageSize.y * specWidth / imageSize.x);
                } else {
                    if (getDrawable() != null && getDrawable().getIntrinsicWidth() > 0 && getDrawable().getIntrinsicHeight() > 0) {
                        //모두 가로 꽉차게, 비율만큼 Drawable 의 크기를 확장.
                        height = (int) (specWidth / (float) getDrawable().getIntrinsicWidth() * getDrawable().getIntrinsicHeight());
                    }
                }
            }
        }

        height = Math.min(height, Integer.MAX_VALUE);

        setMeasuredDimension(specWidth, height);

        if (this.faceMoveEnabled) {
            /* measure 에서 모양이 달라졌기때문에 저장된 face 모양을 달라진 모양에 대응하여 변환계산해서 적용해야 한다. */
            int availW = specWidth;
            int availH = height;
            // The measured box differs from the one the face was framed for, so the matrix is
            // rebuilt for it. setTranslate followed by postScale means the translation is applied
            // in drawable pixels before scaling.
            FaceMoveTransition.TransitionPoint transitionPoint = computeFaceTransform(availW, availH, getDrawable());
            if (transitionPoint != null) {
                setScaleType(ScaleType.MATRIX);
                Matrix matrix = getImageMatrix();
                matrix.reset();
                matrix.setTranslate(transitionPoint.x, transitionPoint.y);
                matrix.postScale(transitionPoint.scale, transitionPoint.scale);
                setImageMatrix(matrix);
            }
        } else {
            setScaleType(ScaleType.CENTER_CROP);
        }
    }

    /**
     * Reads "width" and "face" ("left_top_right_bottom", in source pixels). A parse failure is
     * printed, and anything already assigned stays, such as sourceWidth, while faceMoveEnabled
     * is cleared.
     */
    public final void setImageUrl(String imageUrl) {
        try {
            Uri uri = Uri.parse(imageUrl);

            String widthStr = uri.getQueryParameter("width");
            String heightStr = uri.getQueryParameter("height");
            String faceStr = uri.getQueryParameter("face");


            if (widthStr != null && widthStr.length() > 0) {
                sourceWidth = Integer.parseInt(widthStr);
            }
            if (heightStr != null && heightStr.length() > 0) {
                // Parsed only for its format: a non-numeric height throws, and face framing is
                // turned off.
                Integer.parseInt(heightStr);
            }

            if (faceStr != null && faceStr.length() > 0) {
                // Kotlin split treats "_" literally. Fewer than four parts throw on the indexing
                // below and land in the catch.
                String[] s = (String[]) ((Collection) StringsKt.split(faceStr, new String[]{"_"}, false, 0)).toArray(new String[0]);
                Integer ii0 = Integer.valueOf(s[0]);
                Integer ii1 = Integer.valueOf(s[1]);
                Integer ii2 = Integer.valueOf(s[2]);
                Integer ii3 = Integer.valueOf(s[3]);

                faceRect.set(ii0.intValue(), ii1.intValue(), ii2.intValue(), ii3.intValue());
                // The center uses integer division, e.g. face 100_200_301_401 gives center (200,
                // 300).
                faceCenterRaw.set((ii0.intValue() + ii2.intValue()) / 2, (ii1.intValue() + ii3.intValue()) / 2);
                // sourceWidth may come from an earlier URL, since it is only assigned when width
                // is present.
                faceMoveEnabled = sourceWidth > 0;
            } else {
                faceMoveEnabled = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            faceMoveEnabled = false;
        }
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        postInvalidateOnAnimation();
    }

    public final void setSeveralImageScale(boolean severalImageScale) {
        this.severalImageScale = severalImageScale;
    }
}
