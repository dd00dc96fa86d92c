/*
 * Holds one short video's remote data, embedding its activated product, which defaults to
 * ProductResponse.INVALID, and its owner user.
 */
package co.dalleno.carousel.data.source.remote.model

data class ShortsResponse(
    val shortsId: String = "",
    val description: String = "",
    val playbackUrl: String = "",
    val coverUrl: String = "",
    val productCount: Int = 0,
    val viewCount: Long = 0L,
    val activatedProduct: ProductResponse = ProductResponse.INVALID,
    val owner: UserResponse = UserResponse()
)
