/*
 * Shows a line under a feed item: either the newest comment or a reaction/"up" title, never both
 * at once. bindActivity fills a lazily built CommentItemViewHolder that wraps v_latest_comment,
 * using only the first entry of the activity's latest comments. When that comment cannot be shown,
 * or the activity is blinded, the comment row is hidden and ReactionFeedAndUpTitleLayout.bind
 * decides instead, with its result kept in reactionOrUp. The whole layout is hidden when neither
 * is shown. Comment text is built from decorators: mentions become CommentMentionSpans, emoticons,
 * sticons and images go to media views, and other types add plain text.
 */
package com.kakao.story.ui.layout.main.feed;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.feed3.CommentClickListener;
import app.feed3.CommentItemViewHolder;
import app.feed3.CommentProfileClickListener;
import app.feed.ui.ViewProvider2;
import app.glide.transform.ImageLoader;
import app.glide.transform.ImageOptions;

import com.bumptech.glide.request.RequestOptions;
import com.kakao.emoticon.ui.widget.EmoticonView;
import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.CommentModel;
import com.kakao.story.data.model.DecoratorEmoticonModel;
import com.kakao.story.data.model.DecoratorImageModel;
import com.kakao.story.data.model.DecoratorModel;
import com.kakao.story.data.model.DecoratorStickerModel;
import com.kakao.story.data.model.ImageMediaModel;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.data.model.StickerModel;
import com.kakao.story.ui.LinkClickHandler;
import com.kakao.story.ui.comment.CommentImageView;
import com.kakao.story.ui.widget.CommentMentionSpan;
import com.kakao.story.ui.widget.LatestCommentTextView;
import com.kakao.story.ui.widget.SpanRespectingTextView;
import com.kakao.story.util.StickerImageLoader;
import com.squareup.phrase.Phrase;

import java.util.List;
import kotlin.LazyKt;

public final class FeedReactionsTitleLayout extends LinearLayout {
    /**
     * The holder is created on first getLatestComments() call. Any of bindActivity, addObserver2,
     * removeObserver2 or setLatestCommentLayoutListener can trigger that creation.
     */
    public final kotlin.Lazy latestComments$delegate;
    public final kotlin.Lazy reactionFeedAndUpTitleLayout$delegate;
    /**
     * This holds the result of the last reaction bind. It is not updated when a comment is shown,
     * but it has no effect then, because shown alone makes the layout visible.
     */
    public boolean reactionOrUp;

