/*
 * Describes an activity embedded in another object, built from JSON. The constructor hands the
 * JSON to ActivityModel, then reads the object type, the service and a deleted flag. Deserializer
 * lets Gson route raw JSON through this same JSONObject-based constructor.
 */
package com.kakao.story.data.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

import app.util2.DiagnosticsReporter;

public class ActivityRefModel extends ActivityModel implements EmbeddedObject {

    private ObjectType objectType;
    private ObjectService objectService;
    private boolean deleted;

    public ActivityRefModel() {
    }

    public ActivityRefModel(JSONObject obj) {
        // The parent constructor gets the same object before the fields specific to this class are
        // read.
        super(obj);
        objectType = ObjectType.parse(obj.optString("object_type"));
        objectService = ObjectService.parse(obj.optString("object_service"));
        // A missing key gives false, so an object without the flag counts as not deleted.
        deleted = obj.optBoolean("deleted");
    }

    public static ActivityRefModel create(JSONObject obj) {
        // Null input gives null output, which the Deserializer relies on when parsing fails.
        if (obj == null) {
            return null;
        }

        return new ActivityRefModel(obj);
    }

    public boolean isDeleted() {
        return deleted;
    }

    @Override
    public ObjectService getObjectService() {
        return objectService;
    }

    @Override
    public void setObjectService(ObjectService objectService) {
        this.objectService = objectService;
    }

    @Override
    public ObjectType getObjectType() {
        return objectType;
    }

    @Override
    public void setObjectType(ObjectType objectType) {
        this.objectType = objectType;
    }

    public static class Deserializer implements JsonDeserializer<ActivityRefModel> {

        @Override
        public ActivityRefModel deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            JSONObject obj = null;
            try {
                // The Gson element is written back to text and reparsed by org.json so the
                // JSONObject constructor can be reused.
                obj = new JSONObject(json.toString());
            } catch (JSONException e) {
                // After a failed parse, obj stays null, so the error is logged and create returns
                // null instead of throwing.
                DiagnosticsReporter.logException(e);
            }
            return ActivityRefModel.create(obj);
        }
    }

}
