/*
 * Loads the user's own profile biography once through the profile settings service and reports it
 * to PagedDataSource listeners as a single page with no further pages.
 */
package com.kakao.story.ui.activity.setting.permission

import app.api2.ApiCallback
import app.api2.StoryApi
import com.kakao.story.data.response.GenderType
import com.kakao.story.data.response.ProfileBiography
import app.widget.adapter.PagedDataSource
import app.api3.ProfileSettingService

class ProfilePermissionSettingModel : PagedDataSource() {

    var profileBiography: ProfileBiography? = null
        private set
    var fetched = false

    /**
     * Never empty before a successful fetch, so no empty state shows while loading. After that, it
     * is empty only when gender is None and birthday is null or empty; a null biography counts as
     * not empty.
     */
    override fun isEmpty(): Boolean {
        if (!fetched) {
            return false
        }
        val biography = profileBiography
        if (biography != null && biography.gender === GenderType.None && biography.birthday.isNullOrEmpty()) {

            return true
        }
        return false
    }

    override fun fetch() {
        StoryApi.apiRetrofit.create(ProfileSettingService::class.java).getMyBiography().enqueue(object : ApiCallback<ProfileBiography>() {
            override fun onApiSuccess(response: ProfileBiography?) {
                profileBiography = response
                fetched = true
                // Notifies listeners with 1. A failed call also reports 1 and leaves fetched
                // false.
                onModelUpdated(1)
            }

            override fun onApiNotSuccess(statusCode: Int, response: Any?) {
                onModelApiNotSucceed(1)
            }
        })
    }

    override fun hasMore(): Boolean {
        return false
    }

    override fun fetchMore(): Boolean {
        return false
    }

    companion object
}
