/*
 * Holds a nullable, mutable list of channel items that can be changed in place.
 */
package com.kakao.story.data.model

data class FavoriteCategoryRecommendModel(var channels: MutableList<ChannelItem>?)
