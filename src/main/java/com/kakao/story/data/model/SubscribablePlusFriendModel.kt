/*
 * Plus friend subscription prompt, where the defaults are empty strings and a plusFriendId of -1.
 */
package com.kakao.story.data.model

public data class SubscribablePlusFriendModel(
    val title: String = "",
    val message: String = "",
    val plusFriendId: Int = -1
)
