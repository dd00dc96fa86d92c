/*
 * Describes one viewable-impression log entry. It holds a fixed log type and version, the kind of
 * item viewed, its page, id, position and container, optional meta JSON, start and end times, and
 * an image key. toString is what turns an entry into JSON, and it first overwrites timestamp and
 * validation from startTime, so every call changes the object.
 */
package com.kakao.story.data.response;

import com.google.gson.JsonObject;
import com.kakao.story.data.api.JsonHelper;

import app.account.AccountIdHelper;

import app.serialization.ApiValue;

public class ViewableData {
    @ApiValue("ll")
    public String logType = "viewable";
    @ApiValue("v")
    public String version = "2";


    /**
     * Kinds of viewed item; each constant's verb equals the code in its ApiValue annotation, and
     * value() returns that verb.
     */
    public enum Type {
        @ApiValue("feed") FEED("feed"),
        @ApiValue("video") VIDEO("video"),
        @ApiValue("ad") AD("ad"),
        @ApiValue("syrinia") SYRINIA("syrinia"),
        @ApiValue("dc") DISCOVERY_CONTENT("dc"),
        @ApiValue("df") DISCOVERY_FEED("df"),
        @ApiValue("sfm") SUGGESTED_FRIEND_MORE("sfm"),
        @ApiValue("sff") SUGGESTED_FRIEND_FEED("sff"),
        @ApiValue("ssf") SUGGESTED_STORYTELLER_FEED("ssf"),
        @ApiValue("sc") SUGGESTED_CONTENT("sc"),
        @ApiValue("is") IMAGE_SEARCH("is"),
        @ApiValue("sb") IMAGE_SEARCH_BTN("sb"),
        @ApiValue("fs") SUGGESTED_CHANNEL("fs"),
        @ApiValue("p") CHANNEL_CATEGORY("p"),
        @ApiValue("cm") COMMENT_AREA("cm"),
        @ApiValue("db") DISCOVERY_BANNER("db"),
        @ApiValue("ts")
        TODAY_STORYTELLER("ts"),
        @ApiValue("ta")
        TODAY_ARTICLE("ta"),
        @ApiValue("cs")
        CATEGORY_STORYTELLER("cs"),
        @ApiValue("cg")
        CATEGORY_GROUP("cg"),

        @ApiValue("cpd") CHANNEL_PRODUCT_DETAIL("cpd"),
        @ApiValue("cad") CHANNEL_ARTICLE_DETAIL("cad"),
        @ApiValue("fci") FAVORITE_CHANNEL_ITEM("fci"),
        @ApiValue("eae") EMOTIONS_AUTO_EXPOSE("eae"),
        @Deprecated
        @ApiValue("gnf") GROUP_NEWS_FEED("gnf"),
        @ApiValue("sid") FEED_VIEW_PAGER("sid"),
        @ApiValue("pm") PROMOTION("pm"),

        @ApiValue("ss") SUGGESTED_STORY("ss"),
        @ApiValue("tst") SUGGESTED_STORY_TELLER("tst"),
        @ApiValue("pt") POPUlAR_HASH_TAG("pt"),
        @ApiValue("skt") SUGGESTED_KAKAO_TV("skt"),
        @ApiValue("operation") OPERATOR_CARD("operation"),

        @ApiValue("cmc") POPPULAR_TAB("cmc"),
        @ApiValue("saf") SUGGESTED_NEWS("saf"),
        @ApiValue("ktf") KAKAO_TALK_FRIENDS("ktf"),
        ;
        private String verb;

        Type(String verb) {
            this.verb = verb;
        }

        public String value() {
            return verb;
        }
    }

    @ApiValue("ty")
    public Type type;

    @ApiValue("pv")
    public String pageCodeVersion;
    @ApiValue("p")
    public String pageCode;

    @ApiValue("i")
    public String id;

    /**
     * item index on page
     */
    @ApiValue("x")
    public String index;
    @ApiValue("ci")
    public String containerId;
    /**
     * meta holds free-form JSON rather than a typed model.
     */
    @ApiValue("m")
    public JsonObject meta;
    @ApiValue("s")
    public String startTime;
    @ApiValue("e")
    public String endTime;
    @ApiValue("ik")
    public String imageKey;
    @ApiValue("va")
    public String validation;
    @ApiValue("ts")
    public String timestamp;

    /**
     * timeBasedSessionId is not touched by toString and must be set by the caller if it is wanted.
     */
    @ApiValue("sid")
    public String timeBasedSessionId;

    // Stamps the timestamp and validation value from the start time before serializing to JSON.
    @Override
    public String toString() {
        // timestamp always becomes a copy of startTime, even when startTime is null.
        timestamp = startTime;
        try {
            // startTime must be a decimal long string; for "12345", validation becomes
            // accountBucket(12345).
            validation = AccountIdHelper.accountBucket(Long.parseLong(startTime));
        } catch (Exception e) {
            // A null or non-numeric startTime makes parseLong throw NumberFormatException. The
            // exception is printed and swallowed, validation keeps its previous value, and the
            // JSON is still produced.
            e.printStackTrace();
        }
        return JsonHelper.gson.toJson(this);
    }
}
