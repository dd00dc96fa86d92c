/*
 * Wraps a list of SyriNiaResponse items, which is empty when none are supplied.
 */
package com.kakao.story.data.response

import app.serialization.ApiValue

data class SyriNiaListResponse(
    @ApiValue("contentList") val contentList: List<SyriNiaResponse> = arrayListOf()
)
