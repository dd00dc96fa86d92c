// Stand-in for the share SDK's DefaultTemplate (com.kakao.sdk.template.model), which no registry
// serves: a share template; it goes to the server as JSON (a query parameter takes its toString()).
package com.kakao.sdk.template.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public abstract class DefaultTemplate {
    @SerializedName("object_type")
    public final String objectType;

    protected DefaultTemplate(String objectType) {
        this.objectType = objectType;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
