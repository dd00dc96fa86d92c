/*
 * Holds the views of one comment row and binds a comment's like controls and a profile video
 * preview into them. The public constructor inflates the comment_item layout. bindingOf checks
 * that every required child exists before the superclass gets its binding, and the constructor
 * then keeps direct references to the same children. bindComment stores the comment that the click
 * objects in this package read back later. The like, menu and GIF click objects forward to the
 * listener field and skip the call when it is null, and bindProfileVideo reads profileVideo, which
 * must be assigned before it is called.
 */
package app.feed3;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import app.feed.ui.BaseLayout;
import app.ui.binding.FeedContentBinding;
import app.ui.click.ClickDispatcher;
import app.view.ViewUtils;
import bitmap.ProfileVideoInfo;
import com.kakao.emoticon.ui.widget.EmoticonView;
import com.kakao.story.R;
import com.kakao.story.data.model.CommentModel;
import com.kakao.story.data.model.DecoratorModel;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.glide.StoryGifImageView;
import com.kakao.story.media.ProfileVideoContainerLayout;
import com.kakao.story.ui.LinkClickHandler;
import com.kakao.story.ui.comment.CommentGifImageView;
import com.kakao.story.ui.comment.CommentImageView;
import com.kakao.story.ui.log.ClickLogAction;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.widget.CircleImageView;
import com.kakao.story.ui.widget.CommentMentionSpan;
import com.kakao.story.ui.widget.ProfileNameTextView;
import com.kakao.story.ui.widget.SpanRespectingTextView;
import com.squareup.phrase.Phrase;

import java.util.Collection;
import kotlin.jvm.internal.Intrinsics;

public final class CommentItemHolder extends BaseLayout<FeedContentBinding> {
    public final ImageView stickerImage;
    public final EmoticonView emoticonView;
    public final CommentGifImageView commentGifImage;
    public final TextView modifiedText;
    public final TextView dateText;
    public final TextView likeCountText;
    public final ImageView likeButton;
    public final View bottomView;
    public final ProfileNameTextView nameText;
    public final CommentImageView commentImage;
    public final SpanRespectingTextView contentText;
    public final CircleImageView profileImage;
    public final StoryGifImageView profileGifImage;
    public final FrameLayout profileViewContainer;
    public final ImageView dotImage;
    public final View highlightView;
    /**
     * Last comment passed to bindComment; GifImageClickListener reads it at tap time to get the
     * writer, and it stays null until the first bind.
     */
    public CommentModel comment;
    /**
     * Receiver for user actions from this row, assigned from outside; while it is null, like taps,
     * menu choices and GIF taps reach nobody.
     */
    public CommentActionListener listener;
    /**
     * Profile video to preview; bindProfileVideo shows the GIF view only when this is non-null,
     * marked usable and auto play is allowed.
     */
    public ProfileVideoInfo profileVideo;
    public int position;
    /** Id of the writer whose thumbnail is loaded; ArticleCommentsAdapter skips reloading the same one. */
    public int writerId;

    /**
     * Returning false here, with empty register and unregister hooks, keeps this holder out of
     * event bus subscription altogether.
     */
    @Override
    public final boolean hasObserver() {
        return false;
    }

    @Override
    public final void registerEventBus() {
    }

    @Override
    public final void unRegisterEventBus() {
    }

    public CommentItemHolder(Context context) {
        // Inflating with a null parent means the layout params on the XML root are not applied;
        // the row takes its params from the container it is later added to.
        this(context, LayoutInflater.from(context).inflate(R.layout.comment_item, null, false));
    }

