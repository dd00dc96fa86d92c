/*
 * Binds a shared activity (ActivityRefModel) into a feed card. The constructor looks up the child
 * views once and installs default click listeners. Each bind call then fills those views from one
 * model. For a blinded or deleted model it shows only a not-accessible message. Otherwise it fills
 * the source author, title, decorated content, tags, an optional application row and the profile
 * GIF. Listeners set in init stay in place until bind replaces or clears them. bind always calls
 * stopProfileGif before it may call loadProfileGif, so a reused holder drops the previous actor's
 * animation.
 */
package app.feed.activity

import android.content.Context
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import app.clicks.ClickRouter
import app.common.ActivityPriority
import app.glide.transform.ImageLoader
import app.glide.transform.ImageOptions
import app.feed.ActivityFeedManager.FeedItem.ActivitySubType
import bitmap.ProfileVideoInfo
import util.DensityUtil
import com.google.android.material.datepicker.r_2
import com.google.android.material.search.g_2
import com.google.android.material.search.k_2
import com.kakao.story.R
import com.kakao.story.data.model.ActivityRefModel
import com.kakao.story.data.model.DecoratorModel
import com.kakao.story.glide.StoryGifImageView
import com.kakao.story.ui.LinkClickHandler
import com.kakao.story.ui.log.ClickLogAction
import com.kakao.story.ui.log.LogCodeResolver as LogAction
import com.kakao.story.ui.widget.ArticleTagsLayout
import com.kakao.story.ui.widget.ColoredHashtagSpan
import com.kakao.story.ui.widget.HashtagSpan
import com.kakao.story.ui.widget.CommentMentionSpan
import com.kakao.story.ui.widget.MoreTextView
import com.kakao.story.ui.widget.ProfileNameTextView
import com.kakao.story.util.StringUtils
import com.bumptech.glide.load.resource.gif.GifDrawable

/**
 * 피드에 공유 형태로 노출되는 커스텀뷰 ([ActivityRefModel])
 */
