/*
 * Inflates one comment row, exposes its child views as public fields, and drives the like button,
 * the like count and the profile GIF from a CommentModel. The constructor gets its views from
 * inflateBinding, which looks up every required child by id and throws a NullPointerException
 * naming the resource if one is absent. It then wires the listeners that do not depend on the
 * model: the description area click, link handling in the content text, and a logged URL click
 * handler. bind must run before the like controls show the model's state. The like handler reads
 * the listener field at click time, so the listener can be set before or after bind.
 * updateProfileGif and hideProfileGif both work from the profileVideo field.
 */
package com.kakao.story.ui.layout.article;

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

import com.kakao.emoticon.ui.widget.EmoticonView;
import com.kakao.story.R;
import com.kakao.story.data.model.CommentModel;
import com.kakao.story.data.model.DecoratorModel;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.glide.StoryGifImageView;
import com.kakao.story.media.ProfileVideoContainerLayout;
import com.kakao.story.ui.UrlClickHandler;
import com.kakao.story.ui.comment.CommentGifImageView;
import com.kakao.story.ui.comment.CommentImageView;
import com.kakao.story.ui.layout.BaseLayout;
import com.kakao.story.ui.log.ClickLog;
import com.kakao.story.ui.log.ClickLogAction;
import com.kakao.story.ui.widget.CircleImageView;
import com.kakao.story.ui.widget.ClickableSpanHelper;
import com.kakao.story.ui.widget.ProfileNameTextView;
import com.kakao.story.ui.widget.SpanRespectingTextView;

import binding.CommentItemBinding;
import callbacks.IndexedCallback;
import clicks.IndexedClickListener;
import functions.UnaryFunction;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import listeners.ModelClickListener;
import safeclick.SafeClick;
import text.StringFormatter;
import unit.UnitValue;
import video.VideoMediaInfo;
import viewlookup.ViewLookup;

public final class CommentItemLayout extends BaseLayout<CommentItemBinding> {
    public final FrameLayout profileViewContainer;
    public final CircleImageView profileImage;
    public final StoryGifImageView profileGifView;
    public final ProfileNameTextView nameView;
    public final ImageView stickerView;
    public final EmoticonView emoticonView;
    public final CommentImageView commentImageView;
    public final CommentGifImageView commentGifView;
    public final SpanRespectingTextView contentView;
    public final TextView dateView;
    public final TextView modifiedView;
    public final View highlightView;
    public final TextView likeCountView;
    public final ImageView likeButton;
    public final ImageView dotImage;
    public final View bottomView;
    /**
     * Kept by bind for outside readers; the like handler reads the model that was passed to bind,
     * not this field.
     */
    public CommentModel commentModel;
    /**
     * Read on each like click, not captured at bind time; while it is null, like clicks do
     * nothing.
     */
    public CommentActionListener listener;
    /**
     * Source for updateProfileGif; a null value or one that is not playable makes that method hide
     * the GIF instead of loading it.
     */
    public VideoMediaInfo profileVideo;
    public int position;

    /**
     * Callbacks for the actions a comment row can raise; span clicks come through the inherited
     * SpanListener.
     */
    public interface CommentActionListener extends ClickableSpanHelper.SpanListener {
        void onCommentContextMenuShow();
        void onCopyComment(String regMessage);
        void onDeleteComment(CommentModel model);
        void onDeleteCommentsLiked(CommentModel model);
        void onGoToCommentProfile(ProfileModel profile);
        void onGoToImageView(ProfileModel profile, String imageUrl, boolean is_gif, View v);
        void onGoToWriteMessage(ProfileModel profileModelCommentor);
        void onLikeComment(CommentModel model);
        void onMention(int blockStart, ProfileModel profile);
        void onModifyComment(CommentModel model);
        void onReportAbusing(CommentModel model);
        void onShowCommentLikedList(CommentModel model);
    }

