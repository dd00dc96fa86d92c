/*
 * Unchecked IllegalStateException subtype that adds no fields, messages or constructors of its
 * own.
 */
package com.kakao.ricotta.mold.milk.exceptions;

public final class MilkFaceDetectingException extends IllegalStateException { }