    public FeedReactionsTitleLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public FeedReactionsTitleLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.latestComments$delegate = LazyKt.lazy(new LatestCommentsProvider());
        this.reactionFeedAndUpTitleLayout$delegate = LazyKt.lazy(new ReactionFeedAndUpProvider());
        // The layout is inflated into this view with attach, so the lazy findViewById lookups can
        // resolve. Both lazies are only read later, after inflation.
        inflate(context, R.layout.feed_reactions_title_layout, this);
    }

    private final class LatestCommentsProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
        LatestCommentsProvider() {
            super(0);
        }

        @Override
        public final CommentItemViewHolder invoke() {
            View view = FeedReactionsTitleLayout.this;
            Context context = view.getContext();
            // The holder wraps the v_latest_comment child of this layout. Every later findViewById
            // in this method searches inside that child, not the whole layout.
            CommentItemViewHolder commentItemViewHolder = new CommentItemViewHolder(context, new ViewProvider2(1, view.findViewById(R.id.v_latest_comment)));
            // The type starts as NONE and is set again on every bind from the comment's image or
            // sticker content.
            commentItemViewHolder.type = LatestCommentTextView.Type.NONE;
            commentItemViewHolder.profileImage = (ImageView) commentItemViewHolder.getView().findViewById(R.id.iv_profile);
            commentItemViewHolder.nameText = (TextView) commentItemViewHolder.getView().findViewById(R.id.tv_name);
            commentItemViewHolder.commentText = (LatestCommentTextView) commentItemViewHolder.getView().findViewById(R.id.tv_content);
            commentItemViewHolder.container = (RelativeLayout) commentItemViewHolder.getView().findViewById(R.id.rl_latest_comment_media);
            commentItemViewHolder.profileBadge = (ImageView) commentItemViewHolder.getView().findViewById(R.id.iv_latest_comment_sticon);
            commentItemViewHolder.commentImage = (CommentImageView) commentItemViewHolder.getView().findViewById(R.id.iv_latest_comment_image);
            // The comment image is kept small here, with its maximum size capped and no minimum
            // size enforced.
            commentItemViewHolder.commentImage.setMaxSize(60.0f);
            commentItemViewHolder.commentImage.setNeedMinSize(false);
            commentItemViewHolder.emoticonView = (EmoticonView) commentItemViewHolder.getView().findViewById(R.id.ev_latest_comment_emoticon);
            // LinkMovementMethod makes the spans in the comment text clickable. URL taps are
            // routed to LinkClickHandler on the next line.
            commentItemViewHolder.commentText.setMovementMethod(LinkMovementMethod.getInstance());
            SpanRespectingTextView spanRespectingTextView = commentItemViewHolder.commentText;
            Context context2 = commentItemViewHolder.getContext();
            spanRespectingTextView.setOnClickedUrlListener(new LinkClickHandler(context2));
            return commentItemViewHolder;
        }
    }

    private final class ReactionFeedAndUpProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
        ReactionFeedAndUpProvider() {
            super(0);
        }

        @Override
        public final ReactionFeedAndUpTitleLayout invoke() {
            return (ReactionFeedAndUpTitleLayout) FeedReactionsTitleLayout.this.findViewById(R.id.rl_reaction_feed_and_up);
        }
    }

    private final CommentItemViewHolder getLatestComments() {
        return (CommentItemViewHolder) this.latestComments$delegate.getValue();
    }

    private final ReactionFeedAndUpTitleLayout getReactionFeedAndUpTitleLayout() {
        return (ReactionFeedAndUpTitleLayout) this.reactionFeedAndUpTitleLayout$delegate.getValue();
    }

    public final void addObserver2() {
        // This forwards to the holder and creates it on first use if bindActivity has not run yet.
        getLatestComments().addObserver();
    }

    public final void bindActivity(ActivityModel activityModel, boolean showUp, CommentMentionSpan.OnMentionClickListener onMentionClickListener) {
        CommentItemViewHolder latestComments = getLatestComments();
        List<CommentModel> latestCommentList = activityModel.getLatestComments();
        boolean shown;
        // Only the first latest comment is considered. Each failed check in this chain, such as an
        // empty list, a null comment, a null writer or missing core views, sets shown to false.
        if (latestCommentList != null && !latestCommentList.isEmpty()) {
            CommentModel comment = latestCommentList.get(0);
            if (comment != null) {
                ProfileModel writer = comment.getWriter();
                if (writer != null) {
                    View view = latestComments.getView();
                    if (view != null && latestComments.profileImage != null && latestComments.nameText != null
                            && latestComments.commentText != null) {
                        // All media views are hidden first on every bind. The decorator loop below
                        // reveals only the ones this comment uses, so media from a previous bind
                        // never lingers.
                        latestComments.container.setVisibility(View.GONE);
                        latestComments.emoticonView.setVisibility(View.GONE);
                        latestComments.profileBadge.setVisibility(View.GONE);
                        latestComments.commentImage.setVisibility(View.GONE);
                        // An image takes priority over a sticker when choosing the type. For
                        // example, a comment with both is typed IMAGE.
                        if (comment.hasImage()) {
                            latestComments.type = LatestCommentTextView.Type.IMAGE;
                        } else if (comment.hasSticker()) {
                            latestComments.type = LatestCommentTextView.Type.STICKER;
                        } else {
                            latestComments.type = LatestCommentTextView.Type.NONE;
                        }
                        latestComments.commentText.setType(latestComments.type);
                        // The comment text is limited to two lines.
                        latestComments.commentText.setMaxLines(2);
                        view.setOnClickListener(new CommentClickListener(latestComments, comment));
                        ImageLoader.INSTANCE.loadImage(latestComments.getContext(), writer.getProfileThumbnailUrl(),
                                latestComments.profileImage, ImageOptions.profileOptions);
                        latestComments.profileImage.setOnClickListener(new CommentProfileClickListener(latestComments, writer));
                        latestComments.getContext();
                        String displayName = writer.getDisplayName();
                        TextView nameText = latestComments.nameText;
                        // Any compound drawables set by an earlier bind are cleared before the
                        // name is shown.
                        nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        nameText.setText(displayName);
                        // Official writers get a light gray name background, and all others a
                        // transparent one. Both branches set a color, so no earlier background
                        // survives a bind.
                        if (writer.isOfficialType()) {
                            latestComments.nameText.setBackgroundColor(latestComments.getContext().getResources()
                                    .getColor(R.color.light_gray));
                        } else {
                            latestComments.nameText.setBackgroundColor(latestComments.getContext().getResources()
                                    .getColor(R.color.transparent));
                        }
                        List<DecoratorModel> decorators = comment.getDecorators();
                        shown = true;
                        CharSequence sequence;
                        // A decorator without a type leaves only its own text as the comment text.
                        buildText: {
                            // With no decorators, the comment's plain text is used unchanged and
                            // no mention spans are created.
                            if (decorators != null && !decorators.isEmpty()) {
                                SpannableStringBuilder builder = new SpannableStringBuilder();
                                // Example: decorators PROFILE "A", another type " hi", and
                                // EMOTICON "(e)" yield the text "A hi" with a mention span on "A".
                                // The emoticon appears only in its own view, because emoticon,
                                // sticon and image decorators add nothing to the builder.
                                for (DecoratorModel decorator : comment.getDecorators()) {
                                    if (decorator == null) {
                                        continue;
                                    }
                                    String text = decorator.getText();
                                    sequence = text;
                                    // A decorator with null text is skipped entirely, even a media
                                    // decorator. Its emoticon, sticon or image is then never
                                    // shown.
                                    if (sequence == null) {
                                        continue;
                                    }
                                    if (decorator.getType() == null) {
                                        // Leaving the block skips the SpannedString step, so the
                                        // builder is discarded. Any media views already made
                                        // visible by earlier decorators stay visible.
                                        break buildText;
                                    }
                                    switch (decorator.getType()) {
                                        case EMOTICON:
                                            {
                                                DecoratorEmoticonModel emoticonModel = (DecoratorEmoticonModel) decorator;
                                                latestComments.container.setVisibility(View.VISIBLE);
                                                latestComments.emoticonView.setVisibility(View.VISIBLE);
                                                View emoticonView = latestComments.emoticonView;
                                                // Phrase fills the {sticker} placeholder of the
                                                // accessibility string with the decorator text. The
                                                // string resource must contain that key, or put()
                                                // throws.
                                                Phrase phrase = Phrase.from(latestComments.getContext(),
                                                        R.string.ko_talkback_description_comment_sticker_btn);
                                                phrase.put("sticker", emoticonModel.getText());
                                                emoticonView.setContentDescription(phrase.format());
                                                latestComments.emoticonView.loadEmoticon(emoticonModel.getEmoticon(), null);
                                                latestComments.emoticonView.setFocusable(true);
                                                continue;
                                            }
                                        // Sticons are drawn into the profileBadge view, not a
                                        // separate sticker view.
                                        case STICON:
                                            {
                                                DecoratorStickerModel stickerModel = (DecoratorStickerModel) decorator;
                                                latestComments.container.setVisibility(View.VISIBLE);
                                                latestComments.profileBadge.setVisibility(View.VISIBLE);
                                                View sticonView = latestComments.profileBadge;
                                                Phrase phrase = Phrase.from(latestComments.getContext(),
                                                        R.string.ko_talkback_description_comment_sticker_btn);
                                                phrase.put("sticker", stickerModel.getText());
                                                sticonView.setContentDescription(phrase.format());
                                                StickerModel sticker = stickerModel.getSticker();
                                                ImageView stickerImage = latestComments.profileBadge;
                                                StickerImageLoader.loadStickerImage(sticker, stickerImage);
                                                latestComments.profileBadge.setFocusable(true);
                                                continue;
                                            }
                                        case IMAGE:
                                            {
                                                ImageMediaModel image = ((DecoratorImageModel) decorator).getImage();
                                                latestComments.container.setVisibility(View.VISIBLE);
                                                latestComments.commentImage.setVisibility(View.VISIBLE);
                                                CommentImageView commentImage = latestComments.commentImage;
                                                int width = image.getWidth();
                                                int height = image.getHeight();
                                                // The image's own width and height are stored before
                                                // requestLayout, so the next measure pass sizes the
                                                // view from them.
                                                commentImage.imageSize.set(width, height);
                                                commentImage.requestLayout();
                                                ImageLoader imageLoader = ImageLoader.INSTANCE;
                                                Context imageContext = latestComments.getContext();
                                                String originUrl = image.getOriginUrl();
                                                CommentImageView targetImage = latestComments.commentImage;
                                                RequestOptions defaultOptions = ImageOptions.argbOptions;
                                                // The original URL is loaded with options sized to
                                                // the image's own dimensions.
                                                ImageLoader.loadImageDefaults(imageContext, originUrl, targetImage,
                                                        ImageOptions.argbSizedOptions(image.getWidth(), image.getHeight()));
                                                continue;
                                            }
                                        case PROFILE:
                                            {
                                                // The span captures the holder's current listener. A
                                                // listener set after this bind is not seen by spans
                                                // that already exist.
                                                CommentMentionSpan mentionSpan = new CommentMentionSpan(latestComments.getContext(),
                                                        decorator, latestComments.listener);
                                                SpannableString string = new SpannableString(sequence);
                                                // The mention span covers the whole decorator text,
                                                // from 0 to its length, with no span flags.
                                                string.setSpan(mentionSpan, 0, text.length(), 0);
                                                mentionSpan.highlightEnabled = true;
                                                builder.append(string);
                                                continue;
                                            }
                                        default:
                                            {
                                                builder.append(sequence);
                                                continue;
                                            }
                                    }
                                }
                                // The builder is frozen into a SpannedString, keeping the mention
                                // spans. If every decorator was media or was skipped, this is
                                // empty.
                                sequence = new SpannedString(builder);
                            } else {
                                sequence = comment.getText();
                            }
                        }
                        // The comment is attached to the text view on every bind, including when
                        // the text ends up hidden.
                        latestComments.commentText.comment = comment;
                        // Empty text hides the text view. For example, a comment whose only
                        // decorator is an emoticon shows just the emoticon.
                        if (!TextUtils.isEmpty(sequence)) {
                            latestComments.commentText.setVisibility(View.VISIBLE);
                            latestComments.commentText.setText(sequence);
                        } else {
                            latestComments.commentText.setVisibility(View.GONE);
                        }
                        // The text is read back from the view rather than using sequence. With a
                        // movement method set, TextView stores its text as a Spannable, so spans
                        // can be removed in place.
                        CharSequence text = latestComments.commentText.getText();
                        if (!TextUtils.isEmpty(text) && text instanceof Spannable) {
                            Spannable spannable = (Spannable) text;
                            // Every URLSpan that overlaps a mention's range is removed, so a tap
                            // inside a mention reaches only the CommentMentionSpan.
                            for (CommentMentionSpan mentionSpan : spannable.getSpans(0, text.length(), CommentMentionSpan.class)) {
                                URLSpan[] spans = spannable.getSpans(spannable.getSpanStart(mentionSpan),
                                        spannable.getSpanEnd(mentionSpan), URLSpan.class);
                                if (spans.length > 0) {
                                    for (URLSpan span : spans) {
                                        spannable.removeSpan(span);
                                    }
                                }
                            }
                        }
                        // A blinded activity hides the comment row even after it has been fully
                        // bound, and control passes to the reaction layout below.
                        if (activityModel.isBlinded()) {
                            shown = false;
                        }
                    } else {
                        shown = false;
                    }
                } else {
                    shown = false;
                }
            } else {
                shown = false;
            }
        } else {
            shown = false;
        }
        // The holder's root view is shown or hidden here, after every path above has settled
        // shown.
        latestComments.getView().setVisibility(shown ? View.VISIBLE : View.GONE);
        if (shown) {
            // When a comment is shown, the reaction layout is only hidden and not bound, so
            // reactionOrUp keeps its earlier value.
            getReactionFeedAndUpTitleLayout().setVisibility(View.GONE);
        } else {
            // onMentionClickListener only reaches the reaction layout. Mentions in the latest
            // comment use the holder's own listener.
            this.reactionOrUp = getReactionFeedAndUpTitleLayout().bind(activityModel, showUp, onMentionClickListener);
        }
        // For example, with no usable comment and a reaction bind that returns false, the whole
        // layout is GONE.
        setVisibility((this.reactionOrUp || shown) ? View.VISIBLE : View.GONE);
    }

    public final void removeObserver2() {
        // This mirrors addObserver2 and also creates the holder if it does not exist yet.
        getLatestComments().removeObserver();
    }

    public final void setLatestCommentLayoutListener(CommentItemViewHolder.CommentItemListener commentItemListener) {
        // This must be set before bindActivity for mention spans to use it, since each span
        // captures the listener when it is created.
        getLatestComments().listener = commentItemListener;
    }

    public final void setReactionOrUp(boolean reactionOrUp) {
        // This value is overwritten by the next bindActivity in which no comment is shown.
        this.reactionOrUp = reactionOrUp;
    }
}
