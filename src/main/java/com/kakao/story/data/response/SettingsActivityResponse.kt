/*
 * Carries commenting and sharing flags, a sublocality name and hashtags, and adjusts the flags
 * from the raw JSON after deserialization.
 */
package com.kakao.story.data.response

import com.google.gson.Gson
import com.google.gson.JsonElement

data class SettingsActivityResponse(
    var commentAllWritable: Boolean = false,
    var sharable: Boolean = false,
    var sharableAllPublish: Boolean = false,
    var sublocalityName: String? = null,
    var hashtags: List<String>? = null
): GsonPostCallback {
    // Flags absent from the source JSON default to true
    override fun onPostDeserialize(callback: GsonPostCallback, src: JsonElement, gson: Gson) {
        // Updates the callback argument, not this; only key presence is checked, so an explicit
        // false stays false.
        if (src.asJsonObject.has("comment_all_writable").not())
            (callback as SettingsActivityResponse).commentAllWritable = true
        if (src.asJsonObject.has("sharable").not())
            (callback as SettingsActivityResponse).sharable = true
        if (src.asJsonObject.has("sharable_all_publish").not())
            (callback as SettingsActivityResponse).sharableAllPublish = true
    }

}
