/*
 * Base for feed activity items whose main object is a media area. Construction hides the default
 * primary object stub, inflates a subclass-chosen layout into a second stub, then asks the
 * subclass for the ActivityListView that drives it. Binding passes the model and its media to that
 * presenter and sets the text guideline margin. Image clicks and detail requests go to the
 * listener with the media position, and offsets are saved and restored through the presenter's
 * position.
 */
package com.kakao.story.ui.layout.main.feed

import android.content.Context
import android.view.ViewStub
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.kakao.story.R
import com.kakao.story.data.model.ActivityModel
import com.kakao.story.ui.article_detail.ArticleCornerType
import com.kakao.story.ui.log.ClickLogAction
import com.kakao.story.ui.log.LogCodeResolver
import com.kakao.story.util.ViewUtils
import feed.ActivityListView
import feed.OnFeedImageClickListener
import util.DensityUtil

abstract class FeedImageActivityItemLayout(
    context: Context
) : FeedActivityItemLayout(context), OnFeedImageClickListener {

    val mediaPresenter: ActivityListView?

    init {
        val textsConstraintLayout: ConstraintLayout = this.view.findViewById(R.id.cl_title_and_content_text)

        ViewUtils.setVisible(primaryObjectStub, false)

        val llMedia: ViewStub = this.view.findViewById(R.id.ll_object_primary)
        // The stub is inflated before createPresenter so the subclass layout already exists inside
        // view when the presenter is built. Both abstract methods run during base construction,
        // before any subclass field initializers.
        llMedia.layoutResource = getObjectLayoutRes()
        llMedia.inflate()
        mediaPresenter = createPresenter(context)
    }

    abstract fun getObjectLayoutRes(): Int
    abstract fun createPresenter(context: Context): ActivityListView

    final override fun onFeedImageClick(view: ImageView, position: Int) {
        showMediaDetail(view, position)
    }

    open fun showMediaDetail(view: ImageView?, position: Int) {
        listener?.onShowDetail(model as ActivityModel, position, LogCodeResolver.ActionCode.create(ClickLogAction._CO_A_209), view, null, ArticleCornerType.TOP)
    }

    final override fun onResumeLayout() {
        mediaPresenter?.clear()
    }

    override fun getOffset(): Int? {
        return mediaPresenter?.position ?: 0
    }

    override fun restoreOffset(tag: Any?) {
        // The tag must be an Int, as the cast throws otherwise.
        mediaPresenter?.position = tag as Int
    }

    final override fun setModel(model: ActivityModel) {
        super.setModel(model)
        val medias = model.media
        mediaPresenter?.bindActivity(model, medias, false)

        val mediaCount = model.media.size
        // No media, a single medium or a collage gets a 20dp text inset; e.g. three non-collage
        // media give 15dp.
        val marginDp = if (mediaCount <= 1 || model.isCollageType) 20.0f else 15.0f

        textsGuideline?.setGuidelineBegin(DensityUtil.dpToPx(marginDp))
    }
}
