/*
 * Holds one page of related clip links and whether more remain.
 */
package com.kakao.tv.player.models.relate

import com.kakao.tv.player.models.impression.ClipLink

data class RelateClipLinks(
    val list: List<ClipLink>? = null,
    val isHasMore: Boolean = false
)