class SharedActivityViewHolder(
  val context: Context,
  val rootView: View,
  val showApplication: Boolean,
  val applicationClickListener: View.OnClickListener?,
  circleColorId: Int
) {
  /**
   * These are read only inside bind, where they are passed to the decorator in this order, so a
   * value assigned after a bind takes effect from the next bind.
   */
  var textClickListener: CommentMentionSpan.OnMentionClickListener? = null
  var mentionClickListener: HashtagSpan.HashtagClickListener? = null
  var hashtagClickListener: ColoredHashtagSpan.ColoredHashtagClickListener? = null

  /**
   * Reset to null on every non-blinded bind, then rebuilt from the actor's three video URLs while
   * videoLoaded is false.
   */
  var profileVideo: ProfileVideoInfo? = null
  /**
   * This class never changes it, so as long as it stays false every bind loads the profile GIF.
   */
  var videoLoaded = false

  /**
   * The nullable views here and below may be absent from the inflated layout, and every use of
   * them goes through a null check.
   */
  val tagsLayout: ArticleTagsLayout?

  val notAccessibleText: TextView

  val sourceActivityContent: ViewGroup
  val sourceProfileImage: ImageView
  val profileGifView: StoryGifImageView?
  val sourceNameView: ProfileNameTextView
  val sourceTitleView: TextView
  val sourceContentView: MoreTextView
  val sourceObjectView: View
  val sharedTextContainer: ViewGroup
  val profileContainer: ViewGroup

  @JvmField
  val sharedTextsGuideline: Guideline?

  val applicationStub: ViewStub?
  var applicationLayout: ViewGroup? = null
  /**
   * These stay null until bind inflates the application stub; if inflation yields null, the row is
   * never shown.
   */
  var applicationNameView: TextView? = null
  var applicationIconView: ImageView? = null

  /**
   * All lookups run once per holder, so bind can run repeatedly on recycled items without
   * searching the view tree again.
   */
  init {
    tagsLayout = rootView.findViewById(R.id.ll_tags)

    notAccessibleText = rootView.findViewById(R.id.tv_article_not_accessible)

    sourceActivityContent = rootView.findViewById(R.id.ll_source_activity_content)

    val profileContainer = rootView.findViewById<ViewGroup>(R.id.rl_source_profile_and_time)

    sourceProfileImage = rootView.findViewById(R.id.iv_source_profile)

    profileGifView = rootView.findViewById(R.id.iv_profile_gif)
    if (profileGifView != null) {
      // The mask color is resolved from circleColorId only once, here.
      profileGifView.setMMaskColor(ContextCompat.getColor(context, circleColorId))
    }

    sourceNameView = rootView.findViewById(R.id.tv_source_name)

    val shareCount = rootView.findViewById<TextView>(R.id.tv_source_share_count)

    sourceTitleView = rootView.findViewById(R.id.tv_source_title)

    sourceContentView = rootView.findViewById(R.id.tv_source_content)

    sourceObjectView = rootView.findViewById(R.id.cv_source_object)
    sharedTextContainer = rootView.findViewById(R.id.cl_shared_title_and_content_text)
    this.profileContainer = rootView.findViewById(R.id.fl_profile_view_container)

    sharedTextsGuideline = rootView.findViewById(R.id.gl_shared_texts)

    val feedLinkClickListener = LinkClickHandler(context)

    applicationStub = rootView.findViewById(R.id.vs_application)

    tagsLayout?.setSharedAndApply(true)
    sourceContentView.setEllipsisPaint(0, R.color.white_70)
    sourceContentView.setMovementMethod(LinkMovementMethod.getInstance())
    // Link taps inside the content text are logged under _CO_A_206 through this LinkClickHandler.
    feedLinkClickListener.logListener = LogAction.ActionCode.create(ClickLogAction._CO_A_206)
    sourceContentView.setOnClickedUrlListener(feedLinkClickListener)

    // event handling
    notAccessibleText.setOnClickListener(k_2(29, this))
    // Each default handler receives this holder and a number. bind replaces the handlers on the
    // content, name and profile container for visible items, and clears the one on the
    // not-accessible text for blinded or deleted items.
    sourceContentView.setOnClickListener(r_2(28, this))
    sourceNameView.setOnClickListener(g_2(28, this))
    this.profileContainer.setOnClickListener(ClickRouter(28, this))
  }

  fun bind(activityModel: ActivityRefModel) {
    // Only the source block, its listener and the not-accessible text are touched on this path;
    // the model's content is shown as the message.
    if (activityModel.isBlinded || activityModel.isDeleted) {
      sourceActivityContent.visibility = View.GONE
      sourceActivityContent.setOnClickListener(null)
      notAccessibleText.setOnClickListener(null)
      notAccessibleText.visibility = View.VISIBLE
      notAccessibleText.text = activityModel.content
    } else {
      // The subtype, read with the argument true, decides only whether the attached object view
      // shows: TEXT hides it and every other subtype shows it.
      val sharedActivityType = activityModel.getActivitySubType(true)
      when (sharedActivityType) {
        ActivitySubType.TEXT -> {
          sourceObjectView.visibility = View.GONE
        }

        else -> {
          sourceObjectView.visibility = View.VISIBLE
        }
      }
      sourceActivityContent.visibility = View.VISIBLE
      // Kind 0 listeners go on the content block and the content text, and kind 1 listeners go on
      // the name and the profile container.
      sourceActivityContent.setOnClickListener(WrappedClickListenerA(this, 0))

      val contentClickListener = WrappedClickListenerB(this, 0)
      sourceContentView.setOnClickListener(contentClickListener)
      notAccessibleText.visibility = View.GONE

      val actor = activityModel.getActor()
      ImageLoader.loadImageDefaults(
        context,
        actor.profileThumbnailUrl,
        sourceProfileImage,
        ImageOptions.downsampleOptions
      )

      val displayName = actor.getDisplayName()
      val classes = actor.getClasses()
      val isBirthday = actor.getIsBirthday()
      sourceNameView.bindName(displayName, classes, isBirthday)

      sourceNameView.setOnClickListener(WrappedClickListenerA(this, 1))
      val profileClickListener = WrappedClickListenerB(this, 1)
      profileContainer.setOnClickListener(profileClickListener)

      // The old video info is cleared and any running GIF is stopped before the new actor is
      // considered.
      profileVideo = null
      stopProfileGif()
      if (!videoLoaded) {
        profileVideo = ProfileVideoInfo(
          actor.profileVideoUrlSquare,
          actor.profileVideoUrlSquareSmall,
          actor.profileVideoUrlSquareMicroSmall,
          ProfileVideoInfo.UrlPolicy.USE_MICRO_SMALL_WITH_SMALL
        )
        loadProfileGif()
      }

      val sourceTitle = activityModel.getActivityTitle()
      // An empty or null title hides the view instead of showing blank text.
      if (!StringUtils.isEmpty(sourceTitle)) {
        sourceTitleView.text = sourceTitle
        sourceTitleView.visibility = View.VISIBLE
      } else {
        sourceTitleView.visibility = View.GONE
      }

      sourceContentView.tag = activityModel
      // Together with the tag result, this flag decides at the end whether the shared text
      // container is visible.
      var hasContent = false
      val sourceContent = activityModel.content
      if (TextUtils.isEmpty(sourceContent)) {
        sourceContentView.visibility = View.GONE
      } else {
        hasContent = true
        sourceContentView.visibility = View.VISIBLE
        // The line limit comes from the default ActivityPriority for this model, so different
        // activities are cut at different heights.
        sourceContentView.maxLines = ActivityPriority.defaultPriority.priorityOf(activityModel)

        val sourceContentListener = ViewInvalidator(this)

        val decoratedText = DecoratorModel.getDecoratedTextForTextView(
          context,
          activityModel,
          sourceContentListener,
          DecoratorModel.ViewTypeForDeco.FEED_SHARE,
          sourceContentView,
          textClickListener,
          mentionClickListener,
          hashtagClickListener,
          null,
          true
        )
        sourceContentView.text = decoratedText
      }

      // This reads getActivitySubType() without the argument used above, so the two checks may
      // classify the same model differently. The guideline is placed 10dp from the start for TEXT
      // and 15dp for every other subtype, converted to pixels.
      val sharedTitleContentHeight = when (activityModel.getActivitySubType()) {
        ActivitySubType.TEXT -> 10.0f
        else -> 15.0f
      }
      sharedTextsGuideline?.setGuidelineBegin(DensityUtil.dpToPx(sharedTitleContentHeight))

      // The application row is processed only when showApplication is false; when it is true, the
      // row keeps whatever state an earlier bind left.
      if (!showApplication) {
        val application = activityModel.getApplication()
        // The name, the install URL and the action URL must all be non-empty; if one is missing,
        // the row is hidden, but only if it was inflated before.
        if (application == null || TextUtils.isEmpty(application.getName()) ||
          TextUtils.isEmpty(application.getInstallUrl()) ||
          TextUtils.isEmpty(application.getActionUrl())
        ) {
          applicationLayout?.visibility = View.GONE
        } else {
          // A ViewStub can inflate only once, so the row is inflated on first need and its views
          // are cached in the fields for later binds.
          if (applicationLayout == null) {
            val applicationView = applicationStub?.inflate()
            if (applicationView != null) {
              applicationLayout = applicationView.findViewById<View>(R.id.ll_application) as ViewGroup
              applicationNameView = applicationView.findViewById<View>(R.id.tv_application_name) as TextView
              applicationIconView = applicationView.findViewById<View>(R.id.iv_application_icon) as ImageView
            }
          }
          applicationLayout?.visibility = View.VISIBLE
          // Sets the left padding to 0 and keeps the current top, right and bottom padding.
          applicationLayout?.setPadding(
            0,
            applicationLayout?.paddingTop ?: 0,
            applicationLayout?.paddingRight ?: 0,
            applicationLayout?.paddingBottom ?: 0
          )

          // set application name
          applicationNameView?.text = application.getName()

          // set application icon image
          applicationIconView?.let {
            ImageLoader.loadImage(
              context,
              application.getIcon(),
              it,
              ImageOptions.noAppTransformOptions,
              BitmapLoadListener(this), 0, 0
            )
          }

          // set application description
          applicationLayout?.contentDescription =
            application.getName() + " " + application.getDescription()

          applicationLayout?.setOnClickListener(applicationClickListener)
        }
      }
      tagsLayout?.isClickable = true
      // The tags layout reports whether it bound any items; a missing tags layout counts as false.
      val hasItem = tagsLayout?.bind(activityModel) == true

      // SharedActivity visible or gone
      val visibility = if (hasItem || hasContent) View.VISIBLE else View.GONE
      // The container shows if there are tags or content; a title alone does not keep it visible.
      sharedTextContainer.visibility = visibility
    }
  }

  /**
   * The GIF view is shown and loaded only when it exists and profileVideo reports a usable URL;
   * otherwise this does nothing. displayUrl is read with !!, which throws if it is null.
   */
  fun loadProfileGif() {
    var view: StoryGifImageView? = null
    if (profileGifView != null && profileVideo?.hasUsableUrl == true) {
      view = profileGifView
    }
    view?.visibility = View.VISIBLE
    view?.loadUri(profileVideo!!.displayUrl!!)
  }

  /**
   * Does nothing when the layout has no GIF view.
   */
  fun stopProfileGif() {
    profileGifView?.let { gifView ->
      gifView.visibility = View.GONE

      // The view is hidden and, if its drawable is a GifDrawable, that drawable is stopped as well.
      val drawable = gifView.gifImageView.drawable
      if (drawable is GifDrawable) {
        drawable.stop()
      }
    }
  }
}
