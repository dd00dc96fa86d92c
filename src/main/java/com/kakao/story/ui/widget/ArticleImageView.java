/*
 * Measures an article image from its width and frames it either by center crop or by a
 * face-centered matrix. setImageUrl reads the source width and a face rectangle from the URL and
 * turns face crop on. onMeasure picks a height from the feed, rich scrap or aspect ratio rule,
 * then applies the face matrix or center crop; setImageBitmap does the same when the view already
 * has a size. Only the class itself changes the scale type, through the parent's setter, because
 * the public setter ignores its argument. onDraw adds an optional one-pixel border and a full
 * cover color.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;

import com.kakao.story.R;
import com.kakao.story.util.StringUtils;

import app.resources.StyleableIds;
import util.DensityUtil;

public class ArticleImageView extends AspectRatioImageView {

    /**
     * Shared by all instances: a one-pixel stroke of black at alpha 25 of 255, about 10% opacity.
     */
    public static final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public boolean feedImageScale = false;
    public int sourceWidth = 0;
    public float scaleRatio = 1.0f;
    public boolean faceCropEnabled = false;
    /**
     * faceRect and faceCenter stay null until a face parameter parses; faceCropEnabled is set true
     * only after both are assigned.
     */
    public Rect faceRect;
    public Point faceCenter;
    public Point scaledCenter;
    public boolean coverColorEnabled = false;
    public int coverColor = Color.TRANSPARENT;
    public boolean richScrapScale = false;
    public boolean hasBorder;
    public boolean cropToSquare;
    public int measuredWidth;
    public int measuredHeight;

    static {
        new Color();
        borderPaint.setColor(Color.argb(25, 0, 0, 0));
        borderPaint.setStrokeWidth(1f);
        borderPaint.setStyle(Paint.Style.STROKE);
        Paint debugPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        debugPaint.setStyle(Paint.Style.FILL);
        debugPaint.setColor(0x20000000);
        Paint debugRectpaint = new Paint();
        debugRectpaint.setStyle(Paint.Style.STROKE);
        debugRectpaint.setColor(-R.anim.abc_fade_in);
        Paint debugPaint0 = new Paint();
        debugPaint0.setColor(Color.LTGRAY);
        debugPaint0.setTextSize(DensityUtil.dpToPx(13.0f));
        debugPaint0.setFakeBoldText(true);
    }

    /**
     * Used for the feed ratio only when the drawable has no usable intrinsic size.
     */
    public Point fallbackSize;

    public ArticleImageView(Context context, AttributeSet attr) {
        super(context, attr);
        if (attr != null) {
            TypedArray ta = context.obtainStyledAttributes(attr, StyleableIds.feedImageScaleAttrs);
            feedImageScale = ta.getBoolean(0, false);
            ta.recycle();

            ta = getContext().obtainStyledAttributes(attr, StyleableIds.articleImageAttrs);
            hasBorder = ta.getBoolean(1, false);
            ta.recycle();
        }
        // Goes to the parent because this class's own setScaleType ignores every call.
        super.setScaleType(ScaleType.MATRIX);
    }

    /**
     * The face center, scaled from source to drawable pixels, picks the crop, and the result is
     * written straight into the image matrix. Example: a 1000×1500 drawable in a 1080×1080 box
     * with a scaled center y of 1200 translates by -500, then scales by 1.08.
     */
    public final void applyFaceMatrix(int availWidth, int availHeight, Drawable drawable) {
        if (drawable == null) {
            return;
        }
        int drawW = drawable.getIntrinsicWidth();
        int drawH = drawable.getIntrinsicHeight();

        if (drawW <= 0 || drawH <= 0) {
            return;
        }

        // Float division: a drawable 1000 wide from a 2000-wide source gives 0.5.
        scaleRatio = ((float) drawW) / sourceWidth;

        if (scaleRatio > 0) {
            Rect scaledRect = new Rect();
            scaledRect.left = (int) (faceRect.left * scaleRatio);
            scaledRect.right = (int) (faceRect.right * scaleRatio);
            scaledRect.top = (int) (faceRect.top * scaleRatio);
            scaledRect.bottom = (int) (faceRect.bottom * scaleRatio);

            scaledCenter = new Point();
            scaledCenter.x = (int) (faceCenter.x * scaleRatio);
            scaledCenter.y = (int) (faceCenter.y * scaleRatio);
        }

        Matrix matrix = getImageMatrix();

        float ryTarget = (float) availWidth / (float) availHeight;

        float ryOriginal = (float) drawW / (float) drawH;

        Rect cropRect = new Rect();

        float ryFinalScale;

        // A target wider than the drawable keeps the full width and crops vertically; otherwise
        // the full height is kept and the crop is horizontal. The crop is shifted back inside the
        // drawable before its offset becomes the translation.
        if (ryTarget > ryOriginal) {
            int cropHeight = (int) (drawW / ryTarget);
            cropRect.left = 0;
            cropRect.right = drawW;
            cropRect.top = scaledCenter.y - (cropHeight / 2);
            cropRect.bottom = cropRect.top + cropHeight;//이렇게 하면 나눗셈때문에 약간 부족할 수 있음.
            if (cropRect.top < 0) {
                cropRect.offset(0, -cropRect.top);
            } else if (cropRect.bottom > drawH) {
                cropRect.offset(0, drawH - cropRect.bottom);
            }

            ryFinalScale = availWidth / (float) drawW;
            int y = 0;

            if (cropRect.top != 0) {
                y = -cropRect.top;
            }
            matrix.reset();
            matrix.setTranslate(0, y);
            // postScale after setTranslate scales the translation too, so the shift is given in
            // drawable pixels.
            matrix.postScale(ryFinalScale, ryFinalScale);

        } else {
            int cropWidth = (int) (drawH * ryTarget);
            cropRect.top = 0;
            cropRect.bottom = drawH;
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
            matrix.reset();
            matrix.setTranslate(x, 0);
            matrix.postScale(ryFinalScale, ryFinalScale);
        }
        setImageMatrix(matrix);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (hasBorder) {
            canvas.save();
            int width = getWidth();
            int height = getHeight();
            // Drawing at width-1 and height-1 keeps the right and bottom lines on the last pixel
            // inside the view.
            int rightEdge = width - 1;
            int bottomEdge = height - 1;
            canvas.drawLine(0, 0, rightEdge, 0, borderPaint);
            canvas.drawLine(0, 0, 0, bottomEdge, borderPaint);
            canvas.drawLine(rightEdge, 0, rightEdge, bottomEdge, borderPaint);
            canvas.drawLine(0, bottomEdge, rightEdge, bottomEdge, borderPaint);
            canvas.restore();
        }
        if (coverColorEnabled) {
            // Drawn after the image and border, so the cover color tints both.
            canvas.drawColor(coverColor);
        }
    }

    public int getMeasureHeight() {
        return measuredHeight;
    }

    public int getMeasureWidth() {
        return measuredWidth;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int specWidth = MeasureSpec.getSize(widthMeasureSpec);
        // With cropToSquare, the height never exceeds the width in the feed branch.
        final int maxHeight = cropToSquare ? specWidth : Integer.MAX_VALUE;
        int height = 0;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }
        // A height is computed only when the parent gave no exact size; an exact size is used as
        // is.
        if (height == 0) {
            if (feedImageScale) {
                float minScalePortrait = 0.187f;
                float maxScaleLandscape = 1.333f;
                float ratio = 0;
                // The drawable's size wins over fallbackSize here.
                if (getDrawable() != null && getDrawable().getIntrinsicWidth() > 0 && getDrawable().getIntrinsicHeight() > 0) {
                    ratio = (float) getDrawable().getIntrinsicHeight() / getDrawable().getIntrinsicWidth();
                } else if (fallbackSize != null && fallbackSize.x > 0 && fallbackSize.y > 0) {
                    ratio = (float) fallbackSize.y / fallbackSize.x;
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                    return;
                }
                ratio = Math.min(ratio, maxScaleLandscape);//세로 꽉차는것
                ratio = Math.max(ratio, minScalePortrait);//가로 꽉차는것
                // The ratio is clamped to 0.187..1.333, then capped: at width 1080 a 3.0 ratio
                // gives 1439, or 1080 with cropToSquare.
                height = Math.min((int) (specWidth * ratio), maxHeight);
            } else {
                // Rich scraps are 1.333 times as tall as wide; otherwise the parent's aspectRatio
                // gives the height, e.g. 1080 / 1.5 = 720.
                height = (int) (richScrapScale ? (specWidth * 1.333f) : ((float) specWidth / aspectRatio));
            }
        }
        setMeasuredDimension(specWidth, height);
        // Cached for getMeasureWidth and getMeasureHeight.
        measuredWidth = specWidth;
        measuredHeight = height;
        if (faceCropEnabled) {
            super.setScaleType(ScaleType.MATRIX);
            applyFaceMatrix(specWidth, height, getDrawable());
        } else {
            super.setScaleType(ScaleType.CENTER_CROP);
        }
    }

    public void setCoverColor(int color) {
        coverColorEnabled = true;
        coverColor = color;
        invalidate();
    }

    public void setCropToSquare(boolean cropToSquare) {
        this.cropToSquare = cropToSquare;
        // Changes the maximum height, so a new measure pass is requested.
        requestLayout();
    }

    public void setFeedImageScale(boolean feedImageScale) {
        // No layout is requested; the flag applies from the next measure.
        this.feedImageScale = feedImageScale;
    }

    public void setHasBorder(boolean hasBorder) {
        this.hasBorder = hasBorder;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // Before the first layout the width or height is 0, so framing waits for onMeasure.
        if (bm != null && getWidth() > 0 && getHeight() > 0) {
            int availWidth = getWidth();
            int availHeight = getHeight();
            if (faceCropEnabled) {
                // The bitmap is wrapped only to read its intrinsic size, since the view's drawable
                // is not yet replaced.
                Drawable drawable = new BitmapDrawable(getResources(), bm);
                applyFaceMatrix(availWidth, availHeight, drawable);
            } else {
                super.setScaleType(ScaleType.CENTER_CROP);
            }
        }
        super.setImageBitmap(bm);
    }

    public void setImageUrl(String url) {
        try {
            Uri uri = Uri.parse(url);
            String widthStr = uri.getQueryParameter("width");
            String heightStr = uri.getQueryParameter("height");
            String faceStr = uri.getQueryParameter("face");
            if (!StringUtils.isEmpty(widthStr)) {
                sourceWidth = Integer.valueOf(widthStr);
            }
            if (!StringUtils.isEmpty(heightStr)) {
                Integer.valueOf(heightStr);
            }
            if (!StringUtils.isEmpty(faceStr)) {
                // "_" is split as a regex. Fewer than four parts throws, and the exception turns
                // face crop off, leaving sourceWidth as already assigned.
                String[] sArray = faceStr.split("_");
                int leftFace = Integer.valueOf(sArray[0]);
                int topFace = Integer.valueOf(sArray[1]);
                int rightFace = Integer.valueOf(sArray[2]);
                int bottomFace = Integer.valueOf(sArray[3]);
                faceRect = new Rect(Integer.valueOf(leftFace), Integer.valueOf(topFace), Integer.valueOf(rightFace), Integer.valueOf(bottomFace));
                faceCenter = new Point(((leftFace + rightFace) / 2), ((topFace + bottomFace) / 2));
                // Face crop needs a positive source width to scale face coordinates; a width left
                // from an earlier URL counts.
                faceCropEnabled = sourceWidth > 0;
            } else {
                faceCropEnabled = false;
            }
        } catch (Exception e) {
            // Any parse failure turns face crop off without logging.
            faceCropEnabled = false;
        }
    }

    public void setRichScrapScale(boolean richScrapScale) {
        this.richScrapScale = richScrapScale;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // do noting.
    }
}
