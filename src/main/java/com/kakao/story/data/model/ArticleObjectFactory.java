/*
 * Turns the JSON of an embedded object into an EmbeddedObject. It reads object_type and
 * object_service, picks a parser by type, then stamps the type and service onto the result. Types
 * without a dedicated parser get a DefaultEmbeddedObject that holds only those two values. Any
 * exception while building is logged and turned into null, so callers get null both for missing
 * input and for input that fails.
 */
package com.kakao.story.data.model;

import com.kakao.story.data.api.JsonHelper;
import com.kakao.story.data.response.MusicMetaResponse;
import com.kakao.story.data.response.TextMetaResponse;

import org.json.JSONObject;

import app.logging.AppLog;

public class ArticleObjectFactory {

    /**
     * private constructor
     */
    private ArticleObjectFactory() {

    }

    public static EmbeddedObject createObject(JSONObject obj) {
        // Null input returns null without logging.
        if (obj == null)
            return null;

        try {
            EmbeddedObject.ObjectType type;
            EmbeddedObject.ObjectService service;
            EmbeddedObject object;

            type = EmbeddedObject.ObjectType.parse(obj.optString("object_type"));
            service = EmbeddedObject.ObjectService.parse(obj.optString("object_service"));

            switch (type) {
                case ACTIVITY:
                    object = ActivityRefModel.create(obj);
                    break;
                case MUSIC:
                    // MUSIC and TEXT go through JsonHelper on the object's string form into
                    // response classes, while the other branches call a create method that takes
                    // the JSONObject directly.
                    object = JsonHelper.fromJson(obj.toString(), MusicMetaResponse.class);
                    break;
                case SUGGESTED_FRIEND:
                    object = SuggestedFriendsModel.create(obj);
                    break;
                case THIRDPARTY_APP:
                    object = ThirdPartyActivitiesModel.create(obj);
                    break;
                case CELEBRATE:
                    object = BirthdayActivitiesModel.create(obj);
                    break;
                case TIMEHOP:
                    object = TimeHopActivitiesModel.create(obj);
                    break;
                case TEXT:
                    object = JsonHelper.fromJson(obj.toString(), TextMetaResponse.class);
                    break;
                case SUGGESTED_ACTIVITY:
                    object = SuggestedActivitiesModel.Companion.create(obj);
                    break;
                default:
                    // Any type without its own case, including whatever parse returns for an
                    // unrecognized string, lands here.
                    object = new DefaultEmbeddedObject();
            }

            // Type and service are set after construction, overwriting anything the per-type
            // parser stored. If a per-type create returns null, this call throws, and the catch
            // below turns that into a null result.
            object.setObjectType(type);
            object.setObjectService(service);

            return object;
        } catch (Exception ex) {
            AppLog.logThrowable(ex);
            return null;
        }
    }

    /**
     * Fallback object with no payload beyond the type and service the factory assigns.
     */
    public static class DefaultEmbeddedObject implements EmbeddedObject {
        private ObjectType objectType;
        private ObjectService objectService;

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
    }

}
