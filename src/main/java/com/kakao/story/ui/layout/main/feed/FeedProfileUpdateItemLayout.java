/*
 * Shows a profile-image or profile-video update in the feed by specializing the activity item
 * layout. The constructor fills the primary object stub with a profile-image layout. Each setModel
 * tears down the previous ProfileVideoUpdateHolder and hosts a new one inside the update-holder
 * container. The three view lookups are lazy and resolve against getView() on first use. Scroll
 * position, playback and observer calls are forwarded to the current holder, and they do nothing,
 * or return -1, when there is no holder.
 */
package com.kakao.story.ui.layout.main.feed;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import app.feed.ui.ProfileVideoUpdateHolder;
import app.ui.dispatch.ClickDispatcher;
import bitmap.ProfileVideoInfo;

import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.ui.widget.ArticleImageView;
import com.kakao.story.util.ViewUtils;
import kotlin.LazyKt;

public final class FeedProfileUpdateItemLayout extends FeedActivityItemLayout {
    /**
     * Each Lazy runs its provider's findViewById only on first getValue() and then returns the
     * cached view. The inflated layout must therefore already contain the id when the view is
     * first read.
     */
    public final kotlin.Lazy llProfileImageUpdateHolder$delegate = LazyKt.lazy(new ProfileImageUpdateHolderProvider());
    public final kotlin.Lazy vgImage$delegate = LazyKt.lazy(new VgImageProvider());
    public final kotlin.Lazy ivImage$delegate = LazyKt.lazy(new ArticleImageProvider());
    /**
     * This stays null until the first setModel and is replaced on every later one.
     */
    public ProfileVideoUpdateHolder presenter;

    public FeedProfileUpdateItemLayout(Context context) {
        super(context);
        ViewUtils.setVisible(getPrimaryObjectStub(), false);
        ViewStub viewStub = getPrimaryObjectStub();
        if (viewStub != null) {
            // The layout resource has to be set before inflate(). A ViewStub can be inflated only
            // once, so this happens in the constructor and not per bind.
            viewStub.setLayoutResource(R.layout.feed_profile_image_object_primary);
            viewStub.inflate();
        }
        ((ArticleImageView) this.ivImage$delegate.getValue()).setCropToSquare(true);
    }

    /**
     * A zero-argument Lambda that serves as the Lazy initializer. invoke() is called at most once
     * per Lazy, so the cast and lookup run a single time.
     */
    private final class ProfileImageUpdateHolderProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
        ProfileImageUpdateHolderProvider() {
            super(0);
        }

        @Override
        public final LinearLayout invoke() {
            return (LinearLayout) FeedProfileUpdateItemLayout.this.getView().findViewById(R.id.ll_profile_image_update_holder);
        }
    }

    public final LinearLayout getProfileImageUpdateHolder() {
        return (LinearLayout) this.llProfileImageUpdateHolder$delegate.getValue();
    }

    private final class VgImageProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
        VgImageProvider() {
            super(0);
        }

        @Override
        public final View invoke() {
            return FeedProfileUpdateItemLayout.this.getView().findViewById(R.id.vg_image);
        }
    }

    private final class ArticleImageProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
        ArticleImageProvider() {
            super(0);
        }

        @Override
        public final ArticleImageView invoke() {
            return (ArticleImageView) FeedProfileUpdateItemLayout.this.getView().findViewById(R.id.iv_image);
        }
    }

    @Override
    public final int getPositionY() {
        // The result is -1 unless a holder exists and its video info has a usable URL. In that
        // case it is the on-screen Y of the holder's scrap image view.
        ProfileVideoUpdateHolder profileVideoUpdateHolder = this.presenter;
        int positionY = -1;
        if (profileVideoUpdateHolder != null) {
            ProfileVideoInfo playerState = profileVideoUpdateHolder.videoInfo;
            if (playerState != null && playerState.hasUsableUrl) {
                positionY = ViewUtils.getYOnScreen(profileVideoUpdateHolder.getScrapImageView());
            }
        }
        return positionY;
    }

    @Override
    public final void play() {
        ProfileVideoUpdateHolder profileVideoUpdateHolder = this.presenter;
        if (profileVideoUpdateHolder != null) {
            ProfileVideoInfo playerState = profileVideoUpdateHolder.videoInfo;
            // Playback is started only when the video info has a usable URL. Otherwise play() does
            // nothing.
            if (playerState != null && playerState.hasUsableUrl) {
                profileVideoUpdateHolder.updateVideoPlayback(false, true);
            }
        }
    }

    @Override
    public final void addObserver() {
        // The base class registers its own observers first. The holder's observers are added only
        // when a holder has been created by setModel.
        super.addObserver();
        ProfileVideoUpdateHolder profileVideoUpdateHolder = this.presenter;
        if (profileVideoUpdateHolder == null) {
            return;
        }
        profileVideoUpdateHolder.addObserver();
    }

    @Override
    public final void setModel(ActivityModel activityModel) {
        super.setModel(activityModel);
        ProfileVideoUpdateHolder profileVideoUpdateHolder = this.presenter;
        // The old holder is shut down before it is dropped. The field is cleared first, so if the
        // new holder's constructor throws, no torn-down holder stays referenced.
        if (profileVideoUpdateHolder != null) {
            profileVideoUpdateHolder.onActivityDestroy();
        }
        this.presenter = null;
        // Clearing the container removes the previous holder's view, so exactly one holder view is
        // hosted after each bind.
        getProfileImageUpdateHolder().removeAllViews();
        getProfileImageUpdateHolder().setVisibility(View.VISIBLE);
        ViewStub viewStub = getPrimaryObjectStub();
        if (viewStub != null) {
            viewStub.setVisibility(View.GONE);
        }
        ((View) this.vgImage$delegate.getValue()).setVisibility(View.GONE);
        ((ArticleImageView) this.ivImage$delegate.getValue()).setVisibility(View.GONE);
        // The holder receives the context, the activity and the profile-home mode, and it builds
        // the view that is added to the container next.
        this.presenter = new ProfileVideoUpdateHolder(getContext(), activityModel, getProfileHomeMode());
        LinearLayout profileImageUpdateHolder = getProfileImageUpdateHolder();
        ProfileVideoUpdateHolder profileVideoUpdateHolder2 = this.presenter;
        profileImageUpdateHolder.addView(profileVideoUpdateHolder2 == null ? null : profileVideoUpdateHolder2.getView());
        // The container's click is dispatched with code 15 and this bind's activity, replacing any
        // listener from an earlier bind.
        getProfileImageUpdateHolder().setOnClickListener(new ClickDispatcher(this, 15, activityModel));
    }

    @Override
    public final void removeObserver() {
        super.removeObserver();
        // This mirrors addObserver: the holder is skipped when none exists, after the base class
        // has removed its own observers.
        ProfileVideoUpdateHolder profileVideoUpdateHolder = this.presenter;
        if (profileVideoUpdateHolder == null) {
            return;
        }
        profileVideoUpdateHolder.removeObserver();
    }
}
