package com.kakao.adfit.ads.talk

import android.content.Context
import android.os.Bundle
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.kakao.adfit.ads.AdError
import com.kakao.adfit.ads.na.NativeAd
import com.kakao.adfit.ads.na.NativeAdConfig
import com.kakao.adfit.ads.na.NativeAdRequester
import com.kakao.adfit.ads.na.RequestCondition
import com.kakao.adfit.common.util.AdRequest
import com.kakao.adfit.common.util.DestroyEventObserver
import com.kakao.adfit.common.util.LifecycleUtils
import com.kakao.adfit.common.util.Logger2

/**
 * 애드핏 네이티브 광고를 요청하고 수신하는 광고 로더입니다.
 *
 * 애드핏 네이티브 광고에 대한 설정 값들을 지정하지 않은 경우, 기본값을 사용합니다.
 * 기본적인 사용방법은 다음과 같습니다.
 *
 * ```
 * adLoader.load(count, object : TalkNativeAdLoader.AdLoadListener {
 *     override fun onAdLoaded(p0: TalkNativeAdLoader, p1: MutableList<TalkNativeAdBinder>) {
 *         // 광고가 수신되었을 경우, 수신된 광고 바인더를 전달합니다.
 *         // 전달된 광고 바인더를 사용하여 새로운 광고 뷰를 생성하거나, 광고 뷰에 광고 정보를 바인딩(업데이트)할 수 있습니다.
 *     }
 *
 *     override fun onAdLoadError(p0: TalkNativeAdLoader, p1: Int) {
 *         // 광고가 수신되지 않았을 경우,
 *         // 광고 요청에 실패, 요청이 차단되었을 때 호출됩니다.
 *     }
 * })
 * ```
 *
 * 라이프 사이클이 RESUMED 상태일 때 포그라운드로 판단하며,
 * 라이프 사이클이 파괴되면 진행 중인 광고 로딩이 취소됩니다.
 *
 * @param context 애플리케이션 컨텍스트입니다.
 * @param lifecycle 광고 로더의 생명주기를 감지할 라이프 사이클입니다.
 * @param adUnit 애드핏 네이티브 광고의 광고 단위 ID 입니다.
 */
