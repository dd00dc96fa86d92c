/*
 * Models a search-result page: a flag, an impression id and a nullable list of mutable result
 * items.
 */
package com.kakao.story.data.response

import com.kakao.story.data.model.Relation

data class SearchResultResponse(
    val SearchableId: Boolean = false,
    val impressionId: String? = null,
    val searchResults: List<Item>? = null) {

    /**
     * A plain class, so Items compare by reference, not by field values.
     */
    class Item(
        var name: String? = null,
        var objectImageUrl: String? = null,
        var type: SearchResultItemType? = null,
        var isOversea: Boolean = false, // 해외 사용자 여부
        var objectId: String?= null ,
        var relation: Relation? = null,
        var subTitle1: String? = null,
        var subTitle2: String? = null,
        var friendAcceptLevel: String? = null,
        var classes: List<String>? = null)

}
