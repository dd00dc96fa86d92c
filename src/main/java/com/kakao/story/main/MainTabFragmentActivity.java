/*
 * Main screen that holds the MainTabLayout tab bar and reacts to its callbacks. onCreate sets up
 * the layout, push registration, broadcast receivers and server checks, then selects a tab named
 * in the launching intent. The tab choice drives the analytics events and whether the
 * accelerometer listener is registered. The listener is registered only for tab 2, where a quick
 * series of shakes opens the profile search screen. Posting shortcuts come back through
 * onActivityResult, and the back key needs two presses within five seconds before finishAll is
 * called.
 */
package com.kakao.story.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.kakao.base.application.ApplicationManager;
import com.kakao.base.log.Logger;
import com.kakao.story.R;
import com.kakao.story.account.AccountSession;
import com.kakao.story.activity.BaseFragmentActivity;
import com.kakao.story.activity.CreateMediaActivity;
import com.kakao.story.activity.NotificationCenterActivity;
import com.kakao.story.activity.WriteArticleActivity;
import com.kakao.story.activity.friend.recommend.SearchProfileUriActivity;
import com.kakao.story.activity.media.MediaPicker;
import com.kakao.story.activity.media.MediaTarget;
import com.kakao.story.analytics.AnalyticsTracker;
import com.kakao.story.analytics.FeedEvent;
import com.kakao.story.analytics.FriendListEvent;
import com.kakao.story.analytics.MenuEvent;
import com.kakao.story.analytics.NotificationEvent;
import com.kakao.story.analytics.PostEvent;
import com.kakao.story.analytics.TapEvent;
import com.kakao.story.api.AppInfoRequest;
import com.kakao.story.api.BadgeCountRequest;
import com.kakao.story.api.StartupCheckRequest;
import com.kakao.story.application.GlobalApplication;
import com.kakao.story.constants.ConfigConstants;
import com.kakao.story.layout.DialogHelper;
import com.kakao.story.layout.MainTabLayout;
import com.kakao.story.layout.MainTabLayoutListener;
import com.kakao.story.push.gcm.GcmUtils;
import com.kakao.story.pushservice.PushClient;
import com.kakao.story.pushservice.ServiceState;
import com.kakao.story.util.ActivityTransition;
import com.kakao.story.util.StringUtils;

public class MainTabFragmentActivity extends BaseFragmentActivity implements SensorEventListener, MainTabLayoutListener {
    private MainTabLayout tabLayout;
    /**
     * Last index passed to onTabSelected; onResume uses it to register the sensor again after
     * onPause removed it.
     */
    private int currentTab;
    private SensorManager sensorManager;
    private Sensor accelerometer;
    /**
     * Shake detection state: the last computed speed, the x and y values of the previous and
     * current sample, the times of the last sample and of the last counted shake, the number of
     * reversals in the current series, and the sign of the last counted one.
     */
    private float speed;
    private float prevX;
    private float currentX;
    private float prevY;
    private float currentY;
    private long lastSensorTime;
    private long lastShakeTime;
    private int shakeCount = 0;
    private boolean lastSpeedPositive = false;

    static void access$700(MainTabFragmentActivity activity, String message, String updateUrl) {
        // Shows a confirm dialog with the given message and update and cancel buttons;
        // UpdateConfirmListener receives the update URL.
        DialogHelper.showConfirmDialog(null, message, new UpdateConfirmListener(activity, updateUrl), null,
                activity.getString(R.string.text_update), activity.getString(R.string.cancel));
    }

    public static Intent newIntent(Context ctx) {
        Intent intent = new Intent(ctx, MainTabFragmentActivity.class);
        intent.addFlags(536936448);
        return intent;
    }

