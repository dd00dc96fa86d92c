/*
 * Pairs an optional activity with optional decorators for its title; either field may be absent.
 */
package com.kakao.story.data.response

import com.kakao.story.data.model.ActivityModel
import com.kakao.story.data.model.DecoratorModel

data class BundledFeedResponse(
    val titleDecorators: List<DecoratorModel>?,
    val activity: ActivityModel?
    )
