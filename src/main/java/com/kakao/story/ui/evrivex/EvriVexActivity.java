/*
 * Shows a profile's story home and routes each launch to the view listener returned by
 * getViewListener. onCreate reads the launching Intent, which is either a NAVIGATE deep link or a
 * "type" extra naming a LaunchType, and passes the target id, tab index, source and feed id on to
 * that listener. createPresenter builds the presenter pair around one lazily created
 * EvriVexLayout. That layout holds the toolbar image, the options menu and the adapter wiring.
 * EventBus events and two local broadcasts are subscribed in onCreate and removed in onDestroy.
 * The static builders at the end produce Intents whose extra keys match what onCreate parses.
 */
package com.kakao.story.ui.evrivex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.t0_2;

import com.kakao.story.R;
import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.data.model.AccountModel;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.data.preferences.UserSettingPreference;
import com.kakao.story.data.response.ProfileCommonType;
import com.kakao.story.ui.FeedSourceType;
import com.kakao.story.ui.common.MVPActivity;
import com.kakao.story.ui.common.CommonView;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.PageCodeTag;
import com.kakao.story.util.ObjectRegistry;
import com.kakao.story.util.StringUtils;

import app.feed.ProfileActivityList;
import app.prefs.AccountPreference;
import app.prefs.RequestParamPreference;
import app.push.PushNotifier;

import de.greenrobot.event.EventBus;
import event.ActivityDeleteEvent;
import event.ActivityEvent;
import event.ActivityMergeEvent;
import event.FeedUpdateEvent;
import event.ProfileChangedEvent;
import event.AccountChangedEvent;
import event.RelationEvent;
import event.SettingChangedEvent;
import event.StringBoolEvent;

import bus.BusEvent;
import kotlin.LazyKt;
import kotlin.text.StringsKt;
import story.article.FeedActionHandler;
import ui.recommendation.ProfileItem;
import kotlin.jvm.internal.Intrinsics;

@PageCodeTag(LogPageType.MyStory)
public final class EvriVexActivity extends MVPActivity {
    /**
     * Marks "no id" and "no tab". It is the getIntExtra default for the tab, profile id and
     * account id, and the starting value of targetId, so a launch that resolves no target leaves
     * it at -1.
     */
    public static final int DEFAULT_VALUE = -1;

    /**
     * Set in onCreate only when the resolved targetId equals the signed-in account's id.
     * onPrepareOptionsMenu copies it into the layout's overflowHidden.
     */
    public boolean isMyProfile;
    /**
     * Read first in onCreate, ahead of super.onCreate, and handed to EvriVexHomePresenter by
     * createPresenter. An absent extra means false.
     */
    public boolean fromTalkProfile;

    /**
     * Holds one EvriVexLayout per activity, created on the first getPresenter call with this
     * activity as its context. createPresenter, onCreate and the menu callbacks all use this same
     * instance.
     */
    public final kotlin.Lazy presenterLazy = LazyKt.lazy(new kotlin.jvm.functions.Function0() {
        @Override
        public final Object invoke() {
            return new EvriVexLayout(EvriVexActivity.this);
        }
    });
    /**
     * Holds the listener's tab delegate once onCreate has routed the launch. onResume uses its
     * pageIndex to cancel a notification, and a null here skips that step.
     */
    public ProfileActivityList feed;

    /**
     * Registered for "NOTIFICATION_FEED_LIST_CHANGED". A null intent gives a null isSharing, and
     * areEqual against TRUE maps both null and false to false. So onVisibilityChanged gets true
     * only when the extra is present and true.
     */
    public final BroadcastReceiver onRefresh = new BroadcastReceiver() {
        @Override
        public final void onReceive(final Context context, final Intent intent) {
            Boolean isSharing = intent != null ? intent.getBooleanExtra("is_sharing_post", false) : null;
            ((EvriVexView2.EvriVexViewListener) getViewListener()).onVisibilityChanged(Intrinsics.areEqual(isSharing, Boolean.TRUE));
        }
    };

