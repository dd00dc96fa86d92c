/*
 * Models the object payload of a story link: a type, icon, title, text and action list. The
 * subclasses add an image URL for image objects, and an image URL plus a description for clips.
 * create parses a JSON string, maps the type name through Type.parse and builds the matching
 * class. For objects it builds, the runtime class therefore matches getType().
 */
package com.kakao.story.data.model.storylink.data;

import com.kakao.base.log.Logger;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StoryLinkObjectModel {
    public static enum Type {
        /**
         * Each constant's name is the value expected in the JSON "type" field.
         */
        TEXT("text"),
        IMAGE("image"),
        CLIP("clip");

        public String name;
        private Type(String name) {
            this.name = name;
        }

        /**
         * Unknown, empty or null names fall back to TEXT, so parse never returns null. For
         * example, "video" or a missing type key parses as TEXT.
         */
        public static Type parse(String name) {
            Type types[] = Type.values();
            for (Type type: types) {
                if (type.name.equals(name)) {
                    return type;
                }
            }
            return TEXT;
        }
    }

    public Type type;
    public String icon;
    public String title;
    public String text;
    public List<StoryLinkActionModel> actionList;

    public StoryLinkObjectModel(Type type, String icon, String title,
                                List<StoryLinkActionModel> action, String text) {
        this.type = type;
        this.icon = icon;
        this.title = title;
        this.actionList= action;
        this.text = text;
    }

    public static StoryLinkObjectModel create(String object) {
        // A null string returns null without any parsing.
        if (object == null) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(object);
            Type type = Type.parse(jsonObject.optString("type"));

            // A missing icon, title, text or desc becomes an empty string, while imageurl defaults
            // to null.
            String icon = jsonObject.optString("icon");
            String title = jsonObject.optString("title");
            String text = jsonObject.optString("text");
            List<StoryLinkActionModel> actionList = StoryLinkActionModel.create(jsonObject.optJSONArray("action"));
            // Type.parse only returns these three values, so one branch always returns. The final
            // return null is reached only after a JSONException.
            if (Type.TEXT == type) {
                return new StoryLinkObjectModel(type, icon, title, actionList, text);
            } else if (Type.IMAGE == type) {
                String imageUrl = jsonObject.optString("imageurl", null);
                return new StoryLinkObjectImageModel(icon, title, actionList, text, imageUrl);
            } else if (Type.CLIP == type) {
                String desc = jsonObject.optString("desc");
                String imageUrl = jsonObject.optString("imageurl", null);
                return new StoryLinkObjectClipModel(icon, title, actionList, text, imageUrl, desc);
            }
        } catch (JSONException e) {
            // Invalid JSON is logged, and the method then returns null.
            Logger.error(e);
        }

        return null;
    }

    public Type getType() {
        return type;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public List<StoryLinkActionModel> getActionList() {
        return actionList;
    }

    /**
     * The constructor fixes the type to IMAGE, so create builds this class only for image objects.
     */
    public static class StoryLinkObjectImageModel extends StoryLinkObjectModel {
        public String imageUrl;

        public StoryLinkObjectImageModel(String icon, String title,
                                         List<StoryLinkActionModel> action, String text, String imageUrl) {
            super(Type.IMAGE, icon, title, action, text);
            this.imageUrl = imageUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }

    /**
     * The constructor fixes the type to CLIP. Callers such as StoryLinkModelV2 rely on this when
     * they cast after checking getType().
     */
    public static class StoryLinkObjectClipModel extends StoryLinkObjectModel {
        public String imageUrl;
        public String desc;

        public StoryLinkObjectClipModel(String icon, String title,
                                         List<StoryLinkActionModel> action,
                                         String text, String imageUrl, String desc) {
            super(Type.CLIP, icon, title, action, text);
            this.imageUrl = imageUrl;
            this.desc = desc;
        }
        public String getDesc() {
            return desc;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