    private CommentItemHolder(Context context, View root) {
        // bindingOf runs before any field is set, so a layout missing a required view fails here
        // with a named NullPointerException, and the lookups below can rely on every view being
        // present.
        super(context, bindingOf(root));
        this.profileViewContainer = (FrameLayout) ViewBindings.findChildViewById(root, R.id.fl_profile_view_container);
        this.profileImage = (CircleImageView) ViewBindings.findChildViewById(root, R.id.iv_profile);
        this.profileGifImage = (StoryGifImageView) ViewBindings.findChildViewById(root, R.id.iv_profile_gif);
        this.nameText = (ProfileNameTextView) ViewBindings.findChildViewById(root, R.id.tv_name);
        this.stickerImage = (ImageView) ViewBindings.findChildViewById(root, R.id.iv_sticker);
        this.emoticonView = (EmoticonView) ViewBindings.findChildViewById(root, R.id.ev_emoticon);
        this.commentImage = (CommentImageView) ViewBindings.findChildViewById(root, R.id.iv_image);
        this.commentGifImage = (CommentGifImageView) ViewBindings.findChildViewById(root, R.id.iv_gif);
        this.contentText = (SpanRespectingTextView) ViewBindings.findChildViewById(root, R.id.tv_content);
        this.dateText = (TextView) ViewBindings.findChildViewById(root, R.id.tv_date);
        this.likeCountText = (TextView) ViewBindings.findChildViewById(root, R.id.tv_like);
        this.modifiedText = (TextView) ViewBindings.findChildViewById(root, R.id.tv_modified);
        this.highlightView = ViewBindings.findChildViewById(root, R.id.v_highlight);
        this.likeButton = (ImageView) ViewBindings.findChildViewById(root, R.id.iv_like_btn);
        this.dotImage = (ImageView) ViewBindings.findChildViewById(root, R.id.iv_dot);
        this.bottomView = ViewBindings.findChildViewById(root, R.id.comment_item_bottom_view);
        ((LinearLayout) ViewBindings.findChildViewById(root, R.id.ll_comment_description)).setOnClickListener(new NoOpClickListener());
        // LinkMovementMethod lets clickable spans in the content text receive taps; without it
        // they would be drawn but would not react.
        this.contentText.setMovementMethod(LinkMovementMethod.getInstance());
        // The link callback captures nothing here, so the handler is built without one.
        LinkClickHandler handler = new LinkClickHandler(context);
        // The handler's logListener is a log action made from ClickLogAction._AD_A_344, and the
        // content view then sends its URL taps to this handler.
        handler.logListener = LogCodeResolver.ActionCode.ActionCodeFactory.create(ClickLogAction._AD_A_344);
        this.contentText.setOnClickedUrlListener(handler);
    }

