/*
 * Builds and drives the profile home screen: a pull-to-refresh grid whose adapter holds a header
 * row (the profile header, bound from its own layout) followed by either highlight sections or
 * feed rows. The constructor wires the list, footer, scroll listeners and click handlers once.
 * After that, the presenter calls the view methods here to fill the header, list, menus and
 * dialogs, and taps go back to the presenter through small listener objects. The profile field,
 * set by showProfile or showProfileHeader, is shared state that the click handlers, the menu and
 * the media methods read. The adapter's contentType decides whether list calls take the highlight
 * path or the feed path. The presenter has to be assigned before taps can reach it.
 */
package com.kakao.story.ui.evrivex;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.s0_2;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.Call2ActionModel;
import com.kakao.story.data.model.HighlightModel;
import com.kakao.story.data.model.ProfileHomeFeedModel;
import com.kakao.story.data.model.ProfileHomeItemModel;
import com.kakao.story.data.model.ProfileStatusModel;
import com.kakao.story.data.model.Relation;
import com.kakao.story.data.response.MusicMetaResponse;
import com.kakao.story.data.model.MutualFriendInfoModel;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.data.response.EvriVexOption;
import com.kakao.story.data.response.ProfileCommonType;
import com.kakao.story.ui.FeedSourceType;
import com.kakao.story.ui.activity.media.MediaTargetType;
import com.kakao.story.ui.activity.article.ImageViewerActivity;
import com.kakao.story.media.ProfileVideoContainerLayout;
import com.kakao.story.ui.activity.StoryBaseFragmentActivity;
import com.kakao.story.ui.widget.AnchoredPopupMenu;
import com.kakao.story.ui.widget.BadgeImageButton;
import com.kakao.story.ui.widget.DialogHolder2;
import com.kakao.story.ui.widget.FriendButtonPresenter;
import com.kakao.story.ui.widget.ProfileView;
import com.kakao.story.ui.widget.PresenterWidget;
import com.kakao.story.ui.widget.ProfileFollowable;
import com.kakao.story.ui.widget.FollowImageButton;
import com.kakao.story.ui.widget.FollowPresenterImpl;
import com.kakao.story.ui.widget.ProfileNameTextView;
import com.kakao.story.ui.widget.StorySwipeRefreshLayout;
import com.kakao.story.ui.FriendPostMenuCustomizer;
import com.kakao.story.ui.NoopMenuCustomizer;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.log.PageMeta;
import com.kakao.story.ui.profile.ProfileDetailActivity;
import com.kakao.story.ui.evrivex.locationlist.LocationListActivity;
import com.kakao.story.util.ToastUtils;

import app.click.MenuItemClickListener;
import app.evrivex.callback.FollowStateListener;
import app.evrivex.callback.HomeClickListener;
import app.evrivex.callback.HomeDelayedTask;
import app.evrivex.callback.HomeFollowerClickListener;
import app.evrivex.callback.HomeSettingClickListener;
import app.evrivex.callback.HomeSpanSizeLookup;
import app.evrivex.callback.HomeTabClickListener;
import app.evrivex.callback.MusicPlayerItemClickListener;
import app.feed.ui.LoadingFooterViewHolder;
import app.highlight.HighlightItem;
import app.settings.LaunchConfirmDialog;
import app.feed.ui.BaseLayout;
import app.scroll.ScrollShadowListener;
import bitmap.VideoPlayable;
import app.glide.transform.ImageLoader;
import app.glide.transform.ImageOptions;
import app.ui.binding.FollowUserItemBinding;
import app.ui.navigation.Navigator;
import butterknife.ButterKnife;
import ui.recommendation.ProfileItem;
import text.StringFormatter;

import support.DispatchRunnable;

import java.util.ArrayList;
import java.util.List;

/**
 * The profile home screen: a pull-to-refresh list whose header row is the profile header bound by
 * EvriVexLayout_ViewBinding. User actions go to presenter.
 */
public class EvriVexLayout extends BaseLayout<ViewBinding> implements VideoPlayable, EvriVexView2 {
    public static final int zeroDp = 0;
    /**
     * Index into tabBtns, equal to TAB_GRID's ordinal; showProfile (with its tab flag) and
     * showDefaultView select it.
     */
    public static final int DEFAULT_TAB = 0;
    public static final int DEFAULT_INDEX = -1;

    /**
     * Order follows the tab buttons in tabBtns: grid, feed, discovery, info.
     */
    public enum Tab {
        /**
         * Ordinals are used directly as tabBtns indexes (setViewType, setUnreadCount), so
         * reordering these constants moves selection and the badge onto other buttons.
         */
        TAB_GRID,
        TAB_FEED,
        TAB_DISCOVERY,
        TAB_INFO
    }

    /**
     * Header items reported through onHeaderItemClicked.
     */
    public enum ClickType {
        TALK_FRIENDS,
        SETTING,
        PROFILE_MORE,
        FOLLOWER
    }

    /**
     * Called each time the scroll shadow listener reports that the bar's painted state changed;
     * while no listener is set, the change is dropped.
     */
    public interface ToolbarListener {
        void onToolbarStateChanged(boolean newState);
    }

    /**
     * Receives the view's events; most handlers check it for null and then do nothing, so taps
     * made before it is assigned are lost.
     */
    public EvriVexView2.EvriVexViewListener presenter;
    public ToolbarListener toolbarListener;
    public com.kakao.story.ui.activity.main.ScrollableToTop storyPageOverride;
    public Menu optionsMenu;
    /**
     * Inverse of the last setMenuVisible argument; it is stored even while optionsMenu is still
     * null.
     */
    public boolean overflowHidden;
    /**
     * Reset by showProfile to whether the profile is one's own.
     */
    public boolean followerClickable = true;
    public int dateSearchPending;
    /**
     * Last vertical offset passed to setScrollOffset; the horizontal offset is not kept.
     */
    public int tabOffset;
    /**
     * Last profile given to showProfile or showProfileHeader; click handlers, the block menu,
     * setSetting and the media methods read it and skip their work while it is null.
     */
    public ProfileModel profile;
    /** The call to action the action button opens; set by showCall2Action. */
    public Call2ActionModel call2Action;
    /** Whether the header's profile video was released and has to start again once the header shows. */
    private boolean profileVideoReleased;

    public final StoryBaseFragmentActivity activity;
    /**
     * Main-thread handler; moveToPosition posts to it so its task runs after the current call
     * returns.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final View headerView;
    public final StorySwipeRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;
    public final GridLayoutManager gridLayoutManager;
    /**
     * Holds the header row and either highlight items or feed items, chosen by its contentType
     * field.
     */
    public final ProfileHomeAdapter feedAdapter;
    public final ScrollShadowListener scrollShadowListener;
    public final View writeButton;
    public final View profileImageCircle;
    public final s0_2 dateSearchHideTask;

    // Bound by EvriVexLayout_ViewBinding.
    public ImageView profileBackground;
    public ImageView ivProfileDecorator;
    public ProfileVideoContainerLayout rlProfileVideoContainer;
    public ImageView profileImage;
    /** The small picture EvriVexActivity puts in its bar; it shows the header's picture too. */
    public ImageView toolbarProfileImage;
    public ProfileNameTextView profileName;
    public View profileStatusContainer;
    public TextView profileStatus1;
    public TextView profileStatus2;
    public View profileFriendStatusContainer;
    public TextView profileFriend;
    public TextView profileFollow;
    public TextView profileMutualFriendsInfo;
    public LinearLayout recommendedSection;
    public Button btnCloseRecommendedSection;
    public LinearLayout recommendedUsersContainer;
    public TextView tvRecommendedSectionTitleForUser;
    public TextView tvRecommendedSectionTitleForChannel;
    public RelativeLayout rlDormant;
    public ImageView ivSetting;
    public View statusDivider;
    public View actionBtnsContainer;
    public View headerBottomLine;
    /**
     * Indexed by Tab ordinals: setTabPosition, setPageCount and setUnreadCount all assume that
     * order.
     */
    public BadgeImageButton[] tabBtns;
    /**
     * Index 0 is the friend button and index 1 the follow button. Index 2 is the action button,
     * which both the call to action and the like count write to, so the last of those calls wins.
     */
    public View[] actionBtns;
    public int settingBtnTopMargin;
    public int dateBtnBottomMargin;
    public int writeBottomHeight;

