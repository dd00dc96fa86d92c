/*
 * Holds a remote user's profile fields; every property has a default, so UserResponse() gives the
 * empty owner that ShortsResponse falls back to.
 */
package co.dalleno.carousel.data.source.remote.model

data class UserResponse(
    val userId: String = "",
    val userTag: String = "",
    val userName: String = "",
    val profileUrl: String = "",
    val monthlySeller: Boolean = false,
    val live: Boolean = false,
    val followerCount: Int = 0,
    val categoryName: String = "",
    val sellerGrade: String = "",
    val bio: String = "",
    val newbie: String = "",
    val followed: String = ""
)
