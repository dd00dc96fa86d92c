/*
 * Builds one recommendation entry from JSON: texts, recommend type, layout type, target URL and
 * images, and the click-log data. For a `STORYPLUS` type it also reads a target profile. It keeps
 * a small map of client-log values, which `getClientLogMetaWithClickPosValue` adds the click
 * position to. It reports `TODAY_AD` as its embedded object type unless that is changed.
 */
package com.kakao.story.data.model;

import com.kakao.story.constants.IntentExtras;
import com.kakao.story.ui.layout.main.feed.FeedClickLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RecommendModel implements EmbeddedObject {
    private String name;
    private String message;
    private String description;
    private RecommendType type;
    private DisplayType displayType;
    /**
     * Raw layout text kept for logging only. Like `clientLogMeta`, it is marked transient, so Java
     * serialization skips it.
     */
    private transient String displayTypeForLog;
    private String targetUrl;
    private String iconUrl;
    private String displayImage;
    private String clickLogUrl;
    private String eventId;
    private ProfileModel targetProfile;
    private transient Map<String, String> clientLogMeta;

    public RecommendModel(JSONObject jo) {
        this.name = jo.optString(IntentExtras.KEY_NAME);
        this.message = jo.optString(IntentExtras.KEY_MESSAGE);
        this.description = jo.optString(IntentExtras.KEY_DESCRIPTION);
        this.type = RecommendType.parse(jo.optString(IntentExtras.KEY_TYPE));

        final String strDisPlayType = jo.optString(IntentExtras.KEY_DISPLAY_TYPE);
        this.displayType = DisplayType.parse(strDisPlayType);
        // Strips "type" from the raw text, for example "type2" becomes "2". `replace` is
        // case-sensitive while `DisplayType.parse` is not, so "TYPE2" parses as `TOP_IMAGE` but is
        // logged unchanged.
        this.displayTypeForLog = strDisPlayType.replace("type", "");
        this.targetUrl = jo.optString(IntentExtras.KEY_TARGET_URL);
        this.iconUrl = jo.optString(IntentExtras.KEY_ICON_URL);
        this.displayImage = jo.optString(IntentExtras.KEY_DISPLAY_IMAGE);
        this.clickLogUrl = jo.optString(IntentExtras.KEY_CLICK_LOG_URL);
        this.eventId = jo.optString(IntentExtras.KEY_EVENT_ID);

        // The target profile is read only for `STORYPLUS`; for other types it stays null.
        if (this.type == RecommendType.STORYPLUS) {
            this.targetProfile = ProfileModel.create(jo.optJSONObject(IntentExtras.KEY_TARGET_PROFILE));
        }

        this.clientLogMeta = new HashMap<>();
        clientLogMeta.put(IntentExtras.KEY_TYPE, this.displayTypeForLog);
        // For an unmatched type, `type.value()` is null, and `HashMap` stores that null as the
        // value.
        clientLogMeta.put(IntentExtras.KEY_RECOMMEND_TYPE, type.value());
    }

    public static RecommendModel create(JSONObject jo) {
        if (jo == null) {
            return null;
        } else {
            return new RecommendModel(jo);
        }
    }

    /**
     * Writes the click position into the shared map and returns that same map. Each call
     * overwrites the previous position, and callers holding the map see the change.
     */
    public Map<String, String> getClientLogMetaWithClickPosValue(FeedClickLog.ClickPosition clickpos) {
        this.clientLogMeta.put(IntentExtras
                .KEY_CLICK_POSITION, clickpos.value);
        return this.clientLogMeta;
    }

    ////////////////////////////////////////////////////
    // Getters
    ////////////////////////////////////////////////////
    public String getName() {
        return name;
    }

    public String getMessage() {
        return message;
    }

    public String getDescription() {
        return description;
    }

    public RecommendType getType() {
        return type;
    }

    public DisplayType getDisplayType() {
        return displayType;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getDisplayImage() {
        return displayImage;
    }

    public String getEventId() {
        return eventId;
    }

    public String getClickLogUrl() {
        return clickLogUrl;
    }

    @Override
    public ObjectType getObjectType() {
        return objectType;
    }

    @Override
    public void setObjectType(ObjectType objectType) {
        this.objectType = objectType;
    }

    @Override
    public ObjectService getObjectService() {
        return objectService;
    }

    @Override
    public void setObjectService(ObjectService objectService) {
        this.objectService = objectService;
    }

    public ProfileModel getTargetProfile() {
        return targetProfile;
    }

    private ObjectService objectService;
    /**
     * Set before the constructor body runs, and can be changed later through `setObjectType`.
     */
    private ObjectType objectType = ObjectType.TODAY_AD;


    public static enum RecommendType {
        APP("app"),
        GAME("game"),
        PLUSFRIENDS("plusfriends"),
        STORYPLUS("storyplus"),
        WEB("web"),
        UNKNOWN;

        private String type;

        RecommendType() {
        }

        RecommendType(String type) {
            this.type = type;
        }

        public final String value() {
            return type;
        }

        /**
         * Case-insensitive match against each known value, for example "Web" gives `WEB`.
         * `UNKNOWN` is skipped because its value is null, and any other text, including the empty
         * string from a missing key, gives `UNKNOWN`.
         */
        public static RecommendType parse(String type) {
            for (RecommendType v : values()) {
                if (v != UNKNOWN && v.value().equalsIgnoreCase(type)) {
                    return v;
                }
            }

            return UNKNOWN;
        }
    }

    public static enum DisplayType {
        LEFT_IMAGE("type1"),
        TOP_IMAGE("type2"),
        UNKNOWN;

        private String type;

        DisplayType() {
        }

        DisplayType(String type) {
            this.type = type;
        }

        public final String value() {
            return type;
        }

        /**
         * Maps "type1" to `LEFT_IMAGE` and "type2" to `TOP_IMAGE`, ignoring case. Anything else
         * gives `UNKNOWN`.
         */
        public static DisplayType parse(String type) {
            for (DisplayType v : values()) {
                if (v != UNKNOWN && v.value().equalsIgnoreCase(type)) {
                    return v;
                }
            }

            return UNKNOWN;
        }
    }
}
