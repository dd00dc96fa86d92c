// Stand-in for the ad SDK's Disposer (com.kakao.adfit.util), whose class the first commit lacks:
// something running (an image download) that can be cancelled.
package com.kakao.adfit.util;

public interface Disposer {
    void dispose();

    boolean isDisposed();
}
