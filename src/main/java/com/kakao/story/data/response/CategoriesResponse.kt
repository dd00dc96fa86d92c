/*
 * Carries one page of category data: display categories, category ids, channel items, a section
 * name and a next_since string, all nullable.
 */
package com.kakao.story.data.response

import com.kakao.story.data.model.ChannelItem
import com.kakao.story.data.model.PlusDisplayCategoryModel
import com.google.gson.annotations.SerializedName as JsonProp

data class CategoriesResponse(
    @JsonProp("displayCategories")
    var displayCategories: MutableList<PlusDisplayCategoryModel>? = null,

    @JsonProp("category_ids")
    var categoryIds: MutableList<Int>? = null,

    @JsonProp("items")
    var items: MutableList<ChannelItem>? = null,

    @JsonProp("next_since")
    var nextSince: String? = null,

    @JsonProp("section")
    var section: String? = null,

    @JsonProp("cCurrentCategoryId")
    var cCurrentCategoryId: Int = 0
)
