/*
 * A ViewPager that sizes its height to its tallest page. While a finger is down, it stops the view
 * of a FeedGridFragment host from taking the gesture. The host is whichever fragment setFragment
 * was last given.
 */
package com.kakao.story.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.exploration.FeedGridFragment
import kotlin.math.min

class TouchViewPager(context: Context, attributeSet: AttributeSet) : SafeViewPager(context, attributeSet) {
    private var fragment: Fragment? = null

    fun getFragment(): Fragment? {
        return fragment
    }

    fun setFragment(fragment: Fragment?) {
        this.fragment = fragment
    }

    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            // On down, the fragment's root view, and through it its ancestors, are asked not to
            // intercept; up clears that. The pager's own interception is still decided by super.
            MotionEvent.ACTION_DOWN -> {
                if (fragment is FeedGridFragment) {
                    val anchor: View? = (fragment as FeedGridFragment).view
                    if (anchor is ViewGroup) {
                        ((anchor as ViewGroup).requestDisallowInterceptTouchEvent(true))
                    }
                }
            }
            MotionEvent.ACTION_UP -> {
                if (fragment is FeedGridFragment) {
                    val anchor: View? = (fragment as FeedGridFragment).view
                    if (anchor is ViewGroup) {
                        ((anchor as ViewGroup).requestDisallowInterceptTouchEvent(false))
                    }
                }
            }
        }
        return super.onInterceptTouchEvent(event)
    }

    override
    fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var heightMeasureSpec = heightMeasureSpec
        var height = 0
        var child: View? = null
        var maxHeight = 0
        // Each page is measured with unlimited height so it reports its natural height.
        for (i in 0 until childCount) {
            child = getChildAt(i)
            if (child != null) {
                child!!.measure(
                    widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                )
            }
            height = child!!.measuredHeight
            if (height > maxHeight) {
                maxHeight = height
            }
        }
        // A nonzero tallest page becomes an EXACTLY spec; e.g. pages of 120 and 200 px give
        // exactly 200, and the branch below then keeps that size.
        if (maxHeight != 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight,
                MeasureSpec.EXACTLY
            )
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = measuredWidth
        val childMode = MeasureSpec.getMode(heightMeasureSpec)
        var thisHeight = MeasureSpec.getSize(heightMeasureSpec)

        // when exact is met, use the given size as-is
        if (childMode != MeasureSpec.EXACTLY) {
            // Reached only when every page measured 0 or there are no pages. AT_MOST takes the
            // smaller of the last page's height and the limit, and UNSPECIFIED takes the last
            // page's height.
            if (childMode == MeasureSpec.AT_MOST) {
                height =
                    if (child == null) 0 else child!!.measuredHeight
                thisHeight = min(height, thisHeight)
            } else {
                // otherwise use the last child's measured height
                thisHeight = if (child == null) 0 else child!!.measuredHeight
            }
        }
        setMeasuredDimension(width, thisHeight)
    }
}
