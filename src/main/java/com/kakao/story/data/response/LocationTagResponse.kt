/*
 * Holds location tags with a search type and a next-page token, all nullable and mutable.
 */
package com.kakao.story.data.response

import com.kakao.story.data.model.LocationTagModel

data class LocationTagResponse(
        var type: LocationSearchType? = null,
        var nextPageToken: String? = null,
        var locationTags: List<LocationTagModel>? = null
)
