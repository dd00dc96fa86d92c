/*
 * A feed load ends either as Success, with display data and a commerce destination, or as Fail,
 * with the thrown error.
 */
package co.dalleno.common.grip.android.model

import android.graphics.drawable.Drawable
import co.dalleno.sdk.destination.CommerceDestination

sealed class FeedResult {

    data class Success(
        val topTitle: String,
        val topIconDrawable: Drawable,
        val bottomTitle: String,
        val commerceDestination: CommerceDestination
    ) : FeedResult() {
        /**
         * The empty companion lets extension functions be declared and called as Success.name().
         */
        companion object
    }

    data class Fail(val throwable: Throwable) : FeedResult()
}
