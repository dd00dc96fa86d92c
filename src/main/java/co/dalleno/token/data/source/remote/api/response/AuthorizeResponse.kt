/*
 * Token response in which every field has a default, so it can be built with any field omitted,
 * leaving empty strings, zero expiresIn and guest true.
 */
package co.dalleno.token.data.source.remote.api.response

internal data class AuthorizeResponse(
    val refreshToken: String = "",
    val accessToken: String = "",
    val tokenType: String = "",
    val expiresIn: Long = 0,
    val guest: Boolean = true,
)
