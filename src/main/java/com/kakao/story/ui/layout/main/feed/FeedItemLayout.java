/*
 * Base for feed list rows: it binds a view binding of type B to one feed item of type T and
 * declares the callback interfaces through which a row reports user actions. Callers store the
 * item with setModel before reading it through getModel, which throws while no item is set.
 * setModel also decides the followed flag: it survives only when the new item has the same
 * non-null id as the current one. The list hooks for shown, hidden, recycled, position and offset
 * are no-ops or return -1 here, so subclasses override only what they use. Listeners and the
 * deleted and followed flags are public fields shared with subclasses and callers.
 */
package com.kakao.story.ui.layout.main.feed;

import android.content.Context;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.Call2ActionModel;
import com.kakao.story.data.model.CampaignModel;
import com.kakao.story.data.model.LikeModel;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.data.response.ApplicationResponse;
import com.kakao.story.data.response.ViewableData;
import com.kakao.story.ui.ActionHandler;
import com.kakao.story.ui.article_detail.CornerType;
import com.kakao.story.ui.layout.BaseLayout;
import com.kakao.story.ui.layout.article.ShareActionLayout;
import com.kakao.story.ui.log.PageMeta;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.widget.ArticleTagsLayout;

import feedmodel.FeedItems;

import itemlist.ListItem;

import itemview.ItemView;

import kotlin.jvm.internal.Intrinsics;

import profile.ProfileModelInterface;

public abstract class FeedItemLayout<T extends FeedItems.Item, B extends ViewBinding> extends BaseLayout<B> implements ItemView, ListItem {
    /**
     * Public and set from outside; nothing in this class assigns it.
     */
    public ActionHandler actionHandler;
    public FeedEventListener feedListener;
    public ArticleEventListener listener;
    /**
     * Null until setModel runs; read it through getModel, which turns null into an
     * UninitializedPropertyAccessException instead of returning it.
     */
    public T model;
    public Object tag;
    /**
     * Set to true by markDeleted; nothing in this class sets it back to false.
     */
    public boolean deleted;
    /**
     * setModel resets it to false when the item changes; this class never sets it to true.
     */
    public boolean followed;
    public ShareActionLayout.Listener shareListener;

    /**
     * Implementers must also handle the ArticleTagsLayout.Listener and SuggestionListener
     * callbacks, because this interface extends both.
     */
    public interface ArticleEventListener extends ArticleTagsLayout.Listener, SuggestionListener {
        void afterFollow();

        void afterUnfollow();

        void onAbuseReport(ActivityModel activityModel);

        void onAddBookmark(ActivityModel activityModel);

        void onDeleteArticle(Context context, ActivityModel activityModel);

        void onDeleteBookmark(ActivityModel activityModel);

        void onDeleteLike(ActivityModel activityModel);

        void onEditArticle(ActivityModel activityModel);

        void onEditShareLevel(ActivityModel activityModel);

        void onGoToHashTagCollection(String str, String str2);

        void onGoToProfileHome(long id, String str, boolean flag);

        void onGoToTalkChannel(ActivityModel activityModel);

        void onGoToUpdate();

        void onHide(ActivityModel activityModel, String str);

        /**
         * Overload of onHide that takes the whole feed item, while the other takes an activity and
         * a string.
         */
        void onHide(FeedItems.Item item);

        void onHideAdFit(ActivityModel activityModel);

        void onHideWithoutRedraw(FeedItems.Item item, String str);

        void onOpenApplication(ApplicationResponse applicationResponse);

        void onOpenScrapLink(ActivityModel activityModel, boolean flag);

        void onPlayMusic(ActivityModel activityModel);

        void onPostLike(ActivityModel activityModel, LikeModel.Type type, boolean flag);

        void onShareTimehop(ActivityModel activityModel);

        /**
         * One of two onShowDetail overloads: this one passes the tapped view and a CornerType, and
         * the next passes a flag and a long instead.
         */
        void onShowDetail(ActivityModel activityModel, int index, LogCodeResolver.ActionCode logCodeCompanion, View view, String str, CornerType cornerType);

        void onShowDetail(ActivityModel activityModel, int index, boolean flag, LogCodeResolver.ActionCode logCodeCompanion, long value);

        void onShowDetailByTimeHop(ActivityModel activityModel, int index, String str);

