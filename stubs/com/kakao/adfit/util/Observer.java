// Stand-in for the ad SDK's Observer (com.kakao.adfit.util), whose type the first commit lacks: takes
// the values of a source (LifecycleExtensions), the handle that stops them first.
package com.kakao.adfit.util;

public interface Observer<T> {
    void onSubscribe(Disposer disposer);

    void onNext(T next);

    void onComplete();

    final class DefaultImpls {
        public static <T> void onSubscribe(Observer<T> observer, Disposer disposer) {
        }

        public static <T> void onComplete(Observer<T> observer) {
        }
    }
}
