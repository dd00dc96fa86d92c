/*
 * Shared search state: a subject that query strings are pushed into, plus the current
 * subscription, which HashTagSuggestionObserver sets and disposes.
 */
package com.kakao.story.util;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

public final class SearchHolder {
    public final PublishSubject<String> subject;
    public Disposable disposable;

    public SearchHolder() {
        this.subject = PublishSubject.create();
    }
}
