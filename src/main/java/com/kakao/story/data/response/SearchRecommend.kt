/*
 * Wraps an optional list of recommended search items, each with nullable identity, display and
 * scheme fields.
 */
package com.kakao.story.data.response

data class SearchRecommend(val data:List<Item>? = null) {
    /**
     * Every parameter defaults to null, so Item() builds with no arguments.
     */
    data class Item(val objectId:String? = null,
                           val name:String? = null,
                           val type:SearchResultItemType? = null,
                           val iid:String? = null,
                           val scheme:String? = null,
                           val score:String? = null,
                           val objectImageUrl:String? = null)

}
