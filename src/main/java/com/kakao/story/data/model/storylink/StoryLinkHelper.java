/*
 * Builds a StoryLinkModel from a link query string only when its apiver parameter is exactly
 * "1.0", and returns null for any other or missing version.
 */
package com.kakao.story.data.model.storylink;

import com.kakao.story.util.QueryParams;

import kotlin.jvm.internal.Intrinsics;

public final class StoryLinkHelper {

    public static final StoryLinkHelper INSTANCE = new StoryLinkHelper();

    private StoryLinkHelper() {
    }

    public final StoryLinkModel create(String query) {
        QueryParams queryParams = new QueryParams(query);
        return Intrinsics.areEqual(queryParams.getFirstValue("apiver"), "1.0")
                ? StoryLinkModel.Companion.create(query)
                : null;
    }
}
