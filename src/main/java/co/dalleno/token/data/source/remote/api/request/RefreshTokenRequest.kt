/*
 * Request body for a token refresh; clientId is fixed and, being declared outside the constructor,
 * is left out of equals, copy and toString.
 */
package co.dalleno.token.data.source.remote.api.request

internal data class RefreshTokenRequest(val sdkUserId: String, val refreshToken: String) {
    val clientId = "sdk_android"
}
