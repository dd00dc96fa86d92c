/*
 * Models a promoted app, whose os field Gson maps through the enum's serialized names.
 * getCIntrinsicActionUrl strips an Android-only prefix from the action URL.
 */
package com.kakao.story.data.model

import java.util.regex.Pattern
import com.google.gson.annotations.SerializedName as JsonName

data class PromotedAppModel(
    var id: Int = 0,
    var os: Os? = null,
    var actionUrl: String? = null,
    var name: String? = null,
    var installUrl: String? = null,
    var icon: String? = null,
    var icon2x: String? = null,
    var isNew: Boolean = false
) {
    // 안드로이드 앱이면 actionUrl 앞의 "app_id:" 를 제거
    fun getCIntrinsicActionUrl(): String? {
        var url = actionUrl
        if (url != null) {
            val acuDeviceType: Os? = os
            if (acuDeviceType == Os.ANDROID) {
                // The ^ anchor removes only a leading "app_id:", so "app_id:abc" becomes "abc";
                // other OS values keep the URL unchanged.
                val pattern = Pattern.compile("^app_id:")
                    val m = pattern.matcher(url)
                    url = m.replaceFirst("")

            }
            return url
        } else {
            return null
        }
    }

    enum class Os(var os: String? = null) {
        @JsonName("webapp")
        WEB_APP("webapp"),

        @JsonName("android")
        ANDROID("android"),

        @JsonName("ios")
        IOS("ios"),

        /**
         * UNKNOWN has no serialized name and a null os, so its value() returns null.
         */
        UNKNOWN;

        fun value(): String? = os
    }
}
