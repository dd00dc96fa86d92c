/*
 * Loads one talk native ad for a list of ad units. It returns a cached binder whose image is
 * ready, or else it starts a chain of requests in the background. load checks TalkNativeAdCache
 * for each unit in list order, then tries the configs in that same order, skips units whose
 * RequestCondition is blocked and moves on to the next unit when a unit has no ad. A successful
 * response is cached for a later load call. The loading flag and the stored request are shared by
 * load's local functions and cancelLoading. Instances come only from the companion create
 * functions, which reject a destroyed lifecycle and empty or blank unit lists.
 */
package com.kakao.adfit.ads.talk

import android.content.Context
import android.os.Bundle
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Lifecycle.State.DESTROYED
import androidx.lifecycle.Lifecycle.State.RESUMED
import com.kakao.adfit.ads.AdError
import com.kakao.adfit.ads.na.NativeAd
import com.kakao.adfit.ads.na.NativeAdConfig
import com.kakao.adfit.ads.na.NativeAdRequester
import com.kakao.adfit.ads.na.RequestCondition
import com.kakao.adfit.ads.na.TalkNativeAdCache
import com.kakao.adfit.common.event.AdEventLogger
import com.kakao.adfit.common.util.AdRequest
import com.kakao.adfit.common.util.Logger

/**
 * 톡 네이티브 광고를 로딩하는 Provider 객체입니다.
 *
 * 사용 방법
 * 1. [create]로 Provider를 생성
 * 2. [load] 호출
 *   - 캐시된 [TalkNativeAdBinder]가 있으면 반환하고, 없으면 광고를 요청한 뒤 null을 반환합니다.
 */
