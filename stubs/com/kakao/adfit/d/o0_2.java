// Stand-in for a renamed helper of the ad SDK (its classes are not all in the tree): b() hands a
// string the SDK produced (c_2's event) to the callback waiting for it.
package com.kakao.adfit.d;

public final class o0_2 {
    private o0_2() {
    }

    public interface c_2 {
        void a(String value);
    }

    public static void b(c_2 callback, String value) {
        callback.a(value);
    }
}