    public CommentItemLayout(Context context) {
        super(context, inflateBinding(context));
        this.profileViewContainer = ((CommentItemBinding) getBinding()).flProfileViewContainer;
        this.profileImage = ((CommentItemBinding) getBinding()).ivProfile;
        this.profileGifView = ((CommentItemBinding) getBinding()).ivProfileGif;
        this.nameView = ((CommentItemBinding) getBinding()).tvName;
        this.stickerView = ((CommentItemBinding) getBinding()).ivSticker;
        this.emoticonView = ((CommentItemBinding) getBinding()).evEmoticon;
        this.commentImageView = ((CommentItemBinding) getBinding()).ivImage;
        this.commentGifView = ((CommentItemBinding) getBinding()).ivGif;
        this.contentView = ((CommentItemBinding) getBinding()).tvContent;
        this.dateView = ((CommentItemBinding) getBinding()).tvDate;
        this.modifiedView = ((CommentItemBinding) getBinding()).tvModified;
        this.highlightView = ((CommentItemBinding) getBinding()).vHighlight;
        this.likeCountView = ((CommentItemBinding) getBinding()).tvLike;
        this.likeButton = ((CommentItemBinding) getBinding()).ivLikeBtn;
        this.dotImage = ((CommentItemBinding) getBinding()).ivDot;
        this.bottomView = ((CommentItemBinding) getBinding()).commentItemBottomView;
        ((CommentItemBinding) getBinding()).llCommentDescription.setOnClickListener(new IndexedClickListener(1));
        // Without LinkMovementMethod, clickable spans in the content text would not receive
        // touches.
        this.contentView.setMovementMethod(LinkMovementMethod.getInstance());
        // The click log event is attached before the handler is given to the content view, so each
        // URL click is logged with that event.
        UrlClickHandler clickedUrlListener = new UrlClickHandler(context, new IndexedCallback(13));
        ClickLog.Event.Companion logCompanion = ClickLog.Event.Companion;
        LogCode logCode = ClickLogAction._AD_A_344;
        clickedUrlListener.clickLog = logCompanion.of(logCode);
        this.contentView.setOnClickedUrlListener(clickedUrlListener);
    }

