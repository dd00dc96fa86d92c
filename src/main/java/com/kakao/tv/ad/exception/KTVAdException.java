/*
 * Abstract checked exception at the root of the ad error types, built with no details, a message
 * or a cause.
 */
package com.kakao.tv.ad.exception;

public abstract class KTVAdException extends Exception {
    public KTVAdException() {
    }

    public KTVAdException(String message) {
        super(message);
    }

    public KTVAdException(Throwable cause) {
        super(cause);
    }
}
