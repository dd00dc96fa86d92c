/*
 * Wraps another API subscriber for hashtag suggestions. The subscription's Disposable is parked in
 * a shared SearchHolder, and results are cast and forwarded. An error first disposes whatever the
 * holder holds at that moment, then the base class handles it.
 */
package com.kakao.story.util;

import com.kakao.story.data.model.HashTagSuggestion;

import app.api2.RxApiSubscriber;
import io.reactivex.disposables.Disposable;

public final class HashTagSuggestionObserver extends RxApiSubscriber {
    public final SearchHolder holder;
    public final RxApiSubscriber<HashTagSuggestion> observer;

    public HashTagSuggestionObserver(SearchHolder searchHolder, RxApiSubscriber<HashTagSuggestion> observer) {
        this.holder = searchHolder;
        this.observer = observer;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        holder.disposable = disposable;
    }

    @Override
    public void onApiSuccess(Object result) {
        // The cast assumes the stream emits HashTagSuggestion; any other result throws
        // ClassCastException.
        HashTagSuggestion hashTagSuggestion = (HashTagSuggestion) result;
        observer.onApiSuccess(hashTagSuggestion);
    }

    @Override
    public void onError(Throwable throwable) {
        Disposable disposable = holder.disposable;
        if (disposable != null) {
            disposable.dispose();
        }
        super.onError(throwable);
    }
}
