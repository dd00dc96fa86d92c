/*
 * A Kotlin one-argument function that takes a retrofit Response, writes the stored keyword onto
 * its HashTagSuggestion body when there is one, and returns the same response.
 */
package com.kakao.story.util;

import com.kakao.story.data.model.HashTagSuggestion;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import retrofit2.Response;

public final class SuggestionKeywordSetter extends Lambda implements Function1 {
    public final String keyword;

    public SuggestionKeywordSetter(String str) {
        super(1);
        this.keyword = str;
    }

    @Override
    public final Object invoke(Object response) {
        Response apiResponse2 = (Response) response;
        // An argument that is not a Response, or a body of another type, fails with
        // ClassCastException.
        HashTagSuggestion hashTagSuggestion = (HashTagSuggestion) apiResponse2.body();
        if (hashTagSuggestion != null) {
            hashTagSuggestion.setKeyword(this.keyword);
        }
        return apiResponse2;
    }
}
