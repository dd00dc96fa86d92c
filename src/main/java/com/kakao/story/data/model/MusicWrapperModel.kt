/*
 * Wraps profiles, section info and activities, and builds a list of music entries from the
 * activities each time getMediaList is called.
 */
package com.kakao.story.data.model

import com.kakao.story.data.response.MusicMetaResponse
import app.prefs.AccountPreference

class MusicWrapperModel(
    val profiles: List<ProfileModel>,
    val sectionInfo: MusicSectionInfoModel,
    val activities: List<ActivityModel>
) {

    /**
     * Returns a new list in activity order; it is empty when activities is empty.
     */
    fun getMediaList(): ArrayList<MusicModel> {
        val mediaModels = ArrayList<MusicModel>()
        for (activityModel in activities) {
            // Activities whose object is a MusicMetaResponse become full entries with their counts
            // and application.
            if (activityModel.`object` is MusicMetaResponse) {
                val id = activityModel.id
                val mediaResponse = activityModel.`object` as MusicMetaResponse
                val likeCount = activityModel.likeCount
                val commentCount = activityModel.commentCount
                val shareCount = activityModel.shareCount
                val applicationResponse = activityModel.application


                val musicModel = MusicModel(
                    id,
                    mediaResponse,
                    likeCount,
                    commentCount,
                    shareCount,
                    applicationResponse)

                mediaModels.add(musicModel)
            } else {
                // Other activities are kept only if the stored account's id passes isAccountId;
                // with no account the let yields null, which is not true, so they are skipped.
                if (AccountPreference.getInstance().getAccount()?.let {
                    AccountPreference.isAccountId(it.id) } == true
                ) {
                    val id = activityModel.id
                    val content = activityModel.content

                    val musicModel = MusicModel(
                        id, true, content
                    )

                    mediaModels.add(musicModel)
                }
            }
        }
        return mediaModels
    }
}
