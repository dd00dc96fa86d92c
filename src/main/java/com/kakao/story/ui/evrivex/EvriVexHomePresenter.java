/*
 * Turns view events into model changes and redraws the profile home from the model. A launch
 * callback first tells the loader how to find the profile (own, profile id, account id or uri) and
 * then calls start. start stores the source and feed filter, picks the content type from the
 * landing tab and loads. The model reports back through onModelUpdated: a few codes patch only the
 * relation or the recommended section, and every other code calls render, which redraws the
 * loading state, header and list from the model. Server actions use services from
 * StoryApi.apiRetrofit, with callbacks that hold the model.
 */
package com.kakao.story.ui.evrivex;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.HighlightModel;
import com.kakao.story.data.model.LikeModel;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.data.model.Relation;
import com.kakao.story.data.preferences.UserSettingPreference;
import com.kakao.story.data.response.EvriVexOption;
import com.kakao.story.data.response.ProfileCommonType;
import com.kakao.story.ui.FeedSourceType;
import com.kakao.story.ui.activity.MusicListActivity;
import com.kakao.story.ui.activity.MyFriendsMainActivity;
import com.kakao.story.ui.activity.PhotoListActivity;
import com.kakao.story.ui.activity.VideoListActivity;
import com.kakao.story.ui.activity.media.MediaTargetType;
import com.kakao.story.ui.common.PresenterBase;
import com.kakao.story.ui.evrivex.bookmark.BookmarkListActivity;
import com.kakao.story.ui.evrivex.locationlist.LocationListActivity;
import com.kakao.story.ui.evrivex.taggedactivitylist.TaggedActivityListActivity;
import com.kakao.story.ui.evrivex.uplist.UpListActivity;
import com.kakao.story.ui.profile.ProfileDetailActivity;
import com.kakao.story.ui.widget.AnchoredPopupMenu;
import com.kakao.story.ui.widget.FriendButtonPresenter;
import com.kakao.story.ui.widget.PresenterWidget;

import app.api2.StoryApi;
import app.api3.FriendService;
import app.api3.ProfileApi;
import app.evrivex.callback.AccountUpdateCallback;
import app.evrivex.callback.BlockFeedCallback;
import app.evrivex.callback.BlockRelationCallback;
import app.evrivex.callback.EvriVexStateListener;
import app.evrivex.callback.FavoriteOffCallback;
import app.evrivex.callback.FollowStateListener;
import app.evrivex.callback.FolloweeProfilesCallback;
import app.evrivex.callback.ProfileFavoriteCallback;
import app.evrivex.callback.RecommendChannelCallback;
import app.evrivex.callback.UnblockFeedCallback;
import app.evrivex.callback.UnblockRelationCallback;
import app.feed.ProfileActivityList;
import app.feed.ProfileActivityLoader;
import app.highlight.HighlightItem;
import app.prefs.RequestParamPreference;
import app.settings2.UiTask;
import app.tasks.ActionRunnable;
import app.ui.navigation.Navigator;
import support.DispatchRunnable;
import ui.recommendation.ProfileItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of the profile home. It drives the model (EvriVexPresenter, which holds the profile,
 * its items and the loader) and the view (EvriVexView2), and takes the view's events through
 * EvriVexViewListener.
 */
public final class EvriVexHomePresenter extends PresenterBase<EvriVexView2, EvriVexPresenter> implements EvriVexView2.EvriVexViewListener {

    /**
     * What the list shows. The order follows UserSettingPreference.LandingTab (H, L, T), so a
     * landing tab index is a ContentType ordinal.
     */
    public enum ContentType {
        /**
         * onPageSelected also reads a page index as an ordinal of this enum, so page 0 is
         * HIGHLIGHT, 1 STORY and 2 STORY_GRID; a reorder changes both mappings.
         */
        HIGHLIGHT,
        STORY,
        STORY_GRID
    }

    /**
     * Whose home this is.
     */
    public enum ViewType {
        /**
         * Chosen in showProfile from the profile's isSelf flag; no other line here sets it.
         */
        ME,
        OTHER
    }

    /**
     * The state the header shows the profile in.
     */
    public enum ProfileViewType {
        /**
         * Picked by profileViewTypeOf each time a profile is shown.
         */
        NORMAL,
        FEED_BLOCKED,
        BLOCKED
    }

    /**
     * What a follow button in the list did.
     */
    public enum FollowAction {
        /**
         * onFilterSelected turns SUBSCRIBE into model code 3 and UNSUBSCRIBE into code 4, and sets
         * the profile's following flag to match.
         */
        SUBSCRIBE,
        UNSUBSCRIBE
    }

    /**
     * Order of the article list.
     */
    public enum SortType {
        /**
         * NEWEST keeps the loader's order; OLDEST is the same list reversed in onSortChanged.
         */
        NEWEST,
        OLDEST
    }

    /**
     * Passed as the source to intentForProfile when a profile in the recommended section is
     * opened.
     */
    public static final String FROM_RECOMMEND = "recommend";

    public final boolean fromTalkProfile;
    /**
     * One listener for the life of the presenter: it is handed to the header when the header is
     * created, to every follow call and to getLayoutDelegate.
     */
    public final FollowStateListener followStateListener;
    /**
     * The source the home was opened from; start stores it, and load, loadMore and the follow call
     * pass it on. Null until start runs.
     */
    public String from;
    /**
     * Also copied into the loader's filter field by start; both stay null when the launch gives no
     * feed id.
     */
    public String feedId;
    /**
     * Created by the first showProfile and then kept; onProfileFollowClicked calls through it, so
     * that click needs a profile to have been shown first.
     */
    public PresenterWidget header;

    public EvriVexHomePresenter(EvriVexView2 view, EvriVexPresenter model, boolean fromTalkProfile) {
        super(view, model);
        this.fromTalkProfile = fromTalkProfile;
        this.followStateListener = new FollowStateListener(this);
    }

    /**
     * The model behind a presenter, for the callbacks that only hold the presenter.
     */
    public static EvriVexPresenter presenterOf(EvriVexHomePresenter presenter) {
        // Lets static helpers and callbacks reach the model field, which only the presenter holds.
        return presenter.model;
    }

