/*
 * Pairs a Long id with a list of integer profile ids.
 */
package com.kakao.story.data.model

data class PartialFriendHistoryModel(
        var id: Long,
        var profileIds: List<Int>)
