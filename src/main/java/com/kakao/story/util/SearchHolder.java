package com.kakao.story.util;

import disposables.SuggestionDisposable;
import subjects.SuggestionSubject;

/**
 * Pairs the query subject with the latest suggestion subscription, which HashTagSuggestionObserver
 * stores.
 */
public final class SearchHolder {
    public final SuggestionSubject<String> subject;
    public SuggestionDisposable disposable;

    public SearchHolder() {
        this.subject = new SuggestionSubject<>();
    }
}
