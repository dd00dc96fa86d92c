/*
 * Holds one propagation entry parsed from JSON: its kind, display texts, target URL or profile,
 * and click-log URL. It also implements `EmbeddedObject`, with a settable object type and service.
 */
package com.kakao.story.data.model;

import com.kakao.story.constants.IntentExtras;

import org.json.JSONObject;

public class PropagationActivityModel implements EmbeddedObject {

    /**
     * Returns null for a null object, so callers can pass an `optJSONObject` result directly.
     */
    public static PropagationActivityModel create(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        } else {
            return new PropagationActivityModel(jsonObject);
        }
    }

    /**
     * Missing string keys become empty strings under `optString`. The target profile comes from
     * `ProfileModel.create` on a possibly null nested object.
     */
    public PropagationActivityModel(JSONObject jsonObject) {
        this.type = Type.parse(jsonObject.optString(IntentExtras.KEY_TYPE));
        this.iconImage = jsonObject.optString(IntentExtras.KEY_ICON_IMAGE);
        this.targetUrl = jsonObject.optString(IntentExtras.KEY_TARGET_URL);
        this.targetProfile = ProfileModel.create(jsonObject.optJSONObject(IntentExtras.KEY_TARGET_PROFILE));
        this.clickLogUrl = jsonObject.optString(IntentExtras.KEY_CLICK_LOG_URL);
        this.name = jsonObject.optString(IntentExtras.KEY_NAME);
        this.description = jsonObject.optString(IntentExtras.KEY_DESCRIPTION);
        this.eventId = jsonObject.optString(IntentExtras.KEY_EVENT_ID);
    }

    private String name;
    private String description;
    private Type type;
    private String iconImage;
    private String targetUrl;
    private ProfileModel targetProfile;
    private String clickLogUrl;
    private String eventId;

    ////////////////////////////////////////////////////
    // Getters
    ////////////////////////////////////////////////////
    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public Type getType() {
        return type;
    }

    public String getIconImage() {
        return iconImage;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public ProfileModel getTargetProfile() {
        return targetProfile;
    }

    public String getClickLogUrl() {
        return clickLogUrl;
    }

    public String getEventId() {
        return eventId;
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

    private ObjectService objectService;
    /**
     * Field initializers run before the constructor body whatever their position in the class. So
     * every new instance reports `PROPAGATION` until `setObjectType` changes it. `objectService`
     * stays null until it is set.
     */
    private ObjectType objectType = ObjectType.PROPAGATION;

    public static enum Type {
        APPLICATION("app"),
        STORYPLUS("storyplus"),
        PLUSFRIENDS("plusfriends"),
        UNKNOWN;

        private String type;

        Type() {
        }

        Type(String type) {
            this.type = type;
        }

        public final String value() {
            return type;
        }

        /**
         * Matches case-insensitively, for example "APP" gives `APPLICATION`. `UNKNOWN` is skipped
         * in the loop because its value is null. Calling `equalsIgnoreCase` on that null would
         * throw, so any unmatched or empty text falls through to `UNKNOWN`.
         */
        public static Type parse(String type) {
            for (Type v : values()) {
                if (v != UNKNOWN && v.value().equalsIgnoreCase(type)) {
                    return v;
                }
            }
            return UNKNOWN;
        }
    }
}
