package com.kakao.story.android.application

import account.AccountManager
import android.content.Intent
import android.util.Log
import androidx.appcompat.app.AppCompatDelegate
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.database.BaseDao
import app.database.LocalCacheDao
import app.di.AppBaseContext
import app.di.ReleaseLatchTask
import app.di.SaveVersionCodeTask
import app.logging.AppLog
import app.logging.LogConfig
import app.prefs.RequestParamPreference
import com.kakao.base.application.BaseGlobalApplication
import com.kakao.emoticon.KakaoEmoticon
import com.kakao.story.android.receiver.NetworkConnectivityReceiver
import com.kakao.story.data.preferences.AppSettingPreference
import com.kakao.story.util.AwaitableHandler
import com.kakao.story.util.HandlerAwaitThread
import app.di.RegisterReceiverContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import ub.BytesParser
import java.net.HttpURLConnection
import java.security.Security
import java.util.LinkedList
import java.util.concurrent.CountDownLatch

/**
 * The process-wide application. Hilt_GlobalApplication injects [accountManagerLazy] before
 * onCreate; [initializeOnce] prepares the app in the background and tells the entry screen through
 * a local broadcast.
 */
class GlobalApplication : Hilt_GlobalApplication() {

    /** Set by the app component on creation (AppComponent.onApplicationCreate). */
    @JvmField
    var accountManagerLazy: dagger.Lazy<AccountManager>? = null

    val accountManager: AccountManager
        get() = accountManagerLazy!!.get()

    /** Registered by registerReceiver$1 (RegisterReceiverContinuation) for connectivity changes. */
    @JvmField
    var networkConnectivityReceiver: NetworkConnectivityReceiver? = null

    /** True until the passcode lock is passed; it starts true so the lock shows at launch. */
    var needsNorvoDex: Boolean = true

    /** Cleared when a camera screen started from outside the app closes. */
    @JvmField
    var isCameraLaunched: Boolean = false

    override fun onCreate() {
        super.onCreate()
        androidx.datastore.preferences.protobuf.g1_2.c = this
        registerActivityLifecycleCallbacks(com.kakao.story.util.ActivityTracker.getInstance().callbacks)
        registerReceiver()
        net.daum.mf.imagefilter.MobileImageFilterLibrary.getInstance().initialize(this)
        createNotificationChannels()
        // The look stored by ThemeSettingActivity, applied as that screen applies it.
        AppCompatDelegate.setDefaultNightMode(when (AppSettingPreference.AppSettingProvider.get().getInt("theme_setting", 0)) {
            AppSettingPreference.ThemeSettingOption.LIGHT.ordinal -> AppCompatDelegate.MODE_NIGHT_NO
            AppSettingPreference.ThemeSettingOption.DARK.ordinal -> AppCompatDelegate.MODE_NIGHT_YES
            else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
        })
        // The emoticon part's host: this application and the signed-in account, from the start on.
        MainScope().launch { accountManager.accountFlow.collect { KakaoEmoticon.host = AppBaseContext(it) } }
    }

