/*
 * Describes a remote product, with an empty, zero or false default for every field.
 */
package co.dalleno.carousel.data.source.remote.model

data class ProductResponse(
    val productId: String = "",
    val name: String = "",
    val imageUrl: String = "",
    val live: Boolean = false,
    val startAt: Long = 0L,
    val endAt: Long = 0L,
    val firstPurchaseOnly: Boolean = false,
    val flash: Boolean = false,
) {
    companion object {
        /**
         * Static for Java callers; its values match every default, so it equals ProductResponse().
         */
        @JvmField
        val INVALID = ProductResponse("", "", "", false, 0, 0, false, false)
    }
}
