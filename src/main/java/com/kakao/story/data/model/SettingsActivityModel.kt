/*
 * Holds comment, sharing, hashtag and sublocality settings, either from default values or copied
 * out of a SettingsActivityResponse.
 */
package com.kakao.story.data.model

import com.kakao.story.data.response.SettingsActivityResponse

public data class SettingsActivityModel(
    public val commentAllWritable: Boolean = false,
    public val sharableForFriend: Boolean = false,
    public val sharableForPublic: Boolean = false,
    public val hashTags: List<HashTagModel>? = null,
    public val sublocality: String? = null
) {
    /**
     * Renames fields while copying: sharable becomes sharableForFriend, sharableAllPublish becomes
     * sharableForPublic and sublocalityName becomes sublocality, while hashtags are converted by
     * HashTagModel.createList.
     */
    public constructor(
        response: SettingsActivityResponse
    ) : this(
        commentAllWritable = response.commentAllWritable,
        sharableForFriend = response.sharable,
        sharableForPublic = response.sharableAllPublish,
        hashTags = HashTagModel.createList(response.hashtags),
        sublocality = response.sublocalityName
    )
}
