/*
 * Runs the app's main tabbed screen: a MainTabFragmentLayout whose ViewPager holds the feed,
 * discovery, profile and other tabs, with this activity as its TabActionListener. onCreate fetches
 * the account, new counts and activity settings, and registers local and system broadcast
 * receivers; onDestroy unregisters them and resets shared flags. Intents and kakaostory deep links
 * choose the tab through setCurrentTabFromIntent, applied in onCreate or, after onNewIntent, in
 * onResume. Each tab change rebinds the status bar and may mark discovery marks as seen, while
 * EventBus events delivered on the main thread update the header, the New posts button, the
 * profile status bar and search. A notice popup is requested at most every three hours, preloaded
 * over HTTP on a background thread, then started for result or handed to a tab's fragment.
 * Write-article flows check for a saved draft first, and their result returns the pager to the
 * feed tab.
 */
package com.kakao.story.ui.activity.main;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import com.kakao.base.application.TempFileManager;
import com.kakao.story.R;
import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.data.model.AccountModel;
import com.kakao.story.data.model.ErrorModel;
import com.kakao.story.data.model.Hardware;
import com.kakao.story.data.model.InitAppModel;
import com.kakao.story.data.model.NewCountModel;
import com.kakao.story.data.model.NoticePopupModel;
import com.kakao.story.data.model.SettingsActivityModel;
import com.kakao.story.data.model.TemporaryRepository;
import com.kakao.story.data.preferences.AppConfigPreference;
import com.kakao.story.data.preferences.UserSettingPreference;
import com.kakao.story.data.response.SettingsActivityResponse;
import com.kakao.story.ui.activity.NoticePopupActivity;
import com.kakao.story.ui.activity.WriteArticleActivity;
import com.kakao.story.ui.log.ClickLogAction;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.log.LoggablePage;
import com.kakao.story.ui.log.PageLogger;
import com.kakao.story.ui.permission.PermissionActivity;
import com.kakao.story.ui.permission.PermissionType2;
import com.kakao.story.util.ActivityTransition;
import com.kakao.story.util.DialogHelper;
import com.kakao.story.util.DialogUtils;
import com.kakao.story.util.DialogUtilsKt;
import com.kakao.story.util.DisplayUtils;
import com.kakao.story.util.DownloadTaskRegistry;
import com.kakao.story.util.FileDownloader;
import com.kakao.story.util.IntentUtils;
import com.kakao.story.util.OnBackPressedListener;

import app.prefs.AccountPreference;
import app.prefs.RequestParamPreference;
import app.prefs2.CachedPreferences;
import app.settings2.UiTask;
import app.api3.ActivityListApi;
import app.api3.AppService;
import app.api3.NewCountRequester;
import app.api3.NotificationService;
import app.api3.ProfileApi;
import app.api2.ApiCallback;
import app.api2.StoryApi;
import app.view.InsetsListener;
import app.view.ModelParser;
import app.feed.FriendStore;
import com.kakao.story.ui.layout.MainTabFragmentLayout;
import app.ui.navigation.Navigator;
import app.util2.DiagnosticsReporter;
import auth.config.AccountUrls;
import de.greenrobot.event.EventBus;
import logout.LogoutHandler;
import event.AccountRefreshedEvent;
import event.AccountUpdateEvent;
import event.FinishEvent;
import event.FlagEvent;
import event.NewFeedEvent;
import event.ProfileTabEvent;
import event.SearchEvent;
import event.ToggleEvent;
import lifecycle.ActivityVisibility;

import dagger.hilt.android.AndroidEntryPoint;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@AndroidEntryPoint
public class MainTabFragmentActivity extends Hilt_MainTabFragmentActivity implements MainTabFragmentLayout.TabActionListener {
    /**
     * Read by isValidPopupTime; while it is true, the notice popup check is rate-limited through
     * the stored check_time.
     */
    final boolean CHECK_POPUP_DURATION_TIME = true;
    /**
     * Static, so it is shared by every instance in the process; set once a popup model has been
     * handled and reset in onDestroy so the next main screen can check again.
     */
    static boolean alreadyCheckPopup = false;
    /**
     * Static, so the low disk space check in onResume runs once per process, whatever its outcome.
     */
    private static boolean diskSpaceLackAlert = false;
    private MainTabFragmentLayout layout;
    private TemporaryRepository temporaryRepository;
    /**
     * Time of the last back press that showed the exit guide toast. Both onHandleBackPressed and
     * the update dialog's back handler use it, and onPause resets it to 0.
     */
    private long firstBackPressTime = 0;
    /**
     * Set the first time a new count reports client logs as uploadable, and never cleared in this
     * activity.
     */
    protected boolean clientLogSent = false;
    
    /**
     * Index of the tab whose status bar is bound, -1 until the first tab is applied;
     * updateActionBarAndStatusBar compares against it to skip redundant rebinds.
     */
    private int currentPageIndex = -1;

    /**
     * Profile status bar coloring last set by a FlagEvent while on the profile tab, reused
     * whenever the profile tab is bound again.
     */
    private boolean stateProfileColorStateBar = true;

