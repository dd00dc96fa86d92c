/*
 * Gathers device facts from Android system services, Build constants, the default locale and time
 * zone, EGL and a preference store, and keeps most of them on this singleton after the first
 * request. Context, telephony manager and densities are lazy delegates. Display, screen size,
 * resolution, language, device UUID and hash salt are cached in fields guarded by null or zero
 * checks. The hash salt is the SHA-256 of ANDROID_ID, the old salt the SHA-256 of a
 * model-and-serial string, and clearHashSalt makes the next getHashSalt recompute. The device UUID
 * is also persisted under "deviceUUID".
 */
package com.kakao.story.data.model

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.DisplayMetrics
import android.view.Display
import android.view.WindowManager
import app.logging.AppLog
import app.prefs.HwPreference
import app.prefs2.CachedPreferences
import com.kakao.base.application.BaseGlobalApplication
import com.kakao.story.ui.permission.PermissionActivity
import com.kakao.story.ui.permission.PermissionType2
import com.kakao.story.util.StringUtils
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.regex.Pattern
import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.egl.EGLContext
import util.DensityUtil
import java.io.UnsupportedEncodingException

object Hardware {

    const val isBiometricUse = false

    /**
     * Application instance from the base application accessor; getContext and the other lazy
     * fields read it, so nothing here touches it before first use.
     */
    private val appContext by lazy {
        BaseGlobalApplication.ApplicationAccessor.getInstance()
    }
    /**
     * Null when the service is missing or is not a TelephonyManager; the SIM and phone-number
     * getters then return null.
     */
    private val telephonyManager by lazy {
        this.getContext().getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
    }
    /**
     * Read once per process, so later configuration changes are not reflected here or in
     * scaledDensityValue.
     */
    private val densityValue by lazy {
        this.getContext().resources.displayMetrics.density
    }
    private val scaledDensityValue by lazy {
        this.getContext().resources.displayMetrics.scaledDensity
    }
    /**
     * Null until getHashSalt first runs, and again after clearHashSalt.
     */
    private var hashSalt: ByteArray? = null
    private var display: Display? = null
    /**
     * Zero means not yet measured; the getters query the display while the value is zero.
     */
    private var screenWidth: Int = 0
    private var screenHeight: Int = 0
    private var display_resolution: String? = null
    private var language: String? = null
    private var encryptedDeviceUUID: String? = null

    internal fun getContext(): Context {
        return this.appContext
    }

    private fun getTManager(): TelephonyManager? {
        return this.telephonyManager
    }

    @Throws(NoSuchAlgorithmException::class)
    private fun hash(str: String): ByteArray {
        val sha = MessageDigest.getInstance("SHA-256")
        sha.reset()
        sha.update(str.toByteArray())
        return sha.digest()
    }

    fun getDensity(): Float {
        return this.densityValue
    }

    fun getScaledDensity(): Float {
        return this.scaledDensityValue
    }

    /**
     * Double-checked lookup: the outer read skips the lock once cached, and the second read inside
     * the lock stops racing threads from querying WindowManager twice. If the service is missing
     * the field stays null and the next call tries again.
     */
    private fun getDisplay(): Display? {
        var obj = this.display
        if (obj == null) {
            synchronized(this) {
                val current = this.display
                if (current != null) {
                    return current
                }
                val windowManager =
                    getContext().getSystemService(Context.WINDOW_SERVICE) as? WindowManager
                this.display = windowManager?.defaultDisplay
            }
            obj = this.display
        }
        return obj
    }