    public static Intent newIntentWithTab(Context context, int tabIndex) {
        Intent intent = new Intent(context, MainTabFragmentActivity.class);
        // Carries the same flags as newIntent plus the tab index that selectTabFromIntent reads on
        // create or on a new intent.
        intent.putExtra("KEY_CURRENT_INDEX", tabIndex);
        intent.addFlags(536936448);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppInfoRequest request = new AppInfoRequest();
        request.execute(new AppInfoCallback(this));
        this.tabLayout = new MainTabLayout(this);
        this.tabLayout.setListener(this);
        setContentView(this.tabLayout.getView());
        // The push checks share one try block. An API level below 8 or a missing
        // com.google.android.gsf package throws; the exception is logged and skips the rest of the
        // block without stopping onCreate.
        try {
            int apiLevel = Build.VERSION.SDK_INT;
            if (apiLevel < 8) {
                throw new UnsupportedOperationException("Device must be at least API Level 8 (instead of " + apiLevel + ")");
            }
            PackageManager pm = getPackageManager();
            try {
                pm.getPackageInfo("com.google.android.gsf", 0);
            } catch (PackageManager.NameNotFoundException e) {
                throw new UnsupportedOperationException("Device does not have package com.google.android.gsf");
            }
            GcmUtils.checkManifest(this);
            String registrationId = GcmUtils.getRegistrationId(this);
            Logger.debug("GCM: " + registrationId);
            // A new registration is requested only when no registration id is stored yet.
            if (TextUtils.isEmpty(registrationId)) {
                GcmUtils.register(this, new String[]{"YOUR_GCM_SENDER_ID"});
            }
        } catch (Exception ex) {
            Logger.error(ex);
        }
        PushClient client = PushClient.getInstance();
        // The push client is configured and started only when its state is Enabled.
        if (ServiceState.Enabled.equals(client.getState())) {
            client.setAppId("YOUR_PUSH_APP_ID");
            client.start();
        }
        this.broadcastManager.registerReceiver(this.tabBadgeReceiver, new IntentFilter("NOTIFICATION_TAB_BADGE"));
        this.broadcastManager.registerReceiver(this.logoutReceiver, new IntentFilter("NOTIFICATION_LOGOUT"));
        if (ConfigConstants.STARTUP_CHECK_ENABLED) {
            new StartupCheckRequest().execute(new StartupCheckCallback(this));
        }
        // Only a fresh start takes the tab from the intent, so a restored activity is not switched
        // by it.
        if (savedInstanceState == null) {
            selectTabFromIntent(getIntent());
        }
        this.sensorManager = (SensorManager) this.context.getSystemService("sensor");
        // Type 1 is the accelerometer. The result may be null, so onResume and onTabSelected both
        // check it before registering.
        this.accelerometer = this.sensorManager.getDefaultSensor(1);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        selectTabFromIntent(intent);
    }