    /**
     * Registered only for "NOTIFICATION_TAB_BADGE", yet it checks the action again. A null intent
     * or any other action does nothing.
     */
    public final BroadcastReceiver onRefreshBadge = new BroadcastReceiver() {
        @Override
        public final void onReceive(final Context context, final Intent intent) {
            if (Intrinsics.areEqual("NOTIFICATION_TAB_BADGE", intent != null ? intent.getAction() : null)) {
                ((EvriVexView2.EvriVexViewListener) getViewListener()).onLoadMore();
            }
        }
    };

    /**
     * Returns the lazily built layout, not the presenter object that createPresenter returns. The
     * first call creates the layout.
     */
    public final EvriVexLayout getPresenter() {
        return (EvriVexLayout) presenterLazy.getValue();
    }

    /**
     * Builds EvriVexHomePresenter around the shared layout and a new EvriVexPresenter. It then
     * links the layout back to that presenter through the layout's presenter field, the adapter's
     * highlight and feed-action listeners, and the toolbar listener.
     */
    @Override
    public final CommonView.Presenter createPresenter() {
        EvriVexHomePresenter presenter = new EvriVexHomePresenter(getPresenter(), new EvriVexPresenter(), this.fromTalkProfile);
        EvriVexLayout evriVexView = getPresenter();
        evriVexView.presenter = presenter;
        ProfileHomeAdapter subView = evriVexView.feedAdapter;
        // feedAdapter may be null. In that case no highlight or feed-action listener is set, and
        // only the presenter and toolbar links are made.
        if (subView != null) {
            subView.highlightListener = presenter;
            subView.setFeedActionListener(new FeedActionHandler(this, presenter.getTabDelegate(), FeedSourceType.OTHER_PROFILE_HOME, this, presenter));
        }
        evriVexView.presenter = presenter;
        getPresenter().toolbarListener = new StatusBarToggleListener(this);
        return presenter;
    }

