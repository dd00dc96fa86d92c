/*
 * Picks, for each feed item, a layout type whose enum entry carries the layout class that renders
 * it. resolveItemLayout switches on the item's feed item type. ACTIVITY items, and CAMPAIGN items
 * that are not CampaignModel instances, go to resolveActivityLayout, which decides by activity sub
 * type. SHARED_ACTIVITY items are decided by the sub type of the activity they embed. parse turns
 * an integer back into a layout type by ordinal, and since the object holds no state, calls need
 * no particular order.
 */
package com.kakao.story.ui.layout.main.feed

import app.feed.ActivityFeedManager.FeedItem
import app.feed.ActivityFeedManager.FeedItem.ActivitySubType
import app.feed.ActivityFeedManager.FeedItem.FeedItemType
import com.kakao.story.data.model.ActivityModel
import com.kakao.story.data.model.CampaignModel
import com.kakao.story.data.model.EmbeddedObject
import com.kakao.story.data.model.OperationCardModel

object FeedItemLayoutMapper {

    /**
     * Callable from Java as a static method. It returns a layout type for every input: item types
     * not listed fall to the final else and map to TEXT_ACTIVITY.
     */
    @JvmStatic
    fun resolveItemLayout(item: FeedItem): FeedItemLayoutType {
        return when (item.feedItemType) {
            FeedItemType.ACTIVITY -> resolveActivityLayout(item)

            // A CAMPAIGN item that is not a CampaignModel gets an ordinary activity layout chosen
            // from its sub type.
            FeedItemType.CAMPAIGN -> {
                if (item is CampaignModel) {
                    FeedItemLayoutType.CAMPAIGN
                } else {
                    resolveActivityLayout(item)
                }
            }

            FeedItemType.SHARED_ACTIVITY -> {
                // This branch requires the item to be an ActivityModel whose object is a FeedItem,
                // and for the IMAGE case that object must also be an ActivityModel; any other
                // shape makes these casts throw ClassCastException.
                val activity = item as ActivityModel
                when ((activity.`object` as FeedItem).getActivitySubType(true)) {
                    ActivitySubType.IMAGE -> {
                        // Collage images get their own shared layout. Other images share
                        // FeedSharedMixedActivityItemLayout with the shared video, update and
                        // mixed types.
                        return if ((activity.`object` as ActivityModel).isCollageType) {
                            FeedItemLayoutType.SHARED_IMAGE_COLLAGE_ACTIVITY
                        } else {
                            FeedItemLayoutType.SHARED_IMAGE_ACTIVITY
                        }
                    }

                    ActivitySubType.SCRAP -> FeedItemLayoutType.SHARED_SCRAP_ACTIVITY
                    ActivitySubType.MUSIC -> FeedItemLayoutType.SHARED_MUSIC_ACTIVITY
                    ActivitySubType.VIDEO -> FeedItemLayoutType.SHARED_VIDEO_ACTIVITY
                    ActivitySubType.TEXT -> FeedItemLayoutType.SHARED_TEXT_ACTIVITY
                    ActivitySubType.MIXED -> FeedItemLayoutType.SHARED_MIXED_ACTIVITY
                    ActivitySubType.UNKNOWN -> FeedItemLayoutType.SHARED_UNKNOWN_ACTIVITY
                    ActivitySubType.TIMEHOP_SHARED -> FeedItemLayoutType.SHARED_TIME_HOP_ACTIVITY
                    ActivitySubType.UPDATE -> FeedItemLayoutType.SHARED_UPDATE_ACTIVITY
                    else -> FeedItemLayoutType.SHARED_UNKNOWN_ACTIVITY
                }
            }

            FeedItemType.SUGGEST -> {
                if (item is ActivityModel) {
                    // A null embedded object leaves objectType null, which matches neither check
                    // and yields UNKNOWN_ACTIVITY, the same result as an item that is not an
                    // ActivityModel.
                    if (item.`object`?.objectType == EmbeddedObject.ObjectType.SUGGESTED_FRIEND) {
                        FeedItemLayoutType.SUGGESTED_FRIENDS
                    } else if (item.`object`?.objectType == EmbeddedObject.ObjectType.SUGGESTED_ACTIVITY) {
                        FeedItemLayoutType.SUGGESTED_ACTIVITY
                    } else {
                        FeedItemLayoutType.UNKNOWN_ACTIVITY
                    }
                } else {
                    FeedItemLayoutType.UNKNOWN_ACTIVITY
                }
            }

            FeedItemType.AGGREGATE -> FeedItemLayoutType.THIRD_PARTY_OBJECTS
            FeedItemType.AGGREGATED_CELEBRATE -> FeedItemLayoutType.CELEBRATE_OBJECTS
            FeedItemType.AGGREGATED_TIME_HOP -> FeedItemLayoutType.AGGREGATED_TIMEHOP
            FeedItemType.CATEGORY_RECOMMEND_CHANNEL -> FeedItemLayoutType.CATEGORY_RECOMMEND_CHANNEL
            FeedItemType.FOLLOW -> FeedItemLayoutType.FRIENDS_FOLLOW
            FeedItemType.UPDATE -> FeedItemLayoutType.PROFILE_UPDATE
            FeedItemType.ADVERTISE -> FeedItemLayoutType.AD_FIT
            FeedItemType.FEATURE_GUIDE -> FeedItemLayoutType.FEATURE_GUIDE
            FeedItemType.OPERATION_CARD -> {
                // Null or empty operator items give the text card; for example, an
                // OperationCardModel with two operator items gets OPERATION_IMAGE_CARD.
                return if (item is OperationCardModel && !item.operatorItems.isNullOrEmpty()) {
                    FeedItemLayoutType.OPERATION_IMAGE_CARD
                } else {
                    FeedItemLayoutType.OPERATION_TEXT_CARD
                }
            }
            FeedItemType.STORY_BOX -> FeedItemLayoutType.STORY_BOX
            FeedItemType.BIZBOARD -> FeedItemLayoutType.BIZBOARD
            else -> FeedItemLayoutType.TEXT_ACTIVITY
        }
    }

