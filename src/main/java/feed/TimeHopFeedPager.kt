/*
 * Media pager for a "time hop" feed item, always built with autoPlay on. It binds the media as its
 * parent does, then fills in the date, the tag row and a description under the pager. Click
 * listeners are read from the shared holder on each bind. The description uses decorator rendering
 * when the referenced object has decorators and falls back to its plain content.
 */
package feed

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.kakao.story.R
import com.kakao.story.data.model.ActivityModel
import com.kakao.story.data.model.ActivityRefModel
import com.kakao.story.data.model.DecoratorModel
import com.kakao.story.data.model.Media
import com.kakao.story.ui.widget.ArticleTagsLayout
import com.kakao.story.ui.widget.ColoredHashtagSpan
import com.kakao.story.ui.widget.CommentMentionSpan
import com.kakao.story.ui.widget.HashtagSpan
import com.kakao.story.ui.widget.MoreTextView
import app.feed.activity.SharedActivityViewHolder

/**
 * The tags layout comes from the holder's root view, while the description and date views come
 * from the pager's parent view.
 */
class TimeHopFeedPager(context: Context, parentView1: View, onFeedImageClickListener: OnFeedImageClickListener, private val listenerHolder: SharedActivityViewHolder) : FeedMediaPager(context, parentView1, onFeedImageClickListener, true) {
    var linkListener: CommentMentionSpan.OnMentionClickListener? = null
    var hashTagLinkListener: HashtagSpan.HashtagClickListener? = null
    var hyperLinkListener: ColoredHashtagSpan.ColoredHashtagClickListener? = null
    private val tagsLayout: ArticleTagsLayout
    val tvDesc: MoreTextView

    init {
        tagsLayout = listenerHolder.rootView.findViewById(R.id.ll_tags)
        tvDesc = parentView.findViewById(R.id.tv_timehop_desc)
        getIndicator().setFillColor(ResourcesCompat.getColor(context.resources, R.color.white_100, null))
        getIndicator().setPageColor(ResourcesCompat.getColor(context.resources, R.color.black_20, null))

        // The movement method lets the clickable spans in the description receive taps. The text
        // is capped at three lines with a white_70 ellipsis.
        tvDesc.setMovementMethod(LinkMovementMethod.getInstance())
        tvDesc.maxLines = 3
        tvDesc.setEllipsisPaint(0, R.color.white_70)
    }

    override fun bindActivity(model: ActivityModel, medias: List<Media>, isShare: Boolean) {
        // Media binding runs first. The rest applies only when the activity's object is an
        // ActivityRefModel; otherwise the date, tags and description keep their previous values.
        super.bindActivity(model, medias, isShare)

        val obj = model.`object`
        if (obj !is ActivityRefModel) {
            return
        }

        linkListener = listenerHolder.textClickListener
        hashTagLinkListener = listenerHolder.mentionClickListener
        hyperLinkListener = listenerHolder.hashtagClickListener

        val `object` = model.`object`
        `object` as ActivityRefModel
        val date = parentView.findViewById<TextView>(R.id.tv_timehop_date)
        date.text = `object`.getCreatedAtForTimeHop()
        // The tag row is shown, clickable and in shared style only when bind returns true.
        if (tagsLayout.bind(`object`)) {
            tagsLayout.isClickable = true
            tagsLayout.setSharedAndApply(true)
            tagsLayout.visibility = View.VISIBLE
        } else {
            tagsLayout.visibility = View.GONE
        }

        // Decorated text takes precedence over plain content. With neither, the builder stays
        // empty and tvDesc is hidden below.
        val description = SpannableStringBuilder()
        val decorators = `object`.decorators
        if (decorators != null && decorators.isNotEmpty()) {
            description.append(DecoratorModel.getDecoratedTextForTextView(
                context,
                `object`,
                TvDescRefresher(this),
                DecoratorModel.ViewTypeForDeco.FEED_SHARE,
                tvDesc,
                linkListener,
                hashTagLinkListener,
                hyperLinkListener,
                null,
                true
            ))
        } else if (!TextUtils.isEmpty(`object`.content)) {
            description.append(`object`.content)
        }

        if (description.length > 0) {
            tvDesc.text = description
            tvDesc.visibility = View.VISIBLE
        } else {
            tvDesc.visibility = View.GONE
        }
    }

}
