package com.kakao.milk;

/**
 * Build constants of the face engine module; APPLICATION_ID names its session.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.kakao.milk";

    private BuildConfig() {}
}
