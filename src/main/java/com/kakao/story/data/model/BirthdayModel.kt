/*
 * Carries one birthday entry, with a Gson deserializer that builds it by reparsing the element's
 * JSON text with org.json. toString labels every field in declaration order. If parsing fails, the
 * deserializer returns a zero-and-null entry instead of throwing.
 */
package com.kakao.story.data.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import org.json.JSONException
import org.json.JSONObject

data class BirthdayModel(
    val birthday: Long,
    val mainScheme: String?,
    val profileImageUrl: String?,
    val senderId: Int,
    val senderName: String?,
    val talkUserId: Int
) {

    override fun toString(): String {
        return "birthday : " + this.birthday +
                " mainScheme : " + this.mainScheme +
                " profileImageUrl : " + this.profileImageUrl +
                " senderId : " + this.senderId +
                " senderName : " + this.senderName +
                " talkUserId : " + this.talkUserId + " "
    }

    class Deserializer : JsonDeserializer<BirthdayModel> {
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): BirthdayModel {
            try {
                // json.toString() gives the element's JSON text, and JSONObject throws
                // JSONException if that text is not an object, for example an array.
                val obj = JSONObject(json.toString())
                // The opt getters never throw for absent keys. Numbers fall back to 0 and strings
                // to a non-null default, so the nullable string fields are never null on this
                // path.
                val birthday = obj.optLong("birthday")
                val mainScheme = obj.optString("mainScheme")
                val profileImageUrl = obj.optString("profileImageUrl")
                val senderId = obj.optInt("senderId")
                val senderName = obj.optString("senderName")
                val talkUserId = obj.optInt("talkUserId")
                return BirthdayModel(birthday, mainScheme, profileImageUrl, senderId, senderName, talkUserId)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // Reached only after a caught JSONException. Numeric fields are 0 and string fields
            // are null.
            return BirthdayModel(0, null, null, 0, null, 0)
        }
    }
}
