/*
 * Measures an ImageView so its height is the size from the height spec and its width keeps the
 * drawable's aspect ratio at that height. The width is capped by a limit obtained from
 * ViewUtils.applyDimension.
 */
package com.kakao.story.ui.comment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.kakao.story.util.ViewUtils;

public class CommentUploadImageView extends ImageView {
    public CommentUploadImageView(Context context) {
        super(context);
    }

    public CommentUploadImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public CommentUploadImageView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth, height, width;
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        float maxWidthDp = 112.0F;
        maxWidth = ViewUtils.applyDimension(getContext(), 1, maxWidthDp);

        Drawable drawable = getDrawable();
        // Width starts equal to height, so a missing drawable, or one without a positive intrinsic
        // size, measures square.
        width = heightSize;
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            // Float division keeps the ratio exact before truncation. For example, height 200 with
            // a 400x300 drawable gives 200/300*400 = 266.67, which is stored as 266.
            width = (int) ((float) heightSize / drawable.getIntrinsicHeight() * drawable.getIntrinsicWidth());
        }
        height = heightSize;
        width = Math.min(maxWidth, width);

        setMeasuredDimension(width, height);
    }
}
