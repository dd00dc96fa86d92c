/*
 * Declares both directions of the home screen's view/presenter split. The outer interface lists
 * what a presenter can ask the screen to do: fill, scroll and size the list, toggle chrome, show
 * profile parts, open dialogs, media and links. The nested listener lists what the screen reports
 * back. Neither half holds state, and the declarations fix no call order. The listener also
 * inherits the recommended-friends callbacks, so one presenter receives those too.
 * HomeScrollListener in this package is one caller, raising onLastItemVisible from list scrolling.
 */
package com.kakao.story.ui.evrivex;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.Call2ActionModel;
import com.kakao.story.data.model.HighlightModel;
import com.kakao.story.data.model.MutualFriendInfoModel;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.data.model.Relation;
import com.kakao.story.data.response.MusicMetaResponse;
import com.kakao.story.data.response.ProfileCommonType;
import com.kakao.story.data.response.EvriVexOption;
import com.kakao.story.ui.FeedSourceType;
import com.kakao.story.ui.activity.media.MediaTargetType;
import com.kakao.story.ui.common.CommonView;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.log.PageMeta;
import com.kakao.story.ui.widget.AnchoredPopupMenu;
import com.kakao.story.ui.widget.FriendButtonPresenter;
import com.kakao.story.ui.widget.PresenterWidget;

import app.evrivex.callback.FollowStateListener;
import app.feed.ProfileActivityLoader;
import app.feed.ui.LoadingFooterViewHolder;
import app.highlight.HighlightItem;
import ui.recommendation.ProfileItem;

import java.util.ArrayList;
import java.util.List;

/**
 * View contract for the story home screen. The presenter drives the screen through these calls,
 * and the screen reports user actions back through EvriVexViewListener.
 */
public interface EvriVexView2 extends CommonView {

    /**
     * Screen-to-presenter events. It extends CommonView.Presenter and
     * RecommendedFriendsBinder.RecommendedFriendsListener, so an implementer must also provide
     * every method of both parents, not just those listed here.
     */
    interface EvriVexViewListener extends CommonView.Presenter, RecommendedFriendsBinder.RecommendedFriendsListener {

        void onAddClicked();
        void onCountChanged(int count);

        void onBiographyClicked(HighlightModel.BiographyItemModel biography);
        void onBiographyEdit(HighlightModel.BiographyItemModel biography);

        void onLoadMore();
        void onScrollEnd();
        void onScrollToTop();
        /**
         * HomeScrollListener calls this from each onScrolled pass in which the last visible
         * position is at or past the adapter's item count minus 2. It can therefore arrive many
         * times in a row while the end of the list stays in view.
         */
        void onLastItemVisible();
        void onRefresh();
        /**
         * Takes the same pair of visible positions that setRange in the view half accepts.
         */
        void onRangeChanged(int firstVisiblePos, int lastVisiblePos);

        void onPageChanged(int pageIndex, String listName, String statusCode, boolean isRecommend);
        void onPageSelected(int pageIndex);
        /**
         * Receives a bare StatusOption, while showStatusOptions hands the screen the same options
         * wrapped in EvriVexOption.
         */
        void onStatusSelected(ProfileCommonType.StatusOption statusOption);

        void onActivityLike(ActivityModel activity);
        void onActivityUnlike(ActivityModel activity);
        void onActivityReport(ActivityModel activity);
        void onActivityDelete(ActivityModel activity);
        void onActivityShare(ActivityModel activity);
        void onActivityClicked(ActivityModel activity);

        void onSectionSelected(HighlightModel.SectionsItemModel section);
        void onSectionChanged(HighlightModel.Type highlightType, HighlightItem highlightSectionItem);
        void onSectionTypeSelected(HighlightModel.Type highlightType);
        void onMusicSelected(HighlightItem music);
        void onHomeClicked();
        void onVisibilityChanged(boolean isVisible);

        void onDetailSelected(ProfileCommonType.DetailType detailType);
        void onDismissed();

        void onSettingChanged(int settingId, String key, String value, String label);
        /**
         * Same split as the status pair: showSettingOptions supplies wrapped options and this
         * receives the bare SettingOption.
         */
        void onSettingSelected(ProfileCommonType.SettingOption settingOption);

        void onProfileAction(ProfileModel profileModel, String actionType, String title, int targetId);
        /**
         * The friend-button RequestResult arrives with the profile, so the presenter gets both in
         * one call.
         */
        void onProfileSelected(ProfileModel profileModel, FriendButtonPresenter.RequestResult friendModel);
        void onProfileShare(ProfileModel profileModel);
        void onProfileMenuClicked(ProfileModel profileModel);
        void onProfileFollowClicked(ProfileModel profileModel);

