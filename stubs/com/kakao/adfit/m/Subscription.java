// Stand-in for the ad SDK's Subscription (com.kakao.adfit.m), whose type the first commit lacks: a
// running subscription (to a lifecycle or a viewability tracker) that unsubscribe() ends.
package com.kakao.adfit.m;

public interface Subscription {
    void unsubscribe();
}
