/*
 * Turns the "tagged_activities" array of a JSON object into ActivityModel items. It can be called
 * directly through Companion.create or registered as a Gson deserializer, which writes the element
 * back to text and parses it with org.json. Null or empty text, or a parse failure inside the
 * deserializer, gives a model whose list is null.
 */
package com.kakao.story.data.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TaggedActivitySectionModel {
    public static final Companion Companion = new Companion(null);
    private final List<ActivityModel> taggedActivities;

    public static final class Companion {
        private Companion() {
        }

        /**
         * Reads the "activity" sub-object of one entry. It throws if ActivityModel.create returns
         * null.
         */
        private final ActivityModel createActivityModel(JSONObject jSONObject) {
            ActivityModel activityModelCreate = ActivityModel.create(jSONObject.optJSONObject("activity"));
            Intrinsics.checkNotNullExpressionValue(activityModelCreate, "create(...)");
            return activityModelCreate;
        }

        /**
         * A null array gives an empty list, not null. Entries that are not objects are skipped, so
         * [obj, 5, obj] gives two models.
         */
        private final List<ActivityModel> makeList(JSONArray jSONArray) {
            ArrayList arrayList = new ArrayList();
            if (jSONArray == null) {
                return arrayList;
            }
            int length = jSONArray.length();
            for (int i10 = 0; i10 < length; i10++) {
                JSONObject jSONObjectOptJSONObject = jSONArray.optJSONObject(i10);
                if (jSONObjectOptJSONObject != null) {
                    arrayList.add(TaggedActivitySectionModel.Companion.createActivityModel(jSONObjectOptJSONObject));
                }
            }
            return arrayList;
        }

        /**
         * Null or empty text gives a null list. A missing key gives an empty list through
         * makeList(null). Text that is not valid JSON throws JSONException.
         */
        public final TaggedActivitySectionModel create(String json) throws JSONException {
            List listMakeList;
            if (json == null || json.length() == 0) {
                listMakeList = null;
            } else {
                listMakeList = makeList(new JSONObject(json).optJSONArray("tagged_activities"));
            }
            return new TaggedActivitySectionModel(listMakeList, null);
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public static final class Deserializer implements JsonDeserializer<TaggedActivitySectionModel> {
        @Override
        public TaggedActivitySectionModel deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            Intrinsics.checkNotNullParameter(json, "json");
            Intrinsics.checkNotNullParameter(typeOfT, "typeOfT");
            Intrinsics.checkNotNullParameter(context, "context");
            try {
                // toString renders the element as JSON text for org.json to parse.
                return TaggedActivitySectionModel.Companion.create(json.toString());
            } catch (JSONException e10) {
                e10.printStackTrace();
                // A parse failure yields a model with a null list instead of propagating the
                // exception.
                return new TaggedActivitySectionModel(null, null);
            }
        }
    }

    public TaggedActivitySectionModel(List list, DefaultConstructorMarker defaultConstructorMarker) {
        this(list);
    }

    private TaggedActivitySectionModel(List<ActivityModel> list) {
        this.taggedActivities = list;
    }

    public TaggedActivitySectionModel(List list, int i10, DefaultConstructorMarker defaultConstructorMarker) {
        // When bit 0 of the mask is set, the list counts as omitted and becomes null. A mask of 1
        // always gives null, whatever list is passed.
        this((i10 & 1) != 0 ? null : list);
    }

    public final List<ActivityModel> getTaggedActivities() {
        // Can be null; see create and the deserializer.
        return taggedActivities;
    }
}
