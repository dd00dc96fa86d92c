/*
 * Serves as the base for shared items whose source shows media. init inflates the subclass's
 * primary layout into the ll_object_primary stub left by the parent and asks the subclass for an
 * ActivityListView handler. setModel binds the source media to that handler. Image taps arrive
 * through onFeedImageClick and go on to showImageDetail, which subclasses can reshape.
 */
package com.kakao.story.ui.layout.main.feed

import android.content.Context
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import androidx.annotation.LayoutRes
import com.kakao.story.R
import com.kakao.story.data.model.ActivityModel
import com.kakao.story.data.model.ActivityRefModel
import com.kakao.story.ui.article_detail.ArticleCornerType
import com.kakao.story.ui.log.ClickLogAction
import com.kakao.story.ui.log.LogCodeResolver
import com.kakao.story.util.ViewUtils
import feed.ActivityListView
import feed.OnFeedImageClickListener
import util.DensityUtil

abstract class FeedSharedImageActivityItemLayout(context: Context) : FeedSharedActivityItemLayout(context), OnFeedImageClickListener {
    val imageHandler: ActivityListView?

    init {
        // Finds the inner stub that the parent's init kept.
        val viewStub = view.findViewById<View>(R.id.ll_object_primary) as ViewStub
        viewStub.setLayoutResource(getPrimaryLayoutResId())
        viewStub.inflate()
        ViewUtils.setVisible(viewStub, true)
        // getPrimaryLayoutResId and createImageHandler run from this constructor, before the
        // subclass's own initializers, so overrides must not rely on subclass state.
        imageHandler = createImageHandler(context)
    }

    abstract fun createImageHandler(context: Context): ActivityListView

    open fun showImageDetail(view: ImageView?, adapterPosition: Int) {
        if (listener2 != null) {
            val activityModel = model.`object` as ActivityRefModel
            listener2!!.onShowDetail(activityModel, adapterPosition,
                    LogCodeResolver.ActionCode.create(ClickLogAction._CO_A_209), view, null, ArticleCornerType.ALL)
        }
    }

    @LayoutRes
    abstract fun getPrimaryLayoutResId(): Int

    final override fun onResumeLayout() {
        // createImageHandler returns a non-null value, so imageHandler is set once init finishes.
        imageHandler!!.clear()
    }

    final override fun onFeedImageClick(view: ImageView, adapterPosition: Int) {
        showImageDetail(view, adapterPosition)
    }

    override fun onActivityDestroy() {
        super.onActivityDestroy()
    }

    override fun setModel(model: ActivityModel) {
        super.setModel(model)
        if (imageHandler != null) {
            // The object is cast without a check, so this layout expects an ActivityRefModel
            // source.
            val sourceModel = model.`object` as ActivityRefModel
            imageHandler.bindActivity(model, sourceModel.media, true)

            val marginTop: Float
            // Official actors and media with at most one item put the shared texts 15dp down;
            // other media put them 10dp down.
            if (sourceModel.actor.isOfficialType || sourceModel.media.size <= 1) {
                marginTop = 15f
            } else {
                marginTop = 10f
            }
            this.sharedTextsGuideline.setGuidelineBegin(DensityUtil.dpToPx(marginTop))
        }
    }


}
