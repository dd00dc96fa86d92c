package com.kakao.story.exception;

/**
 * 가입할 수 없는 ID 로 가입 시 발생하는 예외.
 */
public final class InvalidAccountException extends IllegalArgumentException {
}
