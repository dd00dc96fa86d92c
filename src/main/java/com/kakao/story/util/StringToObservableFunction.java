/*
 * Kotlin one-argument function that turns a query string into a hashtag-suggestion API request,
 * mapping each response through ListenerAdapterTwo with a SuggestionKeywordSetter built from that
 * same query.
 */
package com.kakao.story.util;

import app.api2.StoryApi;
import app.callbacks.ListenerAdapterTwo;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import io.reactivex.Observable;
import io.reactivex.internal.operators.observable.ObservableMap;
import app.api3.HashTagService;

public final class StringToObservableFunction extends Lambda implements Function1 {
    public static final StringToObservableFunction INSTANCE = new StringToObservableFunction(1);

    public StringToObservableFunction(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object str) {
        String it = (String) str;
        Observable suggestions = StoryApi.apiRetrofit.create(HashTagService.class).getHashTagSuggestions(it);
        return new ObservableMap<>(suggestions, new ListenerAdapterTwo(14, new SuggestionKeywordSetter(it)));
    }
}
