/*
 * Unchecked exception type declaring no members of its own.
 */
package com.kakao.story.video;

public class UnknownException extends RuntimeException {
}
