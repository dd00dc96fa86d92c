/*
 * A RecyclerView that can leave out the base class's detach handling, depending on a private flag.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class ArticleMoreRecyclerView extends RecyclerView {

    private boolean detachSuppressed = false;

    public ArticleMoreRecyclerView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public ArticleMoreRecyclerView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onDetachedFromWindow() {
        // While detachSuppressed is true, the RecyclerView's own onDetachedFromWindow work is
        // skipped; the flag starts false.
        if (!detachSuppressed) {
            super.onDetachedFromWindow();
        }
    }
}
