/*
 * Models remote carousel items as a sealed hierarchy in which each subclass fixes its own
 * viewType, so a when over the subclasses is exhaustive and each case maps to one ViewTypeData.
 */
package co.dalleno.carousel.data.source.remote.model

import co.dalleno.carousel.data.model.ViewTypeData

/**
 * Subclasses pass only viewType, so viewId, webUrl, scheme and createdAt keep their defaults and
 * stay outside each data class's generated equals and copy.
 */
sealed class CarouselItemResponse(
    val viewType: ViewTypeData = ViewTypeData.UNKNOWN,
    val viewId: String = "",
    val webUrl: String = "",
    val scheme: String = "",
    val createdAt: Long = 0
) {
    data object UnknownItemResponse : CarouselItemResponse(viewType = ViewTypeData.UNKNOWN)
    data class BannerItemResponse(
        val title: String = "",
        val imageUrl: String = "",
        val bannerSeq: Long = 0
    ) : CarouselItemResponse(viewType = ViewTypeData.BANNER)

    data class ContentItemResponse(
        val feedId: String = "",
        val feed: ContentResponse = ContentResponse()
    ) : CarouselItemResponse(viewType = ViewTypeData.CONTENT)

    data class ShortsItemResponse(
        val feedId: String = "",
        val feed: ShortsResponse = ShortsResponse()
    ) : CarouselItemResponse(viewType = ViewTypeData.SHORTS)
}