    @Override
    public final boolean useOverlayStatusbar() {
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Read ahead of super.onCreate, so the flag is already set before the base class setup
        // runs.
        this.fromTalkProfile = getIntent().getBooleanExtra("from_talk_profile", false);
        super.onCreate(savedInstanceState);
        // Subscribes the onEventMainThread handlers below. onDestroy unregisters them, including
        // when the PROFILE_MODEL branch finishes early.
        EventBus.getDefault().register(this);

        // Profile image shown inside the toolbar
        EvriVexLayout evriVexView = getPresenter();
        LayoutInflater inflater = LayoutInflater.from(evriVexView.getContext());
        View toolbarProfile = inflater.inflate(R.layout.evrivex_toolbar_profile_layout, null);
        View profileImage = toolbarProfile.findViewById(R.id.iv_profile);
        // Throws if the inflated toolbar layout has no iv_profile view, so the layout and this id
        // must stay in step.
        Intrinsics.checkNotNullExpressionValue(profileImage, "findViewById(...)");
        evriVexView.toolbarProfileImage = (ImageView) profileImage;
        toolbarProfile.setLayoutParams(new Toolbar.LayoutParams(0));
        ViewGroup toolbar = getToolbar();
        // With no toolbar, the image view is still kept in the layout but never added to the
        // screen.
        if (toolbar != null) {
            toolbar.addView(toolbarProfile);
        }

        String from = getIntent().getStringExtra("EXTRA_FROM");
        final String feedId = getIntent().getStringExtra("feed_id");
        String type = getIntent().getStringExtra("type");
        // A missing type becomes empty, so the lookup below is skipped and launchType stays null.
        if (type == null) {
            type = "";
        }
        LaunchType launchType = null;
        if (!StringUtils.isBlank(type)) {
            // Compares the extra with each constant's string, case-sensitively. An unknown string
            // leaves launchType null, and unless the action is NAVIGATE no listener routing call
            // is made.
            for (LaunchType candidate : LaunchType.values()) {
                if (StringsKt.equals(candidate.type, type, false)) {
                    launchType = candidate;
                    break;
                }
            }
        }

        int targetId = DEFAULT_VALUE;
        // A negative or absent tab extra falls back to the tab parsed from the Intent's data Uri.
        int tabIndex = getIntent().getIntExtra("tab", DEFAULT_VALUE);
        if (tabIndex < 0) {
            tabIndex = UserSettingPreference.LandingTab.parseTabIndexWithUri(getIntent().getData());
        }
        // The NAVIGATE action takes priority over any type extra. The profile id comes from the
        // last path segment of the data Uri.
        if (Intrinsics.areEqual("com.kakao.story.action.NAVIGATE", getIntent().getAction())) {
            Uri uri = getIntent().getData();
            Uri pathUri = getIntent().getData();
            if (pathUri != null) {
                String lastPathSegment = pathUri.getLastPathSegment();
                if (lastPathSegment != null) {
                    // "me" resolves to the signed-in account id. With no account, targetId stays
                    // -1.
                    if (Intrinsics.areEqual("me", lastPathSegment)) {
                        AccountModel account = AccountPreference.Companion.getInstance().getAccount();
                        if (account != null) {
                            targetId = account.getId();
                        }
                    } else if (TextUtils.isDigitsOnly(lastPathSegment)) {
                        try {
                            targetId = Integer.valueOf(lastPathSegment);
                        } catch (NumberFormatException ignored) {
                        }
                    }
                }
            }

            // Replaces any EXTRA_FROM extra with the Uri's "from" query parameter. It is null when
            // that parameter is absent.
            from = uri != null ? uri.getQueryParameter("from") : null;
            EvriVexView2.EvriVexViewListener listener = (EvriVexView2.EvriVexViewListener) getViewListener();
            listener.onLinkClicked(from, targetId, tabIndex, feedId);

        } else if (launchType != null) {
            switch (launchType) {
                // No id is read here, so targetId stays -1. The later isMyProfile check therefore
                // compares -1 with the account id.
                case ME: {
                    EvriVexView2.EvriVexViewListener listener = (EvriVexView2.EvriVexViewListener) getViewListener();
                    listener.onPageChanged(tabIndex, from, feedId, true);
                    break;
                }
                case PROFILE_ID: {
                    // A missing key_profile_id yields -1, which is passed on as the target.
                    targetId = getIntent().getIntExtra("key_profile_id", DEFAULT_VALUE);
                    EvriVexView2.EvriVexViewListener listener2 = (EvriVexView2.EvriVexViewListener) getViewListener();
                    listener2.onLinkClicked(from, targetId, tabIndex, feedId);
                    break;
                }
                case ACCOUNT_ID: {
                    // The account id goes only to onSearchSubmitted, and targetId is left at -1.
                    int accountId = getIntent().getIntExtra("key_account_id", DEFAULT_VALUE);
                    EvriVexView2.EvriVexViewListener listener3 = (EvriVexView2.EvriVexViewListener) getViewListener();
                    listener3.onSearchSubmitted(from, accountId, tabIndex, feedId);
                    break;
                }
                case PROFILE_URI: {
                    // The profile Uri string, possibly null, goes to onSettingChanged. targetId
                    // stays -1.
                    String uri = getIntent().getStringExtra("key_profile_uri");
                    EvriVexView2.EvriVexViewListener listener4 = (EvriVexView2.EvriVexViewListener) getViewListener();
                    listener4.onSettingChanged(tabIndex, uri, from, feedId);
                    break;
                }
                case PROFILE_MODEL: {
                    // The profile object is not in the Intent. Only its ObjectRegistry key is, as
                    // stored by intentForProfile with putSoft.
                    String profileKey = getIntent().getStringExtra("EXTRA_OLD_PROFILE_KEY");
                    ProfileModel profile = (ProfileModel) ObjectRegistry.take(profileKey);
                    // If take gives no profile, the activity finishes. It returns before
                    // setContentView, before the notification count update and before the
                    // broadcast receivers are registered.
                    if (profile == null) {
                        finish();
                        return;
                    } else {
                        targetId = profile.getUserId();
                        EvriVexView2.EvriVexViewListener listener5 = (EvriVexView2.EvriVexViewListener) getViewListener();
                        listener5.onProfileAction(profile, from, feedId, tabIndex);
                        break;
                    }
                }
            }
        }
        // getTabDelegate is typed ProfileActivityList, so the instanceof test only turns a null
        // delegate into a null feed.
        ProfileActivityList tabDelegate = ((EvriVexView2.EvriVexViewListener) getViewListener()).getTabDelegate();
        feed = tabDelegate instanceof ProfileActivityList ? tabDelegate : null;
        setContentView(getPresenter().getView());
        AccountModel myAccount = AccountPreference.Companion.getInstance().getAccount();
        // For example, a link ending in "me" sets targetId to the account id, so isMyProfile
        // becomes true. A PROFILE_ID launch with another user's id leaves it false.
        if (myAccount != null && targetId == myAccount.getId()) {
            isMyProfile = true;
        }

        // Opening from a push or a notification lowers the stored notification count once per
        // onCreate.
        if (Intrinsics.areEqual("push", from) || Intrinsics.areEqual("noti", from)) {
            RequestParamPreference.getInstance().decrementNotificationCount(this);
        }

        // localBroadcastManager comes from the base class and may be null. In that case neither
        // receiver is registered, and onDestroy skips unregistering them.
        androidx.localbroadcastmanager.content.LocalBroadcastManager localBroadcastManager = this.localBroadcastManager;
        if (localBroadcastManager != null) {
            IntentFilter intentFilter = new IntentFilter("NOTIFICATION_FEED_LIST_CHANGED");
            localBroadcastManager.registerReceiver(onRefresh, intentFilter);
        }
        androidx.localbroadcastmanager.content.LocalBroadcastManager tabBadge2 = this.localBroadcastManager;
        if (tabBadge2 != null) {
            IntentFilter intentFilter2 = new IntentFilter("NOTIFICATION_TAB_BADGE");
            tabBadge2.registerReceiver(onRefreshBadge, intentFilter2);
        }
    }

