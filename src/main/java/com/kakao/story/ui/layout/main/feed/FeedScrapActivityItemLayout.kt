package com.kakao.story.ui.layout.main.feed

import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.LinearLayout
import app.feed.ui.BaseLayout
import app.feed.ui.ScrapViewHolder
import app.feed.ui.SyriNiaFeedHolder
import app.ui.click.ClickDispatcher2
import com.kakao.story.R
import com.kakao.story.data.model.ActivityModel
import com.kakao.story.media.VideoMediaPlayer
import com.kakao.story.util.UrlUtils
import com.kakao.story.util.ViewUtils
import feeditem.FeedTvPlayerListener

/**
 * Feed item for a post carrying a link scrap: the scrap card, or the TV player for a TV link,
 * fills the scrap holder under the post's text; a tap on the card opens the link. The shared
 * variant is FeedSharedScrapActivityItemLayout.
 */
open class FeedScrapActivityItemLayout(context: Context) : FeedActivityItemLayout(context) {
    private val scrapHolder: LinearLayout?
    private var contentItem: BaseLayout<*>? = null

    init {
        val stub = primaryObjectStub
        scrapHolder = if (stub != null) {
            stub.layoutResource = R.layout.feed_scrap_activity_object
            stub.inflate().findViewById(R.id.ll_scrap_holder)
        } else {
            null
        }
    }

    /**
     * Only a TV holder resumes, and only while media methods are allowed.
     */
    override fun refreshContent() {
        if (VideoMediaPlayer.isMediaMethodAllowed()) {
            (contentItem as? SyriNiaFeedHolder)?.resumeAutoPlay()
        }
    }

    override fun addObserver() {
        super.addObserver()
        contentItem?.addObserver()
    }

    override fun removeObserver() {
        super.removeObserver()
        contentItem?.removeObserver()
    }

    override fun onVisibilityChanged(isVisible: Boolean) {
        (contentItem as? SyriNiaFeedHolder)?.stopPlayback()
    }

    override fun setModel(model: ActivityModel) {
        super.setModel(model)
        val holder = scrapHolder ?: return
        val scrapModel = model.scrap ?: return
        // A TV holder is reused for a TV scrap, so the video reloads in place.
        if (contentItem is SyriNiaFeedHolder && scrapModel.isSyriNiaScrap()) {
            (contentItem as SyriNiaFeedHolder).loadVideo(
                scrapModel.title,
                UrlUtils.extractTvId(scrapModel.url),
                scrapModel.url,
                SyriNiaFeedHolder.Origin.FEED,
                model
            )
        } else {
            contentItem?.onActivityDestroy()
            holder.removeAllViews()
            if (scrapModel.isSyriNiaScrap()) {
                val tvHolder = SyriNiaFeedHolder(context, SyriNiaFeedHolder.Origin.FEED)
                tvHolder.loadVideo(
                    scrapModel.title,
                    UrlUtils.extractTvId(scrapModel.url),
                    scrapModel.url,
                    SyriNiaFeedHolder.Origin.FEED,
                    model
                )
                tvHolder.target = FeedTvPlayerListener()
                contentItem = tvHolder
                holder.addView(tvHolder.view)
            } else {
                // The application row shows only with a name, an install url and an action url.
                val application = model.application
                val showApplication = application != null && !TextUtils.isEmpty(application.name) &&
                    !TextUtils.isEmpty(application.installUrl) && !TextUtils.isEmpty(application.actionUrl)
                val scrapLayout = ScrapViewHolder(context, scrapModel.getScrapLayout())
                scrapLayout.nonShared = showApplication
                scrapLayout.application = application
                scrapLayout.bindScrap(scrapModel)
                contentItem = scrapLayout
                holder.addView(
                    scrapLayout.view,
                    LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                )
                holder.setOnClickListener(ClickDispatcher2(this, 14, model))
            }
        }
        if (scrapModel.isNoPaddingContents()) {
            ViewUtils.setNoPadding(holder, true)
        } else {
            ViewUtils.resetPadding(holder)
        }
    }

    override fun releaseResources() {
        (contentItem as? SyriNiaFeedHolder)?.pausePlayback()
    }

    /**
     * -1 (no player) unless the content is a TV holder.
     */
    override fun getPositionY(): Int {
        return (contentItem as? SyriNiaFeedHolder)?.let { ViewUtils.getHeightOffset(it.playerView) } ?: -1
    }
}
