package com.kakao.story.data.response

import sa.ApiValue

/**
 * Defaults to an empty list, so all-default construction yields no entries.
 */
data class SyriNiaListResponse(
    @ApiValue("contentList") val contentList: List<SyriNiaResponse> = arrayListOf()
)
