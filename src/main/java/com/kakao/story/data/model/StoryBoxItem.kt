/*
 * Turns org.json arrays into StoryBoxItem lists: create writes each JSONObject back to text and
 * parses it with JsonHelper's Gson, and createList gathers the results.
 */
package com.kakao.story.data.model

import com.kakao.story.data.api.JsonHelper
import org.json.JSONArray
import org.json.JSONObject

public data class StoryBoxItem(
    public val type: String,
    public val iid: String,
    public val iconUrl: String,
    public val thumbnail: String,
    public val writer: String,
    public val title: String,
    public val description: String,
    public val actionUrl: String
) {
    public companion object {
        /**
         * A null array yields an empty list, and slots that are not objects make optJSONObject
         * return null, so create returns null and mapNotNull skips them.
         */
        @JvmStatic
        public fun createList(jsonArray: JSONArray?): List<StoryBoxItem> =
            jsonArray?.let { array ->
                (0 until array.length()).mapNotNull { index ->
                    create(array.optJSONObject(index))
                }
            } ?: emptyList()

        public fun create(jsonObject: JSONObject?): StoryBoxItem? =
            jsonObject?.let { json ->
                JsonHelper.gson.fromJson(json.toString(), StoryBoxItem::class.java)
            }
    }
}
