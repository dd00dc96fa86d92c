/*
 * Turns the shared image item into a collage. createImageHandler supplies a CollageViewHolder, and
 * every detail request, including a tap on the source text, becomes an image detail whose corner
 * type comes from the collage cell position.
 */
package com.kakao.story.ui.layout.main.feed

import android.content.Context
import android.widget.ImageView
import com.kakao.story.data.model.ActivityModel
import com.kakao.story.ui.article_detail.ArticleCornerType
import com.kakao.story.ui.log.ClickLogAction
import com.kakao.story.ui.log.LogCodeResolver
import feed.ActivityListView
import feed.CollageViewHolder
import com.kakao.story.R

class FeedSharedCollageImageActivityItemLayout(context: Context) : FeedSharedImageActivityItemLayout(context) {

    override fun showSourceDetail(sourceModel: ActivityModel) {
        (imageHandler as? CollageViewHolder)?.clear()
        showImageDetail(null, 0)
    }

    override fun createImageHandler(context: Context): ActivityListView = CollageViewHolder(view, this)

    override fun getPrimaryLayoutResId(): Int = R.layout.feed_activity_collage_image_object_primary

    override fun showImageDetail(view: ImageView?, adapterPosition: Int) {
        // Falls back to TOP when the handler is not a collage, has no adapter, or gives no cell
        // position.
        val cornerType = (imageHandler as? CollageViewHolder)
            ?.adapter
            ?.getCellPosition(adapterPosition)
            ?: ArticleCornerType.TOP
        listener2?.run {
            onShowDetail(model.`object` as ActivityModel,
                adapterPosition, LogCodeResolver.ActionCode.create(ClickLogAction._CO_A_209), view, null, cornerType)
        }
    }

    /**
     * Both teardown paths disarm the collage adapter's pending click.
     */
    override fun onActivityDestroy() {
        super.onActivityDestroy()
        (imageHandler as? CollageViewHolder)?.adapter?.pendingClick?.pending = false
    }

    override fun onViewRecycled() {
        super.onViewRecycled()
        (imageHandler as? CollageViewHolder)?.adapter?.pendingClick?.pending = false
    }
}
