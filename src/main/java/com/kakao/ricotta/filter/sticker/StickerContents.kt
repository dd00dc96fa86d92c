/*
 * Bundles a sticker item with its render Sticker, string-keyed assets and warping data, plus an
 * animation-image flag.
 */
package com.kakao.ricotta.filter.sticker

import render.core.common.sticker.StickerAsset
import render.core.common.sticker.model.Sticker

data class StickerContents(
        val stickerItem: StickerItem,
        val sticker: Sticker,
        val stickerAssets: Map<String, StickerAsset>,
        val warpingData: Map<String, Any>,
        val hasAnimationImage: Boolean) {

    companion object {
        /**
         * Empty value built from the NONE item and the NONE sticker.
         */
        val NONE = StickerContents(StickerItem.NONE, Sticker.NONE, emptyMap(), emptyMap(), false)
    }
}
