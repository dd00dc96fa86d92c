/*
 * Hosts the current user's friend list tabs in a FriendListTabsView and handles its menu actions.
 * Companion intents choose the starting tab through the page extra and an optional section, or
 * stack this screen under FriendRequestActivity. The settings menu item starts an activity with
 * request code 18. When that result returns, the current tab fragment is refreshed if it
 * implements Refreshable. onDestroy clears the shared SingletonIdSet.
 */
package com.kakao.story.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.NavigatorLogHelper;
import androidx.appcompat.widget.t0_2;
import androidx.fragment.app.Fragment;

import com.kakao.story.R;
import com.kakao.story.ui.activity.friend.FriendRequestActivity;
import com.kakao.story.ui.activity.setting.FriendsFollowsOpenSettingActivity;
import intentstack.IntentStackBuilder;
import com.kakao.story.ui.log.ClickLogAction;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.suggest.friends.RecommendFriendsActivity;
import com.kakao.story.util.SingletonIdSet;

import app.feed.ui.BaseLayout;
import app.feed.ui.FriendListTabsView;

import app.ui.navigation.Navigator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class MyFriendsMainActivity extends BaseControllerActivity implements FriendListTabsView.OnTabPageSelectedListener {
    public static final Companion Companion = new Companion(null);
    /**
     * Created in onCreate and null before that, which is why onActivityResult and onPageSelected
     * check it.
     */
    private FriendListTabsView layout;
    /**
     * Last selected tab position, written by onPageSelected.
     */
    private int pageNum = 0;

    public static final class Companion {
        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        public final Intent newIntent(Context context) {
            return t0_2.c("context", context, context, MyFriendsMainActivity.class);
        }

        public final Intent newIntentGoFolloweeTab(Context context, String sectionName) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intent newIntent = newIntent(context);
            // Starts on the followee tab by passing its index as the page extra.
            newIntent.putExtra("page", FriendListTabsView.FriendListTab.FOLLOWEE_LIST.getINDEX());
            // "section" is added only when sectionName is non-null and not blank (StringsKt.isBlank).
            // Otherwise FriendListTabsView receives null for it.
            if (sectionName != null && !StringsKt.isBlank(sectionName)) {
                newIntent.putExtra("section", sectionName);
            }
            return newIntent;
        }

        public final Intent newIntentGoFollowerTab(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intent putExtra = newIntent(context).putExtra("page", FriendListTabsView.FriendListTab.FOLLOWER_LIST.getINDEX());
            Intrinsics.checkNotNullExpressionValue(putExtra, "putExtra(...)");
            return putExtra;
        }

        public final Intent newIntentGoInviteList(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            // Builds a back stack with this friends screen first and FriendRequestActivity on top,
            // so leaving the request screen returns here.
            IntentStackBuilder intentStack = new IntentStackBuilder(10);
            intentStack.add(newIntent(context));
            intentStack.add(FriendRequestActivity.Companion.getIntent(context));
            Intent intent = intentStack.build();
            Intrinsics.checkNotNullExpressionValue(intent, "build(...)");
            return intent;
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returns true without calling super, so the menu is always shown as inflated in
        // onCreateOptionsMenu.
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the low 16 bits are compared, so any code whose low half is 18 matches; 18 is the
        // request code the settings item sets below.
        if ((requestCode & '\uffff') == 18) {
            FriendListTabsView layout = this.layout;
            if (layout != null) {
                FriendListTabsView.TabPagerAdapter pagerAdapter = layout.getPagerAdapter();
                Fragment fragment;
                if (pagerAdapter != null) {
                    // Looks up the fragment at the current page; a missing adapter leaves it null,
                    // and then nothing is refreshed.
                    fragment = pagerAdapter.findFragment(layout.getCurrentPage());
                } else {
                    fragment = null;
                }
                if (fragment instanceof Refreshable) {
                    ((Refreshable) fragment).refresh();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing extras give page 0 and a null section.
        FriendListTabsView friendListTabsView = new FriendListTabsView(this, this, getIntent().getIntExtra("page", 0), getIntent().getStringExtra("section"));
        this.layout = friendListTabsView;
        setContentView(friendListTabsView.getView());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        getMenuInflater().inflate(R.menu.my_friend_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The ids are cleared while holding the singleton instance's monitor.
        SingletonIdSet singletonIdSet = SingletonIdSet.getInstance();
        synchronized (singletonIdSet) {
            singletonIdSet.ids.clear();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        int itemId = item.getItemId();
        // Recommend item: logs click code _FL_A_63 and opens RecommendFriendsActivity with the
        // DETAIL transition, not for a result.
        if (itemId == R.id.action_recommend_friends) {
            Navigator navigator = new Navigator(this);
            navigator.transition = Navigator.TransitionStyle.DETAIL;
            NavigatorLogHelper.applyClickLog(LogCodeResolver.ActionCode.Companion, ClickLogAction._FL_A_63, navigator, null, null);
            Context context = navigator.context;
            navigator.startIntent(t0_2.c("context", context, context, RecommendFriendsActivity.class), true);
            return true;
        } else if (itemId != R.id.action_go_settings) {
            // Any other item gets the default handling.
            return super.onOptionsItemSelected(item);
        } else {
            // Settings item: logs _CC_A_62 and starts the open-setting screen with requestCode 18,
            // whose result is handled in onActivityResult.
            Navigator navigator2 = new Navigator(this);
            NavigatorLogHelper.applyClickLog(LogCodeResolver.ActionCode.Companion, ClickLogAction._CC_A_62, navigator2, null, null);
            navigator2.requestCode = 18;
            navigator2.startIntent(FriendsFollowsOpenSettingActivity.Companion.newIntentForFriendsList(navigator2.context), true);
            return true;
        }
    }

    @Override
    public void onStoryPageVisible() {
    }

    @Override
    public void onPageSelected(int position) {
        this.pageNum = position;
        BaseLayout baseLayout = this.layout;
        if (baseLayout != null && baseLayout.getView() != null) {
            BaseLayout baseLayout2 = this.layout;
            hideSoftInput(baseLayout2 != null ? baseLayout2.getView() : null);
        }
    }
}