        void onToggleSwitch(boolean isChecked);
        void onReloadClicked();
        void onFinished();

        void onViewAllClicked();
        void onExpandClicked();
        void onGroupClicked();

        void onLikeClicked();
        void onSaveClicked();
        void onHideClicked();

        void onMenuClicked();
        void onMoreClicked();

        void onSearchSubmitted(String query, int year, int month, String filter);
        void onKeywordChanged(String query);
        void onUpClicked();
        void onFilterClicked();

        void onEmptyClicked();
        void onTextChanged(String query);
        void onQueryChanged(String query);
        void onFilterSelected(EvriVexHomePresenter.FollowAction followAction);
        void onSwipe();
        void onSortChanged(EvriVexHomePresenter.SortType sort);

        void onRecommendSelected(HighlightModel.RecommendFriendsItemModel friendsModel);

        void onTabSelected(int tabIndex);

        void onHeaderItemClicked(EvriVexLayout.ClickType clickType);
        void onProfileDetailClicked(ProfileCommonType.DetailType detailType);
        void onBackgroundClicked();
        void onProfileClick(String profileId);

        /**
         * These two getters are the only listener methods that return a value, letting the screen
         * pull collaborators from the presenter. The FollowStateListener type returned here is the
         * type createHeader takes as its second argument.
         */
        FollowStateListener getLayoutDelegate();
        ProfileActivityLoader getTabDelegate();
        void onAttach();
        void onPause2();
        void onResume2();
        void onStop();
        void onLayoutChanged();

        void onTagClicked(String tag);

        void onRetry();
        void onWriteClicked();
        void onBackClicked();
        void onCloseClicked();

        /**
         * Unlike onUrlClicked, this carries the link's position, a start index and a type string
         * alongside the url.
         */
        void onLinkClicked(String url, int position, int startIndex, String type);
        void onUrlClicked(String url);

        void onCheckedChanged(boolean isChecked);

        void onCommentClicked();
        void onMediaSelected(AnchoredPopupMenu mediaPickerMenu);

        void onEditClicked();
        void onImageClicked();
        void onInfoClicked();

        void onNotifyClicked();
        void onMuteClicked();
        /** The friend menu ended the friendship with this home's profile. */
        void onDeleteFriend();
        /** The friend menu showed this friend's posts in the feed again. */
        void onUnhideFriendPost();
        void onCancelClicked();
        void onDeleteClicked();
        void onOpenClicked();
        void onShareClicked();
        void onSettingsClicked();

        void onPositionChanged(int position);
    }

    /**
     * The three list-filling calls share one shape: a raw List plus a flag for the footer row.
     * Because the List is raw, element types are not checked at compile time, so each
     * implementation must cope with whatever item objects the presenter passes.
     */
    void setItems(List items, boolean isFooterShowing);
    void appendList(List items, boolean isFooterShowing);
    void addItems(List homeItems, boolean isFooterShowing);
    void clearItems();
    void clearSelection();
    void updateActivityText(ActivityModel activityModel, String text);
    void swapItems(ProfileItem profileItem, ProfileItem profileItem2);
    void updateCall2Action(Call2ActionModel call2ActionModel);
    void showCall2Action(Call2ActionModel call2ActionModel);
    void openCall2Action(Call2ActionModel call2ActionModel);
    /**
     * Uses a raw ArrayList, with hasMore and isMyFeed passed separately rather than through the
     * footer flag the other list calls take.
     */
    void showList(ArrayList feedItems, boolean hasMore, boolean isMyFeed);

    void scrollToTop();
    void setScrollPosition(int position);
    void setHeaderVisible(boolean isVisible, boolean force);
    void setScrollOffset(int offsetX, int offsetY);
    void resetHeaderScroll();
    /**
     * Besides getStatusBarHeight, isItemVisible and createHeader, this is the only view method
     * that returns a value; all others are void commands.
     */
    int getHeaderHeight();
    int getStatusBarHeight();
    void invalidateOptionsMenu();

    void setMenuVisible(boolean isVisible);
    void setFabVisible(boolean isVisible);
    void setEmptyVisible(boolean isVisible);
    void setFooterVisible(boolean isVisible);
    void setHeaderExpanded(boolean isExpanded);
    void setRetryVisibility(boolean isVisible);
    void setContentsVisibility(boolean isVisible);
    void hideToolbar();
    void hideFab();

    /**
     * ContentType is the enum HomeScrollListener checks on the feed adapter, where STORY_GRID is
     * the case that can reveal the write button.
     */
    void setViewType(EvriVexHomePresenter.ContentType contentType, boolean hasHeader);
    void setTabPosition(int tabPosition);
    void setSelectedPage(int pageIndex);
    void setPageCount(int pageCount);
    void setRange(int firstVisiblePos, int lastVisiblePos);
    void setCount(int count);

