/*
 * Holds a latch and an optional handler that HandlerAwaitThread reads once the latch opens.
 */
package com.kakao.story.util;

import android.os.Handler;

import java.util.concurrent.CountDownLatch;

public final class AwaitableHandler {
    public CountDownLatch latch;
    public Handler handler;
}