    private void selectTabFromIntent(Intent intent) {
        // A missing extra gives -1, which leaves the current tab unchanged.
        int index = intent.getIntExtra("KEY_CURRENT_INDEX", -1);
        if (index >= 0) {
            this.tabLayout.selectTab(index);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.tabLayout.resume();
        // Badge counts are requested again only when the last update is more than 60000 ms old; a
        // resume 30 s after an update sends nothing.
        if (AccountSession.getInstance().getLastBadgeUpdateTime() < System.currentTimeMillis() - 60000) {
            new BadgeCountRequest(false).execute(new BadgeCountCallback(this));
        }
        // The sensor listener removed in onPause is restored only while the shake tab is current.
        if (this.currentTab == 2 && this.accelerometer != null) {
            this.sensorManager.registerListener(this, this.accelerometer, 1);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.tabLayout.pause();
        // Resetting the time makes the first back press after a pause show the guide toast again.
        this.lastBackPressTime = 0;
        if (this.sensorManager != null) {
            this.sensorManager.unregisterListener(this);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is rebuilt each time by the current tab's fragment; returning true keeps it
        // displayed even when empty.
        menu.clear();
        Fragment currentFragment = this.tabLayout.getCurrentFragment();
        if (currentFragment != null) {
            currentFragment.onPrepareOptionsMenu(menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Fragment currentFragment = this.tabLayout.getCurrentFragment();
        if (currentFragment != null) {
            // The fragment's answer is ignored, and the activity always reports the item as
            // handled.
            currentFragment.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public final void onPostArticleClicked() {
        AnalyticsTracker.getInstance().track(PostEvent.TAP_POST_ARTICLE);
    }

    @Override
    public final void onCameraClicked() {
        AnalyticsTracker.getInstance().track(PostEvent.TAP_CAMERA);
        // The three posting entries share request code 99, so onActivityResult moves to tab 0 when
        // any of them finishes successfully.
        startActivityForResultWithTransition(CreateMediaActivity.newIntent(this, MediaTarget.ARTICLE, MediaPicker.CAMERA), 99, ActivityTransition.FORWARD);
    }

    @Override
    public final void onAlbumClicked() {
        AnalyticsTracker.getInstance().track(PostEvent.TAP_ALBUM);
        startActivityForResultWithTransition(CreateMediaActivity.newIntent(this, MediaTarget.ARTICLE, MediaPicker.ALBUM), 99, ActivityTransition.FORWARD);
    }

    @Override
    public final void onTextClicked() {
        AnalyticsTracker.getInstance().track(PostEvent.TAP_TEXT);
        startActivityForResultWithTransition(WriteArticleActivity.newIntent(this), 99, ActivityTransition.FORWARD);
    }

    @Override
    public final void onNotificationCenterClicked() {
        AnalyticsTracker.getInstance().track(NotificationEvent.ENTER_NOTIFICATION_CENTER);
        startActivityWithTransition(NotificationCenterActivity.newIntent(this), ActivityTransition.OVERLAY);
    }

    @Override
    public final void updateTabBadges() {
        if (this.tabLayout != null) {
            // Tab 2 shows a badge while friend requests are pending. Tab 3 shows one when notice
            // plus event counts exceed zero, when the seen badge key differs from the current
            // badge key, or when a settings or service badge is set.
            if (AccountSession.getInstance().getFriendRequestCount() > 0) {
                this.tabLayout.setTabBadgeVisible(2, true);
            } else {
                this.tabLayout.setTabBadgeVisible(2, false);
            }
            if (AccountSession.getInstance().getNoticeBadgeCount() + AccountSession.getInstance().getEventBadgeCount() > 0 || !StringUtils.isSame(GlobalApplication.getInstance().getSeenBadgeKey(), String.valueOf(AccountSession.getInstance().getBadgeKey())) || AccountSession.getInstance().hasSettingsBadge() || AccountSession.getInstance().hasServiceBadge()) {
                this.tabLayout.setTabBadgeVisible(3, true);
            } else {
                this.tabLayout.setTabBadgeVisible(3, false);
            }
        }
    }

    private long lastBackPressTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Key code 4 is the back key. A press more than 5000 ms after the last recorded one
            // only shows the guide toast and records its time. A press within that window finishes
            // all activities, so presses at t and t+3000 close the app, while t and t+6000 show
            // the toast twice.
            case 4:
                long systemCurrentTime = System.currentTimeMillis();
                if (systemCurrentTime - this.lastBackPressTime > 5000) {
                    this.lastBackPressTime = systemCurrentTime;
                    Toast.makeText(this, getString(R.string.message_for_back_key_guide), Toast.LENGTH_SHORT).show();
                    return true;
                }
                ApplicationManager.getInstance().finishAll();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    private BroadcastReceiver tabBadgeReceiver = new TabBadgeReceiver(this);
    private BroadcastReceiver logoutReceiver = new LogoutReceiver(this);

    @Override
    public final void onTabSelected(int tabIndex) {
        Enum ev = null;
        // Tab 2 logs no analytics event here; the other three tabs each log their own.
        switch (tabIndex) {
            case 0:
                ev = FeedEvent.ENTER_NEWS_FEED;
                this.currentTab = 0;
                break;
            case 1:
                ev = MenuEvent.ENTER_MY_STORY;
                this.currentTab = 1;
                break;
            case 2:
                this.currentTab = 2;
                break;
            case 3:
                ev = TapEvent.ENTER_MORE;
                this.currentTab = 3;
                break;
        }
        if (ev != null) {
            AnalyticsTracker.getInstance().track(ev);
        }
        // The accelerometer is listened to only while tab 2 is selected; choosing any other tab
        // removes the listener.
        if (tabIndex == 2) {
            if (this.accelerometer != null) {
                this.sensorManager.registerListener(this, this.accelerometer, 1);
            }
        } else if (this.sensorManager != null) {
            this.sensorManager.unregisterListener(this);
        }
        hideSoftInput(this.tabLayout.getView());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is the success result code; other results or request codes leave the tab as it is.
        if (requestCode == 99 && resultCode == -1) {
            this.tabLayout.selectTab(0);
        }
    }

    @Override
    protected void onDestroy() {
        this.broadcastManager.unregisterReceiver(this.logoutReceiver);
        this.broadcastManager.unregisterReceiver(this.tabBadgeReceiver);
        try {
            // Any exception from GcmUtils.onDestroy is dropped so super.onDestroy still runs.
            GcmUtils.onDestroy(this);
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    protected boolean pendingFlag = false;

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == 1) {
            long currentTime = System.currentTimeMillis();
            long sensorInterval = currentTime - this.lastSensorTime;
            long shakeInterval = currentTime - this.lastShakeTime;
            // Samples are taken at most every 100 ms. Speed is the change in x plus y since the
            // previous sample, per millisecond, times 10000. A change of 7.2 over 120 ms gives
            // exactly 600, the threshold, so a faster change is needed.
            if (sensorInterval > 100) {
                this.lastSensorTime = currentTime;
                this.currentX = event.values[0];
                this.currentY = event.values[1];
                this.speed = ((((this.currentX + this.currentY) - this.prevX) - this.prevY) / ((float) sensorInterval)) * 10000.0f;
                // A fast sample counts only when its sign differs from the last counted one, so
                // the series counts direction reversals. Because lastSpeedPositive starts false,
                // the first counted sample must be positive.
                if (Math.abs(this.speed) > 600.0f && this.speed > 0.0f != this.lastSpeedPositive) {
                    this.shakeCount++;
                    this.lastShakeTime = currentTime;
                    this.lastSpeedPositive = this.speed > 0.0f;
                    Logger.debug("cnt:" + this.shakeCount + " speed:" + this.speed);
                }
                this.prevX = event.values[0];
                this.prevY = event.values[1];
            }
            // shakeInterval was measured from the previous counted shake, before the update above.
            // A reversal more than 600 ms after the last one is therefore counted and then cleared
            // here, and only reversals within 600 ms of each other build up a series.
            if (shakeInterval > 600) {
                this.shakeCount = 0;
            }
            // Three counted reversals in a series open the profile search screen, and counting
            // restarts from zero.
            if (this.shakeCount >= 3) {
                this.shakeCount = 0;
                AnalyticsTracker.getInstance().track(FriendListEvent.SHAKE);
                startActivityWithTransition(new Intent(this.context, SearchProfileUriActivity.class), ActivityTransition.FORWARD);
            }
        }
    }
}