    void showCover(ProfileModel profileModel);
    void showAvatar(ProfileModel profileModel);
    void showTitle(String title);
    void showNickname(String nickname);
    void showPhoto(String url);
    void showCaption(String caption);
    void showBiography(ProfileModel profileModel);
    void showStatus(ProfileModel profileModel);
    void showWriter(ProfileModel profileModel);
    void showProfileImage(ProfileModel profileModel);
    void showItemTitle(int position, String title);
    void showInfo(int id, String title, String message, String link);
    void showNameCard(ProfileModel profileModel);
    void showTag(String tag);
    void showUrl(String url);
    void showBanner(String url);
    void showGroup(String group);
    void showNotice(String notice);
    void showSummary(ProfileModel profileModel, boolean isFooterShowing);
    void showMutualFriends(ProfileModel profileModel, MutualFriendInfoModel mutualFriendInfoModel);
    void showSchoolInfo(String schoolInfo);
    void showMusicInfo(ProfileModel profileModel);
    void showDescription(String description);
    void showFollowButton(ProfileModel profileModel);
    /**
     * Takes two flags beside the profile, an outer-scroll flag and a tab-change flag, which the
     * other show calls for a profile do not.
     */
    void showProfile(ProfileModel profileModel, boolean isOuterScroll, boolean isChangeTabFlag);
    void showProfileInfo(ProfileModel profileModel);
    void showProfileHeader(ProfileModel profileModel);
    void showRelation(ProfileModel profileModel);
    void updateProfile(ProfileModel profileModel);

    /**
     * Builds and returns a PresenterWidget, so the caller holds the header object. Its
     * follow-state argument has the type that getLayoutDelegate returns.
     */
    PresenterWidget createHeader(ProfileModel profileModel, FollowStateListener followStateAdapter);

    void setSwipeRefreshStatus(boolean isFooterShowing);
    void setProgress(int progress);
    void hideLoading();
    void showLoading();
    void setLoadingEnabled(boolean isFooterShowing);
    void finishRefresh();
    void showFooter();
    void showRetry();
    void showShareItem(LoadingFooterViewHolder.FooterState footerState);
    void hideFooter();
    void setLikeCount(int likeCount);
    void showItem(String itemTitle);
    /**
     * Pairs a numeric setting id with the Setting value; onSettingChanged reports changes back
     * with the same kind of id plus key, value and label strings.
     */
    void setSetting(int settingId, ProfileCommonType.Setting setting);
    void setUnreadCount(int unreadCount);

    void showAlert(String title, String message, boolean isCancelable);
    void showDefaultView();
    void showSnack(String message, boolean isCancelable);
    void showMessage(String message);
    void showToastMessage(String message);
    void showDialog(boolean isError, String dialogMessage);
    void hideProgress();

    void showSection(HighlightModel.SectionsItemModel sectionsItemModel, int sectionId, Relation relation);
    /**
     * Each option is wrapped in EvriVexOption. The user's pick comes back unwrapped through
     * onStatusSelected.
     */
    void showStatusOptions(ArrayList<EvriVexOption<ProfileCommonType.StatusOption>> statusOptions);

    void showActivityDialog(ActivityModel activityModel, FeedSourceType activityDataSource);

    void openMedia(MediaTargetType mediaTargetType);
    void openMediaTarget(MediaTargetType mediaTargetType);
    void playMedia(MediaTargetType mediaTargetType);
    void openMediaViewer(MediaTargetType mediaTargetType);
    void playMusic(MusicMetaResponse musicMetaResponse, int musicResId);

    void showSettingOptions(ArrayList<EvriVexOption<ProfileCommonType.SettingOption>> arrayList);
    void showSettingsMenu();

    void showEmptyView();
    void showEmptyMessage();
    /**
     * The list is a raw ArrayList and loadOption is typed Object, so any values compile;
     * implementations must check what they receive.
     */
    void showImage(AnchoredPopupMenu anchoredPopupMenu, ArrayList arrayList, Object loadOption);

    void showBackButton();
    void finishActivity();
    /**
     * Here, and in openWebLink, the parameter named deepLink is a LogCodeResolver.ActionCode, not
     * a string. Both calls take the same PageMeta and force flag.
     */
    void openLogPage(String summary, String pageType, LogCodeResolver.ActionCode deepLink, PageMeta pageMeta, boolean force);
    void openWebLink(String url, LogCodeResolver.ActionCode deepLink, PageMeta pageMeta, boolean force);

    void showKeyboard();

    /**
     * Lets the presenter ask about one adapter position before acting on it.
     */
    boolean isItemVisible(int position);
    void showNoMore();

}
