// Stand-in for the ad SDK's ImageAdRenderer (com.kakao.adfit.nativead), whose type the first commit
// lacks: an image ad view; refreshImageAd brings size, image, CTA button and load state up to date
// from its ImageAdViewModel.
package com.kakao.adfit.nativead

interface ImageAdRenderer {
    fun updateImageAdSize()

    fun updateImageAdImage()

    fun bindCtaButton()

    fun refreshState()

    /** Size first, so the image is laid out for the new ratio. */
    fun refreshImageAd() {
        updateImageAdSize()
        updateImageAdImage()
        bindCtaButton()
        refreshState()
    }
}
