/*
 * Holds a followee response with channels and profiles kept apart, merged only when read.
 */
package com.kakao.story.data.model

data class OtherFolloweeListResponseModel(
    private var channels: List<ProfileModel> = mutableListOf(),
    val status: String = "",
    var profiles: List<ProfileModel> = mutableListOf(),
) : BaseModel() {
    /**
     * Rebuilt on every read with channels before profiles, and duplicates are kept.
     */
    val totalList: List<ProfileModel>
        get() {
            val totalList = mutableListOf<ProfileModel>()
            totalList.addAll(channels)
            totalList.addAll(profiles)
            return totalList
        }
}
