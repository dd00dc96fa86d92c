/*
 * One-shot layout listener that positions the partial-friends count in the profile row. After a
 * layout pass, it adds up the widths of the date layout's children. If the sum exceeds the date
 * layout's own width, the count moves below the date and the dot divider is hidden; otherwise the
 * count sits right of the updated-time view with a small left margin and the dot is shown. It then
 * removes itself, and ProfileViewHolder.bind adds a new one on each bind.
 */
package com.kakao.story.ui.article_detail

import android.view.View
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import com.kakao.story.R
import com.kakao.story.util.ViewUtils

class DateLayoutListener(val viewHolder: ArticleDetailAdapter.ProfileViewHolder) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        val viewHolder = this@DateLayoutListener.viewHolder
        val dateViewChildCount = viewHolder.dateLayout.childCount
        val dateViewLayout = viewHolder.dateLayout
        var dateViewWidth = 0
        // A null child adds 0. Example: children 120 and 90 px wide in a 200 px layout sum to 210,
        // so the count wraps below the date.
        for (i in 0 until dateViewChildCount) {
            val child = dateViewLayout.getChildAt(i)
            dateViewWidth += child?.width ?: 0
        }

        val parentWidth = dateViewLayout.width
        val partialFriendsLayoutView = viewHolder.partialFriendsLayout
        if (parentWidth < dateViewWidth) {
            // 날짜 아래로 줄바꿈
            var params: RelativeLayout.LayoutParams = partialFriendsLayoutView.layoutParams as RelativeLayout.LayoutParams
            // Clears every rule and margin either branch sets, plus ALIGN_BOTTOM, so a row rebound
            // from the other case does not keep both positions.
            run {
                params.addRule(RelativeLayout.ALIGN_BOTTOM, 0)
                params.addRule(RelativeLayout.RIGHT_OF, 0)
                params.addRule(RelativeLayout.BELOW, 0)
                params.addRule(RelativeLayout.ALIGN_LEFT, 0)
                params.leftMargin = 0
                params.rightMargin = 0
            }
            params.addRule(RelativeLayout.BELOW, R.id.tv_date)
            params.addRule(RelativeLayout.ALIGN_LEFT, R.id.tv_date)

            // 구분 점 숨김
            val dotDividerTextView = viewHolder.itemView.findViewById<View>(R.id.tv_divider_dot)
            dotDividerTextView?.visibility = View.GONE

            // Setting layoutParams requests another layout, so without the removal below this
            // listener would run again on that pass.
            partialFriendsLayoutView.layoutParams = params
        } else {
            val params: RelativeLayout.LayoutParams = partialFriendsLayoutView.layoutParams as RelativeLayout.LayoutParams
            run {
                params.addRule(RelativeLayout.ALIGN_BOTTOM, 0)
                params.addRule(RelativeLayout.RIGHT_OF, 0)
                params.addRule(RelativeLayout.BELOW, 0)
                params.addRule(RelativeLayout.ALIGN_LEFT, 0)
                params.leftMargin = 0
                params.rightMargin = 0
            }
            params.addRule(RelativeLayout.RIGHT_OF, R.id.tv_updated_time)
            params.leftMargin = ViewUtils.applyDimension(viewHolder.adapter.adapterContext, 1,
                    2.0f)

            // 구분 점 표시
            val dotDividerTextView = viewHolder.itemView.findViewById<View>(R.id.tv_divider_dot)
            dotDividerTextView?.visibility = View.VISIBLE

            partialFriendsLayoutView.layoutParams = params
        }

        val observer = dateViewLayout.viewTreeObserver
        // The observer is fetched again here rather than reused from the start of the method.
        observer?.removeOnGlobalLayoutListener(this)
    }
}
