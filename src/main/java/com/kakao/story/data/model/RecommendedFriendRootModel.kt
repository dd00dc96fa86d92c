/*
 * Builds the top-level recommended-friends model from a response whose optional story, talk,
 * story_channel and new_recommend sections each hold a count and a data array. The Deserializer
 * re-parses the element with org.json and turns each present section, in that fixed order, into a
 * RecommendedFriendGroupModel of the matching type. It then drops groups that have no entries. A
 * malformed section stops parsing at that point but keeps the groups already built.
 */
package com.kakao.story.data.model

import android.text.TextUtils
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.lang.reflect.Type

/**
 * 추천 친구 최상위 모델.
 */
data class RecommendedFriendRootModel(
        val list: List<RecommendedFriendGroupModel>
) {
    class Deserializer : JsonDeserializer<RecommendedFriendRootModel> {

        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): RecommendedFriendRootModel {
            val list: MutableList<RecommendedFriendGroupModel> = ArrayList<RecommendedFriendGroupModel>()

            try {
                val jsonObject = JSONObject(json.toString())

                if (jsonObject.has("story")) {
                    // The section value is read as a string and parsed again, so it can arrive
                    // either as a nested object or as its JSON string form.
                    val storyJsonObj = JSONObject(jsonObject.optString("story"))
                    // optInt gives 0 when count is missing. The count is kept as the group's total
                    // and is not checked against the number of entries in data.
                    val count = storyJsonObj.optInt("count")
                    val data = storyJsonObj.optString("data")

                    // optString returns an empty string for a missing data field, so an absent or
                    // empty field adds no group for this section.
                    if (!TextUtils.isEmpty(data)) {
                        val storyArray = JSONArray(data)
                        list.add(generateRecommendedFriendGroup(RecommendedFriendGroupModel.Type.STORY_USER, count, RecommendedFriendModel.createList(storyArray)))
                    }
                }

                if (jsonObject.has("talk")) {
                    val talkJsonObj = JSONObject(jsonObject.optString("talk"))
                    val count = talkJsonObj.optInt("count")
                    val data = talkJsonObj.optString("data")
                    if (!TextUtils.isEmpty(data)) {
                        val talkArray = JSONArray(data)
                        list.add(generateRecommendedFriendGroup(RecommendedFriendGroupModel.Type.NON_STORY_USER, count, RecommendedFriendModel.createList(talkArray)))
                    }
                }

                // story_channel and new_recommend are handled the same way as story and talk; only
                // the group type differs.
                if (jsonObject.has("story_channel")) {
                    val talkJsonObj = JSONObject(jsonObject.optString("story_channel"))
                    val count = talkJsonObj.optInt("count")
                    val data = talkJsonObj.optString("data")
                    if (!TextUtils.isEmpty(data)) {
                        val talkArray = JSONArray(data)
                        list.add(generateRecommendedFriendGroup(RecommendedFriendGroupModel.Type.STORY_CHANNEL, count, RecommendedFriendModel.createList(talkArray)))
                    }
                }

                if (jsonObject.has("new_recommend")) {
                    val recommendJsonObj = JSONObject(jsonObject.optString("new_recommend"))
                    val count = recommendJsonObj.optInt("count")
                    val data = recommendJsonObj.optString("data")
                    if (!TextUtils.isEmpty(data)) {
                        val talkArray = JSONArray(data)
                        list.add(generateRecommendedFriendGroup(RecommendedFriendGroupModel.Type.STORY_NEW_RECOMMEND, count, RecommendedFriendModel.createList(talkArray)))
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            // Groups whose parsed list is empty are removed; for example, data "[]" with count 5
            // leaves no group for that section.
            val iterator = list.iterator()
            while (iterator.hasNext()) {
                if (iterator.next().list.isEmpty()) {
                    iterator.remove()
                }
            }

            return RecommendedFriendRootModel(list)
        }

        private fun generateRecommendedFriendGroup(type: RecommendedFriendGroupModel.Type, totalCount: Int, list: List<RecommendedFriendModel>): RecommendedFriendGroupModel {
            return RecommendedFriendGroupModel(type, totalCount, list)
        }
    }
}
