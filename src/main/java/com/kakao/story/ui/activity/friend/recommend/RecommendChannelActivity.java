/*
 * Lists recommended channels in one of three modes: all categories (categoryId 0), a single
 * category built from a PlusDisplayCategoryModel, or a discovery list opened from channel home
 * with a profile id. setData creates a RecommendChannelsService with that id and calls fetch for
 * all categories or fetchNewest for a category, with both this activity and the layout listening.
 * onUpdated only hides progress and loading. Follow and unfollow call their APIs, flip the item's
 * following flag, show a message and call service.update(). Tracking codes differ between the
 * all-category and category entry points.
 */
package com.kakao.story.ui.activity.friend.recommend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.kakao.story.R;
import com.kakao.story.data.api.ApiListener;
import com.kakao.story.data.api.PostProfileFollowApi;
import com.kakao.story.data.api.PostProfileUnfollowApi;
import com.kakao.story.data.model.BaseModel;
import com.kakao.story.data.model.ModelParam;
import com.kakao.story.data.model.PlusDisplayCategoryModel;
import com.kakao.story.data.model.RecommendChannelsService;
import com.kakao.story.log.EventTracker;
import com.kakao.story.log.LogActions.ActionLogType.ChannelActionCode;
import com.kakao.story.log.LogActions.ActionLogType.FriendActionCode;
import com.kakao.story.ui.activity.ToolbarFragmentActivity;
import com.kakao.story.ui.launcher.ProfileLauncher;
import com.kakao.story.ui.layout.DialogHelper;
import com.kakao.story.ui.layout.friend.recommend.RecommendChannelItem;
import com.kakao.story.ui.layout.friend.recommend.RecommendChannelLayout;
import com.kakao.story.ui.layout.friend.recommend.RecommendChannelLayout.ScrollListener;
import com.kakao.story.ui.log.PageCodeTag;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.tracking.StringKeys;
import com.kakao.story.ui.tracking.TrackingCode;
import com.kakao.story.util.ActivityTransition;

