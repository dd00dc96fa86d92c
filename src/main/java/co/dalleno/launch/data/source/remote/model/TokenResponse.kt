/*
 * Token fields, each with a default, so LaunchResponse can build an empty TokenResponse as its own
 * default.
 */
package co.dalleno.launch.data.source.remote.model

data class TokenResponse(
    val accessToken: String = "",
    val expiresIn: Long = 0L,
    val refreshToken: String = "",
    val tokenType: String = ""
)
