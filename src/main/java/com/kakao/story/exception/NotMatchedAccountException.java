/*
 * Unchecked argument exception with no message or members of its own.
 */
package com.kakao.story.exception;

public final class NotMatchedAccountException extends IllegalArgumentException {
}