@PageCodeTag(LogPageType.ChClickNew) public class RecommendChannelActivity extends ToolbarFragmentActivity
        implements BaseModel.ModelListener<BaseModel>, RecommendChannelLayout.ChannelActionListener {

    private RecommendChannelsService service;
    private RecommendChannelLayout layout;
    private int categoryId;
    /**
     * Reads -1 when the "profile_id" extra is absent; only a positive value changes the toolbar
     * title.
     */
    private int channelIdFromChannelHomeDiscoveryMenu;
    private String title;
    /**
     * A single progress helper shared by follow, unfollow and data updates, each of which
     * dismisses it.
     */
    private DialogHelper dialog;

    /**
     * Category entry: stores the category id and name and marks the screen as not opened from
     * channel home.
     */
    public static Intent getIntent(Context context, PlusDisplayCategoryModel categoryModel) {
        Intent intent = new Intent(context, RecommendChannelActivity.class);
        intent.putExtra("category_id", categoryModel.getId());
        intent.putExtra("category_name", categoryModel.getName());
        intent.putExtra("is_from_channel_home", false);
        return intent;
    }

    /**
     * Discovery entry stores no category id, so onCreate reads categoryId as 0 and uses
     * all-category mode with the given profile id.
     */
    public static Intent getIntent(Context context, int profileIdForDiscovery) {
        Intent intent = new Intent(context, RecommendChannelActivity.class);
        intent.putExtra("is_from_channel_home", true);
        intent.putExtra("profile_id", profileIdForDiscovery);
        return intent;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        // 0 selects all-category mode; title stays null when "category_name" is absent, and it is
        // used only in category mode.
        categoryId = intent.getIntExtra("category_id", 0);
        title = intent.getStringExtra("category_name");
        channelIdFromChannelHomeDiscoveryMenu = intent.getIntExtra("profile_id", -1);

        // The action bar title is set only for a positive discovery id; otherwise the default
        // title is kept.
        if (channelIdFromChannelHomeDiscoveryMenu > 0) {
            int titleRes = channelIdFromChannelHomeDiscoveryMenu > 0 ? R.string.tab_discovery : R.string.title_for_recommend_story_channel;
            this.getSupportActionBar().setTitle(titleRes);
        }

        // categoryId == 0 is passed in, and below layout.isAllCategory picks whether the recommend
        // view or the list view gets wired.
        layout = new RecommendChannelLayout(this, categoryId == 0,
                intent.getBooleanExtra("is_from_channel_home", false));
        setContentView(layout.getView());
        layout.listener = this;
        layout.adapter.listener = this;
        // The all-category view takes this activity as its listener, while the category list gets
        // a ScrollListener built from the layout and this activity.
        if (layout.isAllCategory) {
            layout.recommendView.setListener(this);
        } else {
            layout.listView.setOnScrollListener(new ScrollListener(layout, this));
        }
        // Created before setData because onUpdated dismisses it on the first update.
        dialog = new DialogHelper(this);
        setData();
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.recommend_channel_menu_item, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Opens the channel categories screen with a resolved referrer, then still falls
            // through to the superclass handler.
            case R.id.recommend_channel_icon:
                EventTracker.getInstance().track(ChannelActionCode.TAP_CHANNEL_CATEGORY, null);
                ProfileLauncher
                        .from(this)
                        .withReferrer(TrackingCode.StringResolver.resolve(StringKeys._RC_A_119))
                        .openChannelCategories();
                break;
            default:
        }
        return super.onOptionsItemSelected(item);
    }

    private void setData() {
        // Loading is shown here and hidden in onUpdated once the service reports back.
        layout.showLoading(true);

        // A new service is built on every call, including refreshes, and gets the discovery id
        // even when it is -1.
        service = new RecommendChannelsService(channelIdFromChannelHomeDiscoveryMenu);
        service.addListener(this);
        service.addListener(layout);
        // All-category mode uses a plain fetch; category mode fetches the newest items for that id
        // and sets the category name as the title.
        if (categoryId == 0) {
            service.fetch();
        } else {
            service.fetchNewest(categoryId);
            setTitle(title);
        }
    }

    /**
     * Guards against a null service before detaching both listeners.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        if (service != null) {
            service.removeListener(this);
            service.removeListener(layout);
        }
    }

    /**
     * Any update, whatever its params, dismisses the progress dialog and hides the loading view.
     */
    @Override public void onUpdated(BaseModel model, ModelParam modelParam) {
        dialog.dismiss();
        layout.showLoading(false);
    }

    @Override
    public void onGoToProfile(RecommendChannelItem recommendChannel, String pN, String tC) {
        // Items without a profile are ignored entirely, with no tracking event.
        if (!recommendChannel.hasProfile()) {
            return;
        }

        // Logs a mode-specific event, then the generic channel TAP_PROFILE below, so each tap
        // records two events.
        if (categoryId == 0) {
            EventTracker.getInstance().track(
                    FriendActionCode.TAP_STORY_CHANNEL_PROFILE_IN_MORE, null);
        } else {
            // 카테고리로 들어온 프사
            EventTracker.getInstance().track(FriendActionCode.GO_TO_CHANNEL_AT_CATEGORY, null);
        }

        EventTracker.getInstance().track(ChannelActionCode.TAP_PROFILE, null);

        ProfileLauncher launcher = ProfileLauncher.from(this);
        launcher.screen = ProfileLauncher.ProfileScreen.DETAIL;
        launcher.openProfile(recommendChannel);
    }

    @Override public void onFollowChannel(
            final RecommendChannelItem recommendChannel,
            String pN,
            String tC) {
        if (categoryId == 0) {
            EventTracker.getInstance().track(FriendActionCode.TAP_STORY_CHANNEL_FOLLOW, null);
        } else {
            EventTracker.getInstance().track(FriendActionCode.FOLLOW_CHANNEL_AT_CATEGORY, null);
        }

        EventTracker.getInstance().track(ChannelActionCode.TAP_FOLLOW, null);

        // Progress shows until the API answers; it is dismissed in both the success and
        // not-success callbacks.
        dialog.showProgress(false);
        PostProfileFollowApi api =
                new PostProfileFollowApi(recommendChannel.getUserId());
        api.withListener(new ApiListener<Object>() {
            @Override public void onApiSuccess(Object result) {
                dialog.dismiss();
                // The item's following flag is flipped locally, and service.update() then lets
                // listeners redraw it.
                recommendChannel.setIsFollowing(true);
                layout.showFollowMessage(R.string.message_for_follow_official,
                        recommendChannel.getDisplayName());
                service.update();
            }

            @Override
            public void onApiNotSuccess(int status, Object result) {
                dialog.dismiss();
                // After dismissing the dialog, the default not-success handling of ApiListener
                // still runs.
                super.onApiNotSuccess(status, result);
            }
        }).execute();
    }

    @Override public void onUnfollow(final RecommendChannelItem recommendChannel, String pN,
            String tC) {
        if (categoryId == 0) {
            EventTracker.getInstance().track(FriendActionCode.TAP_STORY_CHANNEL_UNFOLLOW, null);
        } else {
            EventTracker.getInstance().track(FriendActionCode.UNFOLLOW_CHANNEL_AT_CATEGORY, null);
        }

        EventTracker.getInstance().track(ChannelActionCode.TAP_UNFOLLOW, null);

        dialog.showProgress(false);
        PostProfileUnfollowApi api =
                new PostProfileUnfollowApi(recommendChannel.getUserId());
        api.withListener(new ApiListener<Object>() {

            @Override public void onApiSuccess(Object result) {
                dialog.dismiss();
                // Mirrors the follow path with the flag cleared and the unfollow message.
                recommendChannel.setIsFollowing(false);
                layout.showFollowMessage(R.string.message_for_unfollow_official,
                        recommendChannel.getDisplayName());
                service.update();
            }

            @Override
            public void onApiNotSuccess(int status, Object result) {
                dialog.dismiss();
                super.onApiNotSuccess(status, result);
            }
        }).execute();
    }

    @Override public void onRefreshList() {
        // A refresh rebuilds the service and refetches from the start through setData.
        setData();
    }

    @Override public void onLoadMoreItems() {
        // Pages further back; in all-category mode categoryId is 0 here.
        service.fetchOlder(categoryId);
    }

    @Override public void onGoToCategory(PlusDisplayCategoryModel categoryModel) {
        EventTracker.getInstance().track(FriendActionCode.GO_TO_CHANNEL_CATEGORY, null);
        // Uses the static category overload of getIntent, so it opens another instance of this
        // screen filtered to that category.
        startActivity(getIntent(this, categoryModel), ActivityTransition.FORWARD);
    }

}
