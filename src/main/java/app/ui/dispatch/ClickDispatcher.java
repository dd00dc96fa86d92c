/*
 * Routes clicks from many unrelated views through one listener class: each instance holds an
 * integer kind fixed at construction and two untyped objects, and onClick switches on kind, casts
 * the two objects to the types that branch expects, and forwards the click to a listener, adapter,
 * presenter, activity or network call. Kinds 0 to 26 each have their own branch, and every other
 * value, including negatives, falls into the video branch at the end. The three final fields are
 * the only state, so a dispatcher's behavior cannot change after construction. A kind paired with
 * objects of the wrong types fails only when the view is clicked, with a ClassCastException.
 */
package app.ui.dispatch;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import com.kakao.adfit.ads.bizboard.BizBoardAdView;
import com.kakao.emoticon.controller.EmoticonPrefs;
import com.kakao.emoticon.net.response.Emoticon;
import com.kakao.story.data.model.ActionTagModel;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.ArticleModel;
import com.kakao.story.data.model.ChannelObject;
import com.kakao.story.data.model.ImageItem;
import com.kakao.story.data.model.LikeModel;
import com.kakao.story.data.model.MediaModel;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.data.model.RecommendedFriendModel;
import com.kakao.story.data.model.Relation;
import com.kakao.story.data.model.SuggestedFriendModel;
import com.kakao.story.data.response.ExplorationResponse;
import com.kakao.story.data.response.SuggestNews;
import com.kakao.story.data.response.ViewableData;
import com.kakao.story.ui.actiontag.ActionTagAdapter;
import com.kakao.story.ui.actiontag.ActionTagView;
import com.kakao.story.ui.activity.StoryBaseFragmentActivity;
import com.kakao.story.ui.article_detail.ArticleCornerType;
import com.kakao.story.ui.article_detail.ArticleDetailAdapter;
import com.kakao.story.ui.layout.main.feed.BaseFeedViewHolder;
import com.kakao.story.ui.layout.main.feed.FeedActivityItemLayout;
import com.kakao.story.ui.layout.main.feed.BaseFeedItemLayout;
import com.kakao.story.ui.layout.main.feed.FeedAggregateCelebrateItemLayout;
import com.kakao.story.ui.layout.main.feed.FeedProfileUpdateItemLayout;
import com.kakao.story.ui.layout.main.feed.ReactionFeedAndUpTitleLayout;
import com.kakao.story.ui.layout.main.feed.SuggestedFriendItemLayout;
import com.kakao.story.ui.log.ClickLogAction;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.log.PageMeta;
import com.kakao.story.ui.notification.FavoriteSetListener;
import com.kakao.story.ui.notification.FavoriteUnsetListener;
import com.kakao.story.ui.notification.NotificationFragment;
import com.kakao.story.ui.setting.push.detail.PushAlertSettingDetailActivity;
import com.kakao.story.ui.evrivex.RecommendedFriendsBinder;
import com.kakao.story.ui.evrivex.channel.ChannelBasicInfoActivity;
import com.kakao.story.ui.suggest.news.SuggestNewsAdapter;
import com.kakao.story.ui.widget.AbstractVideoWidget;
import com.kakao.story.ui.widget.ActivityVideoView;
import com.kakao.story.ui.widget.AnimatedEmotionView;
import com.kakao.story.ui.widget.EmotionPopup;
import com.kakao.story.util.IntentUtils;

import app.policy.ui.PolicyChangeGuide;
import app.policy.ui.PolicyChangeView;

import app.ui.binding.ChildrenHolder;
import app.ui.binding.TermsBinding;

import java.util.Objects;

import emoticon.ui.EditableEmoticonAdapter;

import event.EventBase;

import app.api3.FriendService;

import app.feed.ui.ActivityItemView;
import app.feed.ui.ArticleHeaderHolder;
import app.feed.ui.VideoLauncher;

import app.search.tag.LocationSearchFragment;

import feeditem.FollowButton;
import app.feed3.LikeThumbnailHolder;

