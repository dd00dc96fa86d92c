/*
 * Draws the divider drawable after each visible RecyclerView child: below it when orientation is
 * 1, otherwise to its right. getItemOffsets reserves the divider's intrinsic height or width after
 * every item, so onDraw has room to paint it. The divider must be set before layout.
 */
package com.kakao.story.ui.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public final class DividerItemDecoration extends RecyclerView.ItemDecoration {
	public Drawable divider;
	public int orientation;

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		// Any orientation other than 1 is handled as horizontal.
		if(this.orientation == 1) {
			outRect.set(0, 0, 0, this.divider.getIntrinsicHeight());
		} else {
			outRect.set(0, 0, this.divider.getIntrinsicWidth(), 0);
		}

	}

	@Override
	public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
		if(this.orientation == 1) {
			int left = parent.getPaddingLeft();
			int right = parent.getWidth() - parent.getPaddingRight();
			int childCount = parent.getChildCount();

			for(int i = 0; i < childCount; ++i) {
				View child = parent.getChildAt(i);
				ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();
				// Starts below the child's bottom margin. For example, bottom 300, margin 8 and a
				// divider height of 2 span y 308 to 310.
				int top = child.getBottom() + params.bottomMargin;
				this.divider.setBounds(left, top, right, top + this.divider.getIntrinsicHeight());
				this.divider.draw(canvas);
			}

		} else {
			// The vertical extent is the parent's height inside its top and bottom padding.
			int top = parent.getPaddingTop();
			int bottom = parent.getHeight() - parent.getPaddingBottom();
			int childCount = parent.getChildCount();

			for(int i = 0; i < childCount; ++i) {
				View child = parent.getChildAt(i);
				ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();
				int left = child.getRight() + params.rightMargin;
				this.divider.setBounds(left, top, left + this.divider.getIntrinsicWidth(), bottom);
				this.divider.draw(canvas);
			}

		}
	}
}