    /**
     * Inflates the menu and returns true so it is shown. Item state is applied later, in
     * onPrepareOptionsMenu.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        MenuInflater menuInflater = getMenuInflater();
        Intrinsics.checkNotNullExpressionValue(menuInflater, "getMenuInflater(...)");
        menuInflater.inflate(R.menu.evrivex_activity, menu);
        return true;
    }

    /**
     * Undoes onCreate's subscriptions: both local receivers and the EventBus registration are
     * removed before super.onDestroy.
     */
    @Override
    public final void onDestroy() {
        androidx.localbroadcastmanager.content.LocalBroadcastManager localBroadcastManager = this.localBroadcastManager;
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(onRefresh);
        }
        androidx.localbroadcastmanager.content.LocalBroadcastManager tabBadge2 = this.localBroadcastManager;
        if (tabBadge2 != null) {
            tabBadge2.unregisterReceiver(onRefreshBadge);
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        getPresenter().handleMenuItem(item);
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        // A finishing activity skips the layout update and leaves the result to the base class.
        if (isFinishing()) {
            return super.onPrepareOptionsMenu(menu);
        }
        EvriVexLayout presenter = getPresenter();
        boolean isMyProfile2 = this.isMyProfile;
        presenter.optionsMenu = menu;
        // The layout keeps this menu and hides the overflow for the user's own profile.
        // onOpenClicked then runs, and returning true keeps the menu shown.
        presenter.overflowHidden = isMyProfile2;
        EvriVexView2.EvriVexViewListener listener = (EvriVexView2.EvriVexViewListener) getViewListener();
        listener.onOpenClicked();
        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        PushNotifier notifier = PushNotifier.getInstance();
        ProfileActivityList profileActivityList = this.feed;
        if (profileActivityList != null) {
            // pageIndex becomes a decimal path segment under the "profiles" authority, and the
            // Uri's hashCode is the notification id. For example, pageIndex 7 gives a path of "7",
            // and only the notification whose id equals that Uri's hash is cancelled.
            String pageKey = Integer.valueOf(profileActivityList.pageIndex).toString();
            if (pageKey != null) {
                // Clear the notification for this profile and tell listeners it was removed
                int notificationId = new Uri.Builder().scheme("kakaostory").authority("profiles").appendPath(pageKey).build()
                        .hashCode();
                notifier.notificationManager.cancel(notificationId);
                Intent intent = new Intent("com.kakao.story.action.NOTIFY").putExtra("notification_id", notificationId)
                        .putExtra("add", false);
                // Sent through the application's LocalBroadcastManager, so only receivers inside
                // this process get it. The add=false extra, paired with the same id, marks a
                // removal.
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(GlobalApplication.Companion.getInstance()).sendBroadcast(intent);
            }
        }
    }

