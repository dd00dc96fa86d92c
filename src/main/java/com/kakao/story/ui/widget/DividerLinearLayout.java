package com.kakao.story.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 수평/수직 분할자 디자인이 지정된 linear layout
 *
 *
 */
public final class DividerLinearLayout extends LinearLayout {
	/**
	 * Theme attributes for the divider drawable, which dividers to show, and the divider inset, in
	 * that order.
	 */
	public static final int[] DIVIDER_ATTRS = {android.R.attr.divider, android.R.attr.showDividers, android.R.attr.dividerPadding};
	public Drawable divider;
	public int dividerWidth;
	public int dividerHeight;

	public int showDividers;
	public int dividerPadding;

	public DividerLinearLayout(Context context) {
		super(context);
	}


	/**
	 * Draws a horizontal divider between views.
	 *
	 * @param top    the y position of the top of the divider
	 * @param canvas the canvas to draw on
	 */
	public void drawHorizontalDivider(int top, Canvas canvas) {
		// The divider spans the content width, inset by the padding plus dividerPadding on each
		// side. For example, width 300, side paddings 10 and dividerPadding 5 give x from 15 to
		// 285.
		divider.setBounds(getPaddingLeft() + dividerPadding, top, getWidth() - getPaddingRight() - dividerPadding,
				top + dividerHeight);
		divider.draw(canvas);
	}

	/**
	 * Draws a vertical divider between views.
	 *
	 * @param left   the x position of the left side of the divider
	 * @param canvas the canvas to draw on
	 */
	public void drawVerticalDivider(int left, Canvas canvas) {
		// Same rule as the horizontal divider, applied on the vertical axis.
		divider.setBounds(left, getPaddingTop() + dividerPadding, left + dividerWidth,
				getHeight() - getPaddingBottom() - dividerPadding);
		divider.draw(canvas);
	}

	/**
	 * Checks whether a child before the passed-in position is visible or not.
	 * If the position is negative or zero, or there are no earlier visible views,
	 * false is returned.
	 *
	 * @param childIndex the index of the child to check for
	 * @return true if there is a child visible before the given child
	 */
	public boolean hasVisibleChildBefore(int childIndex) {
		// Index 0 has nothing before it. A negative index also returns false, because the loop
		// below never runs.
		if (childIndex == 0) {
			return false;
		}
		// The position after the last child holds the end divider.
		if (childIndex == getChildCount()) {
			return (showDividers & SHOW_DIVIDER_END) != 0;
		}
		// Returns false unless the SHOW_DIVIDER_MIDDLE bit is set in showDividers.
		if ((showDividers & SHOW_DIVIDER_MIDDLE) == 0) {
			return false;
		}

		// Scans backwards and stops at the first child that is not GONE. INVISIBLE children still
		// count.
		for (int i = childIndex - 1; i >= 0; i--) {
			if (getChildAt(i).getVisibility() != GONE) {
				return true;
			}
		}

		return false;
	}

	/**
	 * 분할자가 위치해야하는 영역까지 포함한 크기로 계산하기 위해 margin 설정을 추가한 뒤 측정한다.
	 */
	@Override
	public void measureChildWithMargins(View child, int widthUsed, int parentWidthMeasureSpec, int heightUsed,
										   int parentHeightMeasureSpec) {
		int index = indexOfChild(child);
		int direction = getOrientation();
		// The divider gap is stored in the child's own margins so that the super measure reserves
		// space for it. onDraw subtracts the same margin to find where the divider goes.
		LayoutParams lp = (LayoutParams) child.getLayoutParams();

		if (hasVisibleChildBefore(index)) {
			if (direction == VERTICAL) {
				lp.topMargin = dividerHeight;
			} else {
				lp.leftMargin = dividerWidth;
			}
		}

		int count = getChildCount();
		if (index == count - 1 && hasVisibleChildBefore(count)) {
			if (direction == VERTICAL) {
				lp.bottomMargin = dividerHeight;
			} else {
				lp.rightMargin = dividerWidth;
			}
		}

		// Must run after the margins are written, because the base measure reads them.
		super.measureChildWithMargins(child, widthUsed, parentWidthMeasureSpec, heightUsed, parentHeightMeasureSpec);

	}

	/**
	 * Draws the dividers between visible children for either orientation.
	 */
	@Override
	public void onDraw(final Canvas canvas) {
		// With no divider drawable, only the base drawing runs.
		if (divider != null) {
			if (getOrientation() == VERTICAL) {
				int count = getChildCount();
				for (int i = 0; i < count; i++) {
					final View child = getChildAt(i);
					if (child != null && child.getVisibility() != GONE) {
						if (hasVisibleChildBefore(i)) {
							final LayoutParams lp = (LayoutParams) child.getLayoutParams();
							// The top of the reserved gap. For example, a child top of 120 with
							// topMargin 2 puts the divider at y 118.
							int top = child.getTop() - lp.topMargin;
							drawHorizontalDivider(top, canvas);
						}
					}
				}

				if (hasVisibleChildBefore(count)) {
					// There is a divider after the last child.
					View lastChild = getChildAt(count - 1);
					int bottom = (lastChild == null) ? getHeight() - getPaddingBottom() - dividerHeight :
							lastChild.getBottom();
					drawHorizontalDivider(bottom, canvas);
				}
			} else {
				int count = getChildCount();
				for (int i = 0; i < count; i++) {
					final View child = getChildAt(i);
					if (child != null && child.getVisibility() != GONE) {
						if (hasVisibleChildBefore(i)) {
							final LayoutParams lp = (LayoutParams) child.getLayoutParams();
							int left = child.getLeft() - lp.leftMargin;
							drawVerticalDivider(left, canvas);
						}
					}
				}

				if (hasVisibleChildBefore(count)) {
					// There is a divider after the last child.
					View lastChild = getChildAt(count - 1);
					int right = (lastChild == null) ? getWidth() - getPaddingRight() - dividerWidth :
							lastChild.getRight();
					drawVerticalDivider(right, canvas);
				}
			}
		}
		super.onDraw(canvas);

	}

	/**
	 * Sets the drawable used to draw the dividers between children.
	 *
	 * @see #setShowDividers(int)
	 * @see #getDividerDrawable()
	 * @param divider
	 *        the drawable to use
	 */
	@Override
	public void setDividerDrawable(Drawable divider) {
		// Setting the same instance again skips the relayout.
		if (divider == this.divider) {
			return;
		}
		this.divider = divider;
		boolean willDraw;
		if (divider != null) {
			dividerWidth = divider.getIntrinsicWidth();
			dividerHeight = divider.getIntrinsicHeight();
			willDraw = true;
		} else {
			dividerWidth = 0;
			dividerHeight = 0;
			willDraw = false;
		}

		// ViewGroups skip onDraw unless willNotDraw is cleared. The relayout makes measure
		// recompute the margins from the new sizes.
		setWillNotDraw(!willDraw);
		requestLayout();
	}
}
