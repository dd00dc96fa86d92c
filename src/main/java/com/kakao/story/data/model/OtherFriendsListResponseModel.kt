/*
 * Turns a friends-list JSON response into a model holding a status string, a profile list and a
 * set of mutual-friend ids. The Gson Deserializer re-parses the element with org.json and passes
 * it to create, which fills profiles from friend_profiles and commonIdSet from
 * mutual_friend_profiles. Outside code reads the profiles only through the read-only list
 * property.
 */
package com.kakao.story.data.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import app.util2.DiagnosticsReporter
import org.json.JSONException
import org.json.JSONObject
import java.lang.reflect.Type

data class OtherFriendsListResponseModel(
        var statusString: String? = null,
        private var profiles: MutableList<ProfileModel>? = null,
        var commonIdSet: HashSet<Int>? = null) : BaseModel() {

    val list: List<ProfileModel>?
        get() = profiles

    class Deserializer : JsonDeserializer<OtherFriendsListResponseModel> {

        override fun deserialize(json: JsonElement, typeOfT: Type,
                                 context: JsonDeserializationContext): OtherFriendsListResponseModel {
            var jsonObject: JSONObject? = null
            try {
                jsonObject = JSONObject(json.toString())
            } catch (e: JSONException) {
                DiagnosticsReporter.logException(e)
            }

            return create(jsonObject!!)
        }

        fun create(json: JSONObject): OtherFriendsListResponseModel {
            val model = OtherFriendsListResponseModel(
                    statusString = json.optString("status"),
                    profiles = ArrayList(),
                    commonIdSet = HashSet()
            )

            val array = json.optJSONArray("friend_profiles")
            for (i in 0 until array.length()) {
                val profileModel = ProfileModel.create(array.optJSONObject(i))
                model.profiles!!.add(profileModel!!)
            }

            val array2 = json.optJSONArray("mutual_friend_profiles")
            val commonProfiles = ProfileModel.createList(array2)
            // Mutual profiles stand in for the list only when friend_profiles gave none; for
            // example, 0 friend profiles and 3 mutual ones give a list of 3, while 2 friend
            // profiles keep the list at 2.
            if (model.profiles != null && model.profiles!!.size == 0) {
                model.profiles?.addAll(commonProfiles)
            }

            // The id set is filled from every mutual profile, whether or not those profiles were
            // copied into the list.
            for (profile in commonProfiles) {
                model.commonIdSet?.add(profile.id)
            }

            return model
        }
    }
}
