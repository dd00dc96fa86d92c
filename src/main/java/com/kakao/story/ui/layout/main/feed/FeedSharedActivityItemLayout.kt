/*
 * Shows a feed item in which one activity shares another. The outer item is handled by the feed
 * base layout, while the shared source (its profile, text, share count and object) is bound
 * through a SharedActivityViewHolder built once in init. setModel gives the source
 * ActivityRefModel to that holder and sends its text, mention and hashtag clicks back here, and
 * onClick passes taps on source views to the listener kept in listener2. The isShared flag serves
 * as the initialized state, and the holder's videoLoaded flag, set in markInitialized, decides
 * which FeedTargetEvent targets start or stop profile GIFs. A ShowDetailTask held in
 * pendingDetailTask is disarmed when the activity is destroyed or the view is recycled.
 */
package com.kakao.story.ui.layout.main.feed

import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Guideline
import app.clicks2.ClickRouter
import app.feed.activity.SharedActivityViewHolder
import com.kakao.story.R
import com.kakao.story.data.model.ActivityModel
import com.kakao.story.data.model.ActivityRefModel
import com.kakao.story.ui.article_detail.ArticleCornerType
import com.kakao.story.ui.log.ClickLogAction
import com.kakao.story.ui.log.LogCodeResolver
import com.kakao.story.ui.widget.ArticleTagsLayout
import com.kakao.story.ui.widget.MoreTextView
import com.kakao.story.ui.widget.ProfileNameTextView
import event.FeedTargetEvent
import java.text.NumberFormat
import theme.ThemeUtils

open class FeedSharedActivityItemLayout(context: Context) : FeedActivityItemLayout(context), View.OnClickListener {

    /**
     * Holds the listener given to setActionListener; the click handlers here read it and skip
     * their work while it is null.
     */
    var listener2: BaseFeedItemLayout.ActivityActionListener? = null
    /**
     * Doubles as the initialized state, since isInitialized returns it and markInitialized sets it
     * to true.
     */
    var isShared: Boolean = false
    val articleTagsLayout : ArticleTagsLayout?
    private val shareObjectItemLayout: SharedActivityViewHolder


    val sourceContainer: ViewGroup
    val shareCountText: TextView
    val contentText: MoreTextView
    val sourceCardView: CardView
    val sharedTextsGuideline: Guideline
    @JvmField var pendingDetailTask: ShowDetailTask? = null

    init {
        // The stub is first inflated with the shared-activity object layout, then the inner
        // ll_object_primary view is kept in primaryObjectStub so subclasses can inflate their own
        // primary content into it.
        primaryObjectStub?.setLayoutResource(R.layout.feed_activity_shared_activity_object)
        val view = primaryObjectStub?.inflate()
        primaryObjectStub?.id = View.NO_ID
        primaryObjectStub = view?.findViewById(R.id.ll_object_primary)
        articleTagsLayout = view?.findViewById(R.id.ll_tags)
        // Tags inside the shared object are marked as shared before any tags are bound.
        articleTagsLayout?.setSharedAndApply(true)
        val sharedAccessible = this.view.findViewById<TextView>(R.id.tv_article_not_accessible)

        sourceContainer = this.view.findViewById<View>(R.id.ll_source_activity_content) as ViewGroup
        // The same theme color resource is used for the source background and is passed to the
        // holder below.
        val resId = ThemeUtils.getViewTypeColor(context)
        sourceContainer.setBackgroundResource(resId)

        val profileView = sourceContainer.findViewById<View>(R.id.iv_source_profile) as ImageView
        val name = sourceContainer.findViewById<View>(R.id.tv_source_name) as ProfileNameTextView
        shareCountText = sourceContainer.findViewById<View>(R.id.tv_source_share_count) as TextView
        val title = sourceContainer.findViewById<View>(R.id.tv_source_title) as TextView
        contentText = sourceContainer.findViewById<View>(R.id.tv_source_content) as MoreTextView
        // LinkMovementMethod makes links in the source text clickable; onClick opens detail from
        // this view only when it has no text selection.
        contentText.setMovementMethod(LinkMovementMethod.getInstance())
        sharedTextsGuideline = sourceContainer.findViewById<View>(R.id.gl_shared_texts) as Guideline
        sourceCardView = sourceContainer.findViewById<View>(R.id.cv_source_object) as CardView

        // view!! throws if primaryObjectStub was null, so this layout needs that stub to
        // exist.
        shareObjectItemLayout = SharedActivityViewHolder(this.context, view!!, isMusicActivity, this, resId)
    }

    final override fun isInitialized(): Boolean {
        return isShared
    }

    /**
     * Besides marking this item initialized, it flags the holder's video as loaded, which changes
     * how onEventMainThread reacts to target events.
     */
    final override fun markInitialized() {
        this.isShared = true
        super.markInitialized()
        shareObjectItemLayout.videoLoaded = true
    }

    override fun setModel(model: ActivityModel) {
        super.setModel(model)

        // The source is bound only when the object is an ActivityRefModel; for any other object
        // the method stops after the base binding and the source area is not rebound.
        val sourceModel = model.getObject() as? ActivityRefModel ?: return
        val shareObjectItemLayout = shareObjectItemLayout


        // The holder reports text, mention and hashtag clicks to this layout, so onClick and
        // onHashtagClick handle them.
        shareObjectItemLayout.textClickListener = this
        shareObjectItemLayout.mentionClickListener = this
        shareObjectItemLayout.hashtagClickListener = this
        shareObjectItemLayout.bind(sourceModel)
        onObjectUpdated(sourceModel)
        // A click on the source area goes through ClickRouter with this layout and the source
        // model.
        sourceContainer.setOnClickListener(ClickRouter(this, 14, sourceModel))
    }

