/*
 * Base for feed row layouts that bind one feed item of type T over a view binding of type B. It
 * holds the bound model and a shown flag, which is reset whenever a different item id is bound. It
 * also holds an initialized flag set by markInitialized, and the nullable action, event and
 * share-menu listeners that callers attach. Most hooks (play, refresh, pause, resume, visibility,
 * offset, release) are empty defaults for subclasses to override. The two nested listener
 * interfaces define the callbacks that rows raise: ActivityActionListener for actions on one
 * activity, and FeedEventListener for feed-level navigation and events.
 */
package com.kakao.story.ui.layout.main.feed;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.feed.activity.FeedItemActions;
import bitmap.VideoPlayable;
import app.feed.ActivityFeedManager.FeedItem;
import ui.recommendation.ProfileItem;
import app.feed.ui.BaseLayout;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.Call2ActionModel;
import com.kakao.story.data.model.CampaignModel;
import com.kakao.story.data.model.LikeModel;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.data.response.ApplicationResponse;
import com.kakao.story.data.response.ViewableData;
import com.kakao.story.ui.FeedSourceType;
import com.kakao.story.ui.article_detail.ArticleCornerType;
import com.kakao.story.ui.layout.article.ShareMenuPresenter;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.log.PageMeta;
import com.kakao.story.ui.widget.ArticleTagsLayout;
import kotlin.jvm.internal.Intrinsics;

public abstract class BaseFeedItemLayout<T extends FeedItem, B extends androidx.viewbinding.ViewBinding> extends BaseLayout<B> implements FeedItemActions, VideoPlayable {
    /**
     * Stays null until the first setModel; reading it through getModel before then throws.
     */
    public T model;
    /**
     * This class only ever clears this flag, in setModel. Setting it to true is left to subclasses
     * or callers.
     */
    public boolean hasBeenShown;
    /**
     * Set by markInitialized and read by isInitialized; nothing in this class sets it back to
     * false.
     */
    public boolean initialized;

    @Nullable public ActivityActionListener actionListener;
    @Nullable public FeedEventListener eventListener;

    @Nullable public ShareMenuPresenter.ShareMenuActions articleListener;
    @Nullable public Object tag;
    @Nullable public FeedSourceType fragmentHost;
    /** Feed id of the bound row; the profile home list keys each row's saved scroll offset by it. */
    @Nullable public String feedId;

    /**
     * Wraps the null check in a static call so it can run inside the super(...) argument, before
     * the parent constructor uses the context.
     */
    private static Context checkContext(@NonNull final Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return context;
    }

    public BaseFeedItemLayout(@NonNull final Context context, @NonNull final B binding) {
        super(checkContext(context), binding);
    }

    /**
     * The item's screen Y, which its layouts give as getPositionY (-1 by default), as the centre
     * listener reads it.
     */
    @Override
    public int getAdapterPosition2() {
        return getPositionY();
    }

    @Override
    public void play() {}

    public void setModel(@NonNull final T modelT) {
        Intrinsics.checkNotNullParameter(modelT, "model");
        // The shown flag resets unless both the old and the new model have non-null, equal ids.
        // For example, bound id "a" and new id "a" keeps the flag. New id "b", a null id on either
        // side, or no earlier model clears it.
        if (this.model == null || this.getModel().getId() == null || modelT.getId() == null || !Intrinsics.areEqual(
                this.getModel().getId(), modelT.getId())) {
            this.hasBeenShown = false;
        }
        // The model is replaced even when the id matches, so fresh content for the same item is
        // kept while its shown state carries over.
        this.model = modelT;
    }

    /**
     * The default is 0 rather than null; rows with a scroll position override this.
     */
    @Nullable public Integer getOffset() {
        return 0;
    }

    /**
     * Puts back an offset that getOffset gave; layouts without a scroll position have none to restore.
     */
    public void restoreOffset(@Nullable Object tag) {
    }

    @Override
    public int getPositionY() {
        return -1;
    }

    @Override
    public void refreshContent() {
    }

    public void onPauseLayout() {
    }

    public void onResumeLayout() {}

    @Nullable public PageMeta getLogInfo() {
        return null;
    }

    /**
     * Reads the field once into a local, so the null check and the return see the same value. It
     * throws instead of returning null when setModel has not been called yet.
     */
    public final T getModel() {
        final T localModel = this.model;
        if (localModel== null) {
            Intrinsics.throwUninitializedPropertyAccessException("model");
            throw null;
        } else {
            return localModel;
        }
    }

    @NonNull
    public ViewableData.Type getViewableType() {
        // Rows that show non-feed content override this. The value is passed on to
        // FeedEventListener navigation calls as the viewable type.
        return ViewableData.Type.FEED;
    }

    public boolean isInitialized() {
        return this.initialized;
    }

    public void onVisibilityChanged(final boolean visible) {}

    public void setActionListener(@Nullable final ActivityActionListener listener) {
        this.actionListener = listener;
    }

    public void setTag2(@Nullable final Object tag) {}

    public void markInitialized() {
        this.initialized = true;
    }

    @Override
    public void releaseResources() {
    }

