package dimens

import util.DensityUtil

/**
 * Sizes of the feed's pull-to-refresh spinner.
 */
object SwipeColors {
    /** Where the refresh spinner comes to rest, below the feed's top bar. */
    @JvmField
    val refreshOffset: Int = DensityUtil.dpToPx(64f)
}
