/*
 * Carries a list of feed activities and a feed id; both may be null.
 */
package com.kakao.story.data.response

import com.kakao.story.data.model.ActivityModel

data class FeedBundledMoreResponse(val activities: ArrayList<ActivityModel>?, val feedId: String?)
