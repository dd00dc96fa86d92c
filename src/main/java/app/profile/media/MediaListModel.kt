/*
 * Loads one page of default media for a profile, either profile images or background images
 * depending on isBg, stores it in items and then calls onModelUpdated. The image request parses a
 * raw JSON array string itself and picks a video or image type for each element. The background
 * request receives images that are already typed. hasMore, fetchMore and isEmpty all return false,
 * so there is no paging and the source never reports empty.
 */
package app.profile.media

import app.api2.ServiceLocator
import app.api2.StoryApi
import app.api3.ProfileApi
import com.kakao.story.data.api.JsonHelper
import com.kakao.story.data.response.ImageResponse
import com.kakao.story.data.response.MediaResponse
import com.kakao.story.data.response.VideoResponse
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class MediaListModel(val mine: Boolean, val isBg: Boolean) : app.widget.adapter.PagedDataSource() {

    /**
     * Null until the first successful fetch; each success replaces the whole list.
     */
    var items: List<MediaResponse>? = null

    override fun hasMore(): Boolean {
        return false
    }

    override fun isEmpty(): Boolean {
        return false
    }

    override fun fetch() {
        if (!isBg) {
            ServiceLocator.allowedDomains
            StoryApi.apiRetrofit.create(ProfileApi::class.java)
                    .getDefaultImages(mine).enqueue(object : app.api2.ApiCallback<String>() {
                        override fun onApiSuccess(o: String?) {
                            val json = o as String
                            try {
                                val jsonArray = JSONArray(json)
                                val list = ArrayList<MediaResponse>()
                                // Elements are parsed in array order, so items keeps the server's
                                // order.
                                for (i in 0 until jsonArray.length()) {
                                    val jsonObject = jsonArray.optJSONObject(i)
                                    parseMedia(list, jsonObject)
                                }
                                items = list
                                onModelUpdated()
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                        }

                        private fun parseMedia(list: ArrayList<MediaResponse>, jsonObject: JSONObject) {
                            val mediaResponse: MediaResponse
                            // Only a media_type of exactly "video" yields a VideoResponse; any
                            // other or missing value falls back to ImageResponse.
                            if ("video" == jsonObject.optString("media_type")) {
                                mediaResponse = JsonHelper.gson.fromJson(jsonObject.toString(), VideoResponse::class.java)
                            } else {
                                mediaResponse = JsonHelper.gson.fromJson(jsonObject.toString(), ImageResponse::class.java)
                            }
                            list.add(mediaResponse)
                        }
                    })
        } else {
            ServiceLocator.allowedDomains
            StoryApi.apiRetrofit.create(ProfileApi::class.java)
                    .getDefaultBackgroundImages()
                    .enqueue(object : app.api2.ApiCallback<List<ImageResponse>>() {
                        override fun onApiSuccess(o: List<ImageResponse>?) {
                            // No parsing is needed here; the typed ImageResponse list is stored as
                            // MediaResponse, which ImageResponse is a kind of.
                            val list = o as List<MediaResponse>
                            items = list
                            onModelUpdated()
                        }
                    })
        }


    }

    override fun fetchMore(): Boolean {
        return false
    }

}