    /**
     * Puts a profile in the model and shows it in the header, the follow button, the relation and
     * the options menu.
     */
    public static void showProfile(EvriVexHomePresenter presenter, ProfileModel profile) {
        // A null profile leaves the model and the screen as they were.
        if (profile == null) {
            return;
        }
        // The model changes before the view is told, so the view calls below, and any later isMine
        // or profileId read, see the new profile.
        presenter.model.profile = profile;
        presenter.model.viewType = profile.isSelf() ? ViewType.ME : ViewType.OTHER;
        presenter.model.profileViewType = profileViewTypeOf(profile);
        EvriVexView2 view = presenter.view;
        // The header is made only for the first profile; later profiles reuse it and are drawn by
        // the showProfile call below.
        if (presenter.header == null) {
            presenter.header = view.createHeader(profile, presenter.followStateListener);
        }
        view.showProfile(profile, false, false);
        view.showFollowButton(profile);
        view.showRelation(profile);
        // The options menu depends on the profile (see onOpenClicked), so it is invalidated after
        // each new profile.
        view.invalidateOptionsMenu();
    }

    /**
     * Posted to refresh the header with the profile the model holds.
     */
    public static void updateProfile(EvriVexHomePresenter presenter) {
        ProfileModel profile = presenter.model.profile;
        // Does nothing before a profile has loaded.
        if (profile != null) {
            presenter.view.updateProfile(profile);
        }
    }

    /**
     * Runs once a block is done: the header is shown again for the blocked profile and the list
     * goes back to its top.
     */
    public static void applyScrollState(EvriVexHomePresenter presenter) {
        // showProfile runs first, so the profile view type reflects the new block before the
        // header scroll is reset and the list returns to its top.
        showProfile(presenter, presenter.model.profile);
        presenter.view.resetHeaderScroll();
        presenter.view.scrollToTop();
    }

    /**
     * Loads the profile again, for example once its feed is unblocked.
     */
    public static void reload(EvriVexHomePresenter presenter) {
        presenter.load();
    }

    /**
     * The relation's feed block wins over the profile's own flag: a blocked relation gives BLOCKED
     * even when the profile flag is false. With no relation, or an unblocked one, the profile flag
     * picks FEED_BLOCKED or NORMAL.
     */
    static ProfileViewType profileViewTypeOf(ProfileModel profile) {
        Relation relation = profile.getRelation();
        if (relation != null && relation.isFeedBlocked()) {
            return ProfileViewType.BLOCKED;
        }
        return profile.isFeedBlocked() ? ProfileViewType.FEED_BLOCKED : ProfileViewType.NORMAL;
    }

    private Navigator navigator() {
        // A new Navigator on the view for each call; it keeps nothing between calls.
        return new Navigator(view);
    }

    private Context context() {
        return view.getNavigatorContext();
    }

    /**
     * Before a profile has loaded, the loader's isMyProfile answers instead.
     */
    private boolean isMine() {
        ProfileModel profile = model.profile;
        return profile != null ? profile.isSelf() : model.profileActivityLoader.isMyProfile();
    }

    /**
     * Before a profile has loaded, this falls back to the loader's pageIndex, which onLinkClicked
     * and onProfileAction set to the profile id.
     */
    private int profileId() {
        ProfileModel profile = model.profile;
        return profile != null ? profile.getId() : model.profileActivityLoader.pageIndex;
    }

    private void load() {
        // Each load gets a fresh EvriVexStateListener on the model and the stored source; results
        // come back through the model, not as a return value.
        model.profileActivityLoader.load(new EvriVexStateListener(model), from);
    }

    /**
     * Stores where the home was opened from and its landing tab, then loads it.
     */
    private void start(int tabIndex, String from, String feedId) {
        this.from = from;
        this.feedId = feedId;
        model.profileActivityLoader.filter = feedId;
        UserSettingPreference.LandingTab[] tabs = UserSettingPreference.LandingTab.values();
        // An index outside LandingTab leaves the model's content type as it was; for example, -1
        // keeps whatever an earlier start or tab choice set.
        if (tabIndex >= 0 && tabIndex < tabs.length) {
            model.applyPreferenceType(tabs[tabIndex]);
        }
        // With no landing tab applied and none set before, the feed view is the default.
        if (model.contentsType == null) {
            model.contentsType = ContentType.STORY;
        }
        // Loading shows at once; render hides it once the model holds a state other than LOADING.
        view.showLoading();
        load();
    }

    private void setContentType(ContentType contentType) {
        // The type changes without a reload; render redraws from the items already held.
        model.contentsType = contentType;
        render();
    }

    /**
     * Shows what the model holds: the loading state, the header and the items of the content
     * type.
     */
    private void render() {
        ProfileModel profile = model.profile;
        ProfileActivityList.LoadState state = model.loadState;
        // While loading, only the spinner changes; the header and list keep what they showed.
        if (state == ProfileActivityList.LoadState.LOADING) {
            view.showLoading();
            return;
        }
        view.hideLoading();
        view.finishRefresh();
        boolean failed = state == ProfileActivityList.LoadState.ERROR || state == ProfileActivityList.LoadState.DISCONNECTED;
        // Retry appears only when loading failed and no profile is held; a failed refresh of a
        // loaded home keeps its content instead.
        view.setRetryVisibility(failed && profile == null);
        if (profile != null) {
            showProfile(this, profile);
            view.showMutualFriends(profile, model.mutualFriendInfo);
        }
        // A null content type draws as STORY, the same default start sets.
        ContentType contentType = model.contentsType != null ? model.contentsType : ContentType.STORY;
        view.setViewType(contentType, profile != null);
        if (contentType == ContentType.HIGHLIGHT) {
            // Highlight rows are rebuilt from model.highlights on every render.
            view.setItems(highlightItems(model.highlights), false);
        } else {
            List items = model.profileItems;
            // A null item list draws as an empty list rather than being skipped.
            view.setItems(items != null ? items : new ArrayList(), false);
        }
        // The empty view follows only the EMPTY state; an error with no items shows no empty view.
        view.setEmptyVisible(state == ProfileActivityList.LoadState.EMPTY);
    }