    private fun getAndroidId(context: Context): String {
        return Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ANDROID_ID
        )
    }

    /**
     * Removes every '0' and every whitespace character, e.g. "SM G 900-0012" becomes "SMG9-12".
     */
    private fun stripZeroOrSpace(deviceId: String): String {
        return Pattern.compile("[0\\s]").matcher(deviceId).replaceAll("")
    }

    private fun makeDeviceUUIDWithModelAndSerialNo(): String {
        return String.format("%s-%s", Build.MODEL, Build.SERIAL)
    }

    /**
     * Null when SHA-256 is unavailable; the field then stays null, so getHashSalt tries again on
     * its next call.
     */
    private fun createHashSalt(): ByteArray? {
        return try {
            hash(this.getAndroidId(this.getContext()))
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            null
        }
    }

    fun getHashSalt(): ByteArray? {
        if (this.hashSalt == null) {
            this.hashSalt = this.createHashSalt()
        }
        return this.hashSalt
    }

    /**
     * Not cached: it is rebuilt on each call from "SDK-" plus the model-serial string with zeros
     * and whitespace stripped, and any exception is logged and gives null.
     */
    fun getOldHashSalt(): ByteArray? {
        return this.createOldHashSalt()
    }

    private fun createOldHashSalt(): ByteArray? {
        return try {
            hash(String.format("SDK-%s", stripZeroOrSpace(this.makeDeviceUUIDWithModelAndSerialNo())))
        } catch (e: Exception) {
            AppLog.logThrowable(e)
            null
        }
    }

    fun clearHashSalt() {
        this.hashSalt = null
    }

    /**
     * Whole hours from UTC, without daylight saving. Integer division truncates, so +5:30
     * (19800000 ms) gives 5 and -3:30 gives -3.
     */
    private fun calcTimeZone(): Int {
        return TimeZone.getDefault().rawOffset / 3600000
    }

    fun getTimeZone(): Int {
        return this.calcTimeZone()
    }

    fun getOsVersion(): Int {
        return Build.VERSION.SDK_INT
    }

    fun getUsimOperator(): String? {
        return this.getTManager()?.simOperator
    }

    fun getUsimCountryISO(): String? {
        return this.getTManager()?.simCountryIso
    }

    /**
     * Each whitespace character becomes a dash, then the name is upper-cased with the US locale so
     * device locale rules can't alter letters, e.g. "sm g900 f" becomes "SM-G900-F".
     */
    fun getModelName(): String {
        val model = Build.MODEL
        val regex = Pattern.compile("\\s")
        val matcher = regex.matcher(model)
        val replaceAll = matcher.replaceAll("-")
        return replaceAll.uppercase(Locale.US)
    }

    /**
     * True only for UI_MODE_NIGHT_YES; UNDEFINED or any other masked value gives false, the same
     * as NIGHT_NO.
     */
    fun isDarkMode(context: Context) : Boolean {
        val uiModeManager = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        if (uiModeManager == Configuration.UI_MODE_NIGHT_NO) {
            return false
        } else {
            return uiModeManager == Configuration.UI_MODE_NIGHT_YES
        }
    }

    /**
     * Prefix match on the normalized model name, so "SM-J500F" or "SM-J700H" match. The return
     * inside forEach leaves the whole function because forEach is inline.
     */
    fun hasBitmapConcurrencyBug(): Boolean {
        val model = this.getModelName()
        val models = arrayOf("SM-J500", "SM-J700")

        if (!StringUtils.isEmpty(model)) {
            models.indices.forEach { i ->
                if (StringUtils.startsWith(model, models[i])) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Short side first whatever the orientation, so 1080 by 1920 and 1920 by 1080 both give
     * "1080x1920". "0x0" counts as unknown and is returned as null, and since null is stored, the
     * next call measures again.
     */
    fun getDisplayResolution(): String? {
        var resolution = this.display_resolution
        if (resolution == null) {
            val width = DensityUtil.getScreenWidth(0)
            val height = DensityUtil.getScreenHeight(0)
            resolution = String.format(
                "%sx%s",
                if (width > height) height else width,
                if (width < height) height else width
            )
            if (resolution == "0x0") {
                resolution = null
            }
        }
        this.display_resolution = resolution
        return resolution
    }

    /**
     * The first non-zero pixel width is kept for the rest of the process. If the display is null
     * the metrics stay 0, which stores nothing usable, so the next call retries.
     */
    fun getScreenWidth(): Int {
        val screenWidth = if (this.screenWidth != 0) this.screenWidth else null
        val dimension: Int

        if (screenWidth != null) {
            dimension = screenWidth
        } else {
            val displayMetrics = DisplayMetrics()
            val defaultDisplay = this.getDisplay()
            defaultDisplay?.getMetrics(displayMetrics)
            dimension = displayMetrics.widthPixels
            this.screenWidth = dimension
        }

        return dimension
    }

    /**
     * Same caching rule as getScreenWidth, applied to heightPixels.
     */
    fun getScreenHeight(): Int {
        val screenHeight = if (this.screenHeight != 0) this.screenHeight else null
        val dimension : Int
        if (screenHeight != null) {
            dimension = screenHeight
        } else {
            val displayMetrics: DisplayMetrics = DisplayMetrics()
            val defaultDisplay: Display? = this.getDisplay()
            defaultDisplay?.getMetrics(displayMetrics)
            dimension = displayMetrics.heightPixels
            this.screenHeight = dimension
        }

        return dimension
    }

    fun isHardwareXiaomi(): Boolean {
        return Build.MANUFACTURER.equals("Xiaomi", ignoreCase = true)
    }

    fun isHardwareSamsung(): Boolean {
        return Build.MANUFACTURER.equals("samsung", ignoreCase = true)
    }

    fun isHardwareLg(): Boolean {
        return Build.MANUFACTURER.equals("LGE", ignoreCase = true)
    }

    fun isSamSungMobile(): Boolean {
        // Same check as isHardwareSamsung, because the comparison ignores case.
        return "SAMSUNG".equals(Build.MANUFACTURER, ignoreCase = true)
    }

    /**
     * Kept in memory after the first call, so preferences are read at most once while a value is
     * found.
     */
    fun getDeviceUUID(): String {
        var uuid = this.encryptedDeviceUUID
        if (uuid == null) {
            uuid = this.createDeviceUUID()
        }
        this.encryptedDeviceUUID = uuid
        return uuid
    }

    /**
     * Uses a UUID already stored in HwPreference if there is one. Otherwise it builds a name-based
     * UUID from ANDROID_ID, so the same id always yields the same UUID, or a random UUID when the
     * id is empty or equals the listed shared value. With no preference store nothing is
     * persisted.
     */
    private fun createDeviceUUID(): String {
        val preference = CachedPreferences.getInstance(HwPreference::class.java)
        var uuid = preference?.getString("deviceUUID", null) ?: ""
        if (uuid.isEmpty()) {
            val androidId = Hardware.getAndroidId(Hardware.getContext())
            val digest: UUID
            try {
                // "9774d56d682e549c" is an ANDROID_ID shared by many devices, so it is not used
                digest = if ((androidId.length <= 0 || "9774d56d682e549c" == androidId)) {
                    UUID.randomUUID()
                } else {
                    UUID.nameUUIDFromBytes(androidId.toByteArray(Charset.forName("utf8")))
                }
                digest.toString()
            } catch (e: UnsupportedEncodingException) {
                throw RuntimeException(e)
            }
            // Stored so later processes read it back instead of deriving it again.
            preference?.putString("deviceUUID", digest.toString())
            uuid = digest.toString()
        }
        return uuid
    }

    fun isOverThanR(): Boolean {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R
    }

    fun isOverThanQ(): Boolean {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q
    }

    fun isOverThanP(): Boolean {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P
    }

    fun isOverThanTIRAMISU(): Boolean {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU
    }

    fun isOverThanUpsideDownCake(): Boolean {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE
    }

    /**
     * Null on Android 11 (R) and above without asking the system. Below that, the number is read
     * only if the phone permission group is granted, and line1Number itself may be null.
     */
    fun getUsimPhoneNumber(): String? {
        var phoneNumber: String? = null
        if(!isOverThanR()){
            if (PermissionActivity.PermissionChecks.isPermissionGroupGranted(Hardware.getContext(), PermissionType2.READ_PHONE)) {
                phoneNumber = getTManager()?.line1Number
            }
        }
        return phoneNumber
    }

    /**
     * Compares only the language code, e.g. "ko" from a ko_KR locale.
     */
    fun isKoreanLanauage(): Boolean {
        return Hardware.getLanguage().equals("ko", ignoreCase = true)
    }

    fun isLocationServiceSupportCountry(): Boolean {
        return Hardware.getLanguage().equals("ko", ignoreCase = true) || Hardware.getLanguage().equals("en", ignoreCase = true)
    }

    /**
     * Cached after the first call; call reloadLanguage after a locale change to refresh it.
     */
    fun getLanguage(): String {
        var lang = this.language
        if (lang == null) {
            lang = this.reloadLanguage()
        }
        this.language = lang
        return lang
    }

    /**
     * Chinese keeps the full locale string so variants stay distinct, e.g. "zh_CN" versus "zh_TW";
     * other languages give only the code, e.g. "en" for en_US.
     */
    fun reloadLanguage(): String {
        var lang = Locale.getDefault().language
        if (lang == "zh") {
            lang = Locale.getDefault().toString()
        }
        this.language = lang
        return lang
    }

    /**
     * The first eglGetConfigs call, with a null array, only counts the configs; the second fills
     * them. Any Error or Exception falls back to 2048, and the result never drops below 2048, so a
     * largest width of 1024 still returns 2048.
     */
    fun getMaxTextureSize(): Int {
        var maxSize: Int
        try {
            val egl = EGLContext.getEGL() as EGL10
            val dpy = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY)
            val vers = IntArray(2)
            val numConfig = IntArray(1)
            egl.eglInitialize(dpy, vers)
            egl.eglGetConfigs(dpy, null, 0, numConfig)
            val configs = arrayOfNulls<EGLConfig>(numConfig[0])
            egl.eglGetConfigs(dpy, configs, numConfig[0], numConfig)
            val value = IntArray(1)
            val count = numConfig[0]
            maxSize = 0
            // Largest pbuffer width among all configs
            for (i in 0 until count) {
                egl.eglGetConfigAttrib(dpy, configs[i], EGL10.EGL_MAX_PBUFFER_WIDTH, value)
                val width = value[0]
                if (maxSize < width) {
                    maxSize = width
                }
            }
            egl.eglTerminate(dpy)
        } catch (e: Error) {
            e.printStackTrace()
            maxSize = 2048
        } catch (e: Exception) {
            e.printStackTrace()
            maxSize = 2048
        }
        return java.lang.Math.max(maxSize, 2048)
    }

    override fun toString(): String {
        // Gives e.g. "key: SM-G900F_33, config: " with an empty config part.
        return String.format("key: %s, config: %s", String.format("%s_%s", Hardware.getModelName(), Hardware.getOsVersion()), "")
    }
}