    /**
     * Bookmark, delete, merge, like and feed-update events call onScrollEnd. Profile, setting and
     * relation changes call onReloadClicked.
     */
    public final void onEventMainThread(StringBoolEvent bookmarkDeletedEvent) {
        Intrinsics.checkNotNullParameter(bookmarkDeletedEvent, "bookmarkDeletedEvent");
        EvriVexView2.EvriVexViewListener listener = (EvriVexView2.EvriVexViewListener) getViewListener();
        listener.onScrollEnd();
    }

    public final void onEventMainThread(ActivityDeleteEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        EvriVexView2.EvriVexViewListener listener = (EvriVexView2.EvriVexViewListener) getViewListener();
        listener.onScrollEnd();
    }

    public final void onEventMainThread(ActivityMergeEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        EvriVexView2.EvriVexViewListener listener = (EvriVexView2.EvriVexViewListener) getViewListener();
        // The merge runs before onScrollEnd, so the rebuilt rows use the edited post.
        ProfileActivityList.mergeActivity(listener.getTabDelegate(), (ActivityModel) event.data); // the edited post into the loader's copy
        listener.onScrollEnd();
    }

    /** A like or its cancel, already copied into the row's post: the rows are built again. */
    public final void onEventMainThread(ActivityEvent event) {
        ((EvriVexView2.EvriVexViewListener) getViewListener()).onScrollEnd();
    }

    public final void onEventMainThread(ProfileChangedEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        EvriVexView2.EvriVexViewListener listener = (EvriVexView2.EvriVexViewListener) getViewListener();
        listener.onReloadClicked();
    }

    public final void onEventMainThread(final AccountChangedEvent profileChangedEvent) {
        Intrinsics.checkNotNullParameter(profileChangedEvent, "profileChangedEvent");
        // An event carrying an account passes that account's id to onCountChanged. A null payload
        // calls onRefresh instead.
        if (profileChangedEvent.data != null) {
            EvriVexView2.EvriVexViewListener listener = (EvriVexView2.EvriVexViewListener) getViewListener();
            Object obj = profileChangedEvent.data;
            Intrinsics.checkNotNull(obj);
            AccountModel accountModel = (AccountModel) obj;
            listener.onCountChanged(accountModel.getId());
        } else {
            EvriVexView2.EvriVexViewListener listener = (EvriVexView2.EvriVexViewListener) getViewListener();
            listener.onRefresh();
        }
    }

    public final void onEventMainThread(SettingChangedEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        EvriVexView2.EvriVexViewListener listener = (EvriVexView2.EvriVexViewListener) getViewListener();
        listener.onReloadClicked();
    }

    public final void onEventMainThread(RelationEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        EvriVexView2.EvriVexViewListener listener = (EvriVexView2.EvriVexViewListener) getViewListener();
        listener.onReloadClicked();
    }

