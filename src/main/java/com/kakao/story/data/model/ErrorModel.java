/*
 * Describes an error: a raw numeric code mapped to a Code constant, a display message, an actor
 * id, and the exception when one caused it. Gson uses the nested Deserializer, which turns the
 * element into an org.json object and hands it to create; bodies that are not JSON objects become
 * the generic default model instead. toString prefers the message and falls back to the code's
 * number.
 */
package com.kakao.story.data.model;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.kakao.story.R;
import com.kakao.story.android.application.GlobalApplication;

import java.lang.reflect.Type;

import lombok.Getter;

import org.json.JSONException;
import org.json.JSONObject;

@Getter
public class ErrorModel {

    private int actorId;
    private int errorCode;
    private String message;
    private Code code;
    private Exception exception;

    public static class Deserializer implements JsonDeserializer<ErrorModel> {
        @Override
        public ErrorModel deserialize(JsonElement root, Type typeOfT, JsonDeserializationContext context) {
            JSONObject json;
            try {
                json = new JSONObject(root.toString());
            } catch (JSONException e) {
                // The body is not a JSON object, so fall back to the default error model.
                return ErrorModel.defaultErrorModel(e);
            }

            // Gson deserialization has no HTTP status, so -1 is passed and shows up in the
            // fallback message, for example "(-1:-4)" for error code -4.
            return ErrorModel.create(json, -1);
        }
    }

    public static ErrorModel create(JSONObject json, int httpCode) {
        // A body without error_code makes create throw, and the Deserializer does not catch this,
        // so it leaves Gson parsing as an IllegalArgumentException.
        if (!json.has("error_code")) {
            throw new IllegalArgumentException("Error code not found");
        }
        Log.e("devlog","json : " +  json.toString());
        ErrorModel error = new ErrorModel();
        error.errorCode = json.optInt("error_code");
        // Codes not listed in Code map to GENERAL, while errorCode keeps the raw number.
        error.code = Code.parse(error.errorCode);
        // The fallback text is built before optString runs, even when error_message exists, and it
        // reads a string resource, so GlobalApplication must already be initialised.
        error.message = json.optString("error_message",
                String.format("%s (%d:%d)", GlobalApplication.getInstance().getString(R.string.error_message_for_unknown_error),
                        httpCode, error.errorCode));
        error.actorId = json.optInt("actor_id");
        return error;
    }

    /**
     * Used when no parsable error body exists; errorCode and actorId stay 0 and the message is the
     * generic resource text.
     */
    public static ErrorModel defaultErrorModel(Exception exception) {
        ErrorModel error = new ErrorModel();
        error.code = Code.GENERAL;
        error.message = GlobalApplication.getInstance().getString(R.string.error_message_for_unknown_error);
        error.exception = exception;
        return error;
    }


    public enum Code {

        GENERAL(0),
        NOT_STORY_USER(-1),
        ALREADY_ADDED(-2),
        NOT_AGREEMENT(-3),
        EXCESSIVE_REQUEST(-4),
        INVITATION_CANCEL_DUPLICATED(-5),
        INVITATION_CACEL_EXCEED_TODAY(-6),
        EXCESSIVE_MAX_REQUEST(-41),
        EXCESSIVE_MAX_REQUEST_TO_FRIEND(-42),
        READ_PERMISSION(-100),
        PERMISSION(-101),
        READ_PERMISSION_WITH_PROFILE(-102),
        NOT_SUPPORTED_VERSION(-103),
        FORBIDDEN_URI(-200),
        NOT_FOUND_URI(-201),
        URI_ALREADY_EXISTS(-202),
        DUPLICATED_URI(-203),
        INVALID_URI(-204),
        NAME_CONTAINS_PROHIBITED_CHARACTER(-205),
        NAME_CHANGE_NOT_PERMITTED(-208),
        NOT_ALLOWED_TO_OFFICIAL_USER(-800),
        NOT_ALLOWED_PLUS_USER_TO_WITHDRAW(-31022),
        PROFILE_NOT_FOUND(-31000),
        ACTIVITY_ACCESS_FORBIDDEN(-32002),
        MESSAGE_SEND_LIMIT_TO_ONE_PERSON(-37014),
        MESSAGE_SEND_TOO_MANY_LIMIT(-37015),
        ERROR_ALREADY_FRIEND_REQUEST(-35001),
        CHANNEL_FOLLOW_MAX_COUNT_REACHED(-37144),
        BLOCKED_BY_PERMISSION(-37507),
        COMMENT_NOT_FOUND(-34006),
        MESSAGE_RECEIVER_DOES_NOT_EXIST(-37011),
        FOLLOW_PLUS_FRIEND_FAILED(-37152),
        SPAM(-90000),
        NOT_FOUND_RESOURCE(-10002);


        private int code;

        Code(int code) {
            this.code = code;
        }


        public int value() {
            return code;
        }


        /**
         * Linear search over the constants; values not in the table, including 0, return GENERAL.
         */
        public static Code parse(int value) {
            for (Code item : Code.values()) {
                if (item.value() == value) return item;
            }
            return GENERAL;
        }


    }

    @Override
    public String toString() {
        // A null or empty message falls back to the code's number, so PERMISSION gives "-101", and
        // a model with no code gives "0".
        if (!TextUtils.isEmpty(message)) {
            return message;
        } else {
            return code != null ? String.valueOf(code.value()) : String.valueOf(Code.GENERAL.value());
        }
    }

    public void setErrorCode(int errorCode){
        this.errorCode=errorCode;
    }

    public int getActorId() {
        return actorId;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public Code getCode() {
        return code;
    }

    public Exception getException() {
        return exception;
    }

    public void setMessage(String message){
        this.message=message;
    }

}
