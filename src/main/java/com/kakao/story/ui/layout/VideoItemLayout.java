/*
 * Builds a single video feed item. It inflates the item layout, checks its required children,
 * styles the one-line content text and fills the primary object area with a black-backed video
 * object view. A video player layout is then built on that area: inline when VideoPlayer reports
 * inline playback is supported, and non-inline otherwise. The player always uses a
 * portrait-limited size and a play mode that goes to detail. The item takes no part in the event
 * bus, and its activate and deactivate hooks do nothing.
 */
package com.kakao.story.ui.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kakao.story.R;
import com.kakao.story.ui.widget.MoreTextView;
import com.kakao.story.ui.widget.VideoInlinePlayerLayout;
import com.kakao.story.ui.widget.VideoNonInlinePlayerLayout;
import com.kakao.story.ui.widget.VideoPlayerLayout;
import com.kakao.story.ui.widget.ViewHolderWrapper;
import com.kakao.story.ui.widget.VideoItemContract;
import com.kakao.story.util.ImageScaleType;

import views.ViewFinder;
import binding.VideoItemLayoutBinding;
import kotlin.jvm.internal.Intrinsics;
import com.kakao.story.media.VideoPlayer;

public class VideoItemLayout extends BaseLayout<VideoItemLayoutBinding> implements VideoItemContract {
    /**
     * Either a VideoInlinePlayerLayout or a VideoNonInlinePlayerLayout, chosen once in the
     * constructor.
     */
    public final VideoPlayerLayout player;
    public final MoreTextView content;
    public final TextView likeCount;
    public final TextView commentCount;
    public final TextView shareCount;
    public final LinearLayout objectContainer;
    public VideoItemListener listener;
    public VideoPlayerLayout.PlaybackListener playerListener;

    public VideoItemLayout(Context context) {
        super(context, inflateBinding(context));
        // The primary object container becomes the player's host; it is not stored in a field of
        // its own.
        LinearLayout linearLayout = getBinding().llObjectPrimary;
        // The field named objectContainer holds the ll_info view, not the primary object
        // container.
        this.objectContainer = getBinding().llInfo;
        this.content = getBinding().tvContent;
        // Content collapses to a single line, with the more-text marker styled by the text_3 size
        // and text_type3 color resources.
        content.setMaxLines(1);
        content.setMoreTextStyle(R.dimen.text_3, R.color.text_type3);
        this.likeCount = getBinding().tvLikeCount;
        this.commentCount = getBinding().tvCommentCount;
        this.shareCount = getBinding().tvShareCount;
        // -16777216 is 0xFF000000 as a signed int, which is opaque black in ARGB.
        linearLayout.setBackgroundColor(-16777216);
        // With a non-null root and no attachToRoot argument, the inflated video object is added
        // directly into the primary container.
        LayoutInflater.from(getContext()).inflate(R.layout.feed_activity_video_object, linearLayout);
        ImageScaleType.LayoutSizeMode sizeMode = ImageScaleType.LayoutSizeMode.LIMIT_POTRAIT;
        VideoPlayerLayout.PlayMode playMode = VideoPlayerLayout.PlayMode.GO_DETAIL;
        // These checks throw a NullPointerException naming view, viewType or type if any value is
        // null; all three are set just above.
        Intrinsics.checkNotNullParameter(linearLayout, "view");
        Intrinsics.checkNotNullParameter(sizeMode, "viewType");
        Intrinsics.checkNotNullParameter(playMode, "type");
        ViewHolderWrapper viewHolderWrapper = new ViewHolderWrapper(linearLayout);
        // The support check runs once per item, so the player kind is fixed for the item's
        // lifetime; only the inline variant gets the extra true argument.
        player = VideoPlayer.isInlinePlaybackSupported() ?
                new VideoInlinePlayerLayout(viewHolderWrapper, sizeMode, playMode, true) :
                new VideoNonInlinePlayerLayout(viewHolderWrapper, sizeMode, playMode);
    }

    // Inflates the item and binds every required child view; the first missing one fails with its resource name.
    private static VideoItemLayoutBinding inflateBinding(Context context) {
        // Inflated with no parent, and the root must be a FrameLayout, as the cast below requires.
        View view = LayoutInflater.from(context).inflate(R.layout.video_item, null, false);
        int id = R.id.ll_info;
        LinearLayout info = (LinearLayout) ViewFinder.findChildViewById(R.id.ll_info, view);
        if (info != null) {
            id = R.id.ll_object_primary;
            LinearLayout objectPrimary = (LinearLayout) ViewFinder.findChildViewById(R.id.ll_object_primary, view);
            if (objectPrimary != null) {
                id = R.id.tv_comment_count;
                TextView commentCount = (TextView) ViewFinder.findChildViewById(R.id.tv_comment_count, view);
                if (commentCount != null) {
                    id = R.id.tv_content;
                    MoreTextView content = (MoreTextView) ViewFinder.findChildViewById(R.id.tv_content, view);
                    if (content != null) {
                        id = R.id.tv_like_count;
                        TextView likeCount = (TextView) ViewFinder.findChildViewById(R.id.tv_like_count, view);
                        if (likeCount != null) {
                            id = R.id.tv_share_count;
                            TextView shareCount = (TextView) ViewFinder.findChildViewById(R.id.tv_share_count, view);
                            if (shareCount != null) {
                                return new VideoItemLayoutBinding((FrameLayout) view, info, objectPrimary,
                                        commentCount, content, likeCount, shareCount);
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public boolean hasObserver() {
        return false;
    }

    @Override
    public void activate() {
    }

    @Override
    public void deactivate() {
    }

    @Override
    public void registerEventBus() {
    }

    @Override
    public void unRegisterEventBus() {
    }

    public interface VideoItemListener {
    }
}
