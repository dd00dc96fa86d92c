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
import com.kakao.story.media.ProfileVideoContainerLayout;
import com.kakao.story.ui.activity.StoryBaseFragmentActivity;
import com.kakao.story.ui.widget.BadgeImageButton;
import com.kakao.story.ui.widget.ProfileNameTextView;
import com.kakao.story.ui.widget.StorySwipeRefreshLayout;

import app.evrivex.callback.HomeClickListener;
import app.evrivex.callback.HomeDelayedTask;
import app.evrivex.callback.HomeFollowerClickListener;
import app.evrivex.callback.HomeSettingClickListener;
import app.evrivex.callback.HomeSpanSizeLookup;
import app.evrivex.callback.HomeTabClickListener;
import app.feed.ui.BaseLayout;
import app.scroll.ScrollShadowListener;
import bitmap.VideoPlayable;
import butterknife.ButterKnife;

/**
 * The profile home screen: a pull-to-refresh list whose header row is the profile header bound by
 * EvriVexLayout_ViewBinding. User actions go to presenter.
 */
public class EvriVexLayout extends BaseLayout<ViewBinding> implements VideoPlayable {
    public static final int zeroDp = 0;
    public static final int DEFAULT_TAB = 0;
    public static final int DEFAULT_INDEX = -1;

    /**
     * Order follows the tab buttons in tabBtns: grid, feed, discovery, info.
     */
    public enum Tab {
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

    public interface ToolbarListener {
        void onToolbarStateChanged(boolean newState);
    }

    public EvriVexView2.EvriVexViewListener presenter;
    public ToolbarListener toolbarListener;
    public com.kakao.story.ui.activity.main.ScrollableToTop storyPageOverride;
    public Menu optionsMenu;
    public boolean overflowHidden;
    public boolean followerClickable = true;
    public int dateSearchPending;
    public int tabOffset;

    public final StoryBaseFragmentActivity activity;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final View headerView;
    public final StorySwipeRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;
    public final GridLayoutManager gridLayoutManager;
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
    public BadgeImageButton[] tabBtns;
    public View[] actionBtns;
    public int settingBtnTopMargin;
    public int dateBtnBottomMargin;
    public int writeBottomHeight;

    public EvriVexLayout(Context context) {
        this(context, LayoutInflater.from(context).inflate(R.layout.evrivex_layout, null, false));
    }

    private EvriVexLayout(Context context, final View root) {
        super(context, new ViewBinding() {
            @Override
            public View getRoot() {
                return root;
            }
        });
        this.activity = context instanceof StoryBaseFragmentActivity ? (StoryBaseFragmentActivity) context : null;
        this.refreshLayout = root.findViewById(R.id.srl_refresh);
        this.recyclerView = root.findViewById(R.id.rv_list);
        this.writeButton = root.findViewById(R.id.iv_write);
        this.headerView = LayoutInflater.from(context).inflate(R.layout.evrivex_header_layout, recyclerView, false);
        ButterKnife.bind(this, headerView);
        this.profileImageCircle = profileImage;

        this.feedAdapter = new ProfileHomeAdapter(context);
        feedAdapter.headerView = headerView;
        feedAdapter.headerPresenter = this;
        this.gridLayoutManager = new GridLayoutManager(context, 3);
        gridLayoutManager.setSpanSizeLookup(new HomeSpanSizeLookup(this));
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(feedAdapter);
        recyclerView.addItemDecoration(new HighlightItemDecoration(this));
        this.scrollShadowListener = new ScrollShadowListener(writeBottomHeight);
        recyclerView.addOnScrollListener(scrollShadowListener);
        recyclerView.addOnScrollListener(new HomeScrollListener(this));
        refreshLayout.setOnRefreshListener(new app.input.SwitchListener(-1, this));
        this.dateSearchHideTask = new s0_2(29, this);
        writeButton.setOnClickListener(new HomeClickListener(this, 1));
    }

    public void onItemClick(View view) {
        new HomeClickListener(this, view.getId() == R.id.iv_profile_background ? 3 : 2).onClick(view);
    }

    public void onFollowerClick(View view) {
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
        if (presenter == null) {
            return;
        }
        if (item.getItemId() == android.R.id.home) {
            presenter.onBackClicked();
        } else {
            presenter.onMenuClicked();
        }
    }

    public void moveToPosition(int position, int offset) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof androidx.recyclerview.widget.LinearLayoutManager) {
            ((androidx.recyclerview.widget.LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, offset);
        } else {
            recyclerView.scrollToPosition(position);
        }
        if (position == 0) {
            handler.post(new HomeDelayedTask(this, 0));
        }
    }

    /**
     * Plays the header's profile video while the header is visible and releases it otherwise.
     */
    public void updateProfileVideo(boolean visible) {
        if (rlProfileVideoContainer == null) {
            return;
        }
        if (visible && ProfileVideoContainerLayout.isAutoPlayAllowed()) {
            play();
        } else {
            rlProfileVideoContainer.releaseMedia();
        }
    }

    @Override
    public void play() {
        if (rlProfileVideoContainer != null && headerView.getParent() != null) {
            rlProfileVideoContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getPositionY() {
        if (headerView.getParent() == null) {
            return -1;
        }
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
}