    public EvriVexLayout(Context context) {
        // Inflated with no parent and not attached; the private constructor receives the result as
        // the screen's root.
        this(context, LayoutInflater.from(context).inflate(R.layout.evrivex_layout, null, false));
    }

    private EvriVexLayout(Context context, final View root) {
        // The binding only hands back the root inflated above, so BaseLayout works on that view.
        super(context, new ViewBinding() {
            @Override
            public View getRoot() {
                return root;
            }
        });
        // Null when the host is another kind of context; showTitle and showKeyboard fall back in
        // that case.
        this.activity = context instanceof StoryBaseFragmentActivity ? (StoryBaseFragmentActivity) context : null;
        this.refreshLayout = root.findViewById(R.id.srl_refresh);
        this.recyclerView = root.findViewById(R.id.rv_list);
        this.writeButton = root.findViewById(R.id.iv_write);
        // Attaches the empty layout to the root, which must therefore be a ViewGroup; empty_view
        // is looked up from it later.
        LayoutInflater.from(context).inflate(R.layout.evrivex_empty_grpa6, (android.view.ViewGroup) root, true);
        // The list is passed as parent only for layout params; the view is not attached here, and
        // the adapter receives it below as its header row.
        this.headerView = LayoutInflater.from(context).inflate(R.layout.evrivex_header_layout, recyclerView, false);
        final View emptyView = root.findViewById(R.id.empty_view); // centred over the list, it stands below the header while that shows
        // Runs on every layout pass. With a header 600 px tall and the empty view's top at 200,
        // the view is shifted down 400 px to sit below the header; when the header is hidden,
        // getHeaderHeight is 0 and max(0, -200) leaves the view in place.
        root.getViewTreeObserver().addOnGlobalLayoutListener(() -> emptyView.setTranslationY(Math.max(0, getHeaderHeight() - emptyView.getTop())));
        // Binds the header's fields; this must come before the next two lines, which read
        // profileImage, rlProfileVideoContainer and profileBackground and would otherwise see
        // null.
        ButterKnife.bind(this, headerView);
        this.profileImageCircle = profileImage;
        rlProfileVideoContainer.setProfileVideoMaskSourceView(profileBackground); // as the profile detail's: the video shows through a round hole

        this.feedAdapter = new ProfileHomeAdapter(context);
        feedAdapter.headerView = headerView;
        feedAdapter.headerPresenter = this;
        feedAdapter.setGridListener(new ActivityClickListener(this));
        // The row below the posts: a progress while the next page loads (setFooterShown).
        LoadingFooterViewHolder footer = new LoadingFooterViewHolder(context, false);
        // The footer stays in the LOADING state; later calls only toggle its visibility through
        // setFooterShown.
        footer.setState(LoadingFooterViewHolder.FooterState.LOADING);
        feedAdapter.setFooterView(footer.getView());
        // Three spans per row; HomeSpanSizeLookup decides how many spans each adapter position
        // takes.
        this.gridLayoutManager = new GridLayoutManager(context, 3);
        gridLayoutManager.setSpanSizeLookup(new HomeSpanSizeLookup(this));
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(feedAdapter);
        recyclerView.addItemDecoration(new HighlightItemDecoration(this));
        this.scrollShadowListener = new ScrollShadowListener(writeBottomHeight);
        // As the profile detail's: the bar's background, clear over the cover, painted once the list scrolls;
        // each change goes to the toolbar listener (the status bar's colour).
        scrollShadowListener.shadowDrawable = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.actionbar_background_line).mutate();
        // Starts fully clear, matching a list that has not scrolled yet.
        scrollShadowListener.shadowDrawable.setAlpha(0);
        scrollShadowListener.visibilityListener = visible -> {
            if (toolbarListener != null) {
                toolbarListener.onToolbarStateChanged(visible);
            }
        };
        recyclerView.addOnScrollListener(scrollShadowListener);
        recyclerView.addOnScrollListener(new HomeScrollListener(this));
        // Pull-to-refresh goes through SwitchListener built with this view.
        refreshLayout.setOnRefreshListener(new app.input.SwitchListener(-1, this));
        this.dateSearchHideTask = new s0_2(29, this);
        // The write button is the floating button that setFabVisible and hideFab show and hide.
        writeButton.setOnClickListener(new HomeClickListener(this, 1));
    }

    public void onItemClick(View view) {
        // The checks run in order: close button, then profile picture. Every other view, the
        // background included, goes to HomeClickListener, with a different argument for the
        // background. With no presenter, a close tap falls through to that listener.
        if (view.getId() == R.id.btn_close && presenter != null) {
            presenter.onDismissed(); // the recommended section's close
            return;
        }
        // The picture's case needs a profile because it passes the profile id as text.
        if (view.getId() == R.id.iv_profile_image && profile != null) {
            new DispatchRunnable(this, 19, String.valueOf(profile.getId())).run(); // the picture: the photo picker on one's own home, the viewer on another's
            return;
        }
        new HomeClickListener(this, view.getId() == R.id.iv_profile_background ? 3 : 2).onClick(view);
    }

    public void onFollowerClick(View view) {
        // Each tap builds a fresh listener and forwards the view at once; no listener is kept
        // between taps. The same holds for the setting, tab and action handlers below.
        new HomeFollowerClickListener(this, 1).onClick(view);
    }

    public void onSettingClick(View view) {
        new HomeSettingClickListener(this, 0).onClick(view);
    }

    public void onTabClick(View view) {
        new HomeTabClickListener(this, 0).onClick(view);
    }

    public void onActionClick(View view) {
        new HomeTabClickListener(this, 1).onClick(view);
    }

    /**
     * Menu items reach the presenter as the same header clicks the buttons send.
     */
    public void handleMenuItem(MenuItem item) {
        // Without a presenter, every item is ignored, the report item included.
        if (presenter == null) {
            return;
        }
        if (item.getItemId() == android.R.id.home) {
            presenter.onBackClicked();
        } else if (item.getItemId() == R.id.block_user || item.getItemId() == R.id.unblock_user) {
            // Passes true for block and false for unblock; both items share this one presenter
            // call.
            presenter.onCheckedChanged(item.getItemId() == R.id.block_user);
        } else if (item.getItemId() == R.id.report_abuse && profile != null) {
            getContext().startActivity(com.kakao.story.ui.activity.abuse.AbuseReportTypeActivity.Companion.getIntent(getContext(), profile.getId()));
        } else {
            presenter.onMenuClicked();
        }
    }

    public void moveToPosition(int position, int offset) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so the grid set in the constructor takes
        // this branch and the offset is honoured; the else branch only serves another manager.
        if (layoutManager instanceof androidx.recyclerview.widget.LinearLayoutManager) {
            ((androidx.recyclerview.widget.LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, offset);
        } else {
            recyclerView.scrollToPosition(position);
        }
        // Only a scroll to the very top posts HomeDelayedTask; posting makes it run on a later
        // main-loop pass rather than inside this call.
        if (position == 0) {
            handler.post(new HomeDelayedTask(this, 0));
        }
    }

    /**
     * Plays the header's profile video while the header is visible and releases it otherwise.
     */
    public void updateProfileVideo(boolean visible) {
        // The header may not have bound the container; in that case there is nothing to play or
        // release.
        if (rlProfileVideoContainer == null) {
            return;
        }
        // Autoplay also depends on the container's own check; when that refuses, the video is
        // released just as if the header were hidden.
        if (visible && ProfileVideoContainerLayout.isAutoPlayAllowed()) {
            play();
        } else {
            rlProfileVideoContainer.releaseMedia();
            // Remembers the release so that play can start the video again later.
            profileVideoReleased = true;
        }
    }

    @Override
    public void play() {
        // Acts only while the header is attached to the list; otherwise nothing changes and the
        // released flag stays set for a later call.
        if (rlProfileVideoContainer != null && headerView.getParent() != null) {
            rlProfileVideoContainer.setVisibility(View.VISIBLE);
            // Playback restarts through showProfileImage, which starts the square video or
            // releases media if the profile has none; the flag is cleared first so the restart
            // happens once.
            if (profileVideoReleased && profile != null) {
                profileVideoReleased = false;
                showProfileImage(profile);
            }
        }
    }

    @Override
    public int getPositionY() {
        // Returns -1 while the header is detached from the list, for example after it has been
        // recycled off screen.
        if (headerView.getParent() == null) {
            return -1;
        }
        // getLocationOnScreen fills x then y; only the y of the header's top is returned.
        int[] location = new int[2];
        headerView.getLocationOnScreen(location);
        return location[1];
    }

    @Override
    public void registerEventBus() {
    }

    @Override
    public void unRegisterEventBus() {
    }

    @Override
    public boolean hasObserver() {
        return false;
    }

    @Override
    public void setItems(List items, boolean isFooterShowing) {
        // On the highlight tab, the items replace the highlight sections and the whole list
        // redraws; otherwise they replace the feed rows.
        if (feedAdapter.contentType == com.kakao.story.ui.evrivex.EvriVexHomePresenter.ContentType.HIGHLIGHT) {
            feedAdapter.setHighlightItems(items);
            feedAdapter.notifyDataSetChanged();
        } else {
            // Passes false where appendList passes true for the same adapter call.
            feedAdapter.setItems(items, false);
        }
        setFooterShown(isFooterShowing);
    }

    /**
     * The recommended section of the header: one row for each profile, hidden when there is none.
     */
    @Override
    public void addItems(List homeItems, boolean isFooterShowing) {
        // Clears first, so repeated calls rebuild the section instead of stacking rows.
        recommendedUsersContainer.removeAllViews();
        for (Object item : homeItems) {
            // Every element must be a ProfileItem; the cast fails on anything else.
            recommendedUsersContainer.addView(createRecommendedRow((ProfileItem) item));
        }
        // Example: an empty list hides the whole section, title included; one or more items show
        // it.
        recommendedSection.setVisibility(homeItems.isEmpty() ? View.GONE : View.VISIBLE);
        setFooterShown(isFooterShowing);
    }

    @Override
    public void swapItems(ProfileItem profileItem, ProfileItem profileItem2) {
        // Finds the row by the Integer user-id tag that createRecommendedRow set; findViewWithTag
        // compares with equals, so the boxed id matches.
        View row = recommendedUsersContainer.findViewWithTag(Integer.valueOf(profileItem.getUserId()));
        if (row != null) {
            int index = recommendedUsersContainer.indexOfChild(row);
            // The replacement goes in at the same index, so the row keeps its place; a null
            // replacement just removes the row.
            recommendedUsersContainer.removeViewAt(index);
            if (profileItem2 != null) {
                recommendedUsersContainer.addView(createRecommendedRow(profileItem2), index);
            }
        }
        // Visibility is recomputed even when no row matched, hiding the section once its last row
        // is gone.
        recommendedSection.setVisibility(recommendedUsersContainer.getChildCount() == 0 ? View.GONE : View.VISIBLE);
    }

    private View createRecommendedRow(final ProfileItem profileItem) {
        // Inflated with the container as parent for layout params only; addItems or swapItems adds
        // it.
        FollowUserItemBinding row = FollowUserItemBinding.bind(LayoutInflater.from(getContext()).inflate(R.layout.follow_user_item, recommendedUsersContainer, false));
        ImageLoader.INSTANCE.loadImage(getContext(), profileItem.getProfileImageUrl(), (ImageView) row.ivProfile, ImageOptions.circleCropOptions);
        ((TextView) row.tvName).setText(profileItem.getDisplayName());
        // The count is formatted with the device locale's grouping, for example 12345 becomes
        // 12,345 in an English locale, then placed into the string's num parameter.
        row.tvFollowerCount.setText(StringFormatter.from(getContext(), R.string.label_for_friends_follower_count)
                .addParam(java.text.NumberFormat.getInstance().format(profileItem.getFollowerCount()), "num").build());
        View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    presenter.onProfileClicked(getContext(), profileItem);
                }
            }
        };
        // The picture and the name share one listener, and both open the profile through the
        // presenter.
        row.ivProfile.setOnClickListener(onClick);
        row.tvName.setOnClickListener(onClick);
        // As RecommendedFriendsBinder.bindRecommendedFriend: the button shows the item's follow state, its own
        // click sends the follow, and the result reaches the presenter.
        ((FollowImageButton) row.ibFollow).getPresenter().follow(profileItem, new ProfileFollowable.FollowCallback<ProfileItem>() {
            @Override
            public void afterFollowRequest(ProfileItem followed, int kind, boolean isRegister, FollowPresenterImpl.FollowResult status) {
                if (presenter != null) {
                    presenter.onFollowStateChanged(followed);
                }
            }

            @Override
            public void afterUnfollowRequest(ProfileItem unfollowed, int kind, FollowPresenterImpl.FollowResult status) {
            }
        }, null, null, null, null);
        // This tag is how swapItems finds the row later; it must stay the boxed user id.
        row.getRoot().setTag(Integer.valueOf(profileItem.getUserId()));
        return row.getRoot();
    }

    private void setFooterShown(boolean isShown) {
        // Guards against an adapter with no footer view; then nothing is toggled.
        if (feedAdapter.getFooterView() != null) {
            feedAdapter.getFooterView().setVisibility(isShown ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void scrollToTop() {
        moveToPosition(0, 0);
    }

    @Override
    public void setScrollPosition(int position) {
        moveToPosition(position, 0);
    }

    @Override
    public void setHeaderVisible(boolean isVisible, boolean force) {
        // Acts only on a change or when forced. For example, a header that is already visible,
        // asked to be visible without force, keeps its video untouched instead of restarting it.
        if (force || (headerView.getVisibility() == View.VISIBLE) != isVisible) {
            headerView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            // Hiding the header also releases its video; showing it plays the video if autoplay
            // allows.
            updateProfileVideo(isVisible);
        }
    }

    @Override
    public void resetHeaderScroll() {
        // Resets the header view's own scroll, then puts the list back at its first row.
        headerView.scrollTo(0, 0);
        gridLayoutManager.scrollToPositionWithOffset(0, 0);
    }

    @Override
    public void setMenuVisible(boolean isVisible) {
        // Stored first, so the state is known even before the options menu exists.
        overflowHidden = !isVisible;
        if (optionsMenu != null) {
            // The loop sets every item, then the block and unblock items are set again below; this
            // order matters, or both of those items would stay shown.
            for (int i = 0; i < optionsMenu.size(); i++) {
                optionsMenu.getItem(i).setVisible(isVisible);
            }
            // Block or unblock, as the relation stands.
            Relation relation = profile != null ? profile.getRelation() : null;
            // A profile counts as blocked if it has an active ban or a blocked feed. Example:
            // visible and blocked shows only unblock; visible and not blocked shows only block;
            // hidden shows neither.
            boolean blocked = relation != null && (relation.isActiveBan() || relation.isFeedBlocked());
            // findItem needs the menu to contain both block_user and unblock_user.
            optionsMenu.findItem(R.id.block_user).setVisible(isVisible && !blocked);
            optionsMenu.findItem(R.id.unblock_user).setVisible(isVisible && blocked);
        }
    }

    @Override
    public void setFabVisible(boolean isVisible) {
        writeButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void hideFab() {
        setFabVisible(false);
    }

    @Override
    public void setEmptyVisible(boolean isVisible) {
        // Looked up from the root each time; the null check covers a root without that view.
        View emptyView = getView().findViewById(R.id.empty_view);
        if (emptyView != null) {
            emptyView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setHeaderExpanded(boolean isExpanded) {
        // Collapsing hides both rows, but a later status update through updateStatusContainer can
        // show the status row again.
        profileStatusContainer.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
        actionBtnsContainer.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setRetryVisibility(boolean isVisible) {
        // The empty view doubles as the retry view: the listener is set only while it shows, and
        // is removed when it hides.
        setEmptyVisible(isVisible);
        View emptyView = getView().findViewById(R.id.empty_view);
        if (emptyView != null) {
            emptyView.setOnClickListener(isVisible ? new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (presenter != null) {
                        presenter.onEmptyClicked();
                    }
                }
            } : null);
        }
    }

    /**
     * The grid spans three columns for STORY_GRID and one column otherwise; the header row exists
     * only with a profile.
     */
    @Override
    public void setViewType(EvriVexHomePresenter.ContentType contentType, boolean hasHeader) {
        // The adapter is redrawn only when the type actually changes.
        if (feedAdapter.contentType != contentType) {
            feedAdapter.contentType = contentType;
            feedAdapter.notifyDataSetChanged();
        }
        headerView.setVisibility(hasHeader ? View.VISIBLE : View.GONE);
        // STORY_GRID selects the grid tab (0), STORY the feed tab (1), and any other type the
        // discovery tab (2); TAB_INFO is never chosen here.
        int tab = contentType == EvriVexHomePresenter.ContentType.STORY_GRID ? Tab.TAB_GRID.ordinal()
                : contentType == EvriVexHomePresenter.ContentType.STORY ? Tab.TAB_FEED.ordinal() : Tab.TAB_DISCOVERY.ordinal();
        setTabPosition(tab);
    }

    @Override
    public void setTabPosition(int tabPosition) {
        // An out-of-range index, such as -1, leaves every tab unselected.
        for (int i = 0; i < tabBtns.length; i++) {
            tabBtns[i].setSelected(i == tabPosition);
        }
    }

    /**
     * Videos in the visible window keep playing; the header's video plays only while row 0 shows.
     */
    @Override
    public void setRange(int firstVisiblePos, int lastVisiblePos) {
        // Example: a first visible position of 0 plays the header video; scrolling so that
        // position 3 is first releases it and marks it for a restart.
        updateProfileVideo(firstVisiblePos == 0);
    }

    @Override
    public void showMutualFriends(ProfileModel profileModel, MutualFriendInfoModel mutualFriendInfoModel) {
        // The text is set even when hidden; it shows only on another's profile with a non-empty
        // message.
        String message = mutualFriendInfoModel != null ? mutualFriendInfoModel.message : null;
        boolean visible = !profileModel.isSelf() && message != null && message.length() > 0;
        profileMutualFriendsInfo.setText(message);
        profileMutualFriendsInfo.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showFollowButton(ProfileModel profileModel) {
        View followButton = actionBtns[1];
        // hidden where FollowPresenterImpl does nothing (ME_OR_FRIEND: oneself, or a friend not followed)
        followButton.setVisibility(profileModel.isSelf() || !profileModel.isAllowFollowing()
                || !profileModel.isFollowing() && profileModel.getRelation() != null && profileModel.getRelation().isFriend() ? View.GONE : View.VISIBLE);
        followButton.setSelected(profileModel.isFollowing());
        ((Button) followButton).setText(profileModel.isFollowing() ? R.string.now_following : R.string.title_follow);
    }

    @Override
    public void showProfile(ProfileModel profileModel, boolean isOuterScroll, boolean isChangeTabFlag) {
        // Stored before anything else so that later taps and menu updates read this profile.
        this.profile = profileModel;
        if (activity instanceof EvriVexActivity && getActionBar() != null) {
            // Only a host that is an EvriVexActivity, and has an action bar, gets the scroll-faded
            // drawable as its bar background.
            getActionBar().setBackgroundDrawable(scrollShadowListener.shadowDrawable); // the home's own bar, over its cover
        }
        profileName.setText(profileModel.getDisplayName());
        showTitle(profileModel.getDisplayName());
        tvRecommendedSectionTitleForUser.setText(StringFormatter.from(getContext(), R.string.text_short_propagation_channel_for_one)
                .addParam(profileModel.getDisplayName(), "name").build()); // the people and channels this profile follows
        // Exactly one of the two section titles shows: the channel title for official profiles,
        // the user title otherwise.
        tvRecommendedSectionTitleForUser.setVisibility(profileModel.isOfficialType() ? View.GONE : View.VISIBLE);
        tvRecommendedSectionTitleForChannel.setVisibility(profileModel.isOfficialType() ? View.VISIBLE : View.GONE);
        showProfileImage(profileModel);
        ImageLoader.INSTANCE.loadImage(getContext(), profileModel.getBgImageUrl(), profileBackground, ImageOptions.rgb565CenterOptions);
        showStatus(profileModel);
        profileFriend.setText(java.text.NumberFormat.getInstance().format(profileModel.getFriendCount()));
        profileFollow.setText(java.text.NumberFormat.getInstance().format(profileModel.getFollowerCount()));
        // The setting button and follower taps are for one's own profile only.
        ivSetting.setVisibility(profileModel.isSelf() ? View.VISIBLE : View.GONE);
        followerClickable = profileModel.isSelf();
        feedAdapter.isOwner = profileModel.isSelf();
        feedAdapter.setFragmentType(profileModel.isSelf() ? FeedSourceType.MY_STORY_FRAGMENT : FeedSourceType.OTHER_PROFILE_HOME); // whose rows: their menus and dates
        // Scroll and tab changes are opt-in; updateProfile passes false for both so a refresh
        // keeps the user's place.
        if (isOuterScroll) {
            scrollToTop();
        }
        if (isChangeTabFlag) {
            setTabPosition(DEFAULT_TAB);
        }
    }

    @Override
    public void showRelation(ProfileModel profileModel) {
        View friendButton = actionBtns[0];
        com.kakao.story.data.model.Relation relation = profileModel.getRelation();
        // Hidden for oneself and for official profiles, which have no friend relation to act on.
        friendButton.setVisibility(profileModel.isSelf() || profileModel.isOfficialType() ? View.GONE : View.VISIBLE);
        friendButton.setSelected(relation != null && relation.isFriend());
        ((Button) friendButton).setText(relation == null ? R.string.label_friendship_button_request // as FriendshipButton words it
                : relation.isFriend() ? R.string.title_friends : relation.isSentRequest() ? R.string.label_friendship_button_cancel
                : relation.isReceivedReqeust() ? R.string.receive_friend : R.string.label_friendship_button_request);
        // The dormant overlay shows only for an active ban.
        rlDormant.setVisibility(relation != null && relation.isActiveBan() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateProfile(ProfileModel profileModel) {
        // Redraws the header, follow button and friend button from one profile without moving the
        // list or the tab.
        showProfile(profileModel, false, false);
        showFollowButton(profileModel);
        showRelation(profileModel);
    }

    /**
     * The follow button of the header; follow results go to the presenter as FollowStateListener
     * reports them.
     */
    @Override
    public PresenterWidget createHeader(ProfileModel profileModel, final FollowStateListener followStateAdapter) {
        // The widget's follow and unfollow results each notify the presenter looked up through
        // followStateAdapter, with a different argument for each.
        final PresenterWidget<ProfileModel> widget = new PresenterWidget<>(getContext(), profileModel, new ProfileFollowable.FollowCallback<ProfileModel>() {
            @Override
            public void afterFollowRequest(ProfileModel profile, int category, boolean updateRelation, FollowPresenterImpl.FollowResult result) {
                EvriVexHomePresenter.presenterOf(followStateAdapter.getEvriVex()).onModelUpdated(3);
            }

            @Override
            public void afterUnfollowRequest(ProfileModel profile, int category, FollowPresenterImpl.FollowResult result) {
                EvriVexHomePresenter.presenterOf(followStateAdapter.getEvriVex()).onModelUpdated(4);
            }
        });
        // The widget's own listeners run first, then the presenter is told about the tap, provided
        // both the presenter and a profile are present.
        actionBtns[1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (View.OnClickListener listener : widget.getOnClickListeners()) {
                    listener.onClick(v);
                }
                if (presenter != null && profile != null) {
                    presenter.onProfileFollowClicked(profile);
                }
            }
        });
        // The friend button: a request, its cancel or an accept as the relation stands, the result going to the presenter;
        // a friend's, the friend menu (hide or show her posts, end the friendship).
        actionBtns[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both are needed: the menu and the request read the profile, and the callbacks
                // report to the presenter.
                if (presenter == null || profile == null) {
                    return;
                }
                // A friend gets the friend menu instead of a request.
                if (profile.getRelation() != null && profile.getRelation().isFriend()) {
                    FriendPostMenuCustomizer menu = new FriendPostMenuCustomizer(getContext(), R.menu.evrivex_friend_menu);
                    menu.profile = profile;
                    menu.setOnItemClickListener(new MenuItemClickListener(menu, EvriVexLayout.this, profile, 1)).show();
                    return;
                }
                // For a non-friend, a new presenter is built per tap; sendRequest registers the
                // callbacks and start runs it. Request, cancel and accept each end in
                // onProfileSelected.
                FriendButtonPresenter friendButton = new FriendButtonPresenter(null, new DialogHolder2(getContext()));
                friendButton.sendRequest(profile, null, new ProfileView.RequestCallback<ProfileModel>() {
                    @Override
                    public void afterSendRequest(ProfileModel profileData, FriendButtonPresenter.RequestResult result) {
                        presenter.onProfileSelected(profileData, result);
                    }

                    @Override
                    public void afterCancelRequest(ProfileModel profileData, FriendButtonPresenter.RequestResult result) {
                        presenter.onProfileSelected(profileData, result);
                    }

                    @Override
                    public void afterAcceptRequest(ProfileModel profileData) {
                        // Accepting reports no result of its own, so SUCCESS is passed.
                        presenter.onProfileSelected(profileData, FriendButtonPresenter.RequestResult.SUCCESS);
                    }
                });
                friendButton.start();
            }
        });
        return widget;
    }

    @Override
    public void hideLoading() {
        // Stops the spinner; finishRefresh and hideLoading do the same.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void showLoading() {
        refreshLayout.setRefreshing(true);
    }

    @Override
    public void finishRefresh() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void showFooter() {
        setFooterShown(true);
    }

    @Override
    public void showRetry() {
        setRetryVisibility(true);
    }

    @Override
    public void hideFooter() {
        setFooterShown(false);
    }

    /** Nothing more to load: the loading footer goes away. */
    @Override
    public void showNoMore() {
        setFooterShown(false);
    }

    /**
     * The badge of the feed tab shows while there are unread notifications.
     */
    @Override
    public void setUnreadCount(int unreadCount) {
        // Example: a count of 3 shows the badge and 0 hides it.
        tabBtns[Tab.TAB_FEED.ordinal()].showBadge = unreadCount > 0;
        // Setting the field alone does not redraw the button, hence the invalidate.
        tabBtns[Tab.TAB_FEED.ordinal()].invalidate();
    }

    @Override
    public void showStatusOptions(ArrayList<EvriVexOption<ProfileCommonType.StatusOption>> statusOptions) {
        final ArrayList<EvriVexOption<ProfileCommonType.StatusOption>> options = statusOptions;
        // Each row's label comes from labelsOf, so the tapped index which points at the same
        // option in this list.
        new android.app.AlertDialog.Builder(getContext()).setItems(labelsOf(options), new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(android.content.DialogInterface dialog, int which) {
                if (presenter != null) {
                    presenter.onStatusSelected(options.get(which).getOptionValue());
                }
            }
        }).show();
    }

    @Override
    public void showSettingOptions(ArrayList<EvriVexOption<ProfileCommonType.SettingOption>> arrayList) {
        final ArrayList<EvriVexOption<ProfileCommonType.SettingOption>> options = arrayList;
        new android.app.AlertDialog.Builder(getContext()).setItems(labelsOf(options), new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(android.content.DialogInterface dialog, int which) {
                if (presenter != null) {
                    presenter.onSettingSelected(options.get(which).getOptionValue());
                }
            }
        }).show();
    }

    private static CharSequence[] labelsOf(List<? extends EvriVexOption<?>> options) {
        // Label i is the text of option i's value, keeping labels and options aligned by index.
        CharSequence[] labels = new CharSequence[options.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(options.get(i).getOptionValue());
        }
        return labels;
    }

    /**
     * The options menu of another's home: its setting options.
     */
    @Override
    public void showSettingsMenu() {
        if (presenter != null) {
            presenter.onMoreClicked();
        }
    }

    @Override
    public void showActivityDialog(ActivityModel activityModel, FeedSourceType activityDataSource) {
        new Navigator(this).openArticleWithArea(activityModel, null, activityDataSource);
    }

    @Override
    public void openMedia(MediaTargetType mediaTargetType) {
        new Navigator(this).openMediaPicker(mediaTargetType);
    }

    @Override
    public void openMediaTarget(MediaTargetType mediaTargetType) {
        new Navigator(this).openMediaPicker(mediaTargetType);
    }

    /**
     * The header's profile or background image, full size in the viewer.
     */
    @Override
    public void openMediaViewer(MediaTargetType mediaTargetType) {
        // Nothing opens without a profile.
        if (profile == null) {
            return;
        }
        // BACKGROUND picks the cover URL, and every other target picks the profile picture; a null
        // URL opens nothing.
        String url = mediaTargetType == MediaTargetType.BACKGROUND ? profile.getBgImageUrl() : profile.getProfileImageUrl();
        if (url != null) {
            new Navigator(this).startIntent(ImageViewerActivity.getIntent(getContext(), url, null, mediaTargetType == MediaTargetType.BACKGROUND
                    ? ImageViewerActivity.ImageType.PROFILE_BACKGROUND : ImageViewerActivity.ImageType.PROFILE_IMAGE), true);
        }
    }

    @Override
    public void showImage(AnchoredPopupMenu anchoredPopupMenu, ArrayList arrayList, Object loadOption) {
        // Only shows the menu it is given.
        anchoredPopupMenu.show();
    }

    @Override
    public void finishActivity() {
        // Only an Activity context can be finished; otherwise nothing happens.
        if (getContext() instanceof android.app.Activity) {
            ((android.app.Activity) getContext()).finish();
        }
    }

    // The list.

    /**
     * Adds items after those shown: highlight sections on the highlight tab, feed rows otherwise.
     */
    @Override
    public void appendList(List items, boolean isFooterShowing) {
        if (feedAdapter.contentType == EvriVexHomePresenter.ContentType.HIGHLIGHT) {
            // The shown items are copied into a new list before the new ones are appended, so the
            // adapter receives a fresh list; a null current list counts as empty.
            List<HighlightItem> highlights = new ArrayList<>();
            if (feedAdapter.getHighlightItems() != null) {
                highlights.addAll(feedAdapter.getHighlightItems());
            }
            highlights.addAll(items);
            feedAdapter.setHighlightItems(highlights);
            feedAdapter.notifyDataSetChanged();
        } else {
            // The feed path does the same, then passes true to setItems where a full replace
            // passes false.
            List<ProfileHomeItemModel> rows = new ArrayList<>();
            if (feedAdapter.getProfileItems() != null) {
                rows.addAll(feedAdapter.getProfileItems());
            }
            rows.addAll(items);
            feedAdapter.setItems(rows, true);
        }
        setFooterShown(isFooterShowing);
    }

    @Override
    public void clearItems() {
        // Both lists are emptied, so the next fill starts from nothing whichever content type is
        // active.
        feedAdapter.setHighlightItems(null);
        feedAdapter.setItems(null, false);
        feedAdapter.notifyDataSetChanged();
        setFooterShown(false);
    }

    @Override
    public void clearSelection() {
        // Deselects every tab, unlike setTabPosition, which selects one.
        for (BadgeImageButton tab : tabBtns) {
            tab.setSelected(false);
        }
    }

    /**
     * The row of that article takes the new text and binds again.
     */
    @Override
    public void updateActivityText(ActivityModel activityModel, String text) {
        // Every row holding the same activity id takes the text. Rows are addressed one past their
        // list index, the same shift that showItem and showSection use when scrolling.
        List<ProfileHomeItemModel> rows = feedAdapter.getProfileItems();
        for (int i = 0; rows != null && i < rows.size(); i++) {
            ActivityModel rowActivity = rows.get(i) instanceof ProfileHomeFeedModel ? ((ProfileHomeFeedModel) rows.get(i)).getActivityModel() : null;
            // Rows whose activity has no id never match.
            if (rowActivity != null && rowActivity.getActivityId() != null && rowActivity.getActivityId().equals(activityModel.getActivityId())) {
                rowActivity.setContent(text);
                feedAdapter.notifyItemChanged(i + 1);
            }
        }
    }

    /**
     * showList hands the feed to the list; hasMore keeps the loading footer and isMyFeed the
     * owner-only controls of its rows.
     */
    @Override
    public void showList(ArrayList feedItems, boolean hasMore, boolean isMyFeed) {
        // Set before the items so the rows bind with the right owner state.
        feedAdapter.isOwner = isMyFeed;
        setItems(feedItems, hasMore);
        // Example: an empty list with hasMore true shows the loading footer, not the empty view;
        // an empty list with hasMore false shows the empty view.
        setEmptyVisible(feedItems.isEmpty() && !hasMore);
    }

    // The call to action of the header's action button.

    /**
     * The button shows the label fitting where the action leads, and hides when it leads nowhere.
     */
    @Override
    public void showCall2Action(Call2ActionModel call2ActionModel) {
        // Kept so the action button's tap has the model to open.
        this.call2Action = call2ActionModel;
        updateCall2Action(call2ActionModel);
    }

    @Override
    public void updateCall2Action(Call2ActionModel call2ActionModel) {
        Button actionButton = (Button) actionBtns[2];
        // A null model, or a model that offers no text, hides the button.
        String label = call2ActionModel != null ? call2ActionModel.getSuitableActionButtonText(getContext()) : null;
        actionButton.setText(label);
        actionButton.setVisibility(label == null ? View.GONE : View.VISIBLE);
    }

    /**
     * The app the action names runs when it is installed; otherwise its install page opens.
     */
    @Override
    public void openCall2Action(Call2ActionModel call2ActionModel) {
        // A null model does nothing; otherwise both the action URL and the install URL go to the
        // launch dialog.
        if (call2ActionModel != null) {
            LaunchConfirmDialog.createForLaunch(getContext()).launchUrl(call2ActionModel.getActionUrl(), call2ActionModel.getInstallUrl());
        }
    }

    // Scrolling and the header.

    @Override
    public void setScrollOffset(int offsetX, int offsetY) {
        // Only the vertical part is remembered, then the list scrolls by both parts.
        tabOffset = offsetY;
        recyclerView.scrollBy(offsetX, offsetY);
    }

    /** The header row's height while it shows in the list, 0 otherwise. */
    @Override
    public int getHeaderHeight() {
        // Example: a header 600 px tall that is shown and attached returns 600; a hidden or
        // recycled header returns 0.
        return headerView.getParent() != null && headerView.getVisibility() == View.VISIBLE ? headerView.getHeight() : 0;
    }

    @Override
    public int getStatusBarHeight() {
        // Looks up the platform's status bar dimension by name; 0 is returned when the lookup
        // finds nothing.
        int resId = getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? getContext().getResources().getDimensionPixelSize(resId) : 0;
    }

    /** Whether the adapter position lies in the window the grid lays out now. */
    @Override
    public boolean isItemVisible(int position) {
        // Example: with positions 3 to 8 laid out, 5 is visible and 9 is not. NO_POSITION, meaning
        // nothing is laid out, gives false.
        int first = gridLayoutManager.findFirstVisibleItemPosition();
        int last = gridLayoutManager.findLastVisibleItemPosition();
        return first != RecyclerView.NO_POSITION && position >= first && position <= last;
    }

    @Override
    public void setFooterVisible(boolean isVisible) {
        setFooterShown(isVisible);
    }

    @Override
    public void setContentsVisibility(boolean isVisible) {
        // Hides the whole list, header row included.
        recyclerView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void hideToolbar() {
        // Hosts without an action bar leave these calls without effect.
        if (getActionBar() != null) {
            getActionBar().hide();
        }
    }

    @Override
    public void showBackButton() {
        if (getActionBar() != null) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void showTitle(String title) {
        if (getActionBar() != null) {
            // Falls back to the activity's own title when there is no action bar, and does nothing
            // if neither exists.
            getActionBar().setTitle(title);
        } else if (activity != null) {
            activity.setTitle(title);
        }
    }

    /** Pages are the tabs of the header. */
    @Override
    public void setSelectedPage(int pageIndex) {
        // Page indexes go straight to the tab buttons, so -1 clears the selection.
        setTabPosition(pageIndex);
    }

    @Override
    public void setPageCount(int pageCount) {
        // Example: a count of 2 shows the grid and feed tabs and hides the rest.
        for (int i = 0; i < tabBtns.length; i++) {
            tabBtns[i].setVisibility(i < pageCount ? View.VISIBLE : View.GONE);
        }
    }

    /** The article count, beside the friend and follower counts. */
    @Override
    public void setCount(int count) {
        // The count picks the plural form and also fills its number.
        showSubStatus(getContext().getResources().getQuantityString(R.plurals.story_count_grpa6, count, count));
    }

    /** Likes the home received, on the action button. */
    @Override
    public void setLikeCount(int likeCount) {
        // Shares the action button with the call to action; whichever call comes last sets its
        // text.
        Button actionButton = (Button) actionBtns[2];
        actionButton.setText(java.text.NumberFormat.getInstance().format(likeCount));
        actionButton.setVisibility(View.VISIBLE);
    }

    /**
     * Scrolls to the first row whose highlight title is itemTitle.
     */
    @Override
    public void showItem(String itemTitle) {
        // The first highlight whose resolved title equals itemTitle wins; titles with no resource
        // (0) are skipped, and no match leaves the list where it is.
        List<HighlightItem> highlights = feedAdapter.getHighlightItems();
        for (int i = 0; highlights != null && i < highlights.size(); i++) {
            int titleRes = highlights.get(i).getTitleRes(feedAdapter.isOwner);
            if (titleRes != 0 && getContext().getString(titleRes).equals(itemTitle)) {
                // Adds one to the index, the same shift that updateActivityText and showSection
                // use.
                moveToPosition(i + 1, 0);
                return;
            }
        }
    }

    // The profile header.

    @Override
    public void showCover(ProfileModel profileModel) {
        ImageLoader.INSTANCE.loadImage(getContext(), profileModel.getBgImageUrl(), profileBackground, ImageOptions.rgb565CenterOptions);
    }

    @Override
    public void showAvatar(ProfileModel profileModel) {
        showPhoto(profileModel.getProfileImageUrl());
    }

    @Override
    public void showNickname(String nickname) {
        profileName.setText(nickname);
    }

    @Override
    public void showPhoto(String url) {
        // The header picture and the toolbar picture, if bound, load the same circle-cropped
        // image.
        ImageLoader.INSTANCE.loadImage(getContext(), url, profileImage, ImageOptions.circleCropOptions);
        if (toolbarProfileImage != null) {
            ImageLoader.INSTANCE.loadImage(getContext(), url, toolbarProfileImage, ImageOptions.circleCropOptions);
        }
    }

    @Override
    public void showCaption(String caption) {
        showSubStatus(caption);
    }

    @Override
    public void showBiography(ProfileModel profileModel) {
        // Example: a summary of A and B shows as "A · B"; a null summary clears the second line.
        List<String> summary = profileModel.getBiographySummary();
        showSubStatus(summary == null ? null : android.text.TextUtils.join(" · ", summary));
    }

    /** The status message on the first line under the name. */
    @Override
    public void showStatus(ProfileModel profileModel) {
        // A missing status object or an empty message hides the first line.
        ProfileStatusModel status = profileModel.getStatusObjectModel();
        String message = status != null ? status.getMessage() : null;
        profileStatus1.setText(message);
        profileStatus1.setVisibility(android.text.TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        // The container and divider follow the new state of the lines.
        updateStatusContainer();
    }

    @Override
    public void showWriter(ProfileModel profileModel) {
        showNickname(profileModel.getDisplayName());
        showAvatar(profileModel);
    }

    /** The profile image, and the profile video over it when there is one. */
    @Override
    public void showProfileImage(ProfileModel profileModel) {
        // The still image is always loaded first; the video then either starts over it or any
        // earlier media is released.
        showAvatar(profileModel);
        if (profileModel.hasProfileVideo()) {
            // The square video URL is passed for both URL arguments.
            rlProfileVideoContainer.startPlayback(profileModel.getProfileVideoUrlSquare(), profileModel.getProfileVideoUrlSquare(), ProfileVideoContainerLayout.ProfileVideoEntryPoint.PROFILE_HOME_MAIN);
        } else {
            rlProfileVideoContainer.releaseMedia();
        }
    }

    @Override
    public void showItemTitle(int position, String title) {
        // Only a row that is currently laid out can be retitled; for any other position the holder
        // is null and nothing changes.
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        View titleView = holder != null ? holder.itemView.findViewById(R.id.tv_title) : null;
        if (titleView instanceof TextView) {
            ((TextView) titleView).setText(title);
        }
    }

    @Override
    public void showNameCard(ProfileModel profileModel) {
        Navigator navigator = new Navigator(this);
        // Opens the detail screen with the id under profile_id.
        navigator.startIntent(ProfileDetailActivity.IntentFactory.newIntent(navigator.context).putExtra("profile_id", profileModel.getId()), true);
    }

    @Override
    public void showTag(String tag) {
        new Navigator(this).openHashTagHome(null, tag, "profile");
    }

    @Override
    public void showUrl(String url) {
        new Navigator(this).openBrowser(url);
    }

    /** A banner image laid over the profile image. */
    @Override
    public void showBanner(String url) {
        // Hidden for a null or empty URL, while the load call still runs.
        ivProfileDecorator.setVisibility(android.text.TextUtils.isEmpty(url) ? View.GONE : View.VISIBLE);
        ImageLoader.INSTANCE.loadImage(getContext(), url, ivProfileDecorator, ImageOptions.rgb565CenterOptions);
    }

    @Override
    public void showGroup(String group) {
        showSubStatus(group);
    }

    @Override
    public void showSchoolInfo(String schoolInfo) {
        showSubStatus(schoolInfo);
    }

    @Override
    public void showDescription(String description) {
        showSubStatus(description);
    }

    @Override
    public void showNotice(String notice) {
        showAlert(null, notice, true);
    }

    /** The friend and follower counts. */
    @Override
    public void showSummary(ProfileModel profileModel, boolean isFooterShowing) {
        profileFriend.setText(java.text.NumberFormat.getInstance().format(profileModel.getFriendCount()));
        profileFollow.setText(java.text.NumberFormat.getInstance().format(profileModel.getFollowerCount()));
        // The counts row is forced visible even when both counts are zero.
        profileFriendStatusContainer.setVisibility(View.VISIBLE);
        // showProfileHeader passes false, which hides the footer.
        setFooterShown(isFooterShowing);
    }

    /**
     * The status music on the second line; a tap opens its menu (play, or the profile).
     */
    @Override
    public void showMusicInfo(final ProfileModel profileModel) {
        // No status object, or no music in it, clears the second line and removes its tap
        // listener, so no stale listener is left behind.
        ProfileStatusModel status = profileModel.getStatusObjectModel();
        final MusicMetaResponse music = status != null ? status.findMusicMetaModel() : null;
        // The line reads title, then " - ", then artist.
        showSubStatus(music == null ? null : music.getTitle() + " - " + music.getArtist());
        profileStatus2.setOnClickListener(music == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The profile id goes in as the menu's musicResId.
                playMusic(music, profileModel.getId());
            }
        });
    }

    @Override
    public void showProfileInfo(ProfileModel profileModel) {
        // Biography is written to the second line first; when music exists, showMusicInfo then
        // overwrites that line with it.
        showStatus(profileModel);
        showBiography(profileModel);
        if (profileModel.getStatusObjectModel() != null && profileModel.getStatusObjectModel().findMusicMetaModel() != null) {
            showMusicInfo(profileModel);
        }
    }

    @Override
    public void showProfileHeader(ProfileModel profileModel) {
        // Stored first so later taps read this profile; the header is then drawn piece by piece.
        this.profile = profileModel;
        showCover(profileModel);
        showProfileImage(profileModel);
        showNickname(profileModel.getDisplayName());
        showProfileInfo(profileModel);
        showSummary(profileModel, false);
    }

    /**
     * After a setting changed, the header line that shows it is drawn again from the profile.
     */
    @Override
    public void setSetting(int settingId, ProfileCommonType.Setting setting) {
        // Without a stored profile, nothing is redrawn.
        if (profile == null) {
            return;
        }
        switch (setting) {
            case name:
                showNickname(profile.getDisplayName());
                break;
            case status_text:
                showStatus(profile);
                break;
            case status_music:
                showMusicInfo(profile);
                break;
            // Any other setting redraws the whole status area through showProfileInfo.
            default:
                showProfileInfo(profile);
                break;
        }
    }

    /** The second status line; the divider shows only while both lines do. */
    private void showSubStatus(CharSequence text) {
        // Several callers share this line (count, caption, biography, music, group, school,
        // description), and the last one wins.
        profileStatus2.setText(text);
        profileStatus2.setVisibility(android.text.TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        updateStatusContainer();
    }

    private void updateStatusContainer() {
        // A line counts only if it is both visible and non-empty. Example: with status only, the
        // container shows and the divider hides; with both lines, the divider shows too; with
        // neither, the container hides.
        boolean first = profileStatus1.getVisibility() == View.VISIBLE && profileStatus1.length() > 0;
        boolean second = profileStatus2.getVisibility() == View.VISIBLE && profileStatus2.length() > 0;
        statusDivider.setVisibility(first && second ? View.VISIBLE : View.GONE);
        profileStatusContainer.setVisibility(first || second ? View.VISIBLE : View.GONE);
    }

    // Loading.

    @Override
    public void setSwipeRefreshStatus(boolean isFooterShowing) {
        // A disabled refresh layout keeps its spinner state untouched.
        if (refreshLayout.isEnabled()) {
            refreshLayout.setRefreshing(isFooterShowing);
        }
    }

    /** The refresh spinner turns until the progress reaches 100. */
    @Override
    public void setProgress(int progress) {
        // Example: 40 keeps the spinner turning, and 100 or more stops it.
        refreshLayout.setRefreshing(progress < 100);
    }

    @Override
    public void setLoadingEnabled(boolean isFooterShowing) {
        // Turns pull-to-refresh on or off; setSwipeRefreshStatus does nothing while it is off.
        refreshLayout.setEnabled(isFooterShowing);
    }

    @Override
    public void showShareItem(LoadingFooterViewHolder.FooterState footerState) {
        // Only LOADING shows the footer; FAILED hides it and shows the retry view, and any other
        // state just hides it.
        setFooterShown(footerState == LoadingFooterViewHolder.FooterState.LOADING);
        if (footerState == LoadingFooterViewHolder.FooterState.FAILED) {
            showRetry();
        }
    }

    @Override
    public void hideProgress() {
        // Closes the waiting dialog and stops the spinner together.
        hideWaitingDialog();
        refreshLayout.setRefreshing(false);
    }

    // Messages.

    @Override
    public void showAlert(String title, String message, boolean isCancelable) {
        // One OK button with no action; cancelable decides whether back or an outside tap
        // dismisses the dialog.
        new android.app.AlertDialog.Builder(getContext()).setTitle(title).setMessage(message)
                .setCancelable(isCancelable).setPositiveButton(R.string.ok, null).show();
    }

    /** The message and a button that opens its link when there is one. */
    @Override
    public void showInfo(int id, String title, String message, final String link) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getContext()).setTitle(title).setMessage(message).setPositiveButton(R.string.ok, null);
        // The open-link button is added only for a non-empty link.
        if (!android.text.TextUtils.isEmpty(link)) {
            builder.setNeutralButton(R.string.label_for_open_link_grpa6, new android.content.DialogInterface.OnClickListener() {
                @Override
                public void onClick(android.content.DialogInterface dialog, int which) {
                    new Navigator(EvriVexLayout.this).openBrowser(link);
                }
            });
        }
        builder.show();
    }

    @Override
    public void showDialog(boolean isError, String dialogMessage) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getContext()).setMessage(dialogMessage).setPositiveButton(R.string.ok, null);
        // Errors add the platform alert icon; the message and the OK button are the same either
        // way.
        if (isError) {
            builder.setIcon(android.R.drawable.ic_dialog_alert);
        }
        builder.show();
    }

    @Override
    public void showSnack(String message, boolean isCancelable) {
        // A cancelable message gets the short toast, otherwise the long one.
        android.widget.Toast.makeText(getContext(), message, isCancelable ? android.widget.Toast.LENGTH_SHORT : android.widget.Toast.LENGTH_LONG).show();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void showToastMessage(String message) {
        android.widget.Toast.makeText(getContext(), message, android.widget.Toast.LENGTH_SHORT).show();
    }

    /** The screen as it first opens: the list on its first tab, no empty or retry view. */
    @Override
    public void showDefaultView() {
        // Clears the retry view and its listener, shows the list, selects the first tab and
        // scrolls to the top, in that order.
        setRetryVisibility(false);
        setContentsVisibility(true);
        setTabPosition(DEFAULT_TAB);
        scrollToTop();
    }

    @Override
    public void showEmptyView() {
        setContentsVisibility(true);
        setEmptyVisible(true);
    }

    @Override
    public void showEmptyMessage() {
        // empty_view must be a TextView for this call; setEmptyVisible only needs a View.
        TextView emptyView = getView().findViewById(R.id.empty_view);
        emptyView.setText(R.string.label_for_empty_all_permission_articles);
        setEmptyVisible(true);
    }

    /**
     * Locations open their own list; the other sections are a row of the highlight list, which
     * scrolls to it.
     */
    @Override
    public void showSection(HighlightModel.SectionsItemModel sectionsItemModel, int sectionId, Relation relation) {
        // Locations open their own list screen with the section id and relation.
        if (sectionsItemModel.getType() == HighlightModel.SectionsItemModel.SectionType.locations) {
            Navigator navigator = new Navigator(this);
            navigator.startIntent(LocationListActivity.LocationIntentFactory.createIntent(navigator.context, sectionId, relation), true);
            return;
        }
        // The other types scroll to the first highlight item of the sections type, one past its
        // index; if there is none, the list stays put.
        List<HighlightItem> highlights = feedAdapter.getHighlightItems();
        for (int i = 0; highlights != null && i < highlights.size(); i++) {
            if (highlights.get(i).getType() == HighlightModel.Type.sections) {
                moveToPosition(i + 1, 0);
                return;
            }
        }
    }

    // Media.

    /** The profile video plays in the header; a background has only its image to view. */
    @Override
    public void playMedia(MediaTargetType mediaTargetType) {
        // Only a profile target whose profile has a video plays in place; everything else, or a
        // missing profile, goes to the image viewer.
        if (mediaTargetType == MediaTargetType.PROFILE && profile != null && profile.hasProfileVideo()) {
            rlProfileVideoContainer.startPlayback(profile.getProfileVideoUrlSquare(), profile.getProfileVideoUrlSquare(), ProfileVideoContainerLayout.ProfileVideoEntryPoint.PROFILE_HOME_MAIN);
        } else {
            openMediaViewer(mediaTargetType);
        }
    }

    /**
     * The menu of a status music: play it in the music app, or open the details of the profile
     * given by musicResId.
     */
    @Override
    public void playMusic(MusicMetaResponse musicMetaResponse, int musicResId) {
        // The menu's item taps go to MusicPlayerItemClickListener with the music and the id.
        NoopMenuCustomizer menu = new NoopMenuCustomizer(getContext(), R.menu.profile_music_menu_grpa6);
        menu.setOnItemClickListener(new MusicPlayerItemClickListener(menu, this, musicMetaResponse, musicResId)).show();
    }

    // Navigation.

    /**
     * Opens the page the summary uri names, logged with the action code and page metadata. With
     * force, a uri nothing in the app handles opens in the browser.
     */
    @Override
    public void openLogPage(String summary, String pageType, LogCodeResolver.ActionCode deepLink, PageMeta pageMeta, boolean force) {
        // Example: a summary nothing in the app handles opens in the browser only with force; a
        // handled summary never reaches the browser.
        Navigator navigator = new Navigator(this).setLogInfo(deepLink, pageMeta, null);
        if (!navigator.navigateToUriWithMeta(summary, pageType, pageMeta) && force) {
            navigator.openBrowser(summary);
        }
    }

    /**
     * With force the url opens in the in-app browser; otherwise the app's own pages take it first.
     */
    @Override
    public void openWebLink(String url, LogCodeResolver.ActionCode deepLink, PageMeta pageMeta, boolean force) {
        Navigator navigator = new Navigator(this).setLogInfo(deepLink, pageMeta, null);
        // With force, the app's own pages are never tried; without it, the browser opens only if
        // navigateToUri reports false.
        if (force || !navigator.navigateToUri(url, null)) {
            navigator.openBrowser(url);
        }
    }

    @Override
    public void showKeyboard() {
        View focused = activity != null ? activity.getCurrentFocus() : null;
        // With no host activity or no focused view, the list takes focus and the keyboard request
        // goes to it.
        View target = focused != null ? focused : recyclerView;
        target.requestFocus();
        android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(target, android.view.inputmethod.InputMethodManager.SHOW_IMPLICIT);
    }

}
