// Stand-in for the account SDK's ExceptionWrapper (com.kakao.sdk.network), which no registry
// serves: carries a failure through a call that may only throw unchecked exceptions.
package com.kakao.sdk.network;

public final class ExceptionWrapper extends RuntimeException {
    /** The wrapped failure. */
    public final Throwable b;

    public ExceptionWrapper(Throwable origin) {
        super(origin);
        this.b = origin;
    }
}
