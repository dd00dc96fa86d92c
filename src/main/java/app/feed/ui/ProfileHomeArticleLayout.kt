/*
 * Builds one profile-home row holding a single reaction item sized to a third of the screen width.
 * The row is inflated without a parent, and the item is added to it with an explicit width and
 * height. This layout opts out of lifecycle observation and leaves its event-bus hooks empty.
 */
package app.feed.ui

import android.content.Context
import android.graphics.Point
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.LinearLayout
import com.kakao.story.R
import com.kakao.story.ui.widget.ForegroundLinearLayout
import app.ui.binding.ForegroundLayoutBinding
import util.DensityUtil

@Suppress("NAME_SHADOWING")
class ProfileHomeArticleLayout(context: Context, reactionListener: ReactionViewHolder.ReactionListener?) :
    BaseLayout<ForegroundLayoutBinding>(context, fromContext(context)) {

    val rowContainer: ForegroundLinearLayout

    val articleItem: ReactionViewHolder

    init {
        rowContainer = binding.leftLayout
        articleItem = ReactionViewHolder(context, reactionListener)
        val layoutParams = LinearLayout.LayoutParams(0, 0)
        val isHighlighted = articleItem.highlightToMe

        val point = Point()

        (this.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
            .defaultDisplay.getSize(point)

        // Three items per row, with a one dp gap subtracted from the screen width.
        val itemSize = (point.x - DensityUtil.dpToPx(1f)) / 3

        // Highlighted items are one dp wider but keep the same height. With a 1080 px screen and 2
        // px per dp, itemSize is 1078 / 3 = 359 after integer truncation, and a highlighted item
        // is 361 × 359.
        val resizedWidth = if (isHighlighted) {
            DensityUtil.dpToPx(1f) + itemSize
        } else {
            itemSize
        }

        layoutParams.width = resizedWidth
        layoutParams.height = itemSize
        rowContainer.addView(articleItem.rootView, layoutParams)
    }

    companion object {
        private fun fromContext(context: Context): ForegroundLayoutBinding {
            // Inflated with no parent, so layout attributes on the root are not applied. The same
            // root fills both binding fields.
            val rootView = LayoutInflater.from(context).inflate(R.layout.profile_home_article_row, null, false)
                ?: throw NullPointerException("rootView")
            val layout = rootView as ForegroundLinearLayout
            return ForegroundLayoutBinding(layout, layout)
        }
    }

    override fun hasObserver(): Boolean {
        return false
    }

    override fun registerEventBus() {}

    override fun unRegisterEventBus() {}

}
