/*
 * Adds app-wide headers to OkHttp requests and retries once after an unauthorized reply. intercept
 * gets its header pairs from headersFor, which starts from defaultHeaders and adds cookie,
 * advertising id, authorization, session id and a time-based verification header. Upload hosts get
 * only User-Agent and are sent at once. A PUT to a path ending in content gets its
 * old_media_path[] JSON array split into repeated form fields. On 401 the account is refreshed and
 * the headers are rebuilt for one retry; reportedErrors is shared and locked on itself.
 */
package app.gzip

import android.webkit.CookieManager
import com.kakao.story.android.application.GlobalApplication
import com.kakao.story.android.service.StoryFirebaseMessagingService
import com.kakao.story.data.api.AdvertisingIdLoader
import com.kakao.story.data.model.Hardware
import com.kakao.story.ui.log.SessionManager
import com.kakao.story.util.StringUtils
import app.common.AppConfig
import app.common.PreferenceKeys
import com.kakao.story.util.HashUtils
import app.util2.DiagnosticsReporter
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import org.json.JSONArray
import app.prefs.RequestParamPreference
import com.kakao.story.push.PushManager
import java.net.URL
import java.net.URLDecoder
import java.util.concurrent.TimeUnit

class HeaderInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // The URL goes through its builder unchanged. urlObj is its java.net.URL form, used by
        // headersFor and the host checks.
        val url = chain.request().url
            .newBuilder()
            .build()
        val urlObj = url.toUrl()
        val reqBuilder: Request.Builder = chain.request().newBuilder().url(url)
        try {
            val headerList = headersFor(urlObj)
            // This matches a substring anywhere in the full URL, so a path or query holding one of
            // these host strings also takes this branch.
            if (urlObj.toString().contains("media-upload.example") ||
                urlObj.toString().contains("media-upload.example") ||
                urlObj.toString().contains("media-upload-alt.example")) {
                // Upload hosts only get the User-Agent header
                val userAgent = headerList.firstOrNull { it.key == "User-Agent" }
                if (userAgent != null) {
                    reqBuilder.header(userAgent.key, userAgent.value)
                }
                // This branch returns before the PUT body rewrite and the 401 retry below.
                val response = chain.proceed(reqBuilder.build())
                return response
            } else {
                // header() replaces any value already set under the same name, so a generated
                // header overrides one the caller set.
                for (header in headerList) {
                    reqBuilder.header(header.key, header.value)
                }
            }
            // The body is rewritten only when the method is PUT, the last path segment is exactly
            // content and the body is a FormBody. Any other request keeps its body.
            if (chain.request().method == "PUT") {
                val isPathSegmentEmpty = chain.request().url.pathSegments.isEmpty()
                if (!isPathSegmentEmpty) {
                    if (chain.request().url.pathSegments[chain.request().url.pathSegments.size - 1] == "content") {
                        if (chain.request().body is FormBody) {
                            // Fields keep their original order. Other fields are copied with
                            // addEncoded, so their already encoded text is not encoded again.
                            val valuesFormBody = FormBody.Builder()
                            val body = chain.request().body as FormBody
                            for (i in 0 until body.size) {
                                if (URLDecoder.decode(body.encodedName(i), "UTF-8") == "old_media_path[]") {
                                    // The paths arrive as one JSON array and are sent as separate fields
                                    val jsonString = URLDecoder.decode(body.encodedValue(i), "UTF-8")
                                    // For example, a decoded value of ["a","b"] becomes two fields
                                    // named old_media_path[] with values a and b. Text that is not
                                    // valid JSON throws and lands in the catch below.
                                    val array = JSONArray(jsonString)
                                    for (j in 0 until array.length()) {
                                        val mediaPath = array.optString(j) ?: continue
                                        valuesFormBody.add("old_media_path[]", mediaPath)
                                    }
                                } else {
                                    valuesFormBody.addEncoded(body.encodedName(i), body.encodedValue(i))
                                }
                            }
                            reqBuilder.put(valuesFormBody.build())
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // After a failure here the request still goes out with whatever reqBuilder holds by
            // then: headers set so far, and the original body unless put() had already run.
            DiagnosticsReporter.logException(e)
        }
        val request = reqBuilder.build()
        val response = chain.proceed(request)
        // There is only one retry: the response of the second proceed is returned as is, even if
        // it is also 401.
        if (response.code == 401) {
            try {
                runBlocking {
                    // runBlocking holds the OkHttp thread until refresh finishes. The
                    // Authorization value that was actually sent is what refresh receives.
                    GlobalApplication.instance.accountManager.refresh(request.header("Authorization"))
                }
                // The headers are built again after refresh, so Authorization and the verification
                // timestamp are read anew, and header() overwrites the earlier values.
                val headerList = headersFor(urlObj)
                for (header in headerList) {
                    reqBuilder.header(header.key, header.value)
                }
            } catch (e: Exception) {
                runBlocking {
                    // If refresh throws, the original 401 response is returned.
                    GlobalApplication.instance.accountManager.invalidAccount(null)
                }
                return response
            }
            // The 401 response is closed before the retry: the call makes no new request while
            // an earlier response is still open.
            response.close()
            // reqBuilder still carries any rewritten PUT body, so the retry sends the same body.
            return chain.proceed(reqBuilder.build())
        }
        return response
    }

    companion object {
        @JvmField
        val reportedErrors = HashSet<String>()

        /**
         * Builds a new list on each call from device, push, locale, time zone, operator and
         * session values.
         */
        fun defaultHeaders(): ArrayList<HeaderPair> {
            val hardware = Hardware
            val deviceUUID = hardware.getDeviceUUID()
            val pushManager = PushManager.getInstance()
            // The token request is only started here. Its callback may come later, so this call
            // can still send an empty or old token.
            if (StringUtils.isEmpty(pushManager.pushToken)) {
                StoryFirebaseMessagingService.requestToken { token -> pushManager.onTokenReceived(token) }
            }
            val pushToken = pushManager.pushToken
            val headerList = ArrayList<HeaderPair>()
            // The value has the form Android:<uuid>;gcm;<token>, for example Android:abc;gcm;xyz.
            headerList.add(HeaderPair(PreferenceKeys.X_kakao_DeviceInfo, "Android:$deviceUUID;gcm;$pushToken"))
            headerList.add(HeaderPair("User-Agent", AppConfig.userAgent))
            headerList.add(HeaderPair("Connection", "Close"))
            headerList.add(HeaderPair("Accept", "application/json"))
            headerList.add(HeaderPair(PreferenceKeys.Accept_Encoding, "gzip"))
            headerList.add(HeaderPair(PreferenceKeys.Accept_Language, hardware.getLanguage()))
            headerList.add(HeaderPair(PreferenceKeys.X_Kakao_ApiLevel, "57"))
            headerList.add(HeaderPair(PreferenceKeys.X_kakao_TZOffset, hardware.getTimeZone().toString()))
            // A missing operator gives an empty header value, not a missing header.
            headerList.add(HeaderPair(PreferenceKeys.X_Kakao_MCCMNC, hardware.getUsimOperator() ?: ""))
            // If no session time is stored, the current time is sent instead.
            val sessionTime = RequestParamPreference.getInstance().getLong("Sessiontime", System.currentTimeMillis())
            headerList.add(HeaderPair(PreferenceKeys.X_Kakao_Sesstiontime, sessionTime.toString()))
            headerList.add(HeaderPair(PreferenceKeys.X_Kakao_Puid, PushManager.getInstance().currentPushId))
            return headerList
        }

        /**
         * Every call recomputes all headers, including a fresh timestamp, so intercept can call it
         * again after a refresh.
         */
        fun headersFor(url: URL?): ArrayList<HeaderPair> {
            val headerList = defaultHeaders()
            try {
                if (url != null) {
                    // A cookie lookup failure is logged and the other headers are still returned.
                    val cookie = CookieManager.getInstance().getCookie(url.toString())
                    if (cookie != null) {
                        headerList.add(HeaderPair("Cookie", cookie))
                    }
                }
            } catch (e: Exception) {
                DiagnosticsReporter.logException(e)
            }
            // The returned status is recorded by name: 1 NO_AID, 2
            // CONNECTING_ERROR_TO_PLAY_SERVICE, 3 PLAY_SERVICES_NOT_AVAILABLE, 4
            // PLAY_SERVICES_REPAIRABLE_EXCEPTION. Any other value records nothing.
            val state = AdvertisingIdLoader.INSTACNE.addAdvertisingIdHeader(headerList)
            synchronized(reportedErrors) { when (state) {
                1 -> {
                    if (!reportedErrors.contains("NO_AID")) {
                        reportedErrors.add("NO_AID")
                    }
                }
                2 -> {
                    if (!reportedErrors.contains("CONNECTING_ERROR_TO_PLAY_SERVICE")) {
                        reportedErrors.add("CONNECTING_ERROR_TO_PLAY_SERVICE")
                    }
                }
                3 -> {
                    if (!reportedErrors.contains("PLAY_SERVICES_NOT_AVAILABLE")) {
                        reportedErrors.add("PLAY_SERVICES_NOT_AVAILABLE")
                    }
                }
                4 -> {
                    if (!reportedErrors.contains("PLAY_SERVICES_REPAIRABLE_EXCEPTION")) {
                        reportedErrors.add("PLAY_SERVICES_REPAIRABLE_EXCEPTION")
                    }
                }
            } }
            // A null URL or a path containing oauth/token gets no Authorization header, and
            // neither does an account without an id token.
            if (url != null && url.path?.contains("oauth/token") == false) {
                val am = GlobalApplication.instance.accountManager
                val account = am.getAccount()
                if (account.hasIdToken()) {
                    val oauth = account.getAuthorizationHeader()
                    headerList.add(HeaderPair("Authorization", oauth))
                }
            }
            val sid = SessionManager.getSessionId()
            // The session header is added only for a non-null, non-empty id.
            if (sid != null && sid.isNotEmpty()) {
                val header = PreferenceKeys.X_Kakao_sid
                headerList.add(HeaderPair(header, sid))
            }
            // Verification header: the timestamp, then every fourth character of a double hash of it
            val current = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
            val sb = StringBuffer()
            // The value is seconds, not milliseconds, followed by 001 and a bar; for example
            // current = 1000 gives the prefix 1000001|.
            sb.append(current).append("001|")

            // The hash input is the same seconds value and 001, plus a fixed suffix, so the header
            // changes every second.
            val postCurrent = HashUtils.sha256Hex(HashUtils.sha256Hex("${current}001YOUR_VC_SALT"))
            // Index 3, then every fourth one after it: 3, 7, 11 and so on. A 64-character digest
            // yields 16 characters.
            var i = 3
            while (i < postCurrent.length) {
                sb.append(postCurrent[i])
                i += 4
            }

            headerList.add(HeaderPair(PreferenceKeys.X_Kakao_VC, sb.toString()))

            return headerList
        }
    }

    /**
     * One header name and value, applied through Request.Builder.header in intercept.
     */
    class HeaderPair(val key: String, val value: String) {

        override fun toString(): String = "{$key:$value}"
    }
}
