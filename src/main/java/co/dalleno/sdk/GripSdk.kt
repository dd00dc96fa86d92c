/*
 * Serves as the process-wide entry point that builds a dependency container, launches the SDK, and
 * gives the host app a feed view and a commerce web-view fragment. Every init call first makes
 * sure one instance exists, then stores the app info and runs the launch use case on the main
 * scope, reporting through onSuccess or onError and then sending a launch log. The feed setup and
 * the commerce setup each own a SupervisorJob whose children are cancelled when the setup runs
 * again, so collectors from an earlier view stop when a new view is set up. Destinations go back
 * to the host encrypted, and openGripPage decrypts them before navigating. Most setters write both
 * to the container preferences and to the shared Prefs values.
 */
package co.dalleno.sdk

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.a0_2

import co.dalleno.common.grip.android.model.FeedResult
import co.dalleno.common.grip.logger.model.Parameter
import co.dalleno.sdk.destination.CommerceDestination
import co.dalleno.sdk.destination.GripDestination

import crypto.Encryptor

import di.SdkContainer

import feed.FeedContentsView

import icon.TopIcon

import image.DrawableLoader

import kotlin.coroutines.EmptyCoroutineContext
import kotlin.random.Random

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import layout.FeedContentsWrapperLayout

import link.DestinationLink

import navigation.Navigator

import secure.SecureCommerceDestination
import secure.SecureGripDestination

import settings.FeedConfig

import token.TokenResponse

import web.GripWebViewFragment
import web.Prefs

/**
 * The constructor is private, so instances are created only through init.
 */
