// Stand-in for the ad SDK's AnimatingAdView (com.kakao.adfit.nativead), whose type the first commit
// lacks: an ad view that runs show/hide animations and tells whether one is under way.
package com.kakao.adfit.nativead

interface AnimatingAdView {
    val isAnimating: Boolean
}
