/*
 * One search-history entry whose fields may all be null.
 */
package com.kakao.story.data.response

data class SearchHistory(
    val id: String?,
    val name: String?,
    val desc: String?,
    val thumbnailUrl: String?,
    val itemType: ResultItemType?,
    val classes: List<String>?) {

    /**
     * A body property, so the data class's equals, hashCode and copy ignore it.
     */
    var timestamp:Long = 0
}
