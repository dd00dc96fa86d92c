/*
 * Lays out one grid cell of a profile article list. It adds an ArticleView to a row container,
 * sized from the screen width so that three cells fit across.
 */
package com.kakao.story.ui.layout

import android.content.Context
import android.graphics.Point
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import com.kakao.story.R
import com.kakao.story.ui.ProfileHomeType
import com.kakao.story.ui.widget.ForegroundLinearLayout
import ie.ProfileHomeArticleRowBinding
import util.DensityUtil

class ProfileHomeArticleItemLayout(context: Context,
                                            listener: ArticleView.Listener?, type: ProfileHomeType?) : BaseLayout<ProfileHomeArticleRowBinding>(context,
        inflate(LayoutInflater.from(context), null, false)) {
    override fun registerEventBus() {}
    override fun unRegisterEventBus() {}
    override fun hasObserver(): Boolean {
        return false
    }

    private val container: ForegroundLinearLayout
    val articleView = ArticleView(context, listener)

    companion object {
        // Inflates the row layout. Its root is itself the row container, so the same view is
        // passed as both root and llRow.
        private fun inflate(inflater: LayoutInflater, root: ViewGroup?, attachToRoot: Boolean): ProfileHomeArticleRowBinding {
            val container: ForegroundLinearLayout = LayoutInflater.from(inflater.context)
                    .inflate(R.layout.profile_home_article_row, root, false) as ForegroundLinearLayout
            return ProfileHomeArticleRowBinding(container, container)
        }
    }

    init {
        container = binding.llRow
        articleView.setHashTagCollection(type == ProfileHomeType.HASH_TAG_COLLECTION)
        // MATCH_PARENT is -1, so inv() gives 0 for both sides; both values are replaced below.
        val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT.inv(),
                LinearLayout.LayoutParams.MATCH_PARENT.inv())
        val width = articleView.hasDivider()
        val size = Point()
        (this.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getSize(
                size)
        // One dp is taken from the screen width before splitting it into thirds. With a 1080px
        // screen where 1dp is 3px: (1080 - 3) / 3 = 359. A cell with a divider is 362 wide, and
        // the height stays 359.
        val articleContainerWidth = (size.x - DensityUtil.dpToPx(1)) / 3
        params.width = if (width) articleContainerWidth + DensityUtil.dpToPx(1.0f) else articleContainerWidth
        params.height = articleContainerWidth
        container.addView(articleView.toView(), params)
    }
}
