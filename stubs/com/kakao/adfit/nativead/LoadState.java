// Stand-in for the ad SDK's LoadState (com.kakao.adfit.nativead), whose type the first commit lacks:
// where the loading of an ad's image stands.
package com.kakao.adfit.nativead;

public enum LoadState {
    IDLE,
    LOADING,
    INITIALIZED,
    ERROR
}