    // Inflates the layout and binds the required child views, failing on the first missing one.
    private static CommentItemBinding inflateBinding(Context context) {
        // Inflated with no parent and attachToRoot false; the root's XML layout_* attributes are
        // therefore not applied until a parent adds the view.
        View view = LayoutInflater.from(context).inflate(R.layout.comment_item, null, false);
        View bottomView = requireChild(R.id.comment_item_bottom_view, view);
        EmoticonView emoticonView = requireChild(R.id.ev_emoticon, view);
        FrameLayout profileViewContainer = requireChild(R.id.fl_profile_view_container, view);
        ImageView dotImage = requireChild(R.id.iv_dot, view);
        CommentGifImageView gifView = requireChild(R.id.iv_gif, view);
        CommentImageView imageView = requireChild(R.id.iv_image, view);
        ImageView likeButton = requireChild(R.id.iv_like_btn, view);
        CircleImageView profileImage = requireChild(R.id.iv_profile, view);
        StoryGifImageView profileGifView = requireChild(R.id.iv_profile_gif, view);
        ImageView stickerView = requireChild(R.id.iv_sticker, view);
        LinearLayout commentDescription = requireChild(R.id.ll_comment_description, view);
        // The container is only required to be present; it is not kept in the binding.
        CommentItemLayout.<RelativeLayout>requireChild(R.id.rl_emo_and_img_container, view);
        SpanRespectingTextView contentView = requireChild(R.id.tv_content, view);
        TextView dateView = requireChild(R.id.tv_date, view);
        TextView likeCountView = requireChild(R.id.tv_like, view);
        TextView modifiedView = requireChild(R.id.tv_modified, view);
        ProfileNameTextView nameView = requireChild(R.id.tv_name, view);
        View highlightView = requireChild(R.id.v_highlight, view);
        // The root is cast to FrameLayout, so the layout's root element must be one; the argument
        // order must match the binding constructor exactly.
        return new CommentItemBinding((FrameLayout) view, bottomView, emoticonView, profileViewContainer, dotImage,
                gifView, imageView, likeButton, profileImage, profileGifView, stickerView, commentDescription,
                contentView, dateView, likeCountView, modifiedView, nameView, highlightView);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T requireChild(int id, View root) {
        View child = ViewLookup.findChildViewById(id, root);
        if (child == null) {
            String resourceName = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return (T) child;
    }

    @Override // com.kakao.story.ui.layout.BaseLayout
    public final boolean hasObserver() {
        return false;
    }

    @Override // com.kakao.story.ui.layout.BaseLayout
    public final void registerEventBus() {
    }

    @Override // com.kakao.story.ui.layout.BaseLayout
    public final void unRegisterEventBus() {
    }

    /**
     * Checks only the first decorator and does not search further. With decorators [A, B] and B's
     * type requested, the result is null even though B matches. A null model, a null list or an
     * empty list also gives null.
     */
    public static DecoratorModel getFirstDecoratorOfType(CommentModel commentModel, DecoratorModel.Type emotionDecorator) {
        if (!(commentModel == null || commentModel.getDecorators() == null || commentModel.getDecorators().isEmpty())) {
            DecoratorModel first = commentModel.getDecorators().get(0);
            if (first.getType() == emotionDecorator) {
                return first;
            }
        }
        return null;
    }

    public final void bind(CommentModel commentModel) {
        this.commentModel = commentModel;
        // A blinded comment hides all three like controls. The content description and the click
        // handler below are still set, so the hidden button keeps a handler.
        boolean isBlinded = commentModel.isBlinded();
        ImageView dotImage = this.dotImage;
        TextView likeCountView = this.likeCountView;
        ImageView likeButton = this.likeButton;
        if (isBlinded) {
            likeButton.setVisibility(View.GONE);
            likeCountView.setVisibility(View.GONE);
            dotImage.setVisibility(View.GONE);
        } else {
            likeButton.setVisibility(View.VISIBLE);
            if (commentModel.isLiked()) {
                likeButton.setImageResource(R.drawable.btn_comment_like_on);
            } else {
                likeButton.setImageResource(R.drawable.btn_comment_like_off);
            }
            // The dot is shown only together with the count. For example, a count of 3 shows the
            // like label, a space and "3"; a count of 0 hides both the count and the dot.
            if (commentModel.getLikeCount() > 0) {
                likeCountView.setVisibility(View.VISIBLE);
                likeCountView.setText(getContext().getString(R.string.text_like) + " " + commentModel.getLikeCount());
                dotImage.setVisibility(View.VISIBLE);
            } else {
                likeCountView.setVisibility(View.GONE);
                dotImage.setVisibility(View.GONE);
            }
        }
        // Set in every state, blinded or not, so accessibility text never depends on the model.
        StringFormatter formatter = StringFormatter.from(getContext(), R.string.ko_talkback_description_comment_like);
        likeButton.setContentDescription(formatter.format());
        SafeClick.setOnClickListener(likeButton, new UnaryFunction() {
            @Override // functions.UnaryFunction
            public final Object invoke(Object obj) {
                // Read at click time, so the toggle follows the model's current state rather than
                // its state when bind ran. Liked leads to onDeleteCommentsLiked, and not liked
                // leads to onLikeComment.
                boolean isLiked = commentModel.isLiked();
                CommentActionListener commentActionListener = CommentItemLayout.this.listener;
                if (isLiked) {
                    if (commentActionListener != null) {
                        commentActionListener.onDeleteCommentsLiked(commentModel);
                    }
                } else if (commentActionListener != null) {
                    commentActionListener.onLikeComment(commentModel);
                }
                // UnaryFunction must return an object, so the Unit singleton stands in for "no
                // result".
                return UnitValue.INSTANCE;
            }
        });
        // A new listener is attached on each bind, so it always carries the model from the latest
        // bind call.
        likeCountView.setOnClickListener(new ModelClickListener(commentModel, 8, this));
    }

    /**
     * Shows the GIF only when three checks all pass: profileVideo is non-null, it is marked
     * playable, and auto play is allowed. If any one fails, hideProfileGif also stops a running
     * animation.
     */
    public final void updateProfileGif() {
        boolean playable;
        VideoMediaInfo videoInfo = this.profileVideo;
        if (videoInfo == null || !videoInfo.playable) {
            playable = false;
        } else {
            playable = true;
        }
        if (!playable || !ProfileVideoContainerLayout.canAutoPlay()) {
            hideProfileGif();
            return;
        }
        this.profileGifView.setVisibility(View.VISIBLE);
        VideoMediaInfo currentInfo = this.profileVideo;
        // profileVideo is read again here. If the GIF URL is null, the view stays visible but
        // nothing new is loaded into it.
        if (currentInfo != null) {
            String gifUrl = currentInfo.getGifUrl();
            if (gifUrl != null) {
                this.profileGifView.loadGif(gifUrl);
            }
        }
    }

    /**
     * Hiding the view alone does not stop a running animation. Only a GifDrawable is
     * stopped; any other drawable is left as is.
     */
    public final void hideProfileGif() {
        this.profileGifView.setVisibility(View.GONE);
        Drawable drawable = this.profileGifView.getGifImageView().getDrawable();
        GifDrawable gifDrawable;
        if (drawable instanceof GifDrawable) {
            gifDrawable = (GifDrawable) drawable;
        } else {
            gifDrawable = null;
        }
        if (gifDrawable != null) {
            gifDrawable.stop();
        }
    }
}
