/*
 * Shows a one-line action-graph title, an icon plus decorated text, above a feed item and routes
 * taps to the matching article screen. bind chooses the action-graph decorators, falling back to
 * the subtitle decorators when that list is empty. It hides the row when there is nothing to show
 * and returns whether the row is visible. handleClick reads the verb of the first
 * DecoratorActiongraphIconModel among the action-graph decorators and opens the comments, the
 * emotions or the article detail.
 */
package com.kakao.story.ui.layout.main.feed

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import com.kakao.story.R
import com.kakao.story.data.model.ActivityModel
import com.kakao.story.data.model.DecoratorActiongraphIconModel
import com.kakao.story.data.model.DecoratorModel
import com.kakao.story.ui.FeedSourceType
import com.kakao.story.ui.LinkClickHandler
import com.kakao.story.ui.log.LoggablePage as StoryPage
import com.kakao.story.ui.widget.CommentMentionSpan
import com.kakao.story.ui.widget.SpanRespectingTextView

import app.article.ui.ActivityType
import app.ui.navigation.Navigator
import app.feed.ui.TouchableLinkMovementMethod

class ReactionFeedAndUpTitleLayout : RelativeLayout {
    val iconView: ImageView
    val _textView: SpanRespectingTextView

    /**
     * The two-argument constructor delegates with a default style attribute of 0.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, DEFAULT_VALUE)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflate(context, R.layout.reaction_feed_and_up_title_layout, this)
        iconView = findViewById(R.id.iv_reaction_icon)
        _textView = findViewById(R.id.tv_reaction_text)

        // Links inside the decorated text are opened through LinkClickHandler.
        _textView.setMovementMethod(TouchableLinkMovementMethod(true))
        _textView.setOnClickedUrlListener(LinkClickHandler(context))
    }

    fun bind(model: ActivityModel, isCommentEmpty: Boolean, mentionListener: CommentMentionSpan.OnMentionClickListener): Boolean {
        // The fallback applies only to a non-null empty list; a null list stays null.
        var decorators = model.actiongraphDecorators
        if (decorators != null && decorators.isEmpty()) {
            decorators = model.subTitleDecorators
        }

        // The text view and the whole row share one click target, and both listeners are set
        // before the visibility check, so they exist even when the row is hidden.
        val dispatcher = View.OnClickListener { handleClick(model) }

        _textView.setOnClickListener(dispatcher)
        setOnClickListener { handleClick(model) }

        // 타이틀을 보여야 하는 케이스가 아니라면 actiongraph를 보여줘도 소용이 없는 case
        if (!model.hasTitleForFeedLayoutType() || isCommentEmpty || decorators!!.isEmpty()) {
            this.visibility = View.GONE
            iconView.visibility = View.GONE
            return false
        }

        // Visibility is only turned back on here, so a view reused after a hidden bind becomes
        // visible again.
        this.visibility = View.VISIBLE
        _textView.text = DecoratorModel.getTitleDecoratedTextForTextView(
            context,
            decorators,
            _textView,
            mentionListener
        )
        // The icon appears only when the chosen decorators include an ACTIONGRPAH_ICON entry with
        // a positive resource id.
        setIcon(decorators)

        return true
    }

    fun handleClick(model: ActivityModel) {
        // The verb always comes from the action-graph decorators, even when bind fell back to the
        // subtitle decorators. In that case it is UNKNOWN and the tap opens the article detail.
        val verb = getVerb(model)

        when (verb) {
            DecoratorActiongraphIconModel.Verb.COMMENT,
            DecoratorActiongraphIconModel.Verb.COMMENT_PLURAL -> {
                Navigator(context as StoryPage).openArticleWithArea(
                    model,
                    ActivityType.COMMENT,
                    FeedSourceType.FEED
                )
            }

            DecoratorActiongraphIconModel.Verb.FEELING_SAD, DecoratorActiongraphIconModel.Verb.FEELING_PLEASURE,
            DecoratorActiongraphIconModel.Verb.FEELING_LIKE, DecoratorActiongraphIconModel.Verb.FEELING_GOOD,
            DecoratorActiongraphIconModel.Verb.FEELING_CHEERUP,
            DecoratorActiongraphIconModel.Verb.FEELING_PLURAL_SAD,
            DecoratorActiongraphIconModel.Verb.FEELING_PLURAL_PLEASURE,
            DecoratorActiongraphIconModel.Verb.FEELING_PLURAL_LIKE,
            DecoratorActiongraphIconModel.Verb.FEELING_PLURAL_GOOD,
            DecoratorActiongraphIconModel.Verb.FEELING_PLURAL_CHEERUP,
            DecoratorActiongraphIconModel.Verb.FEELING_PLURAL -> {
                Navigator(context as StoryPage).openArticleWithArea(
                    model,
                    ActivityType.EMOTION,
                    FeedSourceType.FEED
                )
            }

            DecoratorActiongraphIconModel.Verb.UP -> {
                Navigator(context as StoryPage).openArticleDetail(model)
            }

            else -> {
                Navigator(context as StoryPage).openArticleDetail(model)
            }
        }
    }

    private fun getVerb(model: ActivityModel): DecoratorActiongraphIconModel.Verb {
        val actionGraphDecorators = model.actiongraphDecorators

        // The first DecoratorActiongraphIconModel found decides the verb; if there is none,
        // UNKNOWN is returned.
        if (actionGraphDecorators.isNotEmpty()) {
            for (decorator in model.actiongraphDecorators) {
                if (decorator is DecoratorActiongraphIconModel) {
                    return decorator.verb
                }
            }
        }

        return DecoratorActiongraphIconModel.Verb.UNKNOWN
    }

    private fun setIcon(decorators: List<DecoratorModel>?) {
        // The first decorator of the icon type wins, and the cast below assumes that type is
        // always a DecoratorActiongraphIconModel.
        val decoratorModel =
            decorators?.firstOrNull { decorator -> DecoratorModel.Type.ACTIONGRPAH_ICON == decorator?.type }

        if (decoratorModel != null) {
            val iconRes = (decoratorModel as DecoratorActiongraphIconModel).iconResId

            // A resource id of 0 or below counts as no icon, so control falls through and the icon
            // is hidden.
            if (iconRes > 0) {
                iconView.apply {
                    visibility = View.VISIBLE
                    setImageResource(iconRes)
                }
                return
            }
        }
        iconView.visibility = View.GONE
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
