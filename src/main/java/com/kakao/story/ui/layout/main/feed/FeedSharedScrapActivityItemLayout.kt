/*
 * Shows a shared activity whose referenced object carries a scrap, putting either a
 * SyriNiaFeedHolder video player or a ScrapViewHolder into one container that is found lazily.
 * setModel picks the content. When the current content is already a SyriNiaFeedHolder and the new
 * scrap is also that kind, the player is reused and only loads new data. In every other case the
 * old content is destroyed and a new holder is built. Lifecycle hooks pass on to whatever
 * contentItem is current, and the playback hooks act only when it is a player.
 */
package com.kakao.story.ui.layout.main.feed

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.kakao.story.R
import com.kakao.story.data.model.ActivityModel
import com.kakao.story.data.model.ActivityRefModel
import com.kakao.story.media.VideoMediaPlayer
import com.kakao.story.util.UrlUtils
import com.kakao.story.util.ViewUtils
import feeditem.FeedTvPlayerListener
import app.feed.ui.BaseLayout
import app.feed.ui.SyriNiaFeedHolder
import app.feed.ui.ScrapViewHolder
import app.ui.click.ClickDispatcher3

class FeedSharedScrapActivityItemLayout(context: Context) : FeedSharedActivityItemLayout(context) {

    /**
     * The first access finds the container and makes it visible. setModel first touches it only
     * once a scrap is present, so the container is shown only for models that reach that point.
     */
    private val scrapHolderLazy = lazy {
        view.findViewById<LinearLayout>(R.id.ll_scrap_holder).also { scrapHolder ->
            scrapHolder.visibility = View.VISIBLE
        }
    }
    private val scrapHolder: LinearLayout by scrapHolderLazy
    /**
     * Null until the first scrap is bound. It is rebuilt on each bind unless both the old and the
     * new content are SyriNiaFeedHolder.
     */
    private var contentItem: BaseLayout<*>? = null

    override val isMusicActivity: Boolean
        get() = true

    /**
     * Auto-play resumes only when media methods are allowed and the current content is a player;
     * otherwise nothing happens.
     */
    override fun refreshContent() {
        if (VideoMediaPlayer.isMediaMethodAllowed()) {
            (contentItem as? SyriNiaFeedHolder)?.resumeAutoPlay()
        }
    }

    /**
     * super runs first, then the content, so both levels are registered together; removeObserver
     * keeps the same order.
     */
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
        // Models without an ActivityRefModel or a scrap stop here after super.setModel, which
        // leaves the previous content and padding in place.
        val activityRefModel = model.`object` as? ActivityRefModel ?: return
        val scrapModel = activityRefModel.scrap ?: return
        // Reuse path: the existing player loads the new video instead of being rebuilt.
        if (contentItem is SyriNiaFeedHolder && scrapModel.isSyriNiaScrap()) {
            (contentItem as? SyriNiaFeedHolder)?.loadVideo(
                scrapModel.title,
                UrlUtils.extractTvId(scrapModel.url),
                scrapModel.url,
                SyriNiaFeedHolder.Origin.FEED,
                activityRefModel
            )
        } else {
            // The old content is destroyed before its view is dropped from the container, so it
            // cannot keep running after removal.
            contentItem?.onActivityDestroy()
            scrapHolder.removeAllViews()

            if (scrapModel.isSyriNiaScrap()) {
                // target is set after loadVideo, so the listener is attached to a player that has
                // already been given its video.
                contentItem = SyriNiaFeedHolder(context, SyriNiaFeedHolder.Origin.FEED)
                (contentItem as SyriNiaFeedHolder).loadVideo(
                    scrapModel.title,
                    UrlUtils.extractTvId(scrapModel.url),
                    scrapModel.url,
                    SyriNiaFeedHolder.Origin.FEED,
                    activityRefModel
                )
                (contentItem as SyriNiaFeedHolder).target = FeedTvPlayerListener()

                scrapHolder.addView(contentItem?.view)
            } else {
                // Application info only counts when name, install url and action url are all present
                val isScrapApplication = getModel().`object`.let {
                    if (it is ActivityRefModel) {
                        val application = it.application
                        !(application == null || TextUtils.isEmpty(application.name) ||
                            TextUtils.isEmpty(application.installUrl) ||
                            TextUtils.isEmpty(application.actionUrl))
                    } else {
                        true
                    }
                }

                // nonShared takes the application check result, and shared is always true for this
                // layout.
                contentItem = ScrapViewHolder(context, scrapModel.getScrapLayout()).also {
                    it.nonShared = isScrapApplication
                    it.shared = true
                    it.bindScrap(scrapModel)
                    it.application = activityRefModel.application
                    it.bindScrap(scrapModel)
                }
                // The scrap view fills the container's width and wraps its height.
                scrapHolder.addView(
                    contentItem?.view,
                    LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                )
                // Clicks on the container are dispatched with the ActivityRefModel. This listener
                // is set only on the generic scrap path, not for players.
                scrapHolder.setOnClickListener(ClickDispatcher3(this, 11, activityRefModel))
            }
        }
        // Padding is applied on every bind that has a scrap, including the reuse path, so the
        // container never keeps padding from an earlier scrap.
        if (scrapModel.isNoPaddingContents()) {
            ViewUtils.setNoPadding(scrapHolder, true)
        } else {
            ViewUtils.resetPadding(scrapHolder)
        }
    }

    override fun releaseResources() {
        (contentItem as? SyriNiaFeedHolder)?.pausePlayback()
    }

    /**
     * Returns -1 when the content is not a player; otherwise it returns the player view's height
     * offset.
     */
    override fun getPositionY(): Int {
        return (contentItem as? SyriNiaFeedHolder)?.let { ViewUtils.getHeightOffset(it.playerView) } ?: -1
    }
}
