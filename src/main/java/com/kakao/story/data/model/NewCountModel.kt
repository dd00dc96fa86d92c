/*
 * Holds the counters, flags and optional texts from the main-screen data response in one immutable
 * data class. Every property has a default, so an instance can be built from only the fields that
 * are present.
 */
package com.kakao.story.data.model

/**
 * 새로운 알림 갯수 등 메인에 필요한 데이터들을 가져오는 API의 결과물
 */
data class NewCountModel(
    val feedCount: Int = 0,
    val receivedCount: Int = 0,
    val hasNewNotification: Boolean = false,
    val notificationCount: Int = 0,
    val friendCount: Int = 0,
    val releaseVersion: String? = null,
    val noticeCount: Int = 0,
    val lastNoticeId: Int = 0,
    val alert: Boolean = false,
    val alertMessage: String? = null,
    val updateUrl: String? = null,
    val scrapAvailable: Boolean = false,
    val clientLogUploadable: Boolean = false,
    val storyplusBadgeFlag: Boolean = false,
    val available: Int = 0,
    val sessionTimeout: Int = 0,
    val messageCount: Int = 0,
    val moreMenus: List<MoreMenuModel> = mutableListOf(),
    val newMarks: NewMarks? = null,
    val hasNewFeed: Boolean = false,
    val storyChannelUpdate: Long = 0L,
    val markNewOnThirdTab: Boolean = false,
    val profileTabTalkFriendBadgeFlag: Boolean = false,
    val talkFriendListBadgeFlag: Boolean = false,
) {
    data class NewMarks @JvmOverloads constructor(
        var discoveryTab: Long = 0,
    )
}
