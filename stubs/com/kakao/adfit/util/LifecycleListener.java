// Stand-in for the ad SDK's LifecycleListener (com.kakao.adfit.util), whose type the first commit
// lacks: takes a lifecycle's events (LifecycleHelper), the handle that stops them first.
package com.kakao.adfit.util;

public interface LifecycleListener<T> {
    void onSubscribe(Disposable disposable);

    void onEvent(T event);

    void onComplete();

    final class DefaultImpls {
        public static <T> void onSubscribe(LifecycleListener<T> listener, Disposable disposable) {
        }

        public static <T> void onComplete(LifecycleListener<T> listener) {
        }
    }
}