    /**
     * Maps an activity sub type to its non-shared layout. Only IMAGE looks further, choosing the
     * collage layout when the item is an ActivityModel flagged as collage, so an IMAGE item of
     * another class always gets IMAGE_ACTIVITY.
     */
    @JvmStatic
    fun resolveActivityLayout(item: FeedItem): FeedItemLayoutType {
        return when (item.activitySubType) {
            ActivitySubType.IMAGE -> {
                if (item is ActivityModel && item.isCollageType) {
                    FeedItemLayoutType.IMAGE_COLLAGE_ACTIVITY
                } else {
                    FeedItemLayoutType.IMAGE_ACTIVITY
                }
            }

            ActivitySubType.SCRAP -> FeedItemLayoutType.SCRAP_ACTIVITY
            ActivitySubType.MUSIC -> FeedItemLayoutType.MUSIC_ACTIVITY
            ActivitySubType.VIDEO -> FeedItemLayoutType.VIDEO_ACTIVITY
            ActivitySubType.TEXT -> FeedItemLayoutType.TEXT_ACTIVITY
            ActivitySubType.MIXED -> FeedItemLayoutType.MIXED_ACTIVITY
            ActivitySubType.UNKNOWN -> FeedItemLayoutType.UNKNOWN_ACTIVITY
            else -> FeedItemLayoutType.UNKNOWN_ACTIVITY
        }
    }