    /**
     * The highlight rows the list draws, one for each highlight of the server's answer that has a row view.
     */
    static List<HighlightItem> highlightItems(List<HighlightModel> highlights) {
        // A null highlights list gives no rows. A highlight of a type with no branch below adds no
        // row, so the result can be shorter than the input.
        List<HighlightItem> rows = new ArrayList<>();
        for (HighlightModel highlight : highlights != null ? highlights : new ArrayList<HighlightModel>()) {
            if (highlight.getType() == HighlightModel.Type.visit_counter) {
                app.highlight.VisitCounterView.VisitCounterSource counter = new app.highlight.VisitCounterView.VisitCounterSource();
                for (Object item : highlight.getItems()) {
                    // Each item of a visit_counter highlight must be a VisitCounterModel for this
                    // cast.
                    HighlightModel.VisitCounterModel visits = (HighlightModel.VisitCounterModel) item;
                    counter.titles.add(visits.getDate());
                    // The last flag is true only for the final item: with 7 items it is set when 6
                    // are already in the list, that is, for the 7th.
                    counter.items.add(new app.highlight.VisitCounterView.VisitCounterSource.Item(visits.getDate(), visits.getCount(),
                            counter.items.size() == highlight.getItems().size() - 1));
                }
                rows.add(counter);
            } else if (highlight.getType() == HighlightModel.Type.sections) {
                app.highlight.HighlightMediaView.MediaHighlightItems media = new app.highlight.HighlightMediaView.MediaHighlightItems();
                for (Object item : highlight.getItems()) {
                    HighlightModel.SectionsItemModel section = (HighlightModel.SectionsItemModel) item;
                    media.items.add(new app.highlight.HighlightMediaView.MediaHighlightItems.MediaViewItem(section.getMediaUrl(),
                            section.getType(), section.getCount(), section));
                }
                rows.add(media);
            } else if (highlight.getType() == HighlightModel.Type.friend_list) {
                app.highlight.HighlightFriendsView.FriendsHighlightItems friends = new app.highlight.HighlightFriendsView.FriendsHighlightItems();
                for (Object item : highlight.getItems()) {
                    HighlightModel.RecommendFriendsItemModel friend = (HighlightModel.RecommendFriendsItemModel) item;
                    friends.items.add(new app.highlight.HighlightFriendsView.FriendsHighlightItems.FriendViewItem(friend,
                            friend.getProfileThumbnailUrl(), friend.getDisplayName()));
                }
                rows.add(friends);
            } else if (highlight.getType() == HighlightModel.Type.histories) {
                // Only the first item is read, here and for biz_info and counts below; such a
                // highlight must carry at least one item.
                HighlightModel.HistoriesItemModel history = (HighlightModel.HistoriesItemModel) highlight.getItems().get(0);
                app.highlight.DateSearchView.MonthHistoryData dates = new app.highlight.DateSearchView.MonthHistoryData();
                dates.year = history.getFirstYear();
                dates.month = history.getFirstMonth();
                dates.count = history.getActivityCount();
                dates.months = new ArrayList<>();
                // A null month list gives a row with no months, not a skipped row.
                for (HighlightModel.HistoriesItemModel.MonthData month : history.getItems() != null ? history.getItems()
                        : new ArrayList<HighlightModel.HistoriesItemModel.MonthData>()) {
                    dates.months.add(new app.highlight.DateSearchView.MonthData(month.getMediaUrl(), month.getYear(), month.getMonth(), month.getMore()));
                }
                rows.add(dates);
            } else if (highlight.getType() == HighlightModel.Type.biz_info) {
                app.highlight.BusinessInfoView.BusinessInfoData biz = new app.highlight.BusinessInfoView.BusinessInfoData();
                biz.hasInfo = ((HighlightModel.BizInfoHighlightModel) highlight.getItems().get(0)).getBizInfoActive();
                rows.add(biz);
            } else if (highlight.getType() == HighlightModel.Type.counts) {
                // The bookmark, up and tagged rows, each as far as the profile exposes it.
                HighlightModel.CountsItemModel counts = (HighlightModel.CountsItemModel) highlight.getItems().get(0);
                app.highlight.HighlightCaseArticleView.CaseArticleData cases = new app.highlight.HighlightCaseArticleView.CaseArticleData();
                cases.hasCount = counts.getExposeBookmark();
                cases.itemCount = counts.getBookmarkCount();
                cases.hasMore = counts.getExposeUp();
                cases.maxCount = counts.getUpCount();
                cases.hasLink = counts.getTaggedActivityView();
                cases.hasArticle = counts.getHasNewTaggedActivity();
                rows.add(cases);
            }
        }
        return rows;
    }

    /**
     * After a follow: the people this profile follows, or for a channel the channels like it, are
     * offered in the recommended section.
     */
    private void loadRecommendations() {
        // Does nothing before a profile has loaded.
        ProfileModel profile = model.profile;
        if (profile == null) {
            return;
        }
        FriendService service = StoryApi.apiRetrofit.create(FriendService.class);
        // A channel gets the suggested channels; any other profile gets the people it follows.
        // Both callbacks are given the model, which holds the results.
        if (profile.isOfficialType()) {
            service.getSuggestChannels(profile.getId()).enqueue(new RecommendChannelCallback(model));
        } else {
            service.getFolloweeList(profile.getId()).enqueue(new FolloweeProfilesCallback(model));
        }
    }

    /**
     * Redraws only the follow button, relation and menu, leaving the list and header as they are;
     * used when the relation changed but nothing needs reloading.
     */
    private void refreshRelation() {
        ProfileModel profile = model.profile;
        if (profile != null) {
            view.showFollowButton(profile);
            view.showRelation(profile);
            view.invalidateOptionsMenu();
        }
    }

    @Override
    public void onModelUpdated(int apiType, Object... data) {
        switch (apiType) {
            // A copy of stackedItems goes to the view, so later edits to the model's list do not
            // change the list the view was handed.
            case 1:
                // Recommended picks are ready.
                view.addItems(new ArrayList(model.stackedItems), false);
                return;
            // A follow: the relation is redrawn first, then recommendations for this profile are
            // requested.
            case 3:
                refreshRelation();
                loadRecommendations();
                return;
            // An unfollow: the recommended section is emptied in the model and on screen.
            case 4:
                model.stackedItems.clear();
                view.addItems(new ArrayList(), false);
                refreshRelation();
                return;
            // Only the refresh and loading indicators stop; nothing is redrawn.
            case 6:
                view.finishRefresh();
                view.hideLoading();
                return;
            // Relation-only changes: the list is left as it is.
            case 7:
            case 8:
                refreshRelation();
                return;
            // Every other code redraws the whole screen from the model.
            default:
                render();
        }
    }