    /**
     * ActivityActionListener extends this interface, so every action listener also handles these
     * two jumps.
     */
    public interface MustReadProfileListener {
        void onGoToMustReadList(@NonNull final ActivityModel model);

        void onShowProfile(@NonNull final ActivityModel model);
    }

    /**
     * Also extends the tag and must-read listeners, so one implementation handles tag taps,
     * profile jumps and every per-activity action below.
     */
    public interface ActivityActionListener extends ArticleTagsLayout.ArticleTagsListener, MustReadProfileListener {
        void afterFollow();

        void afterUnfollow();

        void onAbuseReport(@NonNull ActivityModel model);

        void onAddBookmark(@NonNull ActivityModel model);

        void onDeleteArticle(@NonNull Context context, @NonNull ActivityModel model);

        void onDeleteBookmark(@NonNull ActivityModel model);

        void onDeleteLike(@NonNull ActivityModel model);

        void onEditArticle(@NonNull ActivityModel model);

        void onEditShareLevel(@NonNull ActivityModel model);

        void onGoToHashTagCollection(@NonNull String tagName, @Nullable String source);

        void onGoToProfileHome(long id, @NonNull String profileType, boolean isMe);

        void onGoToTalkChannel(@NonNull ActivityModel model);

        void onGoToUpdate();

        void onHide(@NonNull ActivityModel model, @Nullable String source);

        void onHide(@NonNull FeedItem model);

        void onHideAdFit(@NonNull ActivityModel model);

        void onHideWithoutRedraw(@NonNull FeedItem model, @Nullable String source);

        void onOpenApplication(@NonNull ApplicationResponse response);

        void onOpenScrapLink(@NonNull ActivityModel model, boolean useExternalBrowser);

        void onPlayMusic(@NonNull ActivityModel model);

        /**
         * ActivityLikeListener calls this after an emotion is picked, passing the chosen type and
         * whether the like is made with the API profile.
         */
        void onPostLike(@NonNull ActivityModel model, @NonNull LikeModel.Type type, boolean isMyApiProfile);

        void onShareTimehop(@NonNull ActivityModel model);

        void onShowDetail(@NonNull ActivityModel model, int index, @Nullable LogCodeResolver.ActionCode actionCode, @Nullable View view, @Nullable String channelId, @NonNull ArticleCornerType cornerType);

        void onShowDetail(@NonNull ActivityModel model, int index, boolean autoFocus, @NonNull LogCodeResolver.ActionCode actionCode, long logId);

        void onShowDetailByTimeHop(@NonNull ActivityModel model, int index, @NonNull String source);

        void onTurnOffAlarmOfArticle(@NonNull ActivityModel model);

        void onTurnOnAlarmOfArticle(@NonNull ActivityModel model);

        void onViralUp(@NonNull ActivityModel model);
    }

    /**
     * Held in a row's eventListener field. When a row has both this and an action listener,
     * FeedFollowListener sends follow results here only.
     */
    public interface FeedEventListener {
        void afterFollow();

        void afterUnfollow();

        void justUpdate();

        void onBlockFriendFeeds(@NonNull ProfileModel model);

        void onClickAdFitItem(@NonNull String type);

        void onClickCall2ActionButton(@NonNull Call2ActionModel model);

        void onClickContentUrl(@NonNull ActivityModel model);

        void onClickFeatureGuideButtonClick(@NonNull ActivityModel model);

        void onFeedCampaignItemChanged(@NonNull CampaignModel model, @Nullable String source, boolean isFixed);

        void onGoSuggestFriends(@NonNull String referrer, int position, @Nullable LogCodeResolver.ActionCode actionCode, @Nullable PageMeta logInfo, @NonNull ViewableData.Type viewableType);

        void onGoSuggestPopularsMore(@NonNull String referrer, @NonNull LogCodeResolver.ActionCode actionCode, @Nullable PageMeta logInfo, @NonNull ViewableData.Type viewableType);

        void onGoToChannelCategory();

        void onGoToGuidePageByClickFeatureGuideItem(@NonNull ActivityModel model);

        /**
         * FeedSuggestedArticlesListener passes null for id and the hashtag name as title.
         */
        void onGoToHashTagHome(String id, String title, String query, LogCodeResolver.ActionCode actionCode,
                               PageMeta logInfo, ViewableData.Type viewableType);

        void onGoToProfileHome(@NonNull ProfileModel model, @Nullable String opt);

        void onGoToProfileHomeFromSuggest(@NonNull ProfileItem model, @Nullable LogCodeResolver.ActionCode actionCode, @Nullable PageMeta logInfo, @NonNull ViewableData.Type viewableType);

        void onHideArticleFeedbackSelected(@NonNull ActivityModel model, @Nullable String type, @Nullable String message);

        void onSendFriendRequest(@NonNull ProfileModel model);

        /**
         * FeedSuggestedArticlesListener fills title, coords and quote with the article id, url and
         * message, in that order.
         */
        void onShowDetail(@NonNull String title, String coords, @Nullable String quote, @Nullable LogCodeResolver.ActionCode actionCode, @Nullable PageMeta logInfo, @NonNull ViewableData.Type viewableType);

        void onUnblockFriendFeeds(@NonNull ProfileModel model);

        void removeFromList(@NonNull String query);
    }
}
