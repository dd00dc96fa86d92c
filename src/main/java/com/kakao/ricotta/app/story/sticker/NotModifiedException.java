/*
 * Unchecked exception type carrying no message, cause or fields.
 */
package com.kakao.ricotta.app.story.sticker;

public final class NotModifiedException extends RuntimeException {}
