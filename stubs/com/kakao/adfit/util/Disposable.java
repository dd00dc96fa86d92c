// Stand-in for the ad SDK's Disposable (com.kakao.adfit.util), whose type the first commit lacks: the
// Disposer handed to an observer or a load callback, the same thing under the name those callers use.
package com.kakao.adfit.util;

public interface Disposable extends Disposer {
}
