// Stand-in for the ad SDK's LifecycleListener (com.kakao.adfit.m), whose type the first commit lacks:
// receives the events of a lifecycle it is bound to (LifecycleBinder), its subscription first.
package com.kakao.adfit.m;

public interface LifecycleListener<T> {
    void subscribe(Subscription subscription);

    void next(T value);

    void complete();

    final class DefaultImpls {
        public static <T> void subscribe(LifecycleListener<T> listener, Subscription subscription) {
        }

        public static <T> void complete(LifecycleListener<T> listener) {
        }
    }
}
