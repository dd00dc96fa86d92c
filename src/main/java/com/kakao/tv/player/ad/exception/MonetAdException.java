/*
 * Unchecked exception that carries only a message, plus an empty Companion singleton with a
 * private constructor.
 */
package com.kakao.tv.player.ad.exception;

/**
 * 모네 광고 예외
 */
public final class MonetAdException extends RuntimeException {

    public MonetAdException(String message) {
        super(message);
    }

    public static final class Companion {
        private Companion() {
        }
    }

    public static final Companion companion = new Companion();
}
