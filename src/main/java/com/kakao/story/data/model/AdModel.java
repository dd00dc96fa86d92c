/*
 * Parses one ad entry from a JSON object into private fields that are exposed through getters, and
 * defines an enum of click-action codes. Callers go through create, which returns null for a null
 * object. A key missing from the object becomes an empty string, or zero for the id, because every
 * read uses optString or optInt.
 */
package com.kakao.story.data.model;

import org.json.JSONObject;

public class AdModel extends BaseModel {
    /**
     * A null object gives null, so callers must check the result before calling any getter.
     */
    public static AdModel create(JSONObject obj) {
        if (obj == null) {
            return null;
        }
        return new AdModel(obj);
    }

    private AdModel(JSONObject obj) {
        objectType = obj.optString("object_type");
        apiVersion = obj.optString("api_version");
        actionUrl = obj.optString("action_url");
        vimpUrl = obj.optString("vimp_url");
        id = obj.optInt("id");
        userData = obj.optString("user_data");
        type = obj.optString("type");
        subTitle = obj.optString("sub_title");
        impId = obj.optString("imp_id");
    }

    private String objectType;
    private String apiVersion;
    private String actionUrl;
    private String subTitle;
    private String vimpUrl;
    private int id;
    private String userData;
    private String impId;
    private String type;

    public String getObjectType() {
        return objectType;
    }

    public String getApiVersion() {
        return apiVersion;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getVimpUrl() {
        return vimpUrl;
    }

    public int getId() {
        return id;
    }

    public String getUserData() {
        return userData;
    }

    public String getImpId() {
        return impId;
    }

    public String getType() {
        return type;
    }

    public enum ClickActionCode {
        profile,
        more,
        image,
        outlink,
        hashtag,
        scrapview, // 스크랩뷰
        video,
        feeling,
        share,
        commentbtn;

        /**
         * Returns the constant's declared name, so the code sent is exactly the lowercase
         * identifier, for example "commentbtn".
         */
        public final String value() {
            return name();
        }
    }
}
