/*
 * An ImageButton that can draw a badge drawable centred on an anchor point near one of its
 * corners. The constructor reads the badge drawable, corner and pixel offsets from XML attributes,
 * defaulting to the right-top corner with no offset. onLayout turns these into drawable bounds
 * whenever the layout changes, and onDraw paints the badge over the image only while showBadge is
 * true.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.kakao.story.R;

import compat.ColorResources;
import kotlin.NoWhenBranchMatchedException;
import app.resources.StyleableIds;

public final class BadgeImageButton extends ImageButton {
    public BadgePosition badgePosition;
    public final Drawable badgeDrawable;
    public float offsetX;
    public float offsetY;
    public boolean showBadge;

    public enum BadgePosition {
        RIGHT_TOP,
        LEFT_TOP,
        RIGHT_BOTTOM,
        LEFT_BOTTOM
    }

    public BadgeImageButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BadgeImageButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.badgePosition = BadgePosition.RIGHT_TOP;
        int badgeResId = R.drawable.ico_new_badge_small;
        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, StyleableIds.badgeImageButton);
            badgeResId = array.getResourceId(1, R.drawable.ico_new_badge_small);
            // The attribute's integer indexes BadgePosition.values(), so it must follow the
            // declaration order 0 to 3; any other value throws ArrayIndexOutOfBoundsException.
            this.badgePosition = BadgePosition.values()[array.getInt(0, 0)];
            this.offsetX = array.getDimension(2, 0.0f);
            this.offsetY = array.getDimension(3, 0.0f);
            array.recycle();
        }
        // A null result is tolerated: onDraw then skips the badge and onLayout treats its size as
        // 0.
        this.badgeDrawable = ColorResources.DrawableLoader.getDrawable(getContext(), badgeResId);
    }

    @Override // android.widget.ImageView, android.view.View
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.showBadge) {
            Drawable drawable = this.badgeDrawable;
            if (drawable != null) {
                // Drawn after the button's own content so it sits on top, using the bounds from
                // the last changed layout.
                drawable.draw(canvas);
            }
        }
    }

    @Override // android.view.View
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int badgeX;
        int badgeY;
        super.onLayout(changed, left, top, right, bottom);
        // Bounds are only recomputed when position or size changed, since they depend on getWidth
        // and getHeight.
        if (changed) {
            Drawable drawable = this.badgeDrawable;
            int badgeWidthHalf = (drawable != null ? drawable.getIntrinsicWidth() : 0) / 2;
            Drawable drawable2 = this.badgeDrawable;
            int badgeHeightHalf = (drawable2 != null ? drawable2.getIntrinsicHeight() : 0) / 2;
            switch (this.badgePosition) {
                case RIGHT_TOP:
                case RIGHT_BOTTOM:
                    // Right corners measure offsetX inward from the right edge, rounded to the
                    // nearest pixel, e.g. width 100 and offsetX 10.3 give (int)(89.7 + 0.5) = 90.
                    badgeX = (int) ((getWidth() - this.offsetX) + 0.5f);
                    break;
                case LEFT_TOP:
                case LEFT_BOTTOM:
                    badgeX = (int) (this.offsetX + 0.5f);
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            int[] iArr = new int[2];
            iArr[0] = badgeX;
            switch (this.badgePosition) {
                case RIGHT_TOP:
                case LEFT_TOP:
                    badgeY = (int) (this.offsetY + 0.5f);
                    break;
                case RIGHT_BOTTOM:
                case LEFT_BOTTOM:
                    badgeY = (int) ((getHeight() - this.offsetY) + 0.5f);
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            iArr[1] = badgeY;
            Drawable drawable3 = this.badgeDrawable;
            if (drawable3 != null) {
                // Centres the badge on the anchor, so half of it can extend past the edge, e.g. a
                // 20 by 20 badge anchored at (90, 0) gets bounds (80, -10, 100, 10).
                drawable3.setBounds(iArr[0] - badgeWidthHalf, iArr[1] - badgeHeightHalf, badgeX + badgeWidthHalf, badgeY + badgeHeightHalf);
            }
        }
    }
}
