package com.kakao.story.domain.exception;

/**
 * 계정 인증 도중 에러가 날 경우 발생하는 예외.
 */
public final class AccountAuthorizationException extends IllegalStateException {
    public AccountAuthorizationException() {
        // Mask 3 sets bit 1, so the message is null; the cause is always null.
        this(null, 3);
    }

    // Bit 1 of defaultsMask drops the given message.
    public AccountAuthorizationException(String message, int defaultsMask) {
        // The cause is always null.
        super((defaultsMask & 1) != 0 ? null : message, null);
    }
}