        void onTurnOffAlarmOfArticle(ActivityModel activityModel);

        void onTurnOnAlarmOfArticle(ActivityModel activityModel);
    }

    /**
     * Feed-level callbacks, kept apart from ArticleEventListener and held in the feedListener
     * field.
     */
    public interface FeedEventListener {
        void afterFollow();

        void afterUnfollow();

        void justUpdate();

        void onBlockFriendFeeds(ProfileModel profileModel);

        void onClickAdFitItem(String str);

        void onClickCall2ActionButton(Call2ActionModel call2ActionModel);

        void onClickContentUrl(ActivityModel activityModel);

        void onClickFeatureGuideButtonClick(ActivityModel activityModel);

        void onFeedCampaignItemChanged(CampaignModel campaignModel, String str, boolean flag);

        void onGoSuggestFriends(String str, int index, LogCodeResolver.ActionCode logCodeCompanion, PageMeta extraParams, ViewableData.Type type);

        void onGoSuggestPopularsMore(String str, LogCodeResolver.ActionCode logCodeCompanion, PageMeta extraParams, ViewableData.Type type);

        void onGoToChannelCategory();

        void onGoToGuidePageByClickFeatureGuideItem(ActivityModel activityModel);

        void onGoToHashTagHome(String str, String str2, String str3, LogCodeResolver.ActionCode logCodeCompanion, PageMeta extraParams, ViewableData.Type type);

        void onGoToProfileHome(ProfileModel profileModel, String str);

        void onGoToProfileHomeFromSuggest(ProfileModelInterface profileModelInterface, LogCodeResolver.ActionCode logCodeCompanion, PageMeta extraParams, ViewableData.Type type);

        void onHideArticleFeedbackSelected(ActivityModel activityModel, String str, String str2);

        void onSendFriendRequest(ProfileModel profileModel);

        void onShowDetail(String str, String str2, String str3, LogCodeResolver.ActionCode logCodeCompanion, PageMeta extraParams, ViewableData.Type type);

        void onUnblockFriendFeeds(ProfileModel profileModel);

        void removeFromList(String str);
    }

    public interface SuggestionListener {
        void onGoToMustReadList(ActivityModel activityModel);

        void onShowProfile(ActivityModel activityModel);
    }

    public FeedItemLayout(Context context, B binding) {
        super(context, binding);
        // The context check runs after the superclass constructor, since super must come first;
        // the binding is not checked here.
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public void clearState() {
    }

    @Override
    public int getItemOffset() {
        // Default of -1 for rows that do not override it; getItemPosition below uses the same
        // default.
        return -1;
    }

    public Integer getFeedIndex() {
        // Always 0 unless a subclass overrides it.
        return 0;
    }

    public PageMeta getLogger() {
        // Null by default, so callers must handle a row that has no PageMeta.
        return null;
    }

    public final T getModel() {
        T t = this.model;
        if (t != null) {
            return t;
        }
        Intrinsics.throwUninitializedPropertyAccessException("model");
        // Never reached, because the call above always throws, but Java needs the method to end in
        // a return or a throw.
        throw null;
    }

    public ViewableData.Type getViewableType() {
        return ViewableData.Type.FEED;
    }

    @Override
    public int getItemPosition() {
        return -1;
    }

    @Override
    public void onItemShown() {
    }

    @Override
    public void onItemHidden() {
    }

    public boolean isDeleted() {
        return this.deleted;
    }

    public void markDeleted() {
        this.deleted = true;
    }

    public void refresh() {
    }

    public void setListener(ArticleEventListener articleEventListener) {
        // Only the article listener has a setter here; feedListener and shareListener are written
        // as public fields.
        this.listener = articleEventListener;
    }

    public void setModel(T t) {
        Intrinsics.checkNotNullParameter(t, "model");
        // A different item (or one without an id) starts out unfollowed.
        if (this.model == null || getModel().getId() == null || t.getId() == null || !Intrinsics.areEqual(getModel().getId(), t.getId())) {
            this.followed = false;
        }
        // Stored only after the comparison, so getModel still returns the old item while the ids
        // are compared.
        this.model = t;
    }

    public void setSelected(boolean selected) {
    }

    public void setTag(Object obj) {
    }

    @Override
    public void onItemRecycled() {
    }
}
