/*
 * Keeps the seventeen child views of one comment row under a FrameLayout root. They are typed as
 * the app's own widgets where the layout uses them, such as EmoticonView, CommentGifImageView,
 * CommentImageView, CircleImageView, StoryGifImageView, ProfileNameTextView and
 * SpanRespectingTextView. A row binder reads them as fields.
 */
package binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.kakao.emoticon.ui.widget.EmoticonView;
import com.kakao.story.glide.StoryGifImageView;
import com.kakao.story.ui.comment.CommentGifImageView;
import com.kakao.story.ui.comment.CommentImageView;
import com.kakao.story.ui.widget.CircleImageView;
import com.kakao.story.ui.widget.ProfileNameTextView;
import com.kakao.story.ui.widget.SpanRespectingTextView;

/**
 * Binding of comment_item: the views its callers read, found by id.
 */
public final class CommentItemBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final View commentItemBottomView;
    public final EmoticonView evEmoticon;
    public final FrameLayout flProfileViewContainer;
    public final ImageView ivDot;
    public final CommentGifImageView ivGif;
    public final CommentImageView ivImage;
    public final ImageView ivLikeBtn;
    /**
     * ivProfile and ivProfileGif are two separate views of different types, a CircleImageView and
     * a StoryGifImageView.
     */
    public final CircleImageView ivProfile;
    public final StoryGifImageView ivProfileGif;
    public final ImageView ivSticker;
    public final LinearLayout llCommentDescription;
    public final SpanRespectingTextView tvContent;
    public final TextView tvDate;
    public final TextView tvLike;
    public final TextView tvModified;
    public final ProfileNameTextView tvName;
    public final View vHighlight;

    /**
     * Views are taken positionally, in field order, and stored as given, with no lookup and no
     * null check. A null argument leaves its field null. Three arguments are ImageViews (ivDot,
     * ivLikeBtn, ivSticker), three are TextViews (tvDate, tvLike, tvModified) and two are plain
     * Views. Swapping two of the same type compiles and binds the wrong view.
     */
    public CommentItemBinding(FrameLayout rootView, View commentItemBottomView, EmoticonView evEmoticon,
            FrameLayout flProfileViewContainer, ImageView ivDot, CommentGifImageView ivGif,
            CommentImageView ivImage, ImageView ivLikeBtn, CircleImageView ivProfile,
            StoryGifImageView ivProfileGif, ImageView ivSticker, LinearLayout llCommentDescription,
            SpanRespectingTextView tvContent, TextView tvDate, TextView tvLike, TextView tvModified,
            ProfileNameTextView tvName, View vHighlight) {
        this.rootView = rootView;
        this.commentItemBottomView = commentItemBottomView;
        this.evEmoticon = evEmoticon;
        this.flProfileViewContainer = flProfileViewContainer;
        this.ivDot = ivDot;
        this.ivGif = ivGif;
        this.ivImage = ivImage;
        this.ivLikeBtn = ivLikeBtn;
        this.ivProfile = ivProfile;
        this.ivProfileGif = ivProfileGif;
        this.ivSticker = ivSticker;
        this.llCommentDescription = llCommentDescription;
        this.tvContent = tvContent;
        this.tvDate = tvDate;
        this.tvLike = tvLike;
        this.tvModified = tvModified;
        this.tvName = tvName;
        this.vHighlight = vHighlight;
    }

    /**
     * The return type is narrowed to FrameLayout, matching the root's declared type.
     */
    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
