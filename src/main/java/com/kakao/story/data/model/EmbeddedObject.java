/*
 * Contract for embedded objects that carry an object type and a source service, plus the two enums
 * that map between API strings and constants. Each constant's @ApiValue annotation and constructor
 * argument hold the same wire string; parse goes from string to constant and value() goes back.
 * The two parsers differ in their fallback for strings they don't know.
 */
package com.kakao.story.data.model;

import app.serialization.ApiValue;

public interface EmbeddedObject {

    ObjectType getObjectType();

    void setObjectType(ObjectType objectType);

    ObjectService getObjectService();

    void setObjectService(ObjectService objectService);

    public enum ObjectType {
        @ApiValue(value = "activity") ACTIVITY("activity"),
        @Deprecated @ApiValue(value = "profile.status_message") PROFILE_STATUS_MESSAGE("profile.status_message"),
        @ApiValue(value = "profile.profile_image_path") PROFILE_PROFILE_IMAGE_PATH("profile.profile_image_path"),
        @ApiValue(value = "profile.profile_video_path") PROFILE_PROFILE_VIDEO_PATH("profile.profile_video_path"),
        @ApiValue(value = "profile.bg_image_path") PROFILE_BG_IMAGE_PATH("profile.bg_image_path"),
        @ApiValue(value = "music") MUSIC("music"),
        @ApiValue(value = "text") TEXT("text"),
        @ApiValue(value = "suggested_friend") SUGGESTED_FRIEND("suggested_friend"),
        @ApiValue(value = "thirdparty_app") THIRDPARTY_APP("thirdparty_app"),
        @ApiValue(value = "timehop") TIMEHOP("timehop"),
        @ApiValue(value = "celebrate") CELEBRATE("celebrate"),
        @ApiValue(value = "suggested_title") SUGGESTED_TITLE("suggested_title"),
        @ApiValue(value = "suggested_bottom") SUGGESTED_BOTTOM("suggested_bottom"),
        @ApiValue(value = "suggested_activity") SUGGESTED_ACTIVITY("suggested_activity"),
        @ApiValue(value = "game") GAME("game"),
        @ApiValue(value = "propagation") PROPAGATION("propagation"),
        @ApiValue(value = "qna") QNA("qna"),
        @ApiValue(value = "kstra_ads") KSTRA_ADS("kstra_ads"),
        /**
         * UNKNOWN has no string, so its value() is null; parse skips it so equalsIgnoreCase is
         * never called on null, and returns it as the fallback.
         */
        UNKNOWN;

        private String objectType;

        ObjectType() {
        }

        ObjectType(String objectType) {
            this.objectType = objectType;
        }

        public String value() {
            return objectType;
        }

        /**
         * Matching ignores case, so "MUSIC" or "Music" both give MUSIC; a null or unrecognised
         * value gives UNKNOWN.
         */
        public static ObjectType parse(String value) {
            for (ObjectType item : ObjectType.values()) {
                if (item != ObjectType.UNKNOWN && item.value().equalsIgnoreCase(value)) return item;
            }
            return UNKNOWN;
        }
    }

    public enum ObjectService {
        @ApiValue(value = "story") STORY("story"),
        @ApiValue(value = "talk") TALK("talk");

        private String objectService;

        ObjectService() {
        }

        ObjectService(String objectType) {
            this.objectService = objectType;
        }

        public String value() {
            return objectService;
        }

        /**
         * There is no UNKNOWN here: any null or unrecognised value falls back to STORY, so "Talk"
         * gives TALK and "band" gives STORY.
         */
        public static ObjectService parse(String value) {
            for (ObjectService item : ObjectService.values()) {
                if (item.value().equalsIgnoreCase(value)) return item;
            }
            return STORY;
        }
    }

}