    public final void onEventMainThread(FeedUpdateEvent upUpdatedEvent) {
        Intrinsics.checkNotNullParameter(upUpdatedEvent, "upUpdatedEvent");
        EvriVexView2.EvriVexViewListener listener = (EvriVexView2.EvriVexViewListener) getViewListener();
        listener.onScrollEnd();
    }

    @Override
    public final void onStoryPageVisible() {
        EvriVexView2.EvriVexViewListener listener = (EvriVexView2.EvriVexViewListener) getViewListener();
        // Runs each time the base class reports the story page as visible, always passing true.
        listener.onToggleSwitch(true);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1001 is handled here and never reaches super, and its result code and data
        // are ignored. It posts a status_music SettingChangedEvent, which this activity's own
        // SettingChangedEvent handler receives while registered and turns into onReloadClicked.
        if (requestCode == 1001) {
            EventBus bus = EventBus.getDefault();
            ProfileCommonType.Setting statusMusic = ProfileCommonType.Setting.status_music;
            Intrinsics.checkNotNullParameter(statusMusic, "type");
            BusEvent settingChangedEvent = new SettingChangedEvent();
            settingChangedEvent.data = statusMusic;
            bus.post(settingChangedEvent);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Each constant's string equals its name, and toString returns that string. The Intent
     * builders write it as the "type" extra, and onCreate matches it back case-sensitively.
     */
    public enum LaunchType {
        ME("ME"),
        PROFILE_ID("PROFILE_ID"),
        ACCOUNT_ID("ACCOUNT_ID"),
        PROFILE_URI("PROFILE_URI"),
        PROFILE_MODEL("PROFILE_MODEL");

        public static final Companion Companion = new Companion();
        private final String type;

        LaunchType(String type) {
            this.type = type;
        }

        @Override
        public String toString() {
            return type;
        }

        public static final class Companion {}
    }

    /**
     * The story home of the profile behind a story link; onCreate reads it as a PROFILE_URI launch.
     */
    public static Intent getIntentForStoryLink(final Context context, final String profileUri) {
        // Sets no EXTRA_FROM, so from is null for this launch. The tab comes from the Intent's
        // data, which is also unset here.
        return new Intent(context, EvriVexActivity.class).putExtra("key_profile_uri", profileUri)
                .putExtra("type", LaunchType.PROFILE_URI.toString());
    }

    public static final class Launcher {
        /**
         * Adds key_profile_id and the PROFILE_ID type, which onCreate reads back as targetId. No
         * EXTRA_FROM is set unless the caller adds one.
         */
        public static Intent intentForProfileId(final Context context, final int profileId) {
            final Intent intent = t0_2.c("context", context, context, EvriVexActivity.class).putExtra("key_profile_id", profileId).putExtra("type", EvriVexActivity.LaunchType.PROFILE_ID.toString());
            Intrinsics.checkNotNullExpressionValue(intent, "putExtra(...)");
            return intent;
        }

        /**
         * A ProfileModel is held in ObjectRegistry, and only its key travels in the Intent. Any
         * other ProfileItem falls back to a profile-id Intent built from getUserId. Both forms
         * carry from as EXTRA_FROM.
         */
        public static Intent intentForProfile(final Context context, final ProfileItem profile, final String from) {

            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(profile, "profile");
            if (profile instanceof ProfileModel) {
                // The returned key is what onCreate passes to take. If take finds nothing,
                // onCreate finishes without showing the profile.
                final String profileKey = ObjectRegistry.putSoft(profile);
                final Intent intent = new Intent(context, EvriVexActivity.class).putExtra("EXTRA_OLD_PROFILE_KEY", profileKey).putExtra("type", EvriVexActivity.LaunchType.PROFILE_MODEL.toString()).putExtra("EXTRA_FROM", from);
                Intrinsics.checkNotNull(intent);
                return intent;
            } else {
                final Intent intent = Launcher.intentForProfileId(context, profile.getUserId()).putExtra("EXTRA_FROM", from);
                Intrinsics.checkNotNullExpressionValue(intent, "putExtra(...)");
                return intent;
            }
        }
    }
}