    /**
     * Becomes true in requestMyAccount's afterApiResult, once the profile settings request has
     * finished.
     */
    public boolean alreadyRequestMyAccount = false;

    /**
     * No KEY_CURRENT_INDEX extra is set, so setCurrentTabFromIntent falls back to index 0.
     */
    public static Intent getIntent(Context context) {
        Intent intent = new Intent(context, MainTabFragmentActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        return intent;
    }

    public static Intent getIntent(Context context, int tabIndex) {
        Intent intent = new Intent(context, MainTabFragmentActivity.class);
        intent.putExtra("KEY_CURRENT_INDEX", tabIndex);
        // SINGLE_TOP delivers the intent to an existing top instance through onNewIntent instead
        // of creating a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    /**
     * The refresh extra only has an effect when tabIndex is the feed tab's index, where it
     * broadcasts NOTIFICATION_FEED_LIST_CHANGED before switching.
     */
    public static Intent getIntent(Context context, int tabIndex, boolean refresh) {
        Intent intent = getIntent(context, tabIndex);
        intent.putExtra("refresh", refresh);
        return intent;
    }

    public void onEventMainThread(FinishEvent event) {
        finish();
    }

    public void onEventMainThread(final ToggleEvent event) {
        if (layout != null) {
            // The event data is expected to be a Boolean; it is stored in the header view's tag
            // and passed to the layout to recolor the header.
            Boolean isColored = (Boolean) event.data;
            View headerView = layout.headerView;
            if (headerView != null) {
                headerView.setTag(isColored);
            }
            layout.updateHeaderState(isColored);
        }
    }

    /** The new count's hasNewFeed: the feed tab's New posts button, remembered in its tag for onPageSelected. */
    public void onEventMainThread(NewFeedEvent event) {
        if (layout != null) {
            layout.newFeedButton.setTag(event.hasNewFeed);
            layout.setNewFeedButtonVisible(event.hasNewFeed);
        }
    }

    /**
     * Cancels a running file download when a DOWNLOAD_CANCEL broadcast arrives. The downloader is
     * removed from the shared registry by its id and flagged as cancelled; an unknown id gives
     * null, so nothing happens.
     */
    BroadcastReceiver downloadCancelReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            long downloadId = intent.getIntExtra("id", -1);
            ConcurrentHashMap<Long, FileDownloader> tasks = DownloadTaskRegistry.tasks;
            FileDownloader fileDownloader = DownloadTaskRegistry.tasks.remove(downloadId);
            if (fileDownloader != null) {
                fileDownloader.cancelled = true;
            }
        }
    };
    /**
     * Local broadcast NOTIFICATION_TAB_BADGE recomputes the tab badges from the stored counts.
     */
    private BroadcastReceiver onRefreshBadge = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            MainTabFragmentActivity.this.onRefreshBadge();
        }
    };
    /**
     * Local broadcast NOTIFICATION_LOGOUT closes the main screen.
     */
    private BroadcastReceiver onLogout = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            MainTabFragmentActivity.this.finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The account request is asynchronous, so it can start before the layout exists; its
        // callbacks post events and do not touch the layout.
        requestMyAccount();

        // The layout must exist before setCurrentTabFromIntent, which drives layout.viewPager.
        layout = new MainTabFragmentLayout(this);
        initializeGoogleApi();

        // On recreation the pager restores its own page, so the launching intent's tab is applied
        // only on a fresh start.
        if (savedInstanceState == null) {
            setCurrentTabFromIntent(getIntent());
        }

        checkNotificationsPermission();
        localBroadcastManager.registerReceiver(onRefreshBadge, new IntentFilter("NOTIFICATION_TAB_BADGE"));
        localBroadcastManager.registerReceiver(onLogout, new IntentFilter("NOTIFICATION_LOGOUT"));

        IntentFilter filter = new IntentFilter("com.kakao.story.action.DOWNLOAD_CANCEL");
        // With RECEIVER_NOT_EXPORTED, apps other than this one cannot deliver the cancel
        // broadcast; the flag is passed only on the branch where isOverThanTIRAMISU holds.
        if (Hardware.INSTANCE.isOverThanTIRAMISU()) {
            registerReceiver(downloadCancelReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(downloadCancelReceiver, filter);
        }

        temporaryRepository = TemporaryRepository.Companion.getInstance();
        FriendStore friendStore = FriendStore.Companion.getInstance();
        // The friend list is loaded from the database once; onDestroy clears loaded so the next
        // main screen reloads it.
        if (!friendStore.loaded) {
            friendStore.loadFromDatabase();
        }

        getNotificationNewCount();
        getSettingsAtivity();
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        
        // The discover channel badge is raised when the channel home was last visited longer ago
        // than the configured duration in minutes. For example, a duration of 1440 gives
        // 86,400,000 ms, so a last visit more than a day ago sets the flag. A duration of 0 or
        // less disables it, and once the flag is set this block does nothing.
        if (!UserSettingPreference.getInstance2().getBoolean("need_discover_channel_newbadge", false)) {
            int duration = AppConfigPreference.obtain().getInt("discover_channeL_newbadge_duration", 0);
            if (duration > 0) {
                long lastDate = UserSettingPreference.getInstance2().getLong(
                        "last_visit_channel_home", 0);
                if (System.currentTimeMillis() - lastDate > duration * 60_000L) {
                    UserSettingPreference.getInstance2().putBoolean("need_discover_channel_newbadge", true);
                }
            }
        }
    }

    /**
     * Set by onNewIntent and consumed in onResume, so the new intent's tab is applied after the
     * activity is resumed.
     */
    private boolean hasNewIntent = false;


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Replacing the stored intent makes getIntent() in onResume and onStart return the new
        // one, including its is_redirect extra.
        setIntent(intent);
        hasNewIntent = true;
    }

    private void setCurrentTabFromIntent(Intent intent) {
        int tabIndex = intent.getIntExtra("KEY_CURRENT_INDEX", 0);
        // A negative index leaves the current page as it is but still lets the data URI be
        // processed.
        if (tabIndex >= 0) {
            if (MainTabFragmentLayout.MainTab.FEED.INDEX == tabIndex &&
                    intent.getBooleanExtra("refresh", false)) {
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(GlobalApplication.AppHelper.getInstance())
                        .sendBroadcast(new Intent("NOTIFICATION_FEED_LIST_CHANGED"));
            }
            // Passing false switches without a scroll animation, and the status bar is rebound to
            // match the new tab.
            layout.viewPager.setCurrentItem(tabIndex, false);
            updateActionBarAndStatusBar(tabIndex);
        }

        String url = intent.getDataString();
        if (!TextUtils.isEmpty(url)) {
            String host = intent.getData().getHost();
            // Reset so that a URI not matching a known prefix does not switch the page a second
            // time.
            tabIndex = -1;
            if (url.startsWith("kakaostory://profiles/me")) {
                tabIndex = MainTabFragmentLayout.MainTab.PROFILE.INDEX;
                ProfileTabEvent event = new ProfileTabEvent();
                event.data = UserSettingPreference.LandingTab.parseTabIndexWithUri(intent.getData());
                EventBus.getDefault().post(event);
            }
            if (tabIndex != -1) {
                layout.viewPager.setCurrentItem(tabIndex, false);
                updateActionBarAndStatusBar(tabIndex);
            }
            // Only reached when the intent carries a data URI. The account is then fetched again
            // and the feed list is told to reload.
            if (intent.getBooleanExtra("settings_profile", false)) {
                boolean isProfileSettings = intent.getBooleanExtra("settings_profile", false);
                if (isProfileSettings) {
                    requestMyAccount();
                }
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(GlobalApplication.AppHelper.getInstance()).sendBroadcast(new Intent("NOTIFICATION_FEED_LIST_CHANGED"));
            }
        }
    }

    /**
     * is_redirect stops onStart from checking for a notice popup, and settings_profile asks
     * setCurrentTabFromIntent to refresh the account.
     */
    public static Intent getIntentMenuPopup(Context context, int tabIndex) {
        Intent intent = new Intent(context, MainTabFragmentActivity.class);
        intent.putExtra("KEY_CURRENT_INDEX", tabIndex);
        intent.putExtra("is_redirect", true);
        intent.putExtra("settings_profile", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        return intent;
    }

    /**
     * On an alert, the stored request time is set to 0 so that the next onResume fetches the count
     * again, because 0 is always older than one minute before now. The blocking update dialog is
     * then shown.
     */
    private void getNotificationNewCount() {
        NewCountRequester.fetchNewCount(new ApiCallback<NewCountModel>() {
            @Override
            public void onApiSuccess(NewCountModel newCountModel) {
                if (newCountModel.getAlert()) {
                    // 알럿이 걸려 있을 때는 항상 체크하게 처리 함.
                    RequestParamPreference.getInstance().putLong("last_new_count_request_time", 0);
                    updateAlert(newCountModel.getAlertMessage(), newCountModel.getUpdateUrl());
                }

                if (!clientLogSent && newCountModel.getClientLogUploadable()) {
                    clientLogSent = true;
                }
            }

            @Override
            public boolean onErrorModel(int status, ErrorModel ignored) {
                // Returning false appears to leave ErrorModel failures to ApiCallback's default
                // handling.
                return false;
            }
        });
    }

    /**
     * Copies the comment and share permission settings from the server into the user settings
     * preferences, where other screens read them.
     */
    private void getSettingsAtivity() {
        StoryApi.apiRetrofit.create(ActivityListApi.class).getActivitySettings().enqueue(new ApiCallback<SettingsActivityResponse>() {
            @Override
            public void onApiSuccess(SettingsActivityResponse res) {
                SettingsActivityModel data = new SettingsActivityModel(res);
                CachedPreferences preference = UserSettingPreference.getInstance2();
                preference.putBoolean("comment_all_writable", data.getCommentAllWritable());
                preference.putBoolean("allow_share_for_permission_friends", data.getSharableForFriend());
                preference.putBoolean("allow_share_for_permission_public", data.getSharableForPublic());
            }
        });
    }

    /**
     * Shows an update dialog: one action opens updateUrl in a viewer, the other terminates the
     * app.
     */
    private void updateAlert(String message, final String updateUrl) {
        DialogUtilsKt.showDialog(this, null, message, new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl)));
            }
        }, new Runnable() {
            @Override
            public void run() {
                TempFileManager.getInstance().terminateApp();
            }
        }, getString(R.string.text_update), getString(R.string.close_app), null,
                new OnBackPressedListener() {
            // Back in this dialog follows the same two-press rule as onHandleBackPressed but
            // terminates the app, and it returns true so the dialog is not dismissed by back.
            @Override
            public boolean onBackPressed() {
                long currentTime = System.currentTimeMillis();
                if ((currentTime - firstBackPressTime) > 5000) {
                    firstBackPressTime = currentTime;
                    Toast.makeText(MainTabFragmentActivity.this, getString(R.string.message_for_back_key_guide),
                            Toast.LENGTH_SHORT).show();
                } else {
                    TempFileManager.getInstance().terminateApp();
                }
                return true;
            }
        }, true, null, 7168);
    }

    /**
     * A check result of 0 needs no action; any other result is handled by one of two branches, and
     * the second wraps the returned intent, if any, in an immutable PendingIntent.
     */
    private void initializeGoogleApi() {
        try {
            int checkResult;
            if ((checkResult = k6.c_2.d.b(getApplicationContext(), k6.d_2.a)) == 0) {
                // do nothing
            } else if (k6.c_2.d.d(checkResult)) {
                k6.c_2.d.c(this, checkResult, 101, null).show();
            } else {
                Intent pendingIntent = k6.c_2.d.a(this, checkResult, "n");
                PendingIntent intent = pendingIntent == null
                        ? null
                        : PendingIntent.getActivity(this, 0, pendingIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                k6.c_2.d.g(this, checkResult, intent);
            }

        } catch (Exception e) {
            DiagnosticsReporter.logException(new RuntimeException("initializeGoogleApi Exception : " + e));
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Without a layout the index falls back to 0; with a layout but no pager it is -1, which
        // is passed to tabAt as is.
        int currentIndex;
        if (layout != null) {
            ViewPager viewPager = layout.viewPager;
            currentIndex = viewPager != null ? viewPager.getCurrentItem() : -1;
        } else {
            currentIndex = 0;
        }
        MainTabFragmentLayout.MainTab tab = MainTabFragmentLayout.tabAt(currentIndex);
        bindStatusBarAndNavigationBar(tab);
    }

    @Override
    public LoggablePage getStoryPage() {
        if (null != layout) {
            return layout.getCurrentFragment();
        } else {
            return this;
        }
    }

    @Override
    public void onHandleBackPressed() {
        // Two presses within 5 seconds are needed to finish. For example, a press at t=10,000 ms
        // shows the guide toast and records the time; a press at 13,000 ms is 3,000 ms later, at
        // most 5,000, so the activity finishes. onPause resets the time to 0, so the first press
        // after a resume always shows the toast.
        long currentTime = System.currentTimeMillis();
        if ((currentTime - firstBackPressTime) > 5000) {
            firstBackPressTime = currentTime;
            Toast.makeText(this, getString(R.string.message_for_back_key_guide), Toast.LENGTH_SHORT).show();
        } else {
            finish();
        }
    }

    @Override
    public boolean useOverlayStatusbar() {
        return true;
    }

    public MainTabFragmentLayout.TabScrollListener getMainTabOnScrollListener() {
        // Returns a new inner listener bound to the layout on each call, or null before the layout
        // exists.
        return layout != null ? layout.new TabScrollListener() : null;
    }

    @Override
    public void onResume() {
        super.onResume();

        // onResume runs many times, so registration is guarded; unregistering happens only in
        // onDestroy, so events keep arriving while the activity is paused.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The new count is fetched again only if the last request time is over 60,000 ms (one
        // minute) old.
        if (RequestParamPreference.getInstance().getLong("last_new_count_request_time", 0) <
                (System.currentTimeMillis() - 60000)) {
            getNotificationNewCount();
        }
        // onNewIntent runs before onResume, so the new intent's tab is applied here once per new
        // intent.
        if (hasNewIntent) {
            setCurrentTabFromIntent(getIntent());
            hasNewIntent = false;
        }
        checkDiskSpace();
    }

    @Override
    public void onStart() {
        super.onStart();

        boolean isRedirect = getIntent().getBooleanExtra("is_redirect", false);

        // isValidPopupTime is evaluated last because it writes check_time; when an earlier
        // condition already fails, the three hour window is not used up.
        boolean doCheckPopup = !alreadyCheckPopup && !isRedirect && isValidPopupTime();
        if (doCheckPopup) {
            checkNoticePopupExist();
        }
    }

    /**
     * Returns true at most once per 10,800,000 ms (three hours) and records the time on that call.
     * For example, with check_time at 0 the difference is large, so it returns true and stores
     * now; a call an hour later returns false.
     */
    private boolean isValidPopupTime() {
        if (!CHECK_POPUP_DURATION_TIME) {
            return true;
        }
        long beforeTime = UserSettingPreference.getInstance2().getLong("check_time", 0);
        long currentTime = System.currentTimeMillis();
        if (currentTime - beforeTime > 10_800_000) {
            UserSettingPreference.getInstance2().putLong("check_time", currentTime);
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Request code 100 is the notice popup started in preloadNoticePopup; a returned
            // scheme is run as a deep link or a defined action.
            case 100:
                if (resultCode == RESULT_OK) {
                    String scheme = data.getStringExtra("scheme");
                    if (!TextUtils.isEmpty(scheme)) {
                        doSchemeAction(scheme);
                    }
                }
                break;

            // Request code 99 is used by goToWriteArticle, so after a post is written the pager
            // returns to the feed tab.
            case 99:
                if (resultCode == RESULT_OK) {
                    layout.viewPager.setCurrentItem(MainTabFragmentLayout.MainTab.FEED.INDEX, false);
                }
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Resetting the time makes the first back press after returning always show the guide
        // toast again.
        firstBackPressTime = 0;
    }

    private void checkDiskSpace() {
        if (!diskSpaceLackAlert) {
            long availableBytes = TempFileManager.getInstance().getAvailableBytes();
            // -1 means the free space is unknown, and no alert is shown; otherwise the limit is 30
            // * 1024 * 1024 = 31,457,280 bytes.
            if (availableBytes != -1 && availableBytes < (30 * 1024 * 1024)) {
                DialogHelper.showText(this, getString(R.string.alert_lack_of_disk_space));
            }
            diskSpaceLackAlert = true;
        }
    }

    private void checkNoticePopupExist() {
        StoryApi.apiRetrofit.create(AppService.class).getInitAppData().enqueue(new ApiCallback<InitAppModel>() {
            @Override
            public void onApiSuccess(final InitAppModel model) {
                // The popup is handled only while the activity is visible; otherwise
                // alreadyCheckPopup stays false. Because check_time was already written, a later
                // try must still wait for the three hour window.
                if (model != null && getStatus() == ActivityVisibility.Visible) {
                    doParseNoticePopupModel(model.getNoticePopup());
                    alreadyCheckPopup = true;
                }
            }

            @Override
            public void onApiNotSuccess(int status, Object errorResult) {
            }

            @Override
            public boolean onErrorModel(int status, ErrorModel errorModel) {
                return false;
            }
        });
    }

    /**
     * Handles only the first notification permission that is not granted. If any of the
     * permissions should show a rationale, it returns without asking; otherwise it requests all of
     * them with request code 107. POST_NOTIFICATIONS is left out of the rationale test below SDK
     * 33.
     */
    private void checkNotificationsPermission() {
        PermissionType2 permission = PermissionType2.NOTIFICATIONS;
        for (String value : permission.getValues()) {
            if (!PermissionActivity.PermissionChecks.isPermissionGranted(this, value)) {
                // a rationale has to be shown first, so no request is made here
                for (String rationalePermission : permission.getValues()) {
                    int sdkInt = Build.VERSION.SDK_INT;
                    if ((sdkInt >= 33 || !TextUtils.equals("android.permission.POST_NOTIFICATIONS", rationalePermission))
                            && (sdkInt >= 32 ? ActivityCompat.shouldShowRequestPermissionRationale(this, rationalePermission)
                            : sdkInt == 31 ? ActivityCompat.shouldShowRequestPermissionRationale(this, rationalePermission)
                            : ActivityCompat.shouldShowRequestPermissionRationale(this, rationalePermission))) {
                        return;
                    }
                }
                ActivityCompat.requestPermissions(this, PermissionType2.NOTIFICATIONS.getValues(), 107);
                return;
            }
        }
    }

    private void requestMyAccount() {
        StoryApi.apiRetrofit.create(ProfileApi.class).getProfileSettings().enqueue(new ApiCallback<String>() {
            @Override
            public void afterApiResult(int status, Object returnedObject) {
                super.afterApiResult(status, returnedObject);
                EventBus.getDefault().post(new AccountRefreshedEvent());
                alreadyRequestMyAccount = true;
            }

            @Override
            public void onApiSuccess(String json) {
                // Only a parsed account leads to the app config request, a permission update in
                // the user settings and an AccountUpdateEvent carrying the account.
                AccountModel accountModel = ModelParser.parseAccountModel(json);
                if (accountModel != null) {
                    requestAppConfig();

                    UserSettingPreference.getInstance2().updatePermissions(accountModel);
                    AccountUpdateEvent event = new AccountUpdateEvent();
                    event.data = accountModel;
                    EventBus.getDefault().post(event);
                }
            }

            @Override
            public void onApiNotSuccess(int status, Object errorResult) {
                // A 500 status with NOT_STORY_USER logs out at once, while NOT_AGREEMENT shows a
                // message whose action is UiTask(1, this). A 401 status goes through requestLogout
                // with this activity.
                if (500 == status && errorResult != null && errorResult instanceof ErrorModel) {
                    ErrorModel.Code code = ((ErrorModel) errorResult).getCode();
                    if (ErrorModel.Code.NOT_STORY_USER.equals(code)) {
                        LogoutHandler.logout();
                    } else if (ErrorModel.Code.NOT_AGREEMENT.equals(code)) {
                        DialogHelper.showMessageWithAction(MainTabFragmentActivity.this, R.string.message_need_agreement_relogin,
                                new UiTask(1, MainTabFragmentActivity.this));
                    }
                } else if (status == 401) {
                    LogoutHandler.requestLogout(MainTabFragmentActivity.this);
                }
            }

            @Override
            public boolean onErrorModel(int status, ErrorModel errorModel) {
                return false;
            }
        });
    }

    /**
     * Only failure is acted on: an error dialog is shown, and confirming it finishes the main
     * screen.
     */
    private void requestAppConfig() {
        StoryApi.apiRetrofit.create(AppService.class).getAppConfigs().enqueue(new ApiCallback<AppConfigPreference>() {
            @Override
            public void onApiSuccess(AppConfigPreference ignored) {
            }

            @Override
            public void onApiNotSuccess(int status, Object errorResult) {
                super.onApiNotSuccess(status, errorResult);

                // The message starts as the generic unknown error text and is replaced by the
                // ErrorModel's or the exception's own message when the error is one of those
                // types.
                String message = getString(R.string.error_message_for_unknown_error);
                if (errorResult instanceof ErrorModel) {
                    message = ((ErrorModel) errorResult).getMessage();
                } else if (errorResult instanceof Exception) {
                    message = ((Exception) errorResult).getMessage();
                }
                DialogUtils.showDialog(self, message, new Runnable() {
                    @Override
                    public void run() {
                        MainTabFragmentActivity.this.finish();
                    }
                });
            }
        });
    }

    /**
     * All three cases launch through a Navigator from the current tab's fragment, or from the
     * activity when there is none, with request code 99. They differ only in the intent, the from
     * tag and the click log code.
     */
    private void goToWriteArticle(final WriteType writeType) {
        switch (writeType) {
            case TEXT: {
                Intent writeIntent = WriteArticleActivity.getIntent(this);
                writeIntent.putExtra("from", "TAP_TEXT");

                Navigator navigator = new Navigator(layout != null && layout.getCurrentFragment() != null ? layout.getCurrentFragment() : this);
                navigator.transition = Navigator.TransitionStyle.DETAIL;
                navigator.requestCode = 99;
                navigator.setLogInfo(LogCodeResolver.ActionCode.create(ClickLogAction._CO_A_34), null, null);
                navigator.startIntent(writeIntent, true);
                break;
            }
            case MEDIA: {
                Intent writeIntent = WriteArticleActivity.getAllMediaRedirectionIntent(this);
                writeIntent.putExtra("from", "TAP_MEDIA");

                Navigator navigator = new Navigator(layout != null && layout.getCurrentFragment() != null ? layout.getCurrentFragment() : this);
                navigator.transition = Navigator.TransitionStyle.DETAIL;
                navigator.requestCode = 99;
                navigator.setLogInfo(LogCodeResolver.ActionCode.create(ClickLogAction._CO_A_305), null, null);
                navigator.startIntent(writeIntent, true);
                break;
            }
            case CHECKIN: {
                Intent writeIntent = WriteArticleActivity.getLocationRedirectionIntent(this);
                writeIntent.putExtra("from", "TAP_CHECKIN");

                Navigator navigator = new Navigator(layout != null && layout.getCurrentFragment() != null ? layout.getCurrentFragment() : this);
                navigator.transition = Navigator.TransitionStyle.DETAIL;
                navigator.requestCode = 99;
                navigator.setLogInfo(LogCodeResolver.ActionCode.create(ClickLogAction._CO_A_274), null, null);
                navigator.startIntent(writeIntent, true);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onClickNewFeedButton() {
        layout.newFeedButton.setTag(false); // the feed reloads, so nothing is new to the feed tab any more
        // The click is logged against the page getStoryPage returns, which is the current tab's
        // fragment.
        PageLogger.logPageClick(getStoryPage(), LogCodeResolver.ActionCode.Companion.create(ClickLogAction._F1_A_275));
    }

    @Override
    public void onNewFeedButtonShown() {

    }

    @Override
    public void onGoToWriteArticle(final WriteType type) {
        // With a saved draft, the user chooses between two actions. The first always opens text
        // writing, whatever type was asked for. The second discards the draft and continues with
        // the requested type.
        final TemporaryRepository repository = TemporaryRepository.Companion.getInstance();
        if (repository.hasSaveTemporary()) {
            DialogUtilsKt.showConfirmDialogWithTexts(this,
                    0,
                    R.string.confirm_load_temporary,
                    new Runnable() {
                        @Override
                        public void run() {
                            goToWriteArticle(WriteType.TEXT);
                        }
                    },
                    new Runnable() {
                        @Override
                        public void run() {
                            repository.removeSaveTemporary();
                            goToWriteArticle(type);
                        }
                    },
                    R.string.ok, R.string.cancel);
        } else {
            goToWriteArticle(type);
        }
    }

    @Override
    public void onPageChanged(int newPageIndex) {
        // The pager position is mapped to its tab, and that tab's INDEX is what
        // updateActionBarAndStatusBar compares and stores.
        updateActionBarAndStatusBar(MainTabFragmentLayout.tabAt(newPageIndex).INDEX);
    }

    public enum WriteType {
        TEXT,
        MEDIA,
        CHECKIN,
    }

    @Override
    public void onRefreshBadge() {
        if (layout == null) {
            return;
        }

        CachedPreferences params = RequestParamPreference.getInstance();

        int receivedNewCount = params.getInt("received_count", 0);
        boolean profileTabTalkFriendBadgeFlag = UserSettingPreference.getInstance2().getBoolean("profile_tab_talk_friend_badge_flag", false);
        boolean exposeToZalmeZo = UserSettingPreference.getInstance2().getBoolean("expose_to_talk_friends", true);
        // && binds tighter than ||, so the profile badge shows for a received count above zero or
        // for the talk friend flag while exposure is on. Even then it is hidden for a blocked
        // account. For example, a count of 0 with the flag true and exposure false hides it.
        if (receivedNewCount > 0 || profileTabTalkFriendBadgeFlag && exposeToZalmeZo) {
            if (AccountPreference.Companion.getInstance().getAccount() != null && AccountPreference.Companion.getInstance().getAccount().isBlocked()) {
                layout.setTabBadgeVisible(MainTabFragmentLayout.MainTab.PROFILE, false);
            } else {
                layout.setTabBadgeVisible(MainTabFragmentLayout.MainTab.PROFILE, true);
            }
        } else {
            layout.setTabBadgeVisible(MainTabFragmentLayout.MainTab.PROFILE, false);
        }

        // The discovery badge depends on the stored new_marks; binding the discovery tab clears
        // them, so the next refresh hides the badge.
        NewCountModel.NewMarks newMarks = params.getObject("new_marks", NewCountModel.NewMarks.class);
        if (newMarks != null && newMarks.getDiscoveryTab() > 0) {
            layout.setTabBadgeVisible(MainTabFragmentLayout.MainTab.DISCOVERY, true);
        } else {
            layout.setTabBadgeVisible(MainTabFragmentLayout.MainTab.DISCOVERY, false);
        }
        // The notification tab's badge follows the count of notifications not seen yet (new_count's, which
        // PushNotifier.updateBadgeCounts keeps and sets to 0 when the tab is seen).
        layout.newNotificationCount = RequestParamPreference.getInstance().getLastNotificationCount();
        layout.refreshNotificationBadge();

    }

    @Override
    public void onDestroy() {
        // Unregisters everything that onCreate and onResume registered, so the receivers and the
        // EventBus no longer hold this finished activity.
        localBroadcastManager.unregisterReceiver(onRefreshBadge);
        localBroadcastManager.unregisterReceiver(onLogout);
        unregisterReceiver(downloadCancelReceiver);
        EventBus.getDefault().unregister(this);

        // Reset flags let the next main screen check the notice popup again and reload friends
        // from the database.
        alreadyCheckPopup = false;
        FriendStore.Companion.getInstance().loaded = false;
        GlobalApplication.AppHelper.getInstance().initialized = true;
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // After a configuration change the status bar overlay is turned off again.
        setStatusBarOverlay(false);
    }

    public void setCurrentTab(final int position) {
        // Only moves the pager and does not call updateActionBarAndStatusBar itself.
        layout.viewPager.setCurrentItem(position, false);
    }

    @Override
    public void onStoryPageVisible() {

    }

    private void updateActionBarAndStatusBar(int newPageIndex) {
        // The status bar is rebound only when the tab changes, but the index is stored every time.
        MainTabFragmentLayout.MainTab newTag = MainTabFragmentLayout.MainTab.valueOf(newPageIndex);
        if (currentPageIndex != newTag.INDEX) {
            bindStatusBarAndNavigationBar(newTag);
        }
        currentPageIndex = newTag.INDEX;
    }

    private void bindStatusBarAndNavigationBar(MainTabFragmentLayout.MainTab tab) {

        // The profile tab reuses the last stored FlagEvent coloring, while the feed and discovery
        // tabs use the plain status bar.
        switch (tab) {
            case PROFILE:
                toggleStatusBarWithoutTranslucent(stateProfileColorStateBar);
                break;
            case FEED: {
                toggleStatusBarWithoutTranslucent(false);
                break;
            }
            case DISCOVERY: {
                toggleStatusBarWithoutTranslucent(false);
                // Stored discovery marks are cleared before the mark request and again on success,
                // so they are sent to the server once per visit. Other tabs leave them untouched.
                NewCountModel.NewMarks newMarks = RequestParamPreference.getInstance().getObject("new_marks", NewCountModel.NewMarks.class);
                if (newMarks != null) {
                    RequestParamPreference.getInstance().putObject("new_marks", null);
                    StoryApi.apiRetrofit.create(NotificationService.class)
                            .markNewNotification("discovery_tab", newMarks.getDiscoveryTab())
                            .enqueue(new ApiCallback<Void>() {
                                @Override
                                public void onApiSuccess(Void objects) {
                                    RequestParamPreference.getInstance().putObject("new_marks", null);
                                }
                            });
                }
                break;
            }
        }

        {
            // On devices where isOverThanR holds, each bind installs a new InsetsListener on the
            // window's root view, replacing the earlier one.
            View statusLayout = getWindow().getDecorView().getRootView();
            if (Hardware.INSTANCE.isOverThanR()) {
                statusLayout.setOnApplyWindowInsetsListener(new InsetsListener());
            }
        }
    }

    /** The explore tab's search header: the search screen on the event's tab. */
    public void onEventMainThread(SearchEvent event) {
        new Navigator(this).openSearch(event.index, null);
    }

    public void onEventMainThread(FlagEvent event) {
        // The flag is applied and remembered only while the profile tab is current; on other tabs
        // the event is ignored.
        if (MainTabFragmentLayout.MainTab.valueOf(currentPageIndex) == MainTabFragmentLayout.MainTab.PROFILE) {
            // 상태바 색상 변경
            toggleStatusBarWithoutTranslucent(event.flag);
            stateProfileColorStateBar = event.flag;
        }
    }

    private void doSchemeAction(String data) {
        Uri uri = Uri.parse(data);
        if (isDefinedActionScheme(uri)) {
            doDefinedAction(uri);
            return;
        }

        IntentUtils.NavigationTarget target = IntentUtils.resolveNavigation(this, data);
        if (target != null) {
            // Targets of type INNTER open with the notification center transition; other targets
            // open with the default transition.
            if (target.type == IntentUtils.NavigationTarget.NavigationType.INNTER) {
                startActivity(target.intent, ActivityTransition.notificationCenter);
            } else {
                startActivity(target.intent);
            }
        }
    }

    private boolean isDefinedActionScheme(Uri uri) {
        String scheme = uri.getScheme();
        String host = uri.getHost();
        return !TextUtils.isEmpty(scheme) && !TextUtils.isEmpty(host)
                && uri.getScheme().equals("kakaostory")
                && uri.getHost().equals("noticeweb");
    }

    private void doDefinedAction(Uri uri) {
        String path = uri.getLastPathSegment();
        if (path != null) {
            if (path.equals("close")) {
                // no action is bound to "close"
            }
        }
    }

    private void doParseNoticePopupModel(NoticePopupModel popupModel) {
        if (popupModel == null) return;

        // For popups that need login, the device-parameterized URL is URL-encoded as UTF-8 and
        // inserted into the token login URL, so the popup page opens after token login.
        if (popupModel.isAuthRequired()) {
            try {
                String encodedUrl = DisplayUtils.buildUrlWithDeviceParams(popupModel.getUrl());

                String authUrl = String.format(AccountUrls.TOKEN_LOGIN_URL, URLEncoder.encode(encodedUrl, "UTF-8"));
                Uri uri = Uri.parse(authUrl);
                popupModel.setUrl(uri.toString());

                preloadNoticePopup(popupModel);
            } catch (UnsupportedEncodingException e) {
                // popup이 안뜨더라도 그냥 이렇게 둡니다.
            }

        } else {
            String url = popupModel.getUrl();
            // Without login, only the device parameters are added to the popup's own URL.
            url = DisplayUtils.buildUrlWithDeviceParams(url);
            popupModel.setUrl(url);
            preloadNoticePopup(popupModel);
        }
    }

    private void preloadNoticePopup(final NoticePopupModel popupModel) {
        // The preload runs a blocking HTTP call, so it uses its own thread, with connect and read
        // timeouts of 1,000 ms each.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    OkHttpClient client = new OkHttpClient.Builder()
                            .connectTimeout(1000, TimeUnit.MILLISECONDS)
                            .readTimeout(1000, TimeUnit.MILLISECONDS)
                            .build();

                    Request request = new Request.Builder()
                            .url(popupModel.getUrl())
                            .build();

                    // try-with-resources closes the response body, whatever the outcome. Only a
                    // 200 response leads to showing the popup.
                    try (Response response = client.newCall(request).execute()) {
                    if (response.isSuccessful() && response.code() == 200) {

                        Intent intent = NoticePopupActivity.getIntent(MainTabFragmentActivity.this, popupModel.getUrl(), popupModel.getId());
                        if (getStatus() == ActivityVisibility.Visible) {
                            // Position 0 starts the popup screen for result with request code 100.
                            // Any other position stores the popup intent under notice_popup in the
                            // arguments of the fragment at that pager position, if it exists.
                            if (popupModel.getPosition() == 0) {
                                startActivityForResult(intent, 100);
                            } else {
                                // hand the popup intent to the fragment of the tab at the given position
                                int position = popupModel.getPosition();
                                MainTabFragmentLayout.TabPagerAdapter pagerAdapter = layout.tabAdapter;
                                if (pagerAdapter != null) {
                                    Bundle bundle = new Bundle();
                                    if (intent != null) {
                                        bundle.putParcelable("notice_popup", intent);
                                    }
                                    if (pagerAdapter.findFragment(position) != null) {
                                        pagerAdapter.findFragment(position).setArguments(bundle);
                                    }
                                }
                            }
                        }

                    } else {
                        Log.w("KAKAOSTORY", "Failed preload notice popup : " + response.message());
                    }
                    }

                } catch (Exception e) {
                    Log.e("KAKAOSTORY", "Failed connection notice popup : " + e.getMessage());
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
