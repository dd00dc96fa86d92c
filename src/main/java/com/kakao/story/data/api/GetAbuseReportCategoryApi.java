/*
 * Requests the abuse report categories from /abuse_report/categories and returns the body parsed
 * as a list of AbuseReportCategoryItemModel. The listener is set in the constructor, and an
 * optional type filter may be added.
 */
package com.kakao.story.data.api;

import com.google.gson.reflect.TypeToken;
import com.kakao.story.data.model.AbuseReportCategoryItemModel;

import java.lang.reflect.Type;
import java.util.List;

public final class GetAbuseReportCategoryApi extends GetApi {

    @Override
    public final Object parseResponse(final String jsonString) {
        // A Gson TypeToken captures the generic list type, which a plain Class object cannot
        // express.
        Type type = new TypeToken<List<? extends AbuseReportCategoryItemModel>>() {}.getType();

        return JsonHelper.fromJson(jsonString, type);
    }

    @Override
    protected final String getPath() {
        return "/abuse_report/categories";
    }

    public GetAbuseReportCategoryApi(final ApiListener<List<AbuseReportCategoryItemModel>> listener, final String type) {
        super();
        setListener(listener);
        CharSequence typeText = type;
        // type is sent only when it is neither null nor empty.
        if (typeText != null && typeText.length() != 0) {
            addParam("type", type);
        }

    }
}
