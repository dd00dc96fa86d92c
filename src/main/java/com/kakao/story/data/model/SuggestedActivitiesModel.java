/*
 * Holds suggested objects read from the "suggested_objects" field, whose value is JSON text that
 * the shared Gson instance turns into BaseSuggestedObjectModel items. The rest of the object goes
 * to the ObjectsModel constructor. Instances come from Companion.create.
 */
package com.kakao.story.data.model;

import com.kakao.story.data.api.JsonHelper;

import java.lang.reflect.Type;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class SuggestedActivitiesModel extends ObjectsModel<BaseSuggestedObjectModel> {
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public final SuggestedActivitiesModel create(JSONObject json) {
            // A null object is rejected here with an exception before any parsing.
            Intrinsics.checkNotNullParameter(json, "json");
            return new SuggestedActivitiesModel(json, null);
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public SuggestedActivitiesModel(JSONObject jSONObject, DefaultConstructorMarker defaultConstructorMarker) {
        this(jSONObject);
    }

    private SuggestedActivitiesModel(JSONObject jSONObject) {
        super(jSONObject);
        // The field is read as a string and parsed again by Gson, not walked with org.json.
        String strOptString = jSONObject.optString("suggested_objects");
        // The TypeToken subclass gives Gson the element type, which a plain List.class could not
        // carry.
        Type type = new SuggestedActivitiesModel$1().getType();
        this.objects = (List) JsonHelper.gson.fromJson(strOptString, type);
    }
}
