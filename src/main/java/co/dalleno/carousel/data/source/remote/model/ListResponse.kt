/*
 * Wraps a remote list payload, with an absent list defaulting to empty.
 */
package co.dalleno.carousel.data.source.remote.model

data class ListResponse<T>(
    val list: List<T> = listOf()
)