    // Resolves every required child view; the first missing one is named in the exception.
    private static FeedContentBinding bindingOf(View root) {
        // Each nesting level sets i to the ID it is about to look up, so when a lookup returns
        // null the nesting unwinds with i still naming that view. Example: if tv_date is missing,
        // i ends as R.id.tv_date and the exception names that resource.
        int i = R.id.comment_item_bottom_view;
        View bottomView = ViewBindings.findChildViewById(root, R.id.comment_item_bottom_view);
        if (bottomView != null) {
            i = R.id.ev_emoticon;
            EmoticonView emoticonView = ViewBindings.findChildViewById(root, R.id.ev_emoticon);
            if (emoticonView != null) {
                i = R.id.fl_profile_view_container;
                FrameLayout profileViewContainer = ViewBindings.findChildViewById(root, R.id.fl_profile_view_container);
                if (profileViewContainer != null) {
                    i = R.id.iv_dot;
                    ImageView dotImage = ViewBindings.findChildViewById(root, R.id.iv_dot);
                    if (dotImage != null) {
                        i = R.id.iv_gif;
                        CommentGifImageView commentGifImage = ViewBindings.findChildViewById(root, R.id.iv_gif);
                        if (commentGifImage != null) {
                            i = R.id.iv_image;
                            CommentImageView commentImage = ViewBindings.findChildViewById(root, R.id.iv_image);
                            if (commentImage != null) {
                                i = R.id.iv_like_btn;
                                ImageView likeButton = ViewBindings.findChildViewById(root, R.id.iv_like_btn);
                                if (likeButton != null) {
                                    i = R.id.iv_profile;
                                    CircleImageView profileImage = ViewBindings.findChildViewById(root, R.id.iv_profile);
                                    if (profileImage != null) {
                                        i = R.id.iv_profile_gif;
                                        StoryGifImageView profileGifImage = ViewBindings.findChildViewById(root, R.id.iv_profile_gif);
                                        if (profileGifImage != null) {
                                            i = R.id.iv_sticker;
                                            ImageView stickerImage = ViewBindings.findChildViewById(root, R.id.iv_sticker);
                                            if (stickerImage != null) {
                                                i = R.id.ll_comment_description;
                                                LinearLayout descriptionLayout = ViewBindings.findChildViewById(root, R.id.ll_comment_description);
                                                if (descriptionLayout != null) {
                                                    i = R.id.rl_emo_and_img_container;
                                                    // rl_emo_and_img_container is required but only
                                                    // checked for presence; it is not passed into the
                                                    // binding.
                                                    if ((RelativeLayout) ViewBindings.findChildViewById(root, R.id.rl_emo_and_img_container) != null) {
                                                        i = R.id.tv_content;
                                                        SpanRespectingTextView contentText = ViewBindings.findChildViewById(root, R.id.tv_content);
                                                        if (contentText != null) {
                                                            i = R.id.tv_date;
                                                            TextView dateText = ViewBindings.findChildViewById(root, R.id.tv_date);
                                                            if (dateText != null) {
                                                                i = R.id.tv_like;
                                                                TextView likeCountText = ViewBindings.findChildViewById(root, R.id.tv_like);
                                                                if (likeCountText != null) {
                                                                    i = R.id.tv_modified;
                                                                    TextView modifiedText = ViewBindings.findChildViewById(root, R.id.tv_modified);
                                                                    if (modifiedText != null) {
                                                                        i = R.id.tv_name;
                                                                        ProfileNameTextView nameText = ViewBindings.findChildViewById(root, R.id.tv_name);
                                                                        if (nameText != null) {
                                                                            i = R.id.v_highlight;
                                                                            View highlightView = ViewBindings.findChildViewById(root, R.id.v_highlight);
                                                                            if (highlightView != null) {
                                                                                // Casting root to FrameLayout requires the layout's
                                                                                // root element to be a FrameLayout; any other root
                                                                                // throws ClassCastException even when all children
                                                                                // exist.
                                                                                return new FeedContentBinding((FrameLayout) root, bottomView, emoticonView,
                                                                                        profileViewContainer, dotImage, commentGifImage, commentImage, likeButton,
                                                                                        profileImage, profileGifImage, stickerImage, descriptionLayout, contentText,
                                                                                        dateText, likeCountText, modifiedText, nameText, highlightView);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into its full resource name for the message.
        String name = root.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    /**
     * The first decorator of the given type is returned, whatever its position. Null comment, null
     * list, empty list or no match give null.
     */
    public static DecoratorModel findDecorator(CommentModel cm, DecoratorModel.Type type) {
        if (null != cm && null != cm.getDecorators() && !cm.getDecorators().isEmpty()) {
            for (DecoratorModel d : cm.getDecorators()) {
                if (d.getType() == type) {
                    return d;
                }
            }
        }
        return null;
    }
    /**
     * Refreshes the like controls for the given comment: the like icon, the count label and the
     * dot, plus the like button's description and both click handlers.
     */
    public final void bindComment(final CommentModel comment) {
        // A null comment throws NullPointerException naming commentModel before any view or field
        // is changed.
        Intrinsics.checkNotNullParameter(comment, "commentModel");
        this.comment = comment;
        // Each branch sets every visibility explicitly, so a holder that is bound again shows
        // nothing left over from its previous comment; a blinded comment hides the like button,
        // count and dot.
        if (comment.isBlinded()) {
            this.likeButton.setVisibility(View.GONE);
            this.likeCountText.setVisibility(View.GONE);
            this.dotImage.setVisibility(View.GONE);
        } else {
            this.likeButton.setVisibility(View.VISIBLE);
            if (comment.isLiked()) {
                this.likeButton.setImageResource(R.drawable.btn_comment_like_on);
            } else {
                this.likeButton.setImageResource(R.drawable.btn_comment_like_off);
            }
            // A count above zero shows the label and the dot; for example a like count of 3 gives
            // the text_like string, a space and 3. Zero or a negative count hides both.
            if (comment.getLikeCount() > 0) {
                this.likeCountText.setVisibility(View.VISIBLE);
                this.likeCountText.setText(getContext().getString(R.string.text_like) + " " + comment.getLikeCount());
                this.dotImage.setVisibility(View.VISIBLE);
            } else {
                this.likeCountText.setVisibility(View.GONE);
                this.dotImage.setVisibility(View.GONE);
            }
        }
        // The description and both click handlers are set for blinded comments too, although the
        // like button is hidden then.
        this.likeButton.setContentDescription(Phrase.from(getContext(), R.string.ko_talkback_description_comment_like).format());
        // The action captures this comment, so a tap decides between like and unlike from that
        // comment's isLiked at tap time, not from the icon shown.
        ViewUtils.setOnClickAction(this.likeButton, new CommentLikeClickAction(comment, this));
        this.likeCountText.setOnClickListener(new ClickDispatcher(comment, 9, this));
    }

    /**
     * Shows or hides the animated profile preview according to profileVideo and the auto play
     * setting; assign profileVideo before calling.
     */
    public final void bindProfileVideo() {
        ProfileVideoInfo profileVideo = this.profileVideo;
        if (profileVideo != null && profileVideo.hasUsableUrl && ProfileVideoContainerLayout.isAutoPlayAllowed()) {
            this.profileGifImage.setVisibility(View.VISIBLE);
            ProfileVideoInfo profileVideo2 = this.profileVideo;
            if (profileVideo2 != null) {
                // A null display URL leaves the view visible without loading anything new, so it
                // keeps whatever image it already had.
                String displayUrl = profileVideo2.getDisplayUrl();
                if (displayUrl != null) {
                    this.profileGifImage.loadUri(displayUrl);
                    return;
                }
                return;
            }
            return;
        }
        // Otherwise the view is hidden. A GifDrawable drawable still inside it is stopped so the hidden
        // view does not keep animating.
        this.profileGifImage.setVisibility(View.GONE);
        Drawable drawable = this.profileGifImage.getGifImageView().getDrawable();
        // Only a Glide GifDrawable is stopped; any other drawable, or none, is left as it is.
        com.bumptech.glide.load.resource.gif.GifDrawable gifDrawable = drawable instanceof com.bumptech.glide.load.resource.gif.GifDrawable ? (com.bumptech.glide.load.resource.gif.GifDrawable) drawable : null;
        if (gifDrawable != null) {
            gifDrawable.stop();
        }
    }

    /**
     * Decorator type to the branch that builds a comment's text: 1 a mention (PROFILE), 2 to 4 the
     * decorators shown apart from the text (STICON, EMOTICON, IMAGE), 0 any other type, appended as
     * text.
     */
    public static final class WhenMappings {
        public static final int[] $SwitchMap$com$kakao$story$data$model$DecoratorModel$Type;

        static {
            // Sizing the table by values().length keeps every ordinal in range, so a newly added
            // enum constant reads the default 0 instead of failing with an index error.
            int[] map = new int[DecoratorModel.Type.values().length];
            map[DecoratorModel.Type.PROFILE.ordinal()] = 1;
            map[DecoratorModel.Type.STICON.ordinal()] = 2;
            map[DecoratorModel.Type.EMOTICON.ordinal()] = 3;
            map[DecoratorModel.Type.IMAGE.ordinal()] = 4;
            $SwitchMap$com$kakao$story$data$model$DecoratorModel$Type = map;
        }
    }

    /**
     * Callbacks for a comment row. In this package CommentLikeClickAction calls onLikeComment or
     * onDeleteCommentsLiked, CommentMenuActionListener calls onReportAbusing, onCopyComment,
     * onModifyComment, onGoToWriteMessage and onCommentContextMenuShow, and GifImageClickListener
     * calls onGoToImageView.
     */
    public interface CommentActionListener extends CommentMentionSpan.OnMentionClickListener {
        void onCommentContextMenuShow();

        /**
         * Receives the text as currently displayed in the content view, not the model's raw text.
         */
        void onCopyComment(String text);

        void onDeleteComment(CommentModel comment);

        /**
         * Called for a tap on the like button when the comment is already liked, to remove the
         * like.
         */
        void onDeleteCommentsLiked(CommentModel comment);

        void onGoToCommentProfile(ProfileModel profile);

        /**
         * sharedView may be null, and so may profile: GifImageClickListener passes a null view and
         * a null profile when no comment is bound.
         */
        void onGoToImageView(ProfileModel profile, String imageUrl, boolean isOwner, View sharedView);

        void onGoToWriteMessage(ProfileModel profile);

        void onLikeComment(CommentModel comment);

        void onMention(int position, ProfileModel profile);

        void onModifyComment(CommentModel comment);

        void onReportAbusing(CommentModel comment);

        void onShowCommentLikedList(CommentModel comment);
    }

}
