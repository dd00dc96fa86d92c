/*
 * Application class that runs one-time process setup and tells in-process listeners, through
 * LocalBroadcastManager, when the app is usable. onCreate starts an InitializeThread, and
 * initialize() does its work in two stages under this object's lock. App setup covers network
 * properties, directories, the version check, migration of legacy session data and storage, and it
 * sets appInitialized. Service setup covers the thread pool, API helper and cookie sync, and it
 * sets serviceReady. The ready broadcast goes out only when both flags are true, failures send the
 * init-failed broadcast, and onUnregisterReceiver clears serviceReady so the next initialize()
 * repeats service setup.
 */
package com.kakao.story.application;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.webkit.CookieSyncManager;

import com.kakao.base.ad.QueryAdActivity;
import com.kakao.base.application.AppDirectoryManager;
import com.kakao.base.application.BaseGlobalApplication;
import com.kakao.base.compatibility.CompatibilityManager;
import com.kakao.base.config.AppConfig;
import com.kakao.base.log.LogConfig;
import com.kakao.base.log.LogConfigBuilder;
import com.kakao.base.log.Logger;
import com.kakao.base.net.UserAgentProvider;
import com.kakao.story.config.AnalyticsKeys;
import com.kakao.story.config.ConfigConstants;
import com.kakao.story.config.StoryAppConfig;
import com.kakao.story.data.ApiRequestHelper;
import com.kakao.story.data.PostPermission;
import com.kakao.story.layout.AlertDialogHelper;
import com.kakao.story.session.AccountSession;
import com.kakao.story.session.MyInfo;
import com.kakao.story.session.ScaleManager;
import com.kakao.story.session.SessionManager;
import com.kakao.story.session.UserType;
import com.kakao.story.session.legacy.LegacySessionStore;
import com.kakao.story.util.ActivityLoginHelper;
import com.kakao.story.util.ThreadPool;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.security.Security;
import java.util.HashSet;
import java.util.Set;

public class GlobalApplication extends BaseGlobalApplication {
    public static final String UPGRADE_ACTION = AnalyticsKeys.ACTION_UPGRADED;
    public static final String SERVICE_READY_ACTION = AnalyticsKeys.ACTION_SERVICE_READY;
    public static final String INIT_FAILED_ACTION = AnalyticsKeys.ACTION_INIT_FAILED;
    private LocalBroadcastManager localBroadcastManager;
    /**
     * Both flags start false; appInitialized marks finished app setup, serviceReady marks finished
     * service setup, and only both together allow SERVICE_READY_ACTION.
     */
    private boolean serviceReady = false;
    private boolean appInitialized = false;

    /**
     * Casts the base class's stored instance, so a ClassCastException follows if the running
     * application object is not this class.
     */
    public static final GlobalApplication getInstance() {
        return (GlobalApplication) BaseGlobalApplication.getApplicationInstance();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.localBroadcastManager = LocalBroadcastManager.getInstance(this);
        if (ApplicationHelper.isCompatibilityModeRequired()) {
            CompatibilityManager.getInstance().apply();
        }
        ApplicationHelper.init();
        new InitializeThread(this).start();
    }

    @Override
    public final LogConfig createLogConfig() {
        LogConfigBuilder builder = new LogConfigBuilder();
        builder.setTag("com.kakao.story");
        builder.setLogEnabled(ConfigConstants.LOG_ENABLED);
        builder.setLogLevel(ConfigConstants.LOG_LEVEL);
        builder.setFileLogEnabled(ConfigConstants.FILE_LOG_ENABLED);
        builder.setStackTraceEnabled(ConfigConstants.STACK_TRACE_ENABLED);
        builder.setBasePackage("com.kakao");
        Set<String> blockActivities = new HashSet();
        blockActivities.add(QueryAdActivity.class.getName());
        blockActivities.add(Logger.class.getName());
        builder.setIgnoredClasses(blockActivities);
        return builder.build();
    }

    @Override
    public final AppConfig createAppConfig() {
        return new StoryAppConfig();
    }

    @Override
    public final void setUpExceptionHandler() {
        // Replaces the process-wide default handler for uncaught exceptions on every thread that
        // has no handler of its own.
        ActivityLoginHelper defaultUncaughtExceptionHandler = new ActivityLoginHelper(this);
        Thread.setDefaultUncaughtExceptionHandler(defaultUncaughtExceptionHandler);
        Logger.debug("%s", defaultUncaughtExceptionHandler.getInfo());
    }

