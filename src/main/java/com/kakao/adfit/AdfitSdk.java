package com.kakao.adfit;

/**
 * 광고 SDK의 SDK 버전 및 BUILD 정보를 명시한 클래스입니다.
 * See{@link AdfitSdk#SDK_VERSION}, {@link AdfitSdk#BUILD_ID} 값에 기반하여 SDK 버전 및 buildId 정보를 확인할 수 있습니다.
 */
public class AdfitSdk {

    /**
     * 광고 SDK 버전명
     */
    public static final String SDK_VERSION = "3.8.5";

    /**
     * 광고 SDK BUILD ID
     */
    public static final String BUILD_ID = "ddea664d-4d32-4ab8-8b5f-8b3f88876d71";
    /**
     * Deprecated, and its value is fixed, so use BUILD_ID to tell builds apart.
     */
    @Deprecated
    public static final String BUILD_TIME = "0000000000";
}
