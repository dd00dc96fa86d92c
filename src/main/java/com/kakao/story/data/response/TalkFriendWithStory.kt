/*
 * Describes a talk friend and turns it into a ProfileModel or a ZalmeZo list section.
 */
package com.kakao.story.data.response

import com.kakao.story.data.model.ProfileModel
import com.kakao.story.ui.activity.friend.talk.ZalmeZoListViewModel

data class TalkFriendWithStory(
    val displayName: String?,
    val profileId: Int,
    val profileImageUrl: String?,
    val screenName: String?
) {

    fun toProfileModel(): ProfileModel {
        return ProfileModel().apply {
            // A null displayName becomes an empty string; screenName is not copied into the model.
            this.displayName = this@TalkFriendWithStory.displayName.orEmpty()
            this.id = this@TalkFriendWithStory.profileId
            // The image URL becomes the thumbnail URL unchanged, so it may stay null.
            this.profileThumbnailUrl = this@TalkFriendWithStory.profileImageUrl
        }
    }

    fun toFriendsSection(): ZalmeZoListViewModel.Section.ZalmeZoSection {
        return ZalmeZoListViewModel.Section.ZalmeZoSection(this)
    }

}
