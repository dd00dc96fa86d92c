package com.kakao.tv.ad.exception;

/**
 * Thrown when a VMAP ad break holds no vmap:AdSource.
 */
public final class KTVAdSourceException extends KTVAdException {
    public KTVAdSourceException(String message) {
        super(message);
    }
}
