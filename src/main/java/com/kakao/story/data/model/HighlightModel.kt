/*
 * Defines the data models for profile highlight sections, each a Type tag plus a list of items.
 * Every item kind implements the empty HighlightItemModel interface, so one items list can hold
 * biography, counts, visit-counter, sections, histories, status, recommended-friend and business
 * entries together. The companion's createList does not build a HighlightModel; it passes the JSON
 * array to a new HighlightContentModel and returns that object. Most item classes carry @Keep so
 * code shrinking keeps their names and fields.
 */
package com.kakao.story.data.model

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import androidx.annotation.StringRes
import com.kakao.story.R
import org.json.JSONArray
import app.serialization.ApiValue

class HighlightModel {
    var type: Type? = null
    var items: List<HighlightItemModel>? = null

    companion object {
        /**
         * The array, including null, goes unchanged to HighlightContentModel.createList, so any
         * parsing or null handling happens there.
         */
        fun createList(array: JSONArray?): HighlightContentModel {
            val highlightModel = HighlightContentModel()
            highlightModel.createList(array)
            return highlightModel
        }
    }

    /**
     * Constant names are lower case with underscores, so a lookup by name, such as valueOf, must
     * use that exact spelling.
     */
    enum class Type {
        none,
        biography,
        status_objects,
        status_music,
        best_friends,
        friend_list,
        visit_counter,
        counts,
        sections,
        biz_info,
        histories
    }

    /**
     * All five permissions are nullable strings that default to null.
     */
    data class ProfilePermissionModel(
            val exposeBookmarkPermission: String? = null,
            val exposeFriendPermission: String? = null,
            val exposeUpPermission: String? = null,
            val taggedActivityViewPermission: String? = null,
            val highlightVisitCounterPermission: String? = null)

    data class RecommendFriendsItemModel(
            val id: Int = 0,
            val displayName: String? = null,
            val profileImageUrl: String? = null,
            val profileThumbnailUrl: String? = null): HighlightItemModel

    @Keep
    data class VisitCounterModel(
            val count: Int = 0,
            val date: String? = null): HighlightItemModel

    @Keep
    data class StatusItemModel(
            val statusModel: ProfileStatusModel? = null): HighlightItemModel

    @Keep
    data class BizInfoHighlightModel(
            val bizInfoActive: Boolean = false): HighlightItemModel

    /**
     * The three visibility flags default to true and hasNewTaggedActivity to false, so a model
     * built without them shows bookmarks, ups and tagged activity with no new-item mark.
     */
    @Keep
    data class CountsItemModel(
            val activityCount: Int = 0,
            val friendCount: Int = 0,
            val bookmarkCount: Int = 0,
            val upCount: Int = 0,
            val highlightPermalink: String? = null,
            val relation: Relation? = null,
            val exposeBookmark: Boolean = true,
            val exposeUp: Boolean = true,
            val taggedActivityView: Boolean = true,
            val hasNewTaggedActivity: Boolean = false): HighlightItemModel

    @Keep
    data class HistoriesItemModel(
            val firstYear: Int = 0,
            val firstMonth: Int = 0,
            val activityCount: Int = 0,
            val items: List<MonthData>? = null): HighlightItemModel {
        /**
         * As an inner class, each MonthData holds a reference to its enclosing HistoriesItemModel
         * and can only be created through one, as historiesItem.MonthData().
         */
        inner class MonthData {
            var year: Int = 0
            var month: Int = 0
            var mediaUrl: String? = null
            var more: Boolean = false
        }
    }

    @Keep
    data class SectionsItemModel(
            val count: Int = 0,
            val mediaUrl: String? = null,
            val type: SectionType? = null
    ): HighlightItemModel {
        /**
         * Each constant ties a label string, icon drawable and colour resource to a priority,
         * which runs from photos at 3 down to locations at 0.
         */
        enum class SectionType(@StringRes val sectionName: Int, @DrawableRes val sectionIcon : Int, @ColorRes val sectionColor : Int, val sectionPriority: Int) {
            photos(R.string.label_for_highlight_section_name_photos, R.drawable.ico_no_album, R.color.bg_no_album, 3),
            videos(R.string.label_for_highlight_section_name_videos, R.drawable.ico_no_video, R.color.bg_no_video, 2),
            music(R.string.label_for_highlight_section_name_music, R.drawable.ico_no_music, R.color.bg_no_music, 1),
            locations(R.string.label_for_highlight_section_name_locations, R.drawable.ico_no_place, R.color.bg_no_place, 0)
        }
    }


    /**
     * Unlike the other item models, these fields are var, so they can change after construction.
     * The type field uses the nested Type below, not HighlightModel.Type.
     */
    data class BiographyItemModel(var common: Boolean = false,
                                  var commonText: String? = null,
                                  var imageOnUrl: String? = null,
                                  var imageUrl: String? = null,
                                  var groupId: Int = 0,
                                  var text: String? = null,
                                  var subText: String? = null,
                                  var typeText: String? = null,
                                  var type: Type? = null,
                                  var year: String? = null,
                                  var isBlinded: Boolean = false,
                                  var blindUrl: String? = null) : HighlightItemModel {

        enum class Type {
            @ApiValue("birth")
            birth,
            @ApiValue("story_joined")
            storyJoined,
            @ApiValue("input_birth")
            inputBirth
        }
    }

    /**
     * Has no members, so any class can implement it.
     */
    interface HighlightItemModel
}
