/*
 * Builds the thumbnail for one like: a circular profile image, a press overlay and an emotion
 * icon. The public constructor inflates like_thumbnail_item. Two private constructors then look up
 * the three children and pass them to super. This chaining is needed because Java allows no
 * statements before a super call. A missing child fails at once with a NullPointerException that
 * names the resource. Outside code sets likeModel and listener, and the enable flag passed in is
 * stored in the final enabled field.
 */
package com.kakao.story.ui.layout.article;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.LikeModel;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.ui.layout.BaseLayout;
import com.kakao.story.ui.widget.CircleImageView;

import app.feed3.LikeTabsPage;
import binding.LikeThumbnailItemBinding;
import androidx.viewbinding.ViewBindings;

public final class LikeThumbnailItemLayout extends BaseLayout<LikeThumbnailItemBinding> {
    public final boolean enabled;
    public final CircleImageView profileImage;
    public final ImageView profilePressView;
    public final ImageView emotionView;
    public LikeModel likeModel;
    public LikeThumbnailListener listener;

    public interface LikeThumbnailListener {
        void onLikeClick(LikeModel likeModel);
        void onShowLikes(ActivityModel activity, LikeTabsPage.LikeTab liked_tab);
        void onGoToProfile(ProfileModel profileModel);
        void onShowActivity(ActivityModel activity);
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

    public LikeThumbnailItemLayout(Context context, boolean enable) {
        this(context, enable, LayoutInflater.from(context).inflate(R.layout.like_thumbnail_item, null, false));
    }

    // Binds the required child views in order, failing on the first missing one.
    private LikeThumbnailItemLayout(Context context, boolean enable, View view) {
        // Java evaluates arguments left to right, so the lookups run in the order iv_emotion,
        // iv_profile, iv_profile_press, and the first missing id is the one reported.
        this(context, enable, view, requireChild(R.id.iv_emotion, view), requireChild(R.id.iv_profile, view),
                requireChild(R.id.iv_profile_press, view));
    }

    private LikeThumbnailItemLayout(Context context, boolean enable, View view, ImageView emotionView,
            CircleImageView profileImage, ImageView profilePressView) {
        // The root is cast to FrameLayout, and the views are passed in the binding's own order:
        // emotion, profile, then press.
        super(context, new LikeThumbnailItemBinding((FrameLayout) view, emotionView, profileImage, profilePressView, 4));
        this.enabled = enable;
        this.profileImage = profileImage;
        this.profilePressView = profilePressView;
        this.emotionView = emotionView;
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T requireChild(int id, View root) {
        // androidx ViewBindings takes the root first and the id second, the reverse of the
        // ViewLookup helper used in the other layouts.
        View child = ViewBindings.findChildViewById(root, id);
        if (child == null) {
            String resourceName = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return (T) child;
    }
}