import app.followee.RecommendedFriendViewHolder;

import ui.recommendation.ProfileItem;

import app.util.CommonUtilsKt;

import app.exploration.ExplorationAdapter;

import app.api2.StoryApi;

import app.search.SearchResultModel;
import app.search.SearchView2;

import app.locationsearch.LocationSearchView;
import app.locationsearch.LocationTagAdapter;

import app.setting.privacy.BlockUserViewHolder;

import kakao.channel.category.ChannelItemViewHolder;

import bus.BusEvent;

import de.greenrobot.event.EventBus;

import app.emoticon.util.Analytics;
import emoticonstore.StoreGuideHelper;

/** One click listener shared by many views; {@link #kind} selects the action and the two objects are the values it works on. */
public final class ClickDispatcher implements View.OnClickListener {

    /**
     * Selects the branch in onClick; values 0 to 26 map to their own cases, and anything else runs
     * the video branch.
     */
    public final int kind;
    /**
     * First operand of the chosen branch. Its type depends on kind, for example a listener, an
     * adapter, a model or a plain String.
     */
    public final Object target;
    /**
     * Second operand of the chosen branch, typed per kind like target.
     */
    public final Object payload;

    /**
     * The argument order is target, kind, payload, which differs from the field order, so callers
     * must pass the integer second.
     */
    public ClickDispatcher(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Runs exactly one branch per click and returns from it, so no case falls through into the
     * next.
     */
    @Override
    public final void onClick(View view) {
        // No branch checks types before casting, and several dereference target or payload without
        // a null check, so callers must pair each kind with non-null objects of the expected
        // types.
        switch (kind) {
            case 0:
                // Passes the hide-button listener, the ad view and the clicked view to a static
                // helper on BizBoardAdView instead of handling the click here.
                BizBoardAdView.dispatchHideButtonClick((BizBoardAdView.OnAdHideButtonClickListener) target, (BizBoardAdView) payload, view);
                return;
            case 1: {
                EditableEmoticonAdapter adapter = (EditableEmoticonAdapter) target;
                RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) payload;
                // Clicks are ignored while the adapter is in drag mode and when the holder has no
                // adapter position (-1, RecyclerView.NO_POSITION), as happens during removal.
                if (!adapter.dragging && holder.getAdapterPosition() != -1) {
                    // The emoticon list is offset by one from adapter positions: a holder at
                    // adapter position 3 reads emoticons.get(2).
                    Emoticon emoticon = adapter.emoticons.get(holder.getAdapterPosition() - 1);
                    if (emoticon != null) {
                        String c = emoticon.getEmoticonId();
                        // Toggles membership, so an id already in selectedIds is removed and an
                        // absent one is added; two clicks restore the original selection.
                        if (adapter.selectedIds.contains(c)) {
                            adapter.selectedIds.remove(c);
                        } else {
                            adapter.selectedIds.add(c);
                        }
                        // Redraws only the clicked row rather than the whole list.
                        adapter.notifyItemRangeChanged(holder.getAdapterPosition(), 1);
                    }
                }
                return;
            }
            case 2: {
                String category = (String) target;
                String emoticonId = (String) payload;
                // The never-ask-again flag is written asynchronously with apply() before any
                // logging or navigation, so it is set on every click whichever category was
                // chosen.
                EmoticonPrefs.getInstance().prefs.edit().putBoolean("store_guide_never_ask_again", true).apply();
                // category must be non-null because equals is called on it; "my" logs one event
                // code pair and every other category logs a different pair.
                if (category.equals("my")) {
                    Analytics.logEvent("A002", "03", null);
                } else {
                    Analytics.logEvent("A001", "06", null);
                }
                StoreGuideHelper.goToStore(emoticonId, category);
                return;
            }
            case 3: {
                ActionTagView.ActionTagViewListener viewListener = (ActionTagView.ActionTagViewListener) target;
                ActionTagAdapter.TagViewHolder holder = (ActionTagAdapter.TagViewHolder) payload;
                ActionTagModel model = holder.model;
                // The expand flag is the bound model's hasChild, or false when no model is bound.
                // Example: with hasChild true, toggleChildren receives the position and true, and
                // the icon is then updated with false.
                viewListener.toggleChildren(holder.getAdapterPosition(), model != null && model.hasChild);
                // holder.model is read again after toggleChildren, and the icon is updated only if
                // a model is still bound.
                ActionTagModel currentModel = holder.model;
                if (currentModel != null) {
                    holder.updateToggleIcon(!currentModel.hasChild);
                    return;
                }
                return;
            }
            case 4: {
                BaseFeedViewHolder.ImageClickListener listener = (BaseFeedViewHolder.ImageClickListener) target;
                ImageItem model = (ImageItem) payload;
                // A null listener makes the click a no-op. The model itself is not null-checked,
                // so payload must be non-null.
                if (listener != null) {
                    listener.onClickImage(model.getId(), model.getIid());
                    return;
                }
                return;
            }
            case 5: {
                ArticleDetailAdapter adapter = (ArticleDetailAdapter) target;
                ActivityModel model = (ActivityModel) payload;
                // Unlike kind 6, this branch reads userProfileListener and passes the
                // ActivityModel itself.
                LikeThumbnailHolder.LikeListener listener = adapter.userProfileListener;
                if (listener != null) {
                    listener.onActivityClick(model);
                    return;
                }
                return;
            }
            case 6: {
                ArticleDetailAdapter adapter = (ArticleDetailAdapter) target;
                ArticleModel model = (ArticleModel) payload;
                // Reads articleActionListener and passes the activity model taken from the
                // article, not the article.
                ArticleDetailAdapter.ArticleActionListener listener = adapter.articleActionListener;
                if (listener != null) {
                    listener.onActivityClick(model.getActivityModel());
                    return;
                }
                return;
            }
            case 7: {
                ChannelItemViewHolder holder = (ChannelItemViewHolder) target;
                ImageItem model = (ImageItem) payload;
                // A null image model is tolerated here: both ids become null and the holder is
                // still called.
                String id = model != null ? model.getId() : null;
                String iid = model != null ? model.getIid() : null;
                holder.onImageClick(id, iid);
                return;
            }
            case 8: {
                ExplorationAdapter adapter = (ExplorationAdapter) target;
                ExplorationResponse.PromotionBannerItem model = (ExplorationResponse.PromotionBannerItem) payload;
                // The listener from getListener() is used without a null check.
                adapter.getListener().showPromotionBanner(model);
                return;
            }
            case 9: {
                String str = (String) target;
                ActivityItemView itemView = (ActivityItemView) payload;
                // A null title string makes the click a no-op, as does an item view with no
                // listener.
                if (str != null) {
                    ActivityItemView.ActivityActionListener listener = itemView.listener;
                    if (listener != null) {
                        listener.onTitleClick(str);
                        return;
                    }
                    return;
                }
                return;
            }
            case 10: {
                ArticleHeaderHolder holder = (ArticleHeaderHolder) target;
                ActivityModel model = (ActivityModel) payload;
                // holder.listener is dereferenced directly, so it must be set before this view can
                // be clicked.
                holder.listener.onHeaderClick(model);
                return;
            }
            case 11: {
                FollowButton button = (FollowButton) target;
                ProfileModel model = (ProfileModel) payload;
                FollowButton.FollowCallback callback = button.callback;
                if (callback != null) {
                    // Only the profile id reaches the callback, not the whole model.
                    callback.onFollowClick(model.getId());
                    return;
                }
                return;
            }
            case 12: {
                RecommendedFriendViewHolder holder = (RecommendedFriendViewHolder) target;
                RecommendedFriendModel model = (RecommendedFriendModel) payload;
                RecommendedFriendViewHolder.RecommendedFriendListener listener = holder.listener;
                if (listener != null) {
                    listener.onGoToProfile(model);
                    return;
                }
                return;
            }
            case 13: {
                ActivityModel model = (ActivityModel) target;
                FeedActivityItemLayout layout = (FeedActivityItemLayout) payload;
                // An event carrying the like button's view id is posted on the default bus on
                // every click, before the like state is inspected; the id is null when the layout
                // has no like button.
                BusEvent eventBase = new EventBase();
                View likeButton = layout.getLikeButton();
                eventBase.viewId = likeButton != null ? Integer.valueOf(likeButton.getId()) : null;
                EventBus.getDefault().post(eventBase);
                // Three outcomes in order: an already-liked activity has its like deleted;
                // otherwise an open emotion popup is only hidden; otherwise a LIKE is posted and
                // its animation played.
                if (model.isLiked()) {
                    BaseFeedItemLayout.ActivityActionListener listener2 = layout.getListener();
                    if (listener2 != null) {
                        // The like is deleted for the layout's own model, not for the target model
                        // checked above.
                        listener2.onDeleteLike(layout.getModel());
                        return;
                    }
                    return;
                }
                EmotionPopup emotionPopup = layout.getPopupHolder();
                if (emotionPopup != null && emotionPopup.popupWindow.isShowing()) {
                    // The popup holder is fetched again before hide(), and null is handled on both
                    // reads.
                    EmotionPopup emotionPopup2 = layout.getPopupHolder();
                    if (emotionPopup2 != null) {
                        emotionPopup2.hide();
                        return;
                    }
                    return;
                }
                BaseFeedItemLayout.ActivityActionListener listener3 = layout.getListener();
                if (listener3 != null) {
                    listener3.onPostLike(model, LikeModel.Type.LIKE, false);
                }
                // The animation plays even when no listener is attached, so the view can show a
                // like that was never sent.
                layout.playEmotionAnimation(LikeModel.Type.LIKE);
                return;
            }
            case 14: {
                ActivityModel model = (ActivityModel) target;
                FeedAggregateCelebrateItemLayout layout = (FeedAggregateCelebrateItemLayout) payload;
                // A liked activity only has its like deleted. Otherwise the emotion view is set to
                // LIKE before the listener is told, the reverse of kind 13's order of notify then
                // animate.
                if (model.isLiked()) {
                    BaseFeedItemLayout.ActivityActionListener listener4 = layout.actionListener;
                    if (listener4 != null) {
                        listener4.onDeleteLike(model);
                        return;
                    }
                    return;
                }
                // The animated view is obtained through a lazy delegate, so the first click may
                // create it.
                AnimatedEmotionView animatedEmotionView = (AnimatedEmotionView) layout.viewAnimatedEmotion$delegate.getValue();
                LikeModel.Type type = LikeModel.Type.LIKE;
                animatedEmotionView.setEmotion(type);
                BaseFeedItemLayout.ActivityActionListener listener5 = layout.actionListener;
                if (listener5 != null) {
                    listener5.onPostLike(model, type, false);
                    return;
                }
                return;
            }
            case 15: {
                // target is cast to FeedProfileUpdateItemLayout but used only through the
                // FeedActivityItemLayout API.
                FeedActivityItemLayout layout = (FeedProfileUpdateItemLayout) target;
                ActivityModel model = (ActivityModel) payload;
                BaseFeedItemLayout.ActivityActionListener listener6 = layout.getListener();
                if (listener6 != null) {
                    // Opens the detail view with the fixed arguments -1 and
                    // ArticleCornerType.NONE, an action code built from _CO_A_71, and nulls for
                    // the other two parameters.
                    listener6.onShowDetail(model, -1, LogCodeResolver.ActionCode.ActionCodeFactory.create(ClickLogAction._CO_A_71), null, null, ArticleCornerType.NONE);
                    return;
                }
                return;
            }
            case 16: {
                ReactionFeedAndUpTitleLayout layout = (ReactionFeedAndUpTitleLayout) target;
                ActivityModel model = (ActivityModel) payload;
                // All handling for this layout is delegated to its own handleClick.
                layout.handleClick(model);
                return;
            }
            case 17: {
                SuggestedFriendItemLayout layout = (SuggestedFriendItemLayout) target;
                SuggestedFriendModel model = (SuggestedFriendModel) payload;
                // Builds a new ProfileModel carrying only the suggested friend's id, which is
                // enough for profile navigation here.
                ProfileModel profileModel = new ProfileModel();
                profileModel.setId(model.getId());
                LogCodeResolver.ActionCode actionCode = LogCodeResolver.ActionCode.ActionCodeFactory.create(ClickLogAction._F1_A_163);
                ViewableData.Type type2 = ViewableData.Type.SUGGESTED_FRIEND_FEED;
                // A fresh log session is created for each click, and its info is set to the
                // suggestion's iid.
                PageMeta pageMeta = CommonUtilsKt.createLogSession(PageMeta.Companion);
                pageMeta.setInfo(model.getIid());
                // layout.listener is used without a null check.
                layout.listener.onGoToProfileHomeFromSuggest(profileModel, actionCode, pageMeta, type2);
                return;
            }
            case 18: {
                TermsBinding withBinding = (TermsBinding) target;
                PolicyChangeGuide guide = (PolicyChangeGuide) payload;
                // Acts only when the disagree button is in its selected state; a click while it is
                // unselected does nothing.
                if (withBinding.disagreeButton.isSelected()) {
                    PolicyChangeView.PolicyChangeListener policyChangeListener = guide.listener;
                    if (policyChangeListener != null) {
                        policyChangeListener.onTermsDisagreed();
                        return;
                    }
                    return;
                }
                return;
            }
            case 19: {
                BlockUserViewHolder holder = (BlockUserViewHolder) target;
                ProfileModel model = (ProfileModel) payload;
                BlockUserViewHolder.UnBlockListener unBlockListener = holder.listener;
                if (unBlockListener != null) {
                    unBlockListener.unBlock(model);
                    return;
                }
                return;
            }
            case 20: {
                LocationTagAdapter adapter = (LocationTagAdapter) target;
                String keyword = (String) payload;
                LocationSearchView.LocationSearchViewCallbacks locationSearchViewCallbacks = adapter.listener;
                if (locationSearchViewCallbacks != null) {
                    // requireNonNull throws NullPointerException for a null keyword, but only when
                    // callbacks are attached; without callbacks a null keyword passes silently.
                    Objects.requireNonNull(keyword);
                    locationSearchViewCallbacks.onKeywordChanged(keyword);
                    return;
                }
                return;
            }
            case 21: {
                ProfileModel model = (ProfileModel) target;
                NotificationFragment.NotificationListener notificationListener = (NotificationFragment.NotificationListener) payload;
                // A null profile makes the click a no-op.
                if (model != null) {
                    Relation relation = model.getRelation();
                    NotificationFragment fragment = notificationListener.fragment;
                    // Only a friend already marked favorite is unfavorited; a non-favorite friend
                    // and a non-friend both get addFavorite. Example: friend and favorite leads to
                    // deleteFavorite; friend but not favorite leads to addFavorite; no relation
                    // leads to addFavorite.
                    if (relation != null && relation.isFriend()) {
                        Relation relation2 = model.getRelation();
                        if (relation2 != null && relation2.isFavorite()) {
                            // A FriendService is created from the shared Retrofit instance on each
                            // click. The call is queued asynchronously and its result goes to a
                            // listener bound to the notification fragment.
                            StoryApi.apiRetrofit.create(FriendService.class).deleteFavorite(model.getId()).enqueue(new FavoriteUnsetListener(fragment));
                            return;
                        }
                    }
                    StoryApi.apiRetrofit.create(FriendService.class).addFavorite(model.getId()).enqueue(new FavoriteSetListener(fragment));
                    return;
                }
                return;
            }
            case 22: {
                LocationSearchFragment.LocationViewHolder holder = (LocationSearchFragment.LocationViewHolder) target;
                SearchView2.Presenter presenter = (SearchView2.Presenter) payload;
                // Ignores holders without an adapter position and holders with no bound item, so
                // the presenter only receives a valid position and a non-null profile.
                if (holder.getAdapterPosition() != -1) {
                    SearchResultModel.SearchProfile item = holder.item;
                    if (item != null) {
                        presenter.onItemUpdated(holder.getAdapterPosition(), item);
                        return;
                    }
                    return;
                }
                return;
            }
            case 23: {
                ChildrenHolder holder = (ChildrenHolder) target;
                PushAlertSettingDetailActivity activity = (PushAlertSettingDetailActivity) payload;
                // Runs only when the clicked view is not already selected, so a repeated click on
                // the active option has no effect.
                boolean isSelected = view.isSelected();
                if (!isSelected) {
                    ((FrameLayout) holder.thirdView).setSelected(true);
                    // Selects thirdView and deselects secondGroup, and gives their children the
                    // same states: the TimePicker's children are marked selected and the
                    // FrameLayout's unselected.
                    FrameLayout frameLayout = (FrameLayout) holder.secondGroup;
                    frameLayout.setSelected(false);
                    TimePicker timePicker = (TimePicker) holder.fifthView;
                    PushAlertSettingDetailActivity.setChildrenSelected(timePicker, true);
                    PushAlertSettingDetailActivity.setChildrenSelected(frameLayout, false);
                    // Shows the fifth view's TimePicker and hides the one in fourthGroup, so only
                    // one picker is visible after the switch.
                    timePicker.setVisibility(View.VISIBLE);
                    ((TimePicker) holder.fourthGroup).setVisibility(View.GONE);
                    return;
                }
                return;
            }
            case 24: {
                RecommendedFriendsBinder recommendedFriendsBinder = (RecommendedFriendsBinder) target;
                ProfileItem model = (ProfileItem) payload;
                RecommendedFriendsBinder.RecommendedFriendsListener recommendedFriendsListener = recommendedFriendsBinder.listener;
                if (recommendedFriendsListener != null) {
                    // The listener receives the binder's own context along with the clicked
                    // profile item.
                    recommendedFriendsListener.onProfileClicked(recommendedFriendsBinder.context, model);
                    return;
                }
                return;
            }
            case 25: {
                ChannelBasicInfoActivity activity = (ChannelBasicInfoActivity) target;
                ChannelObject object = (ChannelObject) payload;
                // Opens a mailto intent built by concatenation, so a null email produces the text
                // "mailto:null".
                activity.startActivity(IntentUtils.viewIntent("mailto:" + object.email));
                return;
            }
            case 26: {
                RecyclerView.ViewHolder holder = (SuggestNewsAdapter.ItemViewHolder) target;
                SuggestNewsAdapter adapter = (SuggestNewsAdapter) payload;
                // Skips holders without an adapter position. The item-click listener returned by
                // the adapter is not null-checked.
                if (holder.getAdapterPosition() != -1) {
                    SuggestNews news = adapter.getNewsAt(holder.getAdapterPosition());
                    adapter.getOnSuggestNewsItemClickListener().onItemClick(news);
                    return;
                }
                return;
            }
            // Catches every kind outside 0 to 26, so a wrong kind lands here and fails on the
            // casts below.
            default:
                AbstractVideoWidget.VideoClickType type3 = (AbstractVideoWidget.VideoClickType) target;
                ActivityVideoView videoView = (ActivityVideoView) payload;
                // INLINE_ONLY clicks launch the full player with the current video's URL and do
                // nothing when there is no video or no URL. Every other click type only emits an
                // empty string on titleSubject.
                if (type3 == AbstractVideoWidget.VideoClickType.INLINE_ONLY) {
                    VideoLauncher videoLauncher = VideoLauncher.INSTANCE;
                    Context context = videoView.getContext();
                    MediaModel mediaModel = videoView.currentVideo;
                    String url = mediaModel != null ? mediaModel.getUrl() : null;
                    if (url != null) {
                        videoLauncher.playVideo(context, url, videoView.getStoryPage());
                        return;
                    }
                    return;
                }
                videoView.titleSubject.onNext("");
                return;
        }
    }
}
