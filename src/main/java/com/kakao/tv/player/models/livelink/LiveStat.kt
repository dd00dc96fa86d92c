/*
 * Holds the optional displayTitle, ccuCount and nextInterval values, each defaulting to null.
 */
package com.kakao.tv.player.models.livelink

data class LiveStat(
        val displayTitle: String? = null,
        val ccuCount: String? = null,
        val nextInterval: Long? = null)