    @Override
    public void onModelApiNotSucceed(int apiType) {
        // A failed call ends every indicator this presenter may have started, whichever call
        // failed.
        view.hideWaitingDialog();
        view.finishRefresh();
        view.hideLoading();
        // Retry shows only when there is nothing to show; a failed call on a loaded home keeps the
        // home on screen.
        if (model.profile == null) {
            view.showRetry();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ProfileModel profile = model.profile;
        // A resumed home redraws its header from the profile it holds; nothing is reloaded.
        if (profile != null) {
            view.updateProfile(profile);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The waiting dialog is closed so it is not left up while paused.
        view.hideWaitingDialog();
    }

    // Launches, as EvriVexActivity reads them from its intent.

    /**
     * The signed-in user's own home.
     */
    @Override
    public void onPageChanged(int pageIndex, String listName, String statusCode, boolean isRecommend) {
        // The arguments are used as the landing tab (pageIndex), the source (listName) and the
        // feed id (statusCode).
        model.profileActivityLoader.profileType = ProfileActivityLoader.ProfileKeyType.ME;
        start(pageIndex, listName, statusCode);
    }

    /**
     * A home by profile id: url is where it came from, position the id, startIndex the landing
     * tab and type the feed id.
     */
    @Override
    public void onLinkClicked(String url, int position, int startIndex, String type) {
        // pageIndex holds the profile id here; profileId() falls back to it before the profile
        // loads.
        model.profileActivityLoader.profileType = ProfileActivityLoader.ProfileKeyType.PROFILE_ID;
        model.profileActivityLoader.pageIndex = position;
        start(startIndex, url, type);
    }

    /**
     * A home by account id.
     */
    @Override
    public void onSearchSubmitted(String query, int year, int month, String filter) {
        model.profileActivityLoader.profileType = ProfileActivityLoader.ProfileKeyType.ACCOUNT_ID;
        // year carries the account id, month the landing tab, query the source and filter the feed
        // id.
        model.profileActivityLoader.accountId = year;
        start(month, query, filter);
    }

    /**
     * A home by profile uri.
     */
    @Override
    public void onSettingChanged(int settingId, String key, String value, String label) {
        // key carries the profile uri, settingId the landing tab, value the source and label the
        // feed id.
        model.profileActivityLoader.profileType = ProfileActivityLoader.ProfileKeyType.PROFILE_URI;
        model.profileActivityLoader.profileUri = key;
        start(settingId, value, label);
    }

    /**
     * A home for a profile already at hand: it is shown at once and loaded by its id.
     */
    @Override
    public void onProfileAction(ProfileModel profileModel, String actionType, String title, int targetId) {
        if (profileModel.getRelation() == null) { // only its id (a suggested profile's click): loaded by the id
            onLinkClicked(actionType, profileModel.getId(), targetId, title);
            return;
        }
        // A full profile is drawn before loading starts, so the header appears without waiting for
        // the server; start then loads it again by id.
        model.profileActivityLoader.profileType = profileModel.isSelf() ? ProfileActivityLoader.ProfileKeyType.ME : ProfileActivityLoader.ProfileKeyType.PROFILE_ID;
        model.profileActivityLoader.pageIndex = profileModel.getId();
        showProfile(this, profileModel);
        // actionType becomes the source, title the feed id and targetId the landing tab.
        start(targetId, actionType, title);
    }

    @Override
    public FollowStateListener getLayoutDelegate() {
        return followStateListener;
    }

    @Override
    public ProfileActivityLoader getTabDelegate() {
        return model.profileActivityLoader;
    }

    // Reloads.

    @Override
    public void onRefresh() {
        // The loader is marked as refreshing before the load; the flag is read by the loader, not
        // here.
        model.profileActivityLoader.refreshing = true;
        load();
    }

    @Override
    public void onReloadClicked() {
        load();
    }

    /**
     * An article was deleted, merged or updated: the items are built again from the loader.
     */
    @Override
    public void onScrollEnd() {
        ProfileActivityLoader loader = model.profileActivityLoader;
        // Items are rebuilt from what the loader already holds; nothing is fetched.
        loader.buildItems();
        // A copy is stored, so the model does not share the loader's own list.
        model.profileItems = new ArrayList(loader.getItems());
        render();
    }

    /**
     * The signed-in account changed; the own home loads it again.
     */
    @Override
    public void onCountChanged(int count) {
        // Another's home ignores account changes.
        if (isMine()) {
            load();
        }
    }

    /**
     * The tab badge changed: the unread count is shown.
     */
    @Override
    public void onLoadMore() {
        view.setUnreadCount(RequestParamPreference.getInstance().getLastNotificationCount());
    }

    @Override
    public void onLastItemVisible() {
        // More is requested with the stored source; the footer choice below reads the state as it
        // is right after this call.
        model.profileActivityLoader.loadMore(from);
        // The footer hides only when the model is LOADED and the loader holds no activities; any
        // other state, loading and error included, shows it.
        if (model.loadState == ProfileActivityList.LoadState.LOADED && model.profileActivityLoader.activities.isEmpty()) {
            view.hideFooter();
        } else {
            view.showFooter();
        }
    }

    /**
     * A post is being shared from this home: the list shows its progress, then reloads.
     */
    @Override
    public void onVisibilityChanged(boolean isVisible) {
        // When the progress ends, only the own home reloads.
        if (isVisible) {
            view.showLoading();
        } else if (isMine()) {
            load();
        }
    }

    @Override
    public void onToggleSwitch(boolean isChecked) {
        // Unchecking does nothing; checking redraws the header from the held profile.
        if (isChecked && model.profile != null) {
            view.updateProfile(model.profile);
        }
    }

    @Override
    public void onScrollToTop() {
        view.scrollToTop();
    }

    @Override
    public void onUpClicked() {
        view.scrollToTop();
    }

    @Override
    public void onPositionChanged(int position) {
        view.setScrollPosition(position);
    }

    @Override
    public void onRangeChanged(int firstVisiblePos, int lastVisiblePos) {
        // The date search row's month: its year and month.
        navigator().openDateSearch(firstVisiblePos, lastVisiblePos, null);
    }

    @Override
    public void onPageSelected(int pageIndex) {
        // An index outside the three content types is ignored; for example, 3 changes nothing.
        ContentType[] types = ContentType.values();
        if (pageIndex >= 0 && pageIndex < types.length) {
            setContentType(types[pageIndex]);
        }
    }

    /**
     * Tab buttons, by EvriVexLayout.Tab ordinal.
     */
    @Override
    public void onTabSelected(int tabIndex) {
        EvriVexLayout.Tab[] tabs = EvriVexLayout.Tab.values();
        // An index outside EvriVexLayout.Tab is ignored entirely, tab position included.
        if (tabIndex < 0 || tabIndex >= tabs.length) {
            return;
        }
        switch (tabs[tabIndex]) {
            case TAB_GRID:
                setContentType(ContentType.STORY_GRID);
                break;
            case TAB_FEED:
                setContentType(ContentType.STORY);
                break;
            case TAB_DISCOVERY:
                setContentType(ContentType.HIGHLIGHT);
                break;
            // Any tab other than grid, feed and discovery opens the info screen through
            // onInfoClicked.
            default:
                onInfoClicked();
                break;
        }
        // The tab position is set after the content type, for every valid tab, the info one
        // included.
        view.setTabPosition(tabIndex);
    }

    @Override
    public void onSwipe() {
        // A swipe is the same refresh as onRefresh, with the loader marked as refreshing.
        onRefresh();
    }

    @Override
    public void onLayoutChanged() {
        view.hideFab();
    }

    // Articles.

    @Override
    public void onActivityClicked(ActivityModel activity) {
        navigator().openArticleDetail(activity);
    }

    /**
     * An article in the grid was read.
     */
    @Override
    public void onActivityDelete(ActivityModel activity) {
        navigator().openArticleDetail(activity);
    }

    @Override
    public void onActivityLike(ActivityModel activity) {
        // The like goes through ProfileActivityList with the LIKE type; this presenter does not
        // redraw here.
        ProfileActivityList.updateSympathy(activity, LikeModel.Type.LIKE);
    }

    @Override
    public void onActivityUnlike(ActivityModel activity) {
        ProfileActivityList.cancelLike(activity);
    }

    @Override
    public void onActivityReport(ActivityModel activity) {
        model.profileActivityLoader.reportActivity(activity);
    }

    @Override
    public void onActivityShare(ActivityModel activity) {
        // The dialog is told whether the article comes from the own story or from another's home.
        view.showActivityDialog(activity, isMine() ? FeedSourceType.MY_STORY_FRAGMENT : FeedSourceType.OTHER_PROFILE_HOME);
    }

    // Follows.

    @Override
    public void onProfileFollowClicked(ProfileModel profileModel) {
        // The header's follow presenter sends it; its callbacks post the RelationEvent that reloads the home.
        header.getPresenter().follow(profileModel, followStateListener, null, null, null, from);
        // The header is detached right after the follow is sent; the call above needs header, so a
        // profile must have been shown by then.
        header.detach();
    }

    /**
     * A follow button in the list subscribed to this profile.
     */
    @Override
    public void onFilterSelected(FollowAction followAction) {
        ProfileModel profile = model.profile;
        if (profile != null) {
            // The local flag changes at once; with no profile, only the model update below runs.
            profile.setIsFollowing(followAction == FollowAction.SUBSCRIBE);
        }
        // Codes 3 and 4 are the follow and unfollow cases of onModelUpdated.
        model.onModelUpdated(followAction == FollowAction.SUBSCRIBE ? 3 : 4);
    }

    /**
     * A follow button in the list unsubscribed from this profile.
     */
    @Override
    public void onCommentClicked() {
        // Reuses the subscribe path with UNSUBSCRIBE, so code 4 clears the recommended section.
        onFilterSelected(FollowAction.UNSUBSCRIBE);
    }

    @Override
    public void onProfileSelected(ProfileModel profileModel, FriendButtonPresenter.RequestResult friendModel) {
        // On success the returned profile replaces the held one and is redrawn in full.
        if (friendModel == FriendButtonPresenter.RequestResult.SUCCESS) {
            showProfile(this, profileModel);
        } else {
            // The request failed: the button goes back to the relation the model holds.
            refreshRelation();
        }
    }

    // Recommended section.

    @Override
    public void onProfileClicked(Context context, ProfileItem profileItem) {
        // Opens the new home, with the recommended section marked as its source.
        navigator().startIntent(EvriVexActivity.Launcher.intentForProfile(context, profileItem, FROM_RECOMMEND), true);
    }

    @Override
    public void onFollowStateChanged(ProfileItem profileItem) {
        // The section is redrawn from the model's stack; the changed item itself is not read here.
        view.addItems(new ArrayList(model.stackedItems), false);
    }

    @Override
    public void onItemRemoved(ProfileItem currentItem, ProfileItem nextItem) {
        // An item not in the stack leaves the stack as it is, but the view is still asked to swap
        // it.
        int index = model.stackedItems.indexOf(currentItem);
        if (index >= 0) {
            // A next item takes the removed one's place and keeps its position; with none, the
            // stack shrinks by one.
            if (nextItem != null) {
                model.stackedItems.set(index, nextItem);
            } else {
                model.stackedItems.remove(index);
            }
        }
        view.swapItems(currentItem, nextItem);
    }

    @Override
    public void onItemsChanged() {
        // Tops the section up to three: with one item and enough candidates, two are added. It
        // stops early once pickUnrelated returns null, so fewer than three can show.
        while (model.stackedItems.size() < 3) {
            ProfileItem item = EvriVexPresenter.pickUnrelated(model.candidateStack);
            if (item == null) {
                break;
            }
            model.stackedItems.add(item);
        }
        view.addItems(new ArrayList(model.stackedItems), false);
    }

    /**
     * The recommended section is closed.
     */
    @Override
    public void onDismissed() {
        // Only the shown section is cleared; candidateStack keeps its candidates.
        model.stackedItems.clear();
        view.addItems(new ArrayList(), false);
    }

    /**
     * The owner's "more" in the recommended friends highlight: the friends list.
     */
    @Override
    public void onFinished() {
        navigator().startIntent(MyFriendsMainActivity.Companion.newIntent(context()), true);
    }

    @Override
    public void onRecommendSelected(HighlightModel.RecommendFriendsItemModel friendsModel) {
        // Opens the friend's home by its id.
        navigator().openEvriVex(friendsModel.getId());
    }

    // Header.

    @Override
    public void onHeaderItemClicked(EvriVexLayout.ClickType clickType) {
        // A null click type is ignored here, since a switch on a null enum throws.
        if (clickType == null) {
            return;
        }
        // Click types without a case here do nothing.
        switch (clickType) {
            case TALK_FRIENDS:
                navigator().startIntent(MyFriendsMainActivity.Companion.newIntent(context()), true);
                break;
            case FOLLOWER:
                navigator().startIntent(MyFriendsMainActivity.Companion.newIntentGoFollowerTab(context()), true);
                break;
            case SETTING:
                openProfileDetail();
                break;
            case PROFILE_MORE:
                onMoreClicked();
                break;
        }
    }

    private void openProfileDetail() {
        // Every profile detail opening goes through here, keyed by profileId(), which falls back
        // to the loader before the profile loads.
        Intent intent = ProfileDetailActivity.IntentFactory.newIntent(context());
        intent.putExtra("profile_id", profileId());
        navigator().startIntent(intent, true);
    }

    @Override
    public void onProfileDetailClicked(ProfileCommonType.DetailType detailType) {
        onDetailSelected(detailType);
    }

    /**
     * A status note of the owner opens its options; any other detail opens the profile detail.
     */
    @Override
    public void onDetailSelected(ProfileCommonType.DetailType detailType) {
        // The status options are offered only for a note on the own home; a note on another's home
        // opens the profile detail.
        if (detailType == ProfileCommonType.DetailType.NOTE && isMine()) {
            ArrayList<EvriVexOption<ProfileCommonType.StatusOption>> options = new ArrayList<>();
            // Every StatusOption is listed, in declaration order.
            for (ProfileCommonType.StatusOption option : ProfileCommonType.StatusOption.values()) {
                options.add(option);
            }
            view.showStatusOptions(options);
        } else {
            openProfileDetail();
        }
    }

    @Override
    public void onStatusSelected(ProfileCommonType.StatusOption statusOption) {
        // Only SET_NOTE acts; other status choices do nothing here.
        if (statusOption == ProfileCommonType.StatusOption.SET_NOTE) {
            openProfileDetail();
        }
    }

    /**
     * The header's "more": the setting options of this home.
     */
    @Override
    public void onMoreClicked() {
        ArrayList<EvriVexOption<ProfileCommonType.SettingOption>> options = new ArrayList<>();
        for (ProfileCommonType.SettingOption option : ProfileCommonType.SettingOption.values()) {
            // GO_TO_ARTICLE_CONTROL is left out on another's home; every other option is listed in
            // declaration order.
            if (option == ProfileCommonType.SettingOption.GO_TO_ARTICLE_CONTROL && !isMine()) {
                continue;
            }
            options.add(option);
        }
        view.showSettingOptions(options);
    }

    @Override
    public void onSettingSelected(ProfileCommonType.SettingOption settingOption) {
        ProfileModel profile = model.profile;
        switch (settingOption) {
            // Article control and story permission both lead to the profile detail; options
            // without a case do nothing.
            case GO_TO_ARTICLE_CONTROL:
            case STORY_PERMISSION:
                openProfileDetail();
                break;
            case SHARE_VIA_TALK:
                onShareClicked();
                break;
            case COPY_STORY_URL:
                // Nothing is copied when no profile is held, the profile has no permalink, or the
                // clipboard service is missing.
                if (profile != null && !TextUtils.isEmpty(profile.getPermalink())) {
                    android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context().getSystemService(Context.CLIPBOARD_SERVICE);
                    if (clipboard != null) {
                        // The permalink is copied with no label.
                        clipboard.setPrimaryClip(android.content.ClipData.newPlainText(null, profile.getPermalink()));
                    }
                }
                break;
        }
    }

    @Override
    public void onProfileMenuClicked(ProfileModel profileModel) {
        view.showSettingsMenu();
    }

    @Override
    public void onShareClicked() {
        // Shares the held profile, which may be null; onProfileShare then does nothing.
        onProfileShare(model.profile);
    }

    @Override
    public void onProfileShare(ProfileModel profileModel) {
        // Nothing is shared without a permalink.
        if (profileModel != null && !TextUtils.isEmpty(profileModel.getPermalink())) {
            navigator().shareText(profileModel.getPermalink());
        }
    }

    /**
     * The options menu is shown for another's home once it is loaded.
     */
    @Override
    public void onOpenClicked() {
        ProfileModel profile = model.profile;
        // Hidden on the own home and before a profile has loaded.
        view.setMenuVisible(profile != null && !profile.isSelf());
    }

    @Override
    public void onBackClicked() {
        view.finishActivity();
    }

    @Override
    public void onCloseClicked() {
        view.openMediaTarget(MediaTargetType.ARTICLE);
    }

    /**
     * The info tab: a channel's info, or the profile detail.
     */
    @Override
    public void onInfoClicked() {
        ProfileModel profile = model.profile;
        // A channel opens its basic info with the whole profile as an extra; any other profile,
        // and a home not yet loaded, opens the profile detail.
        if (profile != null && profile.isOfficialType()) {
            navigator().startIntent(new Intent(context(), com.kakao.story.ui.evrivex.channel.ChannelBasicInfoActivity.class).putExtra("profile", profile), true);
            return;
        }
        openProfileDetail();
    }

    @Override
    public void onEditClicked() {
        openProfileDetail();
    }

    /**
     * A profile in the header: this home's own image, or another home.
     */
    @Override
    public void onProfileClick(String profileId) {
        // Ids that are empty or not all digits are ignored; for example, "12a" does nothing.
        if (TextUtils.isEmpty(profileId) || !TextUtils.isDigitsOnly(profileId)) {
            return;
        }
        int id = Integer.parseInt(profileId);
        // An id equal to this home's, for example "123" on home 123, acts as a tap on its image;
        // any other id opens that home.
        if (id == profileId()) {
            onImageClicked();
        } else {
            navigator().openEvriVex(id);
        }
    }

    /**
     * The profile image: its menu on the own home, the image viewer elsewhere.
     */
    @Override
    public void onImageClicked() {
        // The own home gets the image menu; another's home gets the viewer.
        if (isMine()) {
            view.openMedia(MediaTargetType.PROFILE);
        } else {
            view.openMediaViewer(MediaTargetType.PROFILE);
        }
    }

    @Override
    public void onBackgroundClicked() {
        // Same split as onImageClicked, for the background.
        if (isMine()) {
            view.openMedia(MediaTargetType.BACKGROUND);
        } else {
            view.openMediaViewer(MediaTargetType.BACKGROUND);
        }
    }

    // Profile image menu.

    /**
     * image_picker: a new profile image from the device.
     */
    @Override
    public void onMenuClicked() {
        navigator().openMediaPicker(MediaTargetType.PROFILE);
    }

    /**
     * moving_media_picker: a profile video.
     */
    @Override
    public void onAddClicked() {
        view.openMediaTarget(MediaTargetType.PROFILE);
    }

    /**
     * story_album: a profile image from the own articles.
     */
    @Override
    public void onDeleteClicked() {
        view.openMediaTarget(MediaTargetType.ARTICLE_THUMBNAIL);
    }

    /**
     * setting_default_image: the profile image goes back to the default one.
     */
    @Override
    public void onViewAllClicked() {
        view.showWaitingDialog();
        // The dialog shows before the request; the reply goes to AccountUpdateCallback with the
        // model.
        StoryApi.apiRetrofit.create(ProfileApi.class).deleteProfileImage(null).enqueue(new AccountUpdateCallback(model));
    }

    /**
     * view_profile: the profile image in the viewer.
     */
    @Override
    public void onStop() {
        view.openMediaViewer(MediaTargetType.PROFILE);
    }

    /**
     * change_profile: the profile image menu.
     */
    @Override
    public void onLikeClicked() {
        view.openMedia(MediaTargetType.PROFILE);
    }

    // Background image menu.

    /**
     * view_background.
     */
    @Override
    public void onRetry() {
        view.openMediaViewer(MediaTargetType.BACKGROUND);
    }

    /**
     * change_background.
     */
    @Override
    public void onAttach() {
        view.openMediaTarget(MediaTargetType.BACKGROUND);
    }

    /**
     * image_picker for the background.
     */
    @Override
    public void onNotifyClicked() {
        navigator().openMediaPicker(MediaTargetType.BACKGROUND);
    }

    /**
     * moving_kakao_friends_image for the background: the default background images.
     */
    @Override
    public void onGroupClicked() {
        ProfileModel profile = model.profile;
        // The profile's default background id is sent as text; with no profile held, the id is
        // null.
        String defaultImageId = profile != null ? String.valueOf(profile.getDefaultBgId()) : null;
        view.showWaitingDialog();
        StoryApi.apiRetrofit.create(ProfileApi.class).deleteBackgroundImage(defaultImageId).enqueue(new AccountUpdateCallback(model));
    }

    @Override
    public void onMediaSelected(AnchoredPopupMenu mediaPickerMenu) {
        // The picker menu is shown with an empty image list.
        view.showImage(mediaPickerMenu, new ArrayList(), null);
    }

    @Override
    public void onCancelClicked() {
        view.hideWaitingDialog();
    }

    // Favorite and blocks of another's home.

    @Override
    public void onSettingsClicked() {
        // Does nothing before a profile has loaded.
        ProfileModel profile = model.profile;
        if (profile == null) {
            return;
        }
        FriendService service = StoryApi.apiRetrofit.create(FriendService.class);
        // Toggles favorite by the held flag: a favorite is removed, any other profile is added.
        // Both replies carry a DispatchRunnable with code 20 and the profile.
        if (profile.isFavorite()) {
            service.deleteFavorite(profile.getId()).enqueue(new FavoriteOffCallback(model, new DispatchRunnable(this, 20, profile)));
        } else {
            service.addFavorite(profile.getId()).enqueue(new ProfileFavoriteCallback(model, new DispatchRunnable(this, 20, profile)));
        }
    }

    @Override
    public void onMuteClicked() {
        ProfileModel profile = model.profile;
        if (profile == null) {
            return;
        }
        FriendService service = StoryApi.apiRetrofit.create(FriendService.class);
        // Toggles the feed block by the profile's own flag, not by the relation that
        // profileViewTypeOf also reads.
        if (profile.isFeedBlocked()) {
            service.deleteFeedBlock(profile.getId()).enqueue(new UnblockFeedCallback(model, new ActionRunnable(25, this)));
        } else {
            service.addFeedBlock(profile.getId()).enqueue(new BlockFeedCallback(model, new DispatchRunnable(this, 20, profile)));
        }
    }

    /**
     * The friend menu's delete: the friendship ends and the home loads again with the new relation.
     */
    @Override
    public void onDeleteFriend() {
        ProfileModel profile = model.profile;
        if (profile == null) {
            return;
        }
        // Only success is handled: the home reloads to show the new relation, and a failure leaves
        // the screen unchanged.
        StoryApi.apiRetrofit.create(FriendService.class).deleteFriend(profile.getId()).enqueue(new app.api2.ApiCallback<Void>() {
            @Override
            public void onApiSuccess(Void result) {
                load();
            }
        });
    }

    /**
     * The friend menu's unhide: the feed block is lifted, as the mute toggle does for a blocked
     * profile.
     */
    @Override
    public void onUnhideFriendPost() {
        ProfileModel profile = model.profile;
        // Does nothing unless the held profile's feed is blocked.
        if (profile != null && profile.isFeedBlocked()) {
            StoryApi.apiRetrofit.create(FriendService.class).deleteFeedBlock(profile.getId()).enqueue(new UnblockFeedCallback(model, new ActionRunnable(25, this)));
        }
    }

    /**
     * The block switch of another's home.
     */
    @Override
    public void onCheckedChanged(boolean isChecked) {
        ProfileModel profile = model.profile;
        if (profile == null) {
            return;
        }
        ProfileApi api = StoryApi.apiRetrofit.create(ProfileApi.class);
        // The switch state picks ban or unban; the profile id is sent as text, and both replies
        // carry UiTask code 2 on this presenter.
        if (isChecked) {
            api.banProfile(String.valueOf(profile.getId())).enqueue(new BlockRelationCallback(model, new UiTask(2, this)));
        } else {
            api.unbanProfile(String.valueOf(profile.getId())).enqueue(new UnblockRelationCallback(model, new UiTask(2, this)));
        }
    }

    // Highlight.

    @Override
    public void onBiographyClicked(HighlightModel.BiographyItemModel biography) {
        openProfileDetail();
    }

    @Override
    public void onBiographyEdit(HighlightModel.BiographyItemModel biography) {
        // Editing is offered only on the own home; on another's home this does nothing.
        if (isMine()) {
            openProfileDetail();
        }
    }

    @Override
    public void onSectionSelected(HighlightModel.SectionsItemModel section) {
        ProfileModel profile = model.profile;
        // Locations, music, photos and videos each open their list for this profile with its
        // relation, which is null before the profile loads. Any other section type switches the
        // home to the grid.
        if (section.getType() == HighlightModel.SectionsItemModel.SectionType.locations) {
            navigator().startIntent(LocationListActivity.LocationIntentFactory.createIntent(context(), profileId(), profile != null ? profile.getRelation() : null), true);
        } else if (section.getType() == HighlightModel.SectionsItemModel.SectionType.music) {
            navigator().startIntent(MusicListActivity.Companion.getIntent(context(), profileId(), profile != null ? profile.getRelation() : null), true);
        } else if (section.getType() == HighlightModel.SectionsItemModel.SectionType.photos) {
            navigator().startIntent(PhotoListActivity.Companion.getIntent(context(), profileId(), profile != null ? profile.getRelation() : null), true);
        } else if (section.getType() == HighlightModel.SectionsItemModel.SectionType.videos) {
            navigator().startIntent(VideoListActivity.Companion.getIntent(context(), profileId(), profile != null ? profile.getRelation() : null), true);
        } else {
            setContentType(ContentType.STORY_GRID);
        }
    }

    /**
     * The setting of a highlight section opens its options.
     */
    @Override
    public void onSectionChanged(HighlightModel.Type highlightType, HighlightItem highlightSectionItem) {
        // The visit counter's setting opens its own screen; every other type goes to
        // onSectionTypeSelected.
        if (highlightType == HighlightModel.Type.visit_counter) {
            navigator().startIntent(com.kakao.story.ui.activity.setting.VisitCounterSettingActivity.Companion.makeIntent(context()), true);
            return;
        }
        onSectionTypeSelected(highlightType);
    }

    @Override
    public void onSectionTypeSelected(HighlightModel.Type highlightType) {
        // counts opens the bookmark list, friend_list and best_friends open the friends list, and
        // every other type opens the profile detail.
        switch (highlightType) {
            case counts:
                navigator().startIntent(BookmarkListActivity.Launcher.createIntent(context(), profileId()), true);
                break;
            case friend_list:
            case best_friends:
                navigator().startIntent(MyFriendsMainActivity.Companion.newIntent(context()), true);
                break;
            default:
                openProfileDetail();
                break;
        }
    }

    @Override
    public void onMusicSelected(HighlightItem music) {
        // Status music opens the music detail and other collapsible items expand the header; the
        // rest do nothing.
        if (music.getType() == HighlightModel.Type.status_music) {
            onDetailSelected(ProfileCommonType.DetailType.MUSIC);
        } else if (music.isCollapsible()) {
            view.setHeaderExpanded(true);
        }
    }

    /**
     * The date search row's content or its "more": the date search at this month.
     */
    @Override
    public void onHomeClicked() {
        java.util.Calendar now = java.util.Calendar.getInstance();
        // Calendar.MONTH counts from 0, so 1 is added: in March it is 2, and the search opens at
        // month 3.
        navigator().openDateSearch(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1, null);
    }

    /**
     * The business info of the highlight.
     */
    @Override
    public void onWriteClicked() {
        openProfileDetail();
    }

    /**
     * The up row of the highlight's case articles: the posts this profile upped.
     */
    @Override
    public void onHideClicked() {
        navigator().startIntent(UpListActivity.IntentFactory.newIntent(context(), profileId()), true);
    }

    /**
     * The tagged row of the highlight's case articles: the posts this profile is tagged in.
     */
    @Override
    public void onSaveClicked() {
        navigator().startIntent(TaggedActivityListActivity.IntentFactory.newIntent(context(), profileId()), true);
    }

    // Page visibility, as EvriVexFragment reports it inside the main pager.

    /**
     * The page is shown again: the header comes back, and a home not loaded yet loads.
     */
    @Override
    public void onFilterClicked() {
        view.setHeaderVisible(true, true);
        // Loads only when no profile is held and no load is running, so returning to a loaded page
        // does not reload it.
        if (model.profile == null && model.loadState != ProfileActivityList.LoadState.LOADING) {
            load();
        }
    }

    /**
     * The page is hidden: the header, and with it the profile video, stops.
     */
    @Override
    public void onExpandClicked() {
        view.setHeaderVisible(false, true);
    }

    @Override
    public void onPause2() {
        // The pager's pause and resume reuse the lifecycle ones: the dialog closes on pause and
        // the header redraws on resume.
        onPause();
    }

    @Override
    public void onResume2() {
        onResume();
    }

    @Override
    public void onEmptyClicked() {
        load();
    }

    // Links and searches.

    @Override
    public void onTagClicked(String tag) {
        // Opens the tag's home with "profile" as the source.
        navigator().openHashTagHome(null, tag, "profile");
    }

    @Override
    public void onUrlClicked(String url) {
        navigator().openBrowser(url);
    }

    @Override
    public void onKeywordChanged(String query) {
        // Each search entry here opens the search with 0 as its first argument and the query as
        // given.
        navigator().openSearch(0, query);
    }

    @Override
    public void onQueryChanged(String query) {
        onKeywordChanged(query);
    }

    @Override
    public void onTextChanged(String query) {
        onKeywordChanged(query);
    }

    /**
     * The articles are built again from the loader, oldest first for OLDEST.
     */
    @Override
    public void onSortChanged(SortType sort) {
        ProfileActivityLoader loader = model.profileActivityLoader;
        // The list is built afresh from the loader each time, so choosing OLDEST twice gives the
        // same oldest-first list rather than flipping back.
        loader.buildItems();
        ArrayList items = new ArrayList(loader.getItems());
        if (sort == SortType.OLDEST) {
            // Reverses the built list: [a, b, c] becomes [c, b, a].
            java.util.Collections.reverse(items);
        }
        // The reordered copy becomes the model's items, which render draws for STORY and
        // STORY_GRID.
        model.profileItems = items;
        render();
    }
}