    /** The channels PushNotifier and PostingResultReceiver post to and the push settings read. */
    private fun createNotificationChannels() {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) return
        val manager = getSystemService(android.app.NotificationManager::class.java)
        manager.createNotificationChannel(android.app.NotificationChannel("story_channel_id",
            getString(com.kakao.story.R.string.alert_global_notification), android.app.NotificationManager.IMPORTANCE_HIGH))
        manager.createNotificationChannel(android.app.NotificationChannel("CHANNEL_TIME_DISABLE_ID",
            getString(com.kakao.story.R.string.push_alram_setting_noti_prohibition), android.app.NotificationManager.IMPORTANCE_LOW))
    }

    /** Registers [networkConnectivityReceiver] on the main thread (registerReceiver$1). */
    private fun registerReceiver() {
        @Suppress("UNCHECKED_CAST")
        MainScope().launch(block = RegisterReceiverContinuation(this, null) as suspend CoroutineScope.() -> Unit)
    }

    override fun createComponent(): LogConfig {
        val config = LogConfig()
        config.enabled = true
        config.minLevel = Log.DEBUG
        config.fileLevel = Log.WARN
        config.tag = TAG
        config.entries = LinkedList()
        config.ignoredClasses = hashSetOf(AppLog::class.java.name, LogConfig::class.java.name)
        config.tagPrefix = "com.kakao"
        return config
    }

    override fun parseBytes(bytes: ByteArray): BytesParser = BytesParser(bytes)

    /**
     * Runs on a background thread. The first call records the installed version (clearing the
     * local cache first after an upgrade) and then sends the complete broadcast; later calls only
     * repeat the broadcast.
     */
    fun initializeOnce() {
        synchronized(this) {
            if (initialized) {
                sendBroadcast(ACTION_INITIALIZE_COMPLETE)
                return
            }
            try {
                // Failed DNS lookups are cached for only 1 second, so retries resolve again at once.
                System.setProperty("networkaddress.cache.negative.ttl", "1")
                Security.setProperty("networkaddress.cache.negative.ttl", "1")
                HttpURLConnection.setFollowRedirects(true)

                val installed = RequestParamPreference.getInstance().getInt("installedApplicationVersionCode", 0)
                if (installed in 1 until versionCode) {
                    // Upgrade: the old version's cache goes before the new version code is saved.
                    sendBroadcast(ACTION_MIGRATION_START)
                    val holder = AwaitableHandler()
                    holder.latch = CountDownLatch(1)
                    holder.handler = mainHandler
                    BaseDao.getInstance(LocalCacheDao::class.java).deleteAll(ReleaseLatchTask(holder))
                    HandlerAwaitThread(holder, SaveVersionCodeTask(DelayedCallback(0, 0) { onInitialized() })).start()
                } else {
                    RequestParamPreference.getInstance().putInt("installedApplicationVersionCode", versionCode)
                    onInitialized()
                }
            } catch (e: Exception) {
                initialized = false
                AppLog.logThrowable(e)
                sendBroadcast(ACTION_INITIALIZE_FAILED)
            }
        }
    }

    private fun onInitialized() {
        initialized = true
        sendBroadcast(ACTION_INITIALIZE_COMPLETE)
    }

    private fun sendBroadcast(action: String) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent(action))
    }

    companion object {
        @JvmField
        val TAG: String = "GlobalApplication"

        const val ACTION_INITIALIZE_COMPLETE = "globalApplication_NOTIFICATION_INITIALIZE_COMPLETE"
        const val ACTION_MIGRATION_START = "globalApplication_NOTIFICATION_MIGRATION_START"
        const val ACTION_INITIALIZE_FAILED = "globalApplication_NOTIFICATION_INITIALIZE_FAILURE"

        /** The host of the API server (the system property story.api.base_url, as StoryApi reads it). */
        @JvmField
        val serverHost: String = java.net.URI(System.getProperty("story.api.base_url", "https://api.service.example/")).host

        /** The start steps passed so far, comma separated (see [trace]). */
        @JvmField
        @Volatile
        var tagPrefix: String = ""

        @JvmStatic
        val instance: GlobalApplication
            get() = BaseGlobalApplication.instance as GlobalApplication

        @JvmStatic
        fun getAppContext(): GlobalApplication = instance

        /** Records one start step; a delayed splash reports the steps reached. */
        @JvmStatic
        @Synchronized
        fun trace(step: String) {
            tagPrefix = if (tagPrefix.isEmpty()) step else "$tagPrefix,$step"
            Log.d(TAG, "trace $step")
        }

        /**
         * Started with the entry screen and cancelled with it: a start still running after five
         * seconds is reported together with its steps.
         */
        suspend fun runStartupTasks() = coroutineScope { delayedSplashBugReport() }
    }

    /** The older callers' name for [instance]. */
    object AppHelper {
        @JvmStatic
        fun getInstance(): GlobalApplication = instance
    }

    /** Another older name for [instance], as the application and as a context. */
    object AppContextHolder {
        @JvmStatic
        fun getInstance(): GlobalApplication = instance

        @JvmStatic
        fun getApplication(): GlobalApplication = instance

        @JvmStatic
        fun getContext(): android.content.Context = instance
    }
}
