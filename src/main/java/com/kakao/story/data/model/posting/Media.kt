/*
 * Bundles a media item's type, path and optional caption decorators, each mapped to an API field
 * name.
 */
package com.kakao.story.data.model.posting

import com.kakao.story.data.model.DecoratorModel
import app.serialization.ApiValue

data class Media(
    @ApiValue("media_type") val mediaType: String,
    @ApiValue("media_path") val mediaPath: String,
    @ApiValue("caption") val caption: List<DecoratorModel>?
)
