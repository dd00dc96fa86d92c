package co.dalleno.common.grip.logger.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * [key, value] : [
 *      page, 현재 GNB 가 위치하는 컨텐츠 (첫 로딩 이후엔, 빈 문자열 "" 로 내려감)
 *      section, 서브 컨텐츠 영역
 *      item, 해당 GNB 컨텐츠 내 아이템 종류
 *      item_user_id, 해당 아이템의 유저 아이디 (SDK User ID)
 *      item_content_id, 해당 아이템의 콘텐츠 아이디
 *      item_shorts_id,
 *      item_content_type, (단편, 시리즈-단일, 시리즈-전체, 캐렉터 스페셜, 크로켓)
 *      index, 해당 아이템이 가진 컨텐츠의 리소스 인덱스, 정수형이지만, 스트링 타입임.
 *      selected, 토글 안켜짐 - false, 토글 켜짐 - true 의 문자열 타입 (String.valueOf(boolean)
 *      sdk_banner_seq, 해당 베너의 고유한 순번 (BG 부터 1번 ~ n 로 증가)
 *      value
 * ]
 */
data class GripLog(
    val page: String = "",
    val section: String = "",
    val item: String = "",
    @b_2("item_user_id") val itemUserId: String = "",
    @b_2("item_content_id") val itemContentId: String = "",
    @b_2("item_shorts_id") val itemShortsId: String = "",
    @b_2("item_content_type") val itemContentType: String = "",
    val index: String = "",
    val selected: String = "",
    @b_2("sdk_banner_seq")val sdkBannerSeq: String = "",
    val value: String = "",
)
