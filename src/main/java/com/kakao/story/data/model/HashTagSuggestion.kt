/*
 * Holds hashtag suggestions parsed from a JSON object whose "suggestions" array becomes
 * HashTagModel entries tagged as server suggestions. The Gson Deserializer re-serializes the
 * element to text and hands it to create through org.json. keyword is not read from JSON and stays
 * null until a caller sets it.
 */
package com.kakao.story.data.model

import app.util2.DiagnosticsReporter
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import org.json.JSONException
import org.json.JSONObject

data class HashTagSuggestion(
    val suggestions: List<HashTagModel>?
) {
    var keyword: String? = null

    companion object {
        @Throws(JSONException::class)
        fun create(result: JSONObject): HashTagSuggestion {
            val list = HashTagModel.createList(
                result.getJSONArray("suggestions"),
                HashTagModel.SearchType.SUGGESTION_FROM_SERVER
            )
            return HashTagSuggestion(list)
        }
    }

    class Deserializer : JsonDeserializer<HashTagSuggestion> {
        /**
         * Any failure is reported and returns null instead of throwing.
         */
        override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
        ): HashTagSuggestion? {
            try {
                val result = JSONObject(json.toString())
                return HashTagSuggestion.create(result)
            } catch (e: Exception) {
                DiagnosticsReporter.logException(e)
                return null
            }
        }
    }
}
