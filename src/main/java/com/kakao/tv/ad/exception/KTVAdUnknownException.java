/*
 * Final subtype of the ad exception, created either bare or around a cause.
 */
package com.kakao.tv.ad.exception;

public final class KTVAdUnknownException extends KTVAdException {
    public KTVAdUnknownException() {
    }

    public KTVAdUnknownException(Throwable cause) {
        super(cause);
    }
}