class GripSdk private constructor(
    private val context: Context,
    isDebugMode: Boolean
) {
    /**
     * This property is declared above the init block, so the container already exists when
     * configureClient runs.
     */
    private val container = SdkContainer(context, isDebugMode)

    private val encryptor by lazy {
        Encryptor()
    }

    private val navigator by lazy {
        Navigator(context)
    }

    /**
     * As a SupervisorJob, a failing child does not cancel its siblings or the job itself, so later
     * launches under it still run.
     */
    private val feedContentsJob = SupervisorJob()

    private val commerceEventJob = SupervisorJob()

    /**
     * Holds the pending store-cleanup timer, so at most one timer is active at a time.
     */
    private var webArgumentJob: Job? = null

    companion object {
        /**
         * Volatile makes a write from one thread visible to the unlocked null check on other
         * threads, as double-checked locking requires.
         */
        @Volatile
        private var instance: GripSdk? = null

        fun getInstance(): GripSdk {
            if (instance == null) {
                throw RuntimeException("GripSdk is not initialized")
            }
            return instance!!
        }

        /**
         * requireNotNull throws IllegalArgumentException when init has not yet created the
         * instance.
         */
        internal fun getNavigator(): Navigator = requireNotNull(instance).navigator

        fun init(
            context: Context,
            appKey: String,
            appName: String,
            appVersion: String,
            isFeedEnabled: Boolean,
            isAutoPlayEnabled: Boolean,
            isDebugMode: Boolean,
            onSuccess: () -> Unit,
            onError: (Throwable) -> Unit
        ) {
            // Double-checked locking: the outer check skips the lock once an instance exists, and
            // the inner check stops two threads that both passed the outer check from creating two
            // instances.
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = GripSdk(context, isDebugMode)
                    }
                }
            }

            // This runs on every init call. Later calls re-store the app info and relaunch, but
            // the context and the container's debug flag from the first call stay in place.
            instance?.initialize(
                appKey = appKey,
                appName = appName,
                appVersion = appVersion,
                isFeedEnabled = isFeedEnabled,
                isAutoPlayEnabled = isAutoPlayEnabled,
                isDebugMode = isDebugMode,
                onSuccess = onSuccess,
                onError = onError
            )
        }
    }

    init {
        configureClient()
    }

    private fun initialize(
        appKey: String,
        appName: String,
        appVersion: String,
        isFeedEnabled: Boolean,
        isAutoPlayEnabled: Boolean,
        isDebugMode: Boolean,
        onSuccess: () -> Unit,
        onError: (Throwable) -> Unit
    ) {
        container.appInfo.initialize(
            packageName = context.packageName,
            key = appKey,
            name = appName,
            version = appVersion,
            isFeedEnabled = isFeedEnabled,
            isAutoPlayEnabled = isAutoPlayEnabled,
            isDebugMode = isDebugMode
        )

        // The handler catches any failure from the launch use case, from onSuccess or from the
        // logging. Because the steps run in order, the launch log is sent only after a successful
        // launch.
        MainScope().launch(
            CoroutineExceptionHandler { _, error ->
                handleLaunchError(error, onError)
            }
        ) {
            // The this@GripSdk qualifier picks the private suspend launch over the coroutine
            // builder of the same name.
            this@GripSdk.launch(onSuccess)
            sendLaunchLog()
        }
    }

    private suspend fun launch(onSuccess: () -> Unit) {
        container.launchUseCase.execute()
        onSuccess()
    }

    private suspend fun sendLaunchLog() {
        val appInfo = container.appInfo

        // first() reads the flow's current value once, and a null value becomes an empty string.
        val appName = appInfo.name.first() ?: ""
        val appVersion = appInfo.version.first() ?: ""

        // Comparing with true turns a null flag into false.
        val isFeedEnabledResult = appInfo.isFeedEnabled.first() == true
        val isAutoPlayEnabledResult = appInfo.isAutoPlayEnabled.first() == true
        val isDebugModeResult = appInfo.isDebugMode.first() == true

        val log = Parameter(
            "launch success sdkUserId=${appInfo.getSdkUserId()}",
            "INFO",
            "launch-initialize",
            appName = appName,
            appVersion = appVersion,
            isFeedEnabled = "$isFeedEnabledResult",
            isAutoPlayEnabled = "$isAutoPlayEnabledResult",
            isDebugMode = "$isDebugModeResult",
        )

        // Pending grip logs are flushed before the launch log goes out.
        container.gripLogger.flush()
        container.applicationLogger.sendLog(log)
    }

    private fun configureClient() {
        with(container) {
            // The interceptors are installed in this order: the app interceptor, then the network
            // interceptor.
            repository.setInterceptors(
                listOf(appInterceptor, networkInterceptor)
            )
        }
    }

    /**
     * The user id is passed as a lambda, so it is read only when the loader calls it.
     */
    private suspend fun createTopIconDrawable(topIcon: TopIcon) =
        DrawableLoader.load(context, topIcon.imageUrl, { getSdkUserId() }, true)

    private fun getSdkUserId() = container.appInfo.getSdkUserId()

    private fun handleLaunchError(error: Throwable, onError: (Throwable) -> Unit) {
        // The empty handler swallows anything thrown by the host's onError, and the callback is
        // posted to the main scope.
        MainScope().launch(CoroutineExceptionHandler { _, _ -> }) {
            onError(error)
        }
    }

    /**
     * When checkBeforeNavigate is false, the auto-play check is skipped and navigation happens
     * directly.
     */
    private fun navigateDestinationIfPossible(
        destinationLink: DestinationLink,
        checkBeforeNavigate: Boolean,
        onRequestAutoPlay: (GripDestination) -> Unit
    ) {
        if (!checkBeforeNavigate) {
            navigator.navigateToDestination(
                destination = destinationLink.destination,
                extra = destinationLink.extra
            )
        } else {
            // Blocks the calling thread until the stored auto-play flag is read; a null flag
            // counts as disabled.
            val canNavigate = runBlocking(EmptyCoroutineContext) {
                container.appInfo.isAutoPlayEnabled.first() == true
            }
            // With auto-play disabled there is no navigation here. The host receives the encrypted
            // destination, a null extra stays null, and the host can later pass the destination to
            // openGripPage.
            if (!canNavigate) {
                // Hand the destination back to the host in encrypted form
                onRequestAutoPlay(
                    SecureGripDestination(
                        encryptor.encrypt(destinationLink.destination),
                        destinationLink.extra?.let { encryptor.encrypt(it) }
                    )
                )
            } else {
                navigator.navigateToDestination(
                    destination = destinationLink.destination,
                    extra = destinationLink.extra
                )
            }
        }
    }

    private suspend fun refreshToken(): TokenResponse {
        val sdkUserId = container.appInfo.getSdkUserId()
        val repository = container.repository
        // A missing refresh token is sent as an empty string.
        val refreshToken = repository.preferences.getString("gripRefreshToken", "") ?: ""
        val response = (repository.tokenService as a0_2).f(sdkUserId, refreshToken)
        // The call returns only after the token has been saved.
        runBlocking {
            repository.saveToken(response)
        }
        return response
    }

    private fun sendApplicationLog(parameter: Parameter) {
        container.applicationLogger.sendLog(parameter)
    }

    private fun setGripWebArgument() {
        // Calls made while a timer is active do nothing. For example, calls at 0 s and 1 s start
        // one timer, and the stores are cleared at 5 s.
        if (webArgumentJob?.isActive != true) {
            webArgumentJob = MainScope().launch {
                delay(5000L)
                if (HashMapStore.size != 0) {
                    HashMapStore.clear()
                }
                if (callbackStore.size != 0) {
                    callbackStore.clear()
                }
            }
        }
    }

    /**
     * Only a SecureCommerceDestination is decrypted; any other type stores an empty string.
     */
    fun setDestination(destination: CommerceDestination) {
        val destinationKey = when (destination) {
            is SecureCommerceDestination -> encryptor.decrypt(destination.destination)
            else -> null
        }
        Prefs.PREF_KEY_DESTINATION.value = destinationKey ?: ""
    }

    fun setAutoPlayEnabled(isAutoPlayEnabled: Boolean) {
        // runBlocking waits for the persisted write before the in-memory Prefs value changes.
        runBlocking {
            container.pref.setValue(Prefs.IS_AUTO_PLAY_ENABLED, isAutoPlayEnabled)
        }
        Prefs.PREF_KEY_IS_AUTO_PLAY.value = isAutoPlayEnabled
    }

    fun setDarkMode(isDarkMode: Boolean) {
        runBlocking {
            container.pref.setValue(Prefs.IS_DARK_MODE, isDarkMode)
        }
        Prefs.PREF_KEY_IS_DARK_MODE.value = isDarkMode
    }

    fun setFeedEnabled(isFeedEnabled: Boolean) {
        FeedConfig.isFeedEnabled.value = isFeedEnabled
    }

    /**
     * The isOld argument is written unchanged to the old-view flag.
     */
    fun setGripCommerceViewEnabled(isOld: Boolean) {
        Prefs.PREF_KEY_IS_OLD_GRIP_COMMERCE_VIEW.value = isOld
    }

    fun getGripCommerceFragment(
        onError: (Throwable) -> Unit
    ): Fragment = run {
        setGripWebArgument()

        // Identifies the error callback of the fragment created below
        val callback = Random.nextLong()
        // Two seconds after each fragment request, HAS_ERROR is set to true unconditionally, and
        // any failure is swallowed.
        MainScope().launch(
            CoroutineExceptionHandler { _, _ -> }
        ) {
            delay(2000L)
            container.pref.setValue(Prefs.HAS_ERROR, true)
        }
        // Cancels the error and event collectors from the previous request. Their callbackStore
        // entries stay until the cleanup timer clears the store.
        commerceEventJob.cancelChildren()
        MainScope().launch(
            commerceEventJob + CoroutineExceptionHandler { _, _ -> }
        ) {
            // The callback is registered only once this coroutine starts. Each true emission calls
            // it with IllegalArgumentException, while false or null is ignored. After the store is
            // cleared, the lookup finds nothing, so the callback is no longer invoked.
            callbackStore[callback] = onError
            container.pref.webEventHasErrorKey.collect { hasError ->
                if (hasError == true) {
                    val returnOnError = callbackStore[callback]
                    returnOnError?.invoke(IllegalArgumentException())
                }
            }
        }

        MainScope().launch(
            commerceEventJob + CoroutineExceptionHandler { _, _ -> }
        ) {
            // Each non-null bundle stores arg0 as the tracking key and arg1 as the member key;
            // getString may return null for either.
            container.pref.eventCallback.collect { arguments ->
                if (arguments != null) {
                    val trustKey = arguments.getString("arg0")
                    val memberKey = arguments.getString("arg1")

                    val transactionId = "test"

                    container.pref.setValue(Prefs.TRACKING_KEY, trustKey)
                    container.pref.setValue(Prefs.MEMBER_KEY, memberKey)

                    // substring(0..3) takes the first four characters of the response. Errors go
                    // only to the application log, not to the fragment's onError.
                    container.commerceTracker.value.requestApproveTracking(
                        memberKey = memberKey,
                        transactionId = transactionId,
                        callback = { arg0 ->
                            if (arg0.substring(0..3) == "0000") {
                                // The approval flag is set only when the response begins with
                                // "0000".
                                container.pref.setValue(Prefs.APPROVED_TRACKING_KEY, true)
                            }
                        }, errorCallback = { error ->
                            sendApplicationLog(
                                Parameter(
                                    "error-track: ${error.message}",
                                    "ERROR",
                                    "approve-tracking"
                                )
                            )
                        })
                }
            }
        }

        val fragment: Fragment = GripWebViewFragment()
        // The fragment gets the random id under "errorCallback", the key that matches its entry in
        // callbackStore.
        fragment.arguments = Bundle().apply { putLong("errorCallback", callback) }

        fragment
    }

    fun initFeedContents(
        viewGroup: ViewGroup,
        onContentClick: () -> Unit,
        onResult: (FeedResult) -> Unit,
        onRequestAutoPlay: (GripDestination) -> Unit,
    ) {
        // Clearing the host view stops repeated calls from stacking feeds.
        if (viewGroup.childCount > 0) {
            viewGroup.removeAllViews()
        }
        val wrapperLayout: ViewGroup = FeedContentsWrapperLayout(viewGroup.context)

        val feedContents = FeedContentsView(viewGroup.context, null, 0).apply {
            setGripLogger(container.gripLogger)
        }

        viewGroup.addView(wrapperLayout)
        wrapperLayout.addView(feedContents)

        feedContents.setOnItemClickListener { destinationLink ->
            onContentClick()
            // Feed clicks always go through the auto-play check.
            navigateDestinationIfPossible(destinationLink, true, onRequestAutoPlay)
        }

        val liveItemExceptionHandler = CoroutineExceptionHandler { _, _ -> }
        // Each live item that starts playing loads its top icon asynchronously, and load failures
        // are swallowed.
        feedContents.setOnLiveItemPlaying { topIcon ->
            MainScope().launch(liveItemExceptionHandler) {
                feedContents.setTopIcon(createTopIconDrawable(topIcon))
            }
        }

        // Cancels the load and the screen-state collector left over from the previous call.
        feedContentsJob.cancelChildren()

        MainScope().launch(feedContentsJob) {
            feedContents.loadContents { result ->
                when (result.isSuccess) {
                    // A failure maps a null code to -1 and a null message to an empty string. For
                    // example, code 500 with no message gives FAILED(500, "").
                    true -> onResult.invoke(FeedResult.SUCCESS)
                    else -> onResult.invoke(
                        FeedResult.FAILED(
                            code = result.responseCode ?: -1,
                            message = result.responseMessage.orEmpty()
                        )
                    )
                }
            }
        }

        MainScope().launch(feedContentsJob) {
            // Each state change starts a coroutine outside feedContentsJob, so a play or stop
            // already started is not cancelled along with that job. True plays the first autoplay
            // item, and anything else stops playback.
            feedContents.screenState.collect { isForeground ->
                MainScope().launch(
                    CoroutineExceptionHandler { _, _ -> }
                ) {
                    when (isForeground) {
                        true -> feedContents.playFirstAutoplayItem()
                        else -> feedContents.stopPlaying()
                    }
                }
            }
        }
    }

    /**
     * Only a SecureGripDestination is decrypted and navigated to; any other destination is
     * ignored.
     */
    fun openGripPage(gripDestination: GripDestination) = with(gripDestination) {
        if (this is SecureGripDestination) {
            val decryptedDestination = encryptor.decrypt(destination)
            val decryptedPushExtra = extra?.let { encryptor.decrypt(it) }

            navigator.navigateToDestination(
                destination = decryptedDestination,
                extra = decryptedPushExtra
            )
        }
    }
}
