/*
 * Describes one content item as received from the remote source, carrying its media links, timing,
 * counters, author and product.
 */
package co.dalleno.carousel.data.source.remote.model

import co.dalleno.carousel.domain.model.ContentType

/**
 * Every parameter has a default, so absent values become empty strings, zeros, false,
 * ContentType.UNKNOWN, UserResponse() or ProductResponse.INVALID rather than null.
 */
data class ContentResponse(
    val contentId: String = "",
    val title: String = "",
    val contentType: ContentType = ContentType.UNKNOWN,
    val coverUrl: String = "",
    val duration: Long = 0,
    val highlightDuration: Long = 0,
    val highlight: Boolean = false,
    val newMark: Boolean = false,
    val dateStr: String = "",
    val createdAt: Long = 0,
    val eventType: Int = 0,
    val videoUrl: String = "",
    val viewCount: Long = 0,
    val likeCount: Long = 0,
    val user: UserResponse = UserResponse(),
    val product: ProductResponse = ProductResponse.INVALID,
    val productCount: Int = 0
)