@Keep
class TalkNativeAdLoader private constructor(
    context: Context,
    lifecycle: Lifecycle,
    adUnit: String
) {

    /**
     * 애드핏 네이티브 광고 로딩에 관한 응답을 처리하기 위한 콜백 인터페이스입니다.
     */
    @Keep
    interface AdLoadListener {
        /**
         * 광고 요청이 성공한 경우 호출됩니다.
         *
         * @param loader 광고를 요청한 광고 로더입니다.
         * @param binders 수신한 광고의 [TalkNativeAdBinder] 목록입니다.
         */
        fun onAdLoaded(loader: TalkNativeAdLoader, binders: List<TalkNativeAdBinder>)

        /**
         * 광고 요청이 실패한 경우 호출됩니다.
         *
         * @param loader 광고를 요청한 광고 로더입니다.
         * @param error 에러 코드입니다.
         */
        fun onAdLoadError(loader: TalkNativeAdLoader, error: Int)
    }

    companion object {
        /**
         * 애드핏 네이티브 광고를 요청 및 광고 응답을 수신하는 광고 로더를 생성합니다.
         * <br>
         * 액티비티에 종속된 광고 로더를 생성합니다.
         *
         * @param activity 광고를 표시할 액티비티입니다.
         * @param adUnit 애드핏 네이티브 광고의 광고 단위 ID 입니다.
         * @return 생성된 광고 로더.
         */
        fun <T : FragmentActivity> createForActivity(activity: T, adUnit: String): TalkNativeAdLoader {
            // applicationContext is null until the Activity is attached, which is why creation
            // fails before onCreate.
            val context = activity.applicationContext
                ?: throw IllegalStateException("Can't create TalkNativeAdLoader before onCreate call.")
            val lifecycle = activity.lifecycle
            checkPreconditions(context, lifecycle, adUnit)
            return TalkNativeAdLoader(context, lifecycle, adUnit)
        }

        /**
         * 애드핏 네이티브 광고를 요청 및 광고 응답을 수신하는 광고 로더를 생성합니다.
         * <br>
         * 프래그먼트에 종속된 광고 로더를 생성합니다.
         *
         * @param fragment 광고를 표시할 프래그먼트입니다.
         * @param adUnit 애드핏 네이티브 광고의 광고 단위 ID 입니다.
         * @return 생성된 광고 로더.
         */
        fun <T : Fragment> createForFragment(fragment: T, adUnit: String): TalkNativeAdLoader {
            // A detached fragment has no activity and therefore no context to use.
            val activity = fragment.activity
                ?: throw IllegalStateException("Can't create TalkNativeAdLoader for detached fragment.")
            val context = activity.applicationContext
                ?: throw IllegalStateException("Can't create TalkNativeAdLoader before onCreate call.")
            val lifecycle = fragment.lifecycle
            checkPreconditions(context, fragment.lifecycle, adUnit)
            return TalkNativeAdLoader(context, lifecycle, adUnit)
        }

        /**
         * 애드핏 네이티브 광고를 요청 및 광고 응답을 수신하는 광고 로더를 생성합니다.
         *
         * @param context 애플리케이션 컨텍스트입니다.
         * @param lifecycle 광고 로더의 생명주기를 감지할 라이프 사이클입니다.
         * @param adUnit 애드핏 네이티브 광고의 광고 단위 ID 입니다.
         * @return 생성된 광고 로더.
         */
        fun createForContext(
            context: Context,
            lifecycle: Lifecycle,
            adUnit: String
        ): TalkNativeAdLoader {
            val appContext = context.applicationContext
                ?: throw IllegalStateException("Can't create TalkNativeAdLoader before onCreate call.")
            checkPreconditions(context, lifecycle, adUnit)
            return TalkNativeAdLoader(appContext, lifecycle, adUnit)
        }

        private fun checkPreconditions(context: Context, lifecycle: Lifecycle, adUnit: String) {
            // Logger2 is initialised before the checks, so it is ready even when creation throws.
            Logger2.init(context)
            // A loader on a destroyed lifecycle could never load, because load rejects that state.
            if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
                throw IllegalStateException("Can't create TalkNativeAdLoader after lifecycle destroyed.")
            }
            // Blank includes empty and whitespace-only IDs.
            if (adUnit.isBlank()) {
                throw IllegalArgumentException("Can't create TalkNativeAdLoader with blank AD Unit")
            }
        }
    }

    private val lifecycle: Lifecycle
    private val config: NativeAdConfig
    private val requester: NativeAdRequester
    private val condition: RequestCondition
    private var request: AdRequest<NativeAd>? = null
    private var destroyEventObserver: DestroyEventObserver? = null
    private var loading = false
        private set(value) {
            field = value
        }

    /**
     * Exposes loading read-only, since its setter is private.
     */
    val isLoading get() = loading

    /**
     * 광고 요청 옵션의 extras 객체를 반환합니다.
     */
    val extras: Bundle get() = config.extras

    init {
        this.lifecycle = lifecycle
        // All factories pass an application context, so the config does not hold an Activity.
        config = NativeAdConfig(context).apply {
            // Foreground is evaluated lazily on each read, and only the RESUMED state counts as
            // foreground.
            setForeground { lifecycle.currentState == Lifecycle.State.RESUMED }
            setAdUnit(adUnit)
        }
        requester = NativeAdRequester()
        condition = RequestCondition(config.context, adUnit)
    }

    /**
     * Replacing the request always cancels the previous one, so setRequest(null) also cancels
     * whatever was stored.
     */
    private fun setRequest(newRequest: AdRequest<NativeAd>?) {
        request?.cancel()
        request = newRequest
    }

    /**
     * Stops the previous observer before replacing it, so at most one destroy observer is held at
     * a time.
     */
    private fun setDestroyEventObserver(newObserver: DestroyEventObserver?) {
        destroyEventObserver?.stopObserving()
        destroyEventObserver = newObserver
    }

    /**
     * 광고를 요청합니다.
     *
     * @param count 광고 요청 개수입니다.
     * @param listener 광고 요청에 관한 응답을 처리하기 위한 콜백 인터페이스입니다.
     * @return 광고 요청에 성공하면 `true`, 광고 요청에 실패하면 `false`를 반환합니다.
     */
    fun load(count: Int, listener: AdLoadListener): Boolean {
        // A count of zero or less throws instead of returning false.
        if (count <= 0) {
            throw IllegalArgumentException("Invalid Count: $count")
        }
        // A load that is already running or a destroyed lifecycle returns false without calling
        // the listener.
        if (loading || lifecycle.currentState == Lifecycle.State.DESTROYED) {
            Logger2.warn("Invalid State :: id = ${config.adUnit}, loading = $loading, state = ${lifecycle.currentState}")
            return false
        }
        // Only the blocked case reports to the listener. It reports NO_AD and still returns false,
        // and no request is sent.
        if (condition.isBlocked()) {
            listener.onAdLoadError(this, AdError.NO_AD.errorCode)
            return false
        }
        // Set before the request so a second load call is rejected until a response, an error or
        // cancelLoading clears it.
        loading = true
        // Server intervals arrive in seconds and are stored in milliseconds. For example,
        // reqInterval "30" becomes 30000, while a missing or non-numeric value becomes null.
        requester.sendRequest(
            config = config,
            count = count,
            onRequest = { request ->
                Logger2.debug("Request native ads :: id = ${config.adUnit}, url = ${request.url}, count = $count")
                setRequest(request)
                condition.onRequest()
            },
            onResponse = { (ads, option) ->
                Logger2.debug("Receive native ads :: id = ${config.adUnit}, count = ${ads.size}/$count")
                loading = false
                setDestroyEventObserver(null)
                setRequest(null)
                val reqInterval = option?.ext?.reqInterval?.toLongOrNull()?.times(1000L)
                val fcInterval = option?.ext?.fcInterval?.toLongOrNull()?.times(1000L)
                val fcMaxCount = option?.ext?.fcMaxCount?.toLongOrNull()
                condition.onResponse(reqInterval, fcInterval, fcMaxCount)
                val binders = ArrayList<TalkNativeAdBinder>(ads.size)
                for (ad in ads) {
                    // adUnit was set in init from the constructor argument, and the !! throws if
                    // it reads back as null.
                    binders.add(TalkNativeAdBinder(config.context, config.adUnit!!, ad, option))
                }
                listener.onAdLoaded(this, binders)
            },
            onError = { code, message, _ ->
                Logger2.debug("Failed to receive native ads :: id = ${config.adUnit}, code = $code, message = $message")
                loading = false
                setDestroyEventObserver(null)
                setRequest(null)
                listener.onAdLoadError(this, code)
            }
        )
        // loading is already false here if sendRequest delivered onResponse or onError
        // synchronously. In that case no destroy observer is registered, because nothing would
        // ever stop it.
        if (loading) {
            // 라이프 사이클이 파괴되면 진행 중인 로딩을 취소합니다.
            setDestroyEventObserver(
                LifecycleUtils.observeDestroy(lifecycle) {
                    // Destroying the lifecycle clears the loading state and cancels the request,
                    // and this path never calls the listener.
                    cancelLoading()
                }
            )
        }
        return true
    }

    /**
     * 진행 중인 광고 로딩을 취소합니다.
     */
    fun cancelLoading() {
        // Does nothing when no load is in progress, so repeated calls or calls after completion
        // have no effect.
        if (loading) {
            Logger2.debug("Cancel native ads request :: id = ${config.adUnit}")
            loading = false
            setDestroyEventObserver(null)
            request?.cancel()
            setRequest(null)
        }
    }

    /**
     * 애드핏 네이티브 광고의 테스트 모드를 설정합니다.
     *
     * @param testMode 테스트 모드 여부를 설정합니다.
     */
    fun setTestMode(testMode: Boolean) {
        config.testMode = testMode
    }

    /**
     * 광고 요청 옵션에 임의의 태그를 부여합니다.
     *
     * @param key 태그 키 값을 지정합니다.
     * @param value 태그 값을 지정합니다.
     */
    fun setTag(key: Int, value: Any?) {
        config.setTag(key, value)
    }

    /**
     * 지정한 태그 키 값과 매핑되는 태그 값을 반환합니다.
     *
     * @param key 태그 키 값입니다.
     * @return 지정한 태그 키 값과 매핑되는 태그 값입니다.
     */
    fun getTag(key: Int): Any? {
        return config.getTag(key)
    }

    /**
     * 광고 요청 옵션에 extra 값을 추가합니다.
     *
     * @param name 키 값입니다.
     * @param value 값입니다.
     */
    fun putExtra(name: String, value: String?) {
        config.putExtra(name, value)
    }
}
