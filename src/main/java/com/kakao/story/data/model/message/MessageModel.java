/*
 * Turns one message JSON object into a MessageModel whose fields are read once in the private
 * constructor, which is reached only through Companion.create or Companion.createList. Nested
 * parts come from their own factories: the sender and receivers from ProfileModel, the decorators
 * from DecoratorModel, the background holder from MessageObjectModel, and the direction string
 * from Type.Companion.parse. Only readAt and checked can change later, through setters. The
 * relative creation time is formatted on first request and cached.
 */
package com.kakao.story.data.model.message;

import com.kakao.story.data.model.BaseModel;
import com.kakao.story.data.model.DecoratorModel;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.util.DateTextUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;
import org.json.JSONArray;
import org.json.JSONObject;

import app.serialization.ApiValue;

public final class MessageModel extends BaseModel {

    public static final Companion Companion = new Companion();
    @ApiValue("object")
    private final MessageObjectModel objectModel;
    private final String createdAt;
    private final ProfileModel sender;
    private final String content;
    private final String summary;
    private final boolean hasEmoticon;
    private final boolean hasBackgroundImage;
    private final long id;
    private final long contentId;
    private final boolean isBomb;
    /**
     * Not final, so setReadAt can replace the value parsed from "read_at" after construction.
     */
    private String readAt;
    private final List<ProfileModel> receivers;
    private final List<DecoratorModel> contentDecorators;
    private final Type type;
    private final boolean isNotice;
    /**
     * Never read from JSON, so every new model starts unchecked (false) until setChecked is
     * called.
     */
    private boolean checked;
    /**
     * Cache for getCreatedAtForMessage; null means the relative time has not been formatted yet.
     */
    private String createAtForMessage;

    public enum Type {
        @ApiValue("send")
        SEND("send"),

        @ApiValue("receive")
        RECEIVE("receive"),

        UNKNOWN("");

        public static final Companion Companion = new Companion();
        private final String value;

        private Type(String str) {
            this.value = str;
        }

        public final String value() {
            return this.value;
        }

        public static final class Companion {
            private Companion() {}

            /**
             * Compares case-sensitively against each constant's value and falls back to UNKNOWN.
             * For example, "send" gives SEND, but "Send", "SEND" or null gives UNKNOWN.
             */
            public final MessageModel.Type parse(String str) {
                for (MessageModel.Type type : MessageModel.Type.values()) {
                    if (StringsKt.equals(type.value(), str, false)) {
                        return type;
                    }
                }
                return MessageModel.Type.UNKNOWN;
            }
        }
    }

    public static final class Companion {
        private Companion() {}

        public final MessageModel create(JSONObject jSONObject) {
            return new MessageModel(jSONObject);
        }

        /**
         * Elements that are not JSON objects are skipped, so [{...}, 5, {...}] yields two models;
         * the list is presized to the array length.
         */
        public final List<MessageModel> createList(JSONArray jSONArray) {
            List<MessageModel> arrayList = new ArrayList<>(jSONArray.length());
            int length = jSONArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject optJSONObject = jSONArray.optJSONObject(i);
                if (optJSONObject != null) {
                    arrayList.add(MessageModel.Companion.create(optJSONObject));
                }
            }
            return arrayList;
        }
    }

    /**
     * Absent keys fall back to the opt* defaults: 0 for id and content_id, false for the flags,
     * and an empty string for the text fields.
     */
    private MessageModel(JSONObject jSONObject) {
        this.sender = ProfileModel.create(jSONObject.optJSONObject("sender"));
        this.id = jSONObject.optLong("id");
        this.contentId = jSONObject.optLong("content_id", 0L);
        this.isBomb = jSONObject.optBoolean("bomb");
        this.readAt = jSONObject.optString("read_at");
        List<ProfileModel> createList = ProfileModel.createList(jSONObject.optJSONArray("receivers"));
        this.receivers = createList;
        this.content = jSONObject.optString("content");
        this.summary = jSONObject.optString("summary");
        List<DecoratorModel> createList2 = DecoratorModel.createList(jSONObject.optJSONArray("content_decorators"));
        this.contentDecorators = createList2;
        this.type = Type.Companion.parse(jSONObject.optString("type"));
        this.isNotice = jSONObject.optBoolean("is_notice", false);
        // A missing "object" key leaves objectModel null, and getBackground checks for that.
        this.objectModel = MessageObjectModel.create(jSONObject.optJSONObject("object"));
        this.hasEmoticon = jSONObject.optBoolean("has_emoticon", false);
        this.hasBackgroundImage = jSONObject.optBoolean("has_background_image", false);
        this.createdAt = jSONObject.optString("created_at");
    }

    /**
     * Returns null when the message carried no "object", or when that object had no background.
     */
    public final MessageBgModel getBackground() {
        MessageObjectModel messageObjectModel = this.objectModel;
        if (messageObjectModel != null) {
            return messageObjectModel.getBgModel();
        }
        return null;
    }

    public final boolean getChecked() {
        return this.checked;
    }

    public final String getContent() {
        return this.content;
    }

    public final List<DecoratorModel> getContentDecorators() {
        return this.contentDecorators;
    }

    public final long getContentId() {
        return this.contentId;
    }

    /**
     * Formats createdAt on the first call and caches the result, so later calls return the same
     * text. A relative string therefore reflects the moment of that first call, not the current
     * time.
     */
    public final String getCreatedAtForMessage() {
        String str = this.createAtForMessage;
        if (str != null) {
            return str;
        }
        String formatRelativeTime = DateTextUtils.formatRelativeTime(this.createdAt, true);
        this.createAtForMessage = formatRelativeTime;
        return formatRelativeTime;
    }

    public final long getId() {
        return this.id;
    }

    public final String getReadAt() {
        return this.readAt;
    }

    public final List<ProfileModel> getReceivers() {
        return this.receivers;
    }

    public final ProfileModel getSender() {
        return this.sender;
    }

    public final String getSummary() {
        return this.summary;
    }

    public final Type getType() {
        return this.type;
    }

    public final boolean hasBackgroundImage() {
        return this.hasBackgroundImage;
    }

    public final boolean hasEmoticon() {
        return this.hasEmoticon;
    }

    public final boolean isBomb() {
        return this.isBomb;
    }

    public final boolean isNotice() {
        return this.isNotice;
    }

    public final void setChecked(boolean z) {
        this.checked = z;
    }

    public final void setReadAt(String str) {
        this.readAt = str;
    }
}
