/*
 * Holds one carousel section: header title, icon and button fields, plus its item list.
 */
package co.dalleno.carousel.data.source.remote.model

data class CarouselResponse(
    val title: String = "",
    val iconUrl: String = "",
    val buttonName: String = "",
    val tagSeq: Int = 0,
    val buttonUrl: String = "",
    val list: List<CarouselItemResponse> = emptyList()
)