    /**
     * Several entries reuse one layout class; for example, IMAGE_ACTIVITY, VIDEO_ACTIVITY and
     * MIXED_ACTIVITY all use FeedMixedActivityItemLayout. Because parse works on ordinals,
     * reordering, inserting or removing entries changes which type a stored integer maps to.
     */
    enum class FeedItemLayoutType(val clazz: Class<out BaseFeedItemLayout<*, *>>) {
        PROFILE_UPDATE(FeedProfileUpdateItemLayout::class.java),
        FRIENDS_FOLLOW(FeedFriendsFollowLayout::class.java),
        AD_FIT(FeedAdFitItemLayout::class.java),
        BIZBOARD(FeedBizboardItemLayout::class.java),
        CAMPAIGN(FeedCampaignLayout::class.java),
        IMAGE_ACTIVITY(FeedMixedActivityItemLayout::class.java),
        IMAGE_COLLAGE_ACTIVITY(FeedCollageImageActivityItemLayout::class.java),
        SCRAP_ACTIVITY(FeedScrapActivityItemLayout::class.java),
        MUSIC_ACTIVITY(FeedMusicActivityItemLayout::class.java),
        VIDEO_ACTIVITY(FeedMixedActivityItemLayout::class.java),
        TEXT_ACTIVITY(FeedActivityItemLayout::class.java),
        MIXED_ACTIVITY(FeedMixedActivityItemLayout::class.java),
        UNKNOWN_ACTIVITY(FeedUnknownActivityItemLayout::class.java),
        SHARED_MIXED_ACTIVITY(FeedSharedMixedActivityItemLayout::class.java),
        SHARED_UPDATE_ACTIVITY(FeedSharedMixedActivityItemLayout::class.java),
        SHARED_IMAGE_ACTIVITY(FeedSharedMixedActivityItemLayout::class.java),
        SHARED_IMAGE_COLLAGE_ACTIVITY(FeedSharedCollageImageActivityItemLayout::class.java),
        SHARED_SCRAP_ACTIVITY(FeedSharedScrapActivityItemLayout::class.java),
        SHARED_MUSIC_ACTIVITY(FeedSharedMusicActivityItemLayout::class.java),
        SHARED_VIDEO_ACTIVITY(FeedSharedMixedActivityItemLayout::class.java),
        SHARED_TEXT_ACTIVITY(FeedSharedActivityItemLayout::class.java),
        SHARED_TIME_HOP_ACTIVITY(FeedSharedTimehopActivityItemLayout::class.java),
        SHARED_UNKNOWN_ACTIVITY(FeedSharedUnknownActivityItemLayout::class.java),
        SUGGESTED_FRIENDS(FeedSuggestedFriendsItemLayout::class.java),
        THIRD_PARTY_OBJECTS(FeedThirdPartyObjectsItemLayout::class.java),
        CELEBRATE_OBJECTS(FeedAggregateCelebrateItemLayout::class.java),
        AGGREGATED_TIMEHOP(FeedAggregateTimeHopItemLayout::class.java),
        CATEGORY_RECOMMEND_CHANNEL(FeedChannelRecommendsItemLayout::class.java),
        FEATURE_GUIDE(FeedFeatureGuideLayout::class.java),
        OPERATION_TEXT_CARD(FeedOperationTextItemLayout::class.java),
        OPERATION_IMAGE_CARD(FeedOperationImageItemLayout::class.java),
        SUGGESTED_ACTIVITY(FeedSuggestedArticlesListItemLayout::class.java),
        STORY_BOX(FeedStoryBoxItemLayout::class.java);

        companion object {
            // Looks the type up by ordinal; unmatched values fall back to UNKNOWN_ACTIVITY
            @JvmStatic
            fun parse(value: Int): FeedItemLayoutType {
                // With the 33 entries here, ordinals run from 0 to 32: parse(0) gives
                // PROFILE_UPDATE, parse(32) gives STORY_BOX, and parse(33) or any negative value
                // falls through the loop.
                for (type in values()) {
                    if (type.ordinal == value) {
                        return type
                    }
                }
                return UNKNOWN_ACTIVITY
            }

        }
    }
}
