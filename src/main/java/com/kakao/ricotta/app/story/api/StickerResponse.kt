/*
 * Carries the sticker items and the categories returned together in one sticker response.
 */
package com.kakao.ricotta.app.story.api

import com.kakao.ricotta.filter.sticker.StickerCategory
import com.kakao.ricotta.filter.sticker.StickerItem

data class StickerResponse(val stickers: List<StickerItem>, val categories: List<StickerCategory>)
