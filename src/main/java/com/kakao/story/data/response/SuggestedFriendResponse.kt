/*
 * Carries a non-null list of suggested friend models under suggestFriends.
 */
package com.kakao.story.data.response

import com.kakao.story.data.model.SuggestedFriendModel

data class SuggestedFriendResponse(val suggestFriends: List<SuggestedFriendModel>)
