package com.kakao.story.util;

import io.reactivex.disposables.Disposable;
import ul.a_2;

/**
 * Pairs the query subject with the latest suggestion subscription, which HashTagSuggestionObserver
 * stores.
 */
public final class SearchHolder {
    public final a_2<String> subject;
    public Disposable disposable;

    public SearchHolder() {
        this.subject = new a_2<>();
    }
}
