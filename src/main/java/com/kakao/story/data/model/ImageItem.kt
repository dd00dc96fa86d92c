/*
 * Mutable image record whose four optional string fields all default to null.
 */
package com.kakao.story.data.model

data class ImageItem(
       var iid: String? = null,
       var id: String? = null,
       var imageUrl: String? = null,
       var type: String? = null
)