    public final boolean isAppInitialized() {
        return this.appInitialized;
    }

    /**
     * Needs both flags; with either one false the call sends nothing, so callers can invoke it
     * after any step.
     */
    private void sendServiceReadyBroadcast() {
        if (this.appInitialized && this.serviceReady) {
            this.localBroadcastManager.sendBroadcast(new Intent(SERVICE_READY_ACTION));
        }
    }

    public final void initialize() {
        // Fast path without the lock: once service setup has finished, a repeat call only resends
        // the ready broadcast.
        if (this.serviceReady) {
            this.sendServiceReadyBroadcast();
            return;
        }

        synchronized (this) {
            // Checked again under the lock because another thread may have finished setup while
            // this one waited.
            if (this.serviceReady) {
                this.sendServiceReadyBroadcast();
            } else {
                try {
                    // When app setup already succeeded, as after onUnregisterReceiver, only
                    // service setup below runs again.
                    if (this.appInitialized) {
                        this.sendServiceReadyBroadcast();
                    } else {
                        try {
                            // The networkaddress.cache.negative.ttl value is in seconds, so a
                            // failed host lookup stays cached for only one second; it is set both
                            // as a system and as a security property.
                            System.setProperty("networkaddress.cache.negative.ttl", "1");
                            Security.setProperty("networkaddress.cache.negative.ttl", "1");
                            System.setProperty("http.agent", UserAgentProvider.getInstance().getUserAgent());
                            HttpURLConnection.setFollowRedirects(true);
                            AppDirectoryManager.getInstance();
                            AppDirectoryManager.prepareDirectories();

                            Logger.info("registerReceiver");
                            // In release builds the package flags are tested for the debuggable
                            // bit, and a set bit aborts app setup through the catch below; missing
                            // package info counts as not debuggable.
                            if (ConfigConstants.RELEASE_MODE) {
                                boolean isDebug;
                                try {
                                    isDebug = (getPackageManager().getPackageInfo(this.getPackageName(), 0).applicationInfo.flags & 2) != 0;
                                } catch (PackageManager.NameNotFoundException e) {
                                    Logger.error(e);
                                    isDebug = false;
                                }
                                if (isDebug)
                                    throw new IllegalStateException("AndroidManifest.xml - debuggable flag is true");
                            }

                            // Reads the version code recorded by an earlier run, where 0 means
                            // none was recorded.
                            int oldVersionCode = AccountSession.getInstance().getInstalledVersionCode();
                            int newVersionCode = this.getVersionCode();
                            // For example, installed 120 and current 110 fail the check, so the
                            // IOException stops app setup before any migration or version write.
                            if (!this.isVersionCompatible()) {
                                throw new IOException(String.format("Can't install version from %s, to %s(%s)", oldVersionCode, newVersionCode, oldVersionCode));
                            }

                            final LegacySessionStore store = LegacySessionStore.getInstance();
                            // A lower recorded version means an upgrade, announced by
                            // UPGRADE_ACTION. No recorded version but legacy data present means
                            // the legacy values are moved into ScaleManager, AccountSession and
                            // SessionManager.
                            if (oldVersionCode > 0 && oldVersionCode < newVersionCode) {
                                this.localBroadcastManager.sendBroadcast(new Intent(UPGRADE_ACTION));
                            } else if (oldVersionCode == 0 && store.getDataVersion() > 0) {
                                PostPermission permission = store.getPostPermission();
                                MyInfo myInfo = store.getMyInfo();
                                int syncMethod = store.getSyncMethod();
                                boolean postQueEnabled = store.isPostQueEnabled();
                                UserType userType = store.getUserType();
                                String accessToken = store.getAccessToken();
                                String refreshToken = store.getRefreshToken();
                                String expiresIn = store.getExpiresIn();
                                long lastActivityTimeInMillis = store.getLastActivityTime();
                                long userId = store.getUserId();

                                ScaleManager.getInstance().setPostPermission(permission);
                                ScaleManager.getInstance().setMyInfo(myInfo);
                                ScaleManager.getInstance().setPostQueEnabled(postQueEnabled);
                                ScaleManager.getInstance().setUserType(userType);
                                AccountSession.getInstance().setSyncMethod(syncMethod);
                                AccountSession.getInstance().setUserId(userId);
                                SessionManager.getInstance().setAccessToken(accessToken);
                                SessionManager.getInstance().setRefreshToken(refreshToken);
                                SessionManager.getInstance().setExpiresIn(expiresIn);
                                SessionManager.getInstance().setLastActivityTime(lastActivityTimeInMillis);

                                // The legacy store is cleared only after every value has been
                                // copied out of it.
                                store.clear();

                                // Old cache directories and files are removed and the directories
                                // recreated; failures here are only logged, so they do not fail
                                // app setup.
                                try {
                                    AppDirectoryManager.getInstance();
                                    AppDirectoryManager.deleteDirectory("cache");
                                    AppDirectoryManager.getInstance();
                                    AppDirectoryManager.deleteDirectory("cache_v1");
                                    AppDirectoryManager.getInstance();
                                    AppDirectoryManager.clearFiles();
                                    AppDirectoryManager.getInstance();
                                    AppDirectoryManager.prepareDirectories();
                                } catch (Exception e) {
                                    Logger.error(e);
                                }
                            }

                            // Recording the current version makes the next launch see equal codes,
                            // so neither the upgrade branch nor the migration branch runs again.
                            int currentVerionCode = this.getVersionCode();
                            AccountSession.getInstance().setInstalledVersionCode(currentVerionCode);
                            this.appInitialized = true;
                            this.sendServiceReadyBroadcast();

                            Logger.info("initalizedApplication");
                        } catch (Exception e) {
                            // Any failure in app setup leaves appInitialized false and sends
                            // INIT_FAILED_ACTION, but execution still goes on to storage and
                            // service setup.
                            this.appInitialized = false;
                            this.localBroadcastManager.sendBroadcast(new Intent(INIT_FAILED_ACTION));
                            Logger.error(e);
                        }

                        // Runs whether or not the block above succeeded; a failure here also
                        // clears appInitialized and sends INIT_FAILED_ACTION.
                        try {
                            StorageUtil.reset();
                            StorageUtil.init(this);
                        } catch (Exception e) {
                            Logger.warn(e);
                            this.appInitialized = false;
                            this.localBroadcastManager.sendBroadcast(new Intent(INIT_FAILED_ACTION));
                        }
                    }

                    // Service setup runs on every path that reaches this point, even after an
                    // app-setup failure. serviceReady can then be true while appInitialized is
                    // false, and later calls take the fast path without retrying app setup.
                    ThreadPool.initialize();
                    ApiRequestHelper.getInstance();
                    try {
                        // A failure creating the cookie sync manager is only logged and does not
                        // stop service setup.
                        CookieSyncManager.createInstance(this);
                    } catch (Exception e) {
                        Logger.warn(e);
                    }

                    this.serviceReady = true;
                    // The ready broadcast normally goes out here, and only if app setup succeeded.
                    this.sendServiceReadyBroadcast();

                    Logger.info("initalizedService");
                } catch (Exception e) {
                    // Earlier stages catch their own exceptions, so this handles failures from the
                    // thread pool, the API helper and the broadcasts; the message is also shown in
                    // an alert.
                    this.serviceReady = false;
                    this.localBroadcastManager.sendBroadcast(new Intent(INIT_FAILED_ACTION));
                    Logger.error(e);
                    AlertDialogHelper.showAlertMessage(e.getMessage(), null);
                }
            }
        }
    }

    @Override
    protected final void onUnregisterReceiver() {
        Logger.info("unregisterReceiver");
        // Only serviceReady is cleared and appInitialized stays true, so the next initialize()
        // repeats service setup but not app setup.
        this.serviceReady = false;
    }

    public final boolean isVersionCompatible() {
        int oldVersionCode = AccountSession.getInstance().getInstalledVersionCode();
        int newVersionCode = this.getVersionCode();
        Logger.debug("installed %s, current %s", oldVersionCode, newVersionCode);
        // True when no version is recorded or the current code is not lower; for example,
        // installed 100 with current 100 or 101 passes, while installed 101 with current 100
        // fails.
        return (oldVersionCode == 0) || (newVersionCode >= oldVersionCode);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The API helper is told of the change before the base class handles it.
        ApiRequestHelper.getInstance().onConfigurationChanged();
        super.onConfigurationChanged(newConfig);
    }
}