    final override fun setActionListener(listener: BaseFeedItemLayout.ActivityActionListener?) {
        this.listener2 = listener
        super.setActionListener(listener)
        // The tags layout gets the same listener, so tag taps reach it too.
        articleTagsLayout?.setArticleTagsLayoutListener(listener2)
    }

    final override fun getActionListener(): BaseFeedItemLayout.ActivityActionListener? {
        return listener2
    }

    fun getShareObjectItemLayout(): SharedActivityViewHolder {
        return shareObjectItemLayout
    }

    final override fun onImageReady() {
        super.onImageReady()
        // Redraws the source text once an image is ready.
        contentText.invalidate()
    }

    fun onObjectUpdated(model: ActivityModel) {
        // Formats with the default locale, so a share count of 1234 shows as "1,234" in English.
        shareCountText.text = NumberFormat.getIntegerInstance().format(model.shareCount)
    }

    final override fun onHashtagClick(view: View, hashTag: String) {
        if (null != listener2) {
            val model = model as ActivityModel?
            var activityId: String
            // A hashtag whose view id is found inside the source container belongs to the shared
            // source, so the source id is used; otherwise the outer activity's id is used. model
            // must not be null here, and null ids become empty strings.
            if (null != sourceContainer.findViewById<View>(view.id) && null != model!!.getObject() && model.getObject() is ActivityRefModel) {
                val childModel = model.getObject() as ActivityRefModel
                activityId = childModel.id.orEmpty()
            } else {
                activityId = model!!.id.orEmpty()
            }
            listener2?.onGoToHashTagCollection(activityId, hashTag)
        }
    }

    final override fun onClick(v: View) {
        // Clicks are handled only when the item wraps an ActivityRefModel and a listener is set.
        val model = model.getObject() as? ActivityRefModel ?: return
        val listener2 = listener2 ?: return
        when (v.id) {
            R.id.fl_profile_view_container,
            R.id.iv_source_profile,
            R.id.tv_source_name ->
                listener2.onShowProfile(model)
            R.id.ll_application -> {
                val application = model.getApplication()
                listener2.onOpenApplication(application)
            }
            R.id.tv_article_not_accessible ->
                if (model.getActivityId() != null) {
                    listener2.onShowDetail(model, 0, LogCodeResolver.ActionCode.create(ClickLogAction._CO_A_71),
                            null, null, ArticleCornerType.NONE)
                }
            R.id.tv_source_content -> {
                val textView = contentText
                // Both ends at -1 mean no text selection, so a plain tap opens the source detail
                // and a tap while text is selected does not.
                if (textView.selectionStart == -1 && textView.selectionEnd == -1) {
                    showSourceDetail(model)
                }
            }
            else -> {
            }
        }
    }

    override fun onActivityDestroy() {
        super.onActivityDestroy()
        // Disarms a posted ShowDetailTask, so its later run does nothing once the screen is gone.
        if (null != pendingDetailTask) {
            pendingDetailTask!!.isPending = false
        }
    }


    override fun onEventMainThread(visible: FeedTargetEvent) {
        super.onEventMainThread(visible)

        val shareObjectItemLayout = shareObjectItemLayout
        val isVideoLoaded = shareObjectItemLayout.videoLoaded
        val visibleTarget = visible.target

        // With the video loaded, this test reduces to target != FEED; without it, it reduces to
        // target != MYSTORY. For example, a loaded holder ignores FEED events but reacts to
        // MYSTORY ones.
        if ((!isVideoLoaded || visibleTarget != FeedTargetEvent.FeedTarget.FEED) &&
                (isVideoLoaded || visibleTarget != FeedTargetEvent.FeedTarget.MYSTORY)) {
            // A true flag stops the profile GIF, and false loads it.
            if (visible.flag) {
                shareObjectItemLayout.stopProfileGif()
            } else {
                shareObjectItemLayout.loadProfileGif()
            }
        }
    }

    override fun onViewRecycled() {
        super.onViewRecycled()
        // Disarms the task here as well, so a recycled view does not open the detail of its former
        // model.
        if (null != pendingDetailTask) {
            pendingDetailTask!!.isPending = false
        }
    }

    /**
     * Opens the source detail at position -1; subclasses override this to open image detail
     * instead.
     */
    open fun showSourceDetail(sourceModel: ActivityModel) {
        listener2?.onShowDetail(sourceModel, -1, LogCodeResolver.ActionCode.create(ClickLogAction._CO_A_71),
                null, null, ArticleCornerType.NONE)
    }

    // Opens the source detail once when run, unless it was cancelled before.
    inner class ShowDetailTask(model: ActivityRefModel) : Runnable {
        val model: ActivityModel = model
        var isPending: Boolean = false

        init {
            // isPending starts true. onActivityDestroy and onViewRecycled set it false through
            // pendingDetailTask, and run clears it after acting.
            this.isPending = true
        }

        override fun run() {
            if (!isPending) {
                return
            }
            showSourceDetail(model)
            isPending = false
        }
    }
}
