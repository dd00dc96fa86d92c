package com.kakao.story.data.model

/**
 * 지도정보 모델
 */
data class LocationSectionModel(
    val activities: List<ActivityModel>?,
    val sectionInfo: LocationSectionInfoModel?
)
