// Stand-in for the ad SDK's AdError (com.kakao.adfit.ads), whose class the first commit lacks: why an
// ad request gave no ad, with the error code handed to the app's load listeners.
package com.kakao.adfit.ads;

public enum AdError {
    HTTP_FAILED(2),
    NO_AD(202),
    INVALID_AD(204);

    private final int errorCode;

    AdError(int errorCode) {
        this.errorCode = errorCode;
    }

    public final int getErrorCode() {
        return errorCode;
    }
}
