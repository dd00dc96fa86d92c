/*
 * Final subtype of the ad exception, built either with no details or wrapping a cause.
 */
package com.kakao.tv.ad.exception;

public final class KTVAdNetworkException extends KTVAdException {
    public KTVAdNetworkException() {
    }

    public KTVAdNetworkException(Throwable cause) {
        super(cause);
    }
}
