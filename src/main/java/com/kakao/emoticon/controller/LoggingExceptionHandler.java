package com.kakao.emoticon.controller;

import java.util.Objects;

import kotlinx.coroutines.CoroutineExceptionHandler;

/**
 * Coroutine exception handler that absorbs uncaught exceptions instead of letting them propagate.
 */
public final class LoggingExceptionHandler extends bm.a_2 implements CoroutineExceptionHandler {
    public LoggingExceptionHandler(bm.f_2.b_2 key) {
        super(key);
    }

    @Override
    public final void handleException(bm.f_2 coroutineContext, Throwable th) {
        Objects.toString(th);
    }
}
