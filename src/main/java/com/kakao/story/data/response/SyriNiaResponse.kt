/*
 * Describes one content item: title, source, author, category, time, stats, video flag and media
 * list.
 */
package com.kakao.story.data.response

import app.serialization.ApiValue

data class SyriNiaResponse(
    val extra: Extra = Extra(0),
    @ApiValue("isVideo") val isVideo: Boolean = false,
    @ApiValue("createTime") val createTime: String = "",
    val category: String = "",
    val stats: Stats = Stats(),
    val author: String = "",
    val url: String = "",
    val multimedia: List<Multimedia> = arrayListOf(),
    val id: Long,
    val source: String = "",
    val title: String = ""
)
