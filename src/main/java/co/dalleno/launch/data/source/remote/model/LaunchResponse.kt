/*
 * Launch settings where every field has a default, so an empty instance gets logCount 10 and
 * logIntervalSec 60.
 */
package co.dalleno.launch.data.source.remote.model

data class LaunchResponse(
    val authToken: TokenResponse = TokenResponse(),
    val sdkUserId: String = "",
    val commerceTabUrl: String = "",
    val logCount: Int = 10,
    val logIntervalSec: Int = 60
)
