package com.kakao.story.data.api;

import java.util.concurrent.Semaphore;

public final class RetrofitTokenRefresher<T> {

    public static int retryCount;

    // 토큰 재발급을 한 번에 하나씩만 진행하기 위한 세마포
    public static final Semaphore refreshSemaphore;

    static {
        new Companion();
        // One permit means only one token refresh runs at a time. The permit is released in
        // beforeApiResult of the refresh callback.
        refreshSemaphore = new Semaphore(1);
    }

    public static final class Companion {
    }
}
