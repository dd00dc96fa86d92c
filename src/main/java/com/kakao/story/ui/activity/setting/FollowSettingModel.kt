/*
 * Holds the follow, friend request and recommended friend settings for the signed-in account,
 * mirroring the values cached in AccountPreference. init copies the cached values and notifies
 * with code 1. Each update method sends one setting to ProfileApi, and only after success writes
 * the new value to both the cached account and this model before notifying. The shown callbacks
 * handle success only, so a failed call leaves both copies unchanged.
 */
package com.kakao.story.ui.activity.setting

import app.api2.ApiCallback
import app.api2.StoryApi
import app.ui.base.BaseModelView
import com.kakao.story.data.model.AccountModel
import app.prefs.AccountPreference
import app.api3.ProfileApi

class FollowSettingModel : BaseModelView() {
    /**
     * [isAllowed] 팔로우 요청 허용값
     */
    var isAllowed = false

    /**
     * [friendRequestLevel] 친구신청 허용수준
     */
    var friendRequestLevel = AccountModel.FriendAcceptLevel.ALL
        private set

    /**
     * [isAllowRecommendFriend] 추천 친구 노출값
     */
    var isAllowRecommendFriend = true
        private set

    /**
     * [followerCount] 내 팔로워 수
     */
    val followerCount: Int get() = AccountPreference.getInstance().account?.followerCount ?: 0

    /**
     * [init] 초기화 함수
     */
    fun init() {
        // With no cached account the defaults stay (false, ALL, true), and code 1 is still sent.
        AccountPreference.getInstance().account?.let {
            isAllowed = it.isAllowFollowing
            friendRequestLevel = it.friendAcceptLevel ?: AccountModel.FriendAcceptLevel.ALL
            isAllowRecommendFriend = it.isAllowRecommendFriend
        }
        // 1: 팔로우 설정 전체 갱신
        onModelUpdated(1)
    }

    /**
     * [updateAllowFollowSetting] 팔로우 요청 허용/비허용 설정 변경 요청 api
     */
    fun updateAllowFollowSetting(isChecked: Boolean) {
        val apiCallback = object : ApiCallback<Void?>() {
            override fun onApiSuccess(model: Void?) {
                AccountPreference.getInstance().account?.isAllowFollowing = isChecked
                this@FollowSettingModel.isAllowed = isChecked
                // Notifies without a code, unlike the other two updates, which send 2 and 3.
                onModelUpdated()

            }
        }
        StoryApi.apiRetrofit.create(ProfileApi::class.java)
                .updateAllowFollowing(isChecked).enqueue(apiCallback)
    }

    /**
     * [putFriendAcceptLevel] 친구 신청 허용 여부 설정 변경하기
     */
    fun putFriendAcceptLevel(friendRequestLevel: String) {
        val apiCallback = object : ApiCallback<Void?>() {
            override fun onApiSuccess(model: Void?) {
                // The level is parsed from the same string sent to the server. The field is
                // non-null, so the string must be one that parse accepts.
                val frindLevel = AccountModel.FriendAcceptLevel.parse(friendRequestLevel)
                AccountPreference.getInstance().account?.friendAcceptLevel = frindLevel
                this@FollowSettingModel.friendRequestLevel = frindLevel!!
                // 2: 친구신청 허용수준 변경
                onModelUpdated(2)

            }
        }
        StoryApi.apiRetrofit.create(ProfileApi::class.java)
                .updateFriendAcceptLevel(friendRequestLevel).enqueue(apiCallback)
    }

    /**
     * [putAllowRecommendFriend] 추천 친구 노출값을 설정
     */
    fun putAllowRecommendFriend(isChecked: Boolean) {
        val apiCallback = object : ApiCallback<Void?>() {
            override fun onApiSuccess(model: Void?) {
                AccountPreference.getInstance().account?.isAllowRecommendFriend =
                        isChecked
                this@FollowSettingModel.isAllowRecommendFriend = isChecked
                // 3: 추천 친구 노출값 변경
                onModelUpdated(3)

            }
        }
        // The boolean is sent as the text true or false.
        StoryApi.apiRetrofit.create(ProfileApi::class.java)
                .updateSuggestFriendExposeActive(isChecked.toString()).enqueue(apiCallback)
    }

    companion object
}