@Keep
class TalkNativeAdProvider private constructor(
    context: Context,
    private val lifecycle: Lifecycle,
    private val adUnits: List<String>
) {

    /**
     * True from the start of a request chain until finish or cancelLoading runs. load refuses to
     * start a second chain while it is set.
     */
    private var loading: Boolean = false
    /**
     * The request currently in flight. Replacing it through setRequest cancels the old one.
     */
    private var request: AdRequest<NativeAd>? = null

    private val logTag = "TalkNAProvider@" + hashCode()
    /**
     * One config per ad unit, kept in the order of adUnits, so findNext gives earlier units
     * priority. validate guarantees this list is never empty, so first() in getTag and getExtras
     * cannot throw.
     */
    private val configs = adUnits.map { adUnit ->
        NativeAdConfig(context).apply {
            // Each config's foreground check reads the provider's lifecycle when it is called, not
            // when the config is built.
            foreground = ResumedCheck(adUnit, this@TalkNativeAdProvider, context)
            this.adUnit = adUnit
        }
    }
    private val requester = NativeAdRequester()
    private val tracker = AdEventLogger.getInstance(context)


    init {
        Logger.info("$logTag is created :: units = $adUnits")
    }

    /**
     * Cancels whatever request was stored before keeping the new value. Passing null from finish
     * or cancelLoading therefore cancels and clears the request in one step.
     */
    private fun setRequest(newValue: AdRequest<NativeAd>?) {
        request?.cancel()
        request = newValue
    }

    private fun setLoading(newValue: Boolean) {
        loading = newValue
    }

    fun isLoading(): Boolean {
        return loading
    }

    /**
     * [TalkNativeAdBinder]를 로딩합니다.
     * @return 이미지를 표시할 준비가 된 [TalkNativeAdBinder] 객체, 없는 경우 null
     */
    fun load(): TalkNativeAdBinder? {
        // AP001 is logged for every unit on each call, including calls that return a cached ad.
        adUnits.forEach { adUnit -> tracker.logEvent(adUnit, "AP001") }

        // The first unit in list order that has a cache entry decides the result. For units [A,
        // B], where A is cached but its image is not prepared and B is cached and ready, load
        // returns null without looking at B or starting a request.
        adUnits.forEach { adUnit ->
            val cachedAd = TalkNativeAdCache.get(adUnit)
            if (cachedAd != null) {
                if (cachedAd.isImagePrepared()) {
                    Logger.info("${cachedAd.name} is cached :: unit = $adUnit")
                    tracker.logEvent(adUnit, "AC002")
                } else {
                    Logger.debug("${cachedAd.name} is cached, but image is not prepared :: unit = $adUnit")
                    return null
                }
                return cachedAd
            }
        }
        // Checked only after a cache miss, so a cached ad is returned even while a chain is
        // running.
        if (loading) {
            Logger.warn("$logTag loading is already started")
            return null
        }
        if (lifecycle.currentState == DESTROYED) {
            Logger.warn("$logTag owner is destroyed")
            return null
        }

        setLoading(true)
        Logger.info("$logTag loading is started :: units = $adUnits")

        // Shared end of every path in the chain: it clears the flag, cancels and clears the stored
        // request, and logs why.
        fun finish(message: String) {
            setLoading(false)
            setRequest(null)
            Logger.info("$logTag loading is finished :: $message")
        }

        // Shared by every start call within one load, so each unit is tried at most once per
        // chain.
        var index = 0

        // Advances index past blocked units and returns the next unblocked config, or null when
        // the list is used up. A skipped unit is not retried in this chain.
        fun findNext(): NativeAdConfig? {
            while(index < configs.size) {
                val config = configs[index++]
                val adUnit = config.adUnit!!
                val reqCond = RequestCondition(config.context, adUnit)
                if (!reqCond.isBlocked()) {
                    return config
                } else {
                    Logger.debug("$logTag AD request is blocked :: unit = $adUnit")
                    continue
                }
            }
            return null
        }

        fun start() {
            // Re-checked on each call because start runs again from onError. If cancelLoading
            // cleared the flag or the lifecycle was destroyed in the meantime, the chain ends with
            // "Loading is canceled".
            if (isLoading() && lifecycle.currentState != DESTROYED) {
                val config = findNext()
                if (config == null) {
                    finish("No available AD unit")
                    return
                }
                val adUnit = config.adUnit!!

                // Asks for a single ad. The interval values in options are read as seconds and
                // turned into milliseconds: reqInterval "30" gives 30000L, while a missing or
                // non-numeric value gives null. fcMaxCount is passed through unscaled.
                requester.sendRequest(
                    config = config,
                    numOfRequest = 1,
                    onRequest = { request ->
                        Logger.debug("$logTag request AD :: unit = $adUnit, url = ${request.url}")
                        setRequest(request)

                        val reqCond = RequestCondition(config.context, adUnit)
                        reqCond.onRequest()

                        tracker.logEvent(adUnit, "SR001")
                        tracker.logEvent(adUnit, "AR001")
                    },
                    onSuccess = { response ->
                        Logger.info("$logTag receive AD :: unit = $adUnit, count = ${response.ads.size}")
                        val ad = response.ads.first()
                        val options = response.options
                        val talkNativeAd = TalkNativeAdBinder(config.context, adUnit, ad, options)
                        talkNativeAd.prepareImage()
                        TalkNativeAdCache.put(adUnit, talkNativeAd)

                        val reqCond = RequestCondition(config.context, adUnit)
                        val reqInterval = options?.ext?.reqInterval?.toLongOrNull()?.times(1000L)
                        val fcInterval = options?.ext?.fcInterval?.toLongOrNull()?.times(1000L)
                        val fcMaxCount = options?.ext?.fcMaxCount?.toLongOrNull()
                        reqCond.onResponse(reqInterval, fcInterval, fcMaxCount)

                        tracker.logEvent(adUnit, "SR002")
                        tracker.logEvent(adUnit, "AR002")

                        finish("${talkNativeAd.name} is cached")
                    },
                    onError = { code, message, options ->
                        Logger.info("$logTag AD request is failed :: unit = $adUnit, code = $code, message = $message")

                        if (code == AdError.NO_AD.errorCode) {
                            // A no-ad answer records the unit's request interval and then tries
                            // the next unit.
                            tracker.logEvent(adUnit, "SR003")

                            val reqCond = RequestCondition(config.context, adUnit)
                            val reqInterval = options?.ext?.reqInterval?.toLongOrNull()?.times(1000L)
                            reqCond.onNoAdResponse(reqInterval)

                            // Continues the chain with the next unblocked unit. When none is left,
                            // findNext returns null and the chain finishes.
                            start()
                        } else {
                            // Any error other than NO_AD ends the whole chain without trying the
                            // remaining units.
                            if (code == AdError.INVALID_AD.errorCode) {
                                tracker.logEvent(adUnit, "SR004")
                            } else {
                                tracker.logEvent(adUnit, "SR005")
                            }
                            finish("AD request is failed")
                        }
                    }
                )
                return
            }
            finish("Loading is canceled")
        }

        // load always returns null once a chain starts. A successful ad only reaches the cache, so
        // the caller has to call load again to get it.
        start()
        return null
    }

    /**
     * 모든 AD 단위 설정에 테스트 모드를 적용합니다.
     */
    fun setTestMode(enabled: Boolean) {
        // Applied to every config, so every unit in the chain is requested in the same mode.
        for (config in configs) {
            config.testMode = enabled
        }
    }

    /**
     * 모든 AD 단위 설정에 Tag를 설정합니다.
     *
     * @param index Id
     * @param tag Tag 객체
     */
    fun setTag(index: Int, tag: Any?) {
        // Written to every config, so the first config alone can answer getTag.
        for (config in configs) {
            config.setTag(index, tag)
        }
    }

    /**
     * 설정한 Tag를 반환합니다.
     *
     * @param index Id
     * @return 설정한 Tag
     */
    fun getTag(index: Int): Any? {
        // Reads the first config only, which matches setTag because setTag writes the same value
        // to all configs.
        return configs.first().getTag(index)
    }

    /**
     * 모든 AD 단위 설정에 부가정보를 추가합니다.
     *
     * @param name Key String
     * @param value Value String
     */
    fun putExtra(name: String, value: String?) {
        for (config in configs) {
            config.putExtra(name, value)
        }
    }

    /**
     * 부가정보를 반환합니다.
     *
     * @return 부가정보
     *
     * @see [putExtra]
     */
    fun getExtras(): Bundle {
        // Reads the first config only. putExtra writes every config, so all of them carry the same
        // extras.
        return configs.first().getExtras()
    }

    /**
     * [load] 요청을 취소합니다.
     */
    fun cancelLoading() {
        // Does nothing when no chain is running. Clearing the flag makes any later start call in
        // the chain finish instead of sending a request.
        if (loading) {
            setLoading(false)
            request?.cancel()
            setRequest(null)
            Logger.debug("$logTag loading is canceled")
        }
    }

    /**
     * 현재는 정리할 리소스가 없어 아무 작업도 하지 않습니다.
     */
    fun clear() {
    }

    /**
     * Used as each config's foreground check. invoke reports whether the provider's lifecycle is
     * RESUMED at the moment it is called.
     */
    private class ResumedCheck(private val adUnit: String, private val provider: TalkNativeAdProvider, private val context: Context) : (() -> Boolean) {
        override fun invoke(): Boolean {
            return isResumed()
        }

        fun isResumed(): Boolean = (provider.lifecycle.currentState == RESUMED)
    }

    @Keep
    companion object {
        /**
         * [TalkNativeAdProvider]을 생성합니다.
         *
         * @return 새롭게 생성되는 [TalkNativeAdProvider] 객체
         */
        fun <T> create(activity: T, adUnits: List<String>):TalkNativeAdProvider where T: FragmentActivity {
            // The configs and the tracker get the application context, while the activity's own
            // lifecycle controls loading.
            val context = activity.applicationContext
                ?: throw IllegalStateException("Can't create TalkNativeAdProvider before onCreate call.")
            val lifecycle = activity.lifecycle
            validate(context, lifecycle, adUnits)
            return TalkNativeAdProvider(context, lifecycle, adUnits)
        }

        /**
         * [TalkNativeAdProvider]을 생성합니다.
         *
         * @return 새롭게 생성되는 [TalkNativeAdProvider] 객체
         */
        fun <T> create(fragment: T, adUnits: List<String>): TalkNativeAdProvider where T: Fragment {
            // The context comes from the host activity, but the lifecycle is the fragment's own,
            // so destroying the fragment stops loading.
            val activity = fragment.activity
                ?: throw IllegalStateException("Can't create TalkNativeAdProvider for detached fragment.")
            val context = activity.applicationContext
                ?: throw IllegalStateException("Can't create TalkNativeAdProvider before onCreate call.")
            val lifecycle = fragment.lifecycle
            validate(context, fragment.lifecycle, adUnits)
            return TalkNativeAdProvider(context, lifecycle, adUnits)
        }

        /**
         * [Context] 및 [Lifecycle]로 [TalkNativeAdProvider]을 생성합니다.
         *
         * @param context 컨텍스트
         * @param lifecycle 수명 주기를 결정할 Lifecycle
         */
        fun create(context: Context, lifecycle: Lifecycle, adUnits: List<String>):TalkNativeAdProvider {
            // validate receives the caller's context, while the provider is built with the
            // application context.
            val applicationContext = context.applicationContext
                ?: throw IllegalStateException("Can't create TalkNativeAdProvider before onCreate call.")
            validate(context, lifecycle, adUnits)
            return TalkNativeAdProvider(applicationContext, lifecycle, adUnits)
        }

        /**
         * Initializes Logger first and then rejects a destroyed lifecycle (IllegalStateException)
         * or an empty list or blank unit (IllegalArgumentException).
         */
        private fun validate(context: Context, lifecycle: Lifecycle, adUnits: List<String>) {
            Logger.Companion.initialize(context)
            if (lifecycle.currentState == DESTROYED) {
                throw IllegalStateException("Can't create TalkNativeAdProvider after lifecycle destroyed.")
            }
            if(adUnits.isEmpty() || adUnits.any { it.isBlank() }) {
                throw IllegalArgumentException("Can't create TalkNativeAdProvider with blank AD Unit")
            }
        }
    }
}
