// Stand-in for the ad SDK's type of the same name in com.kakao.adfit.nativead, which the first commit
// lacks: a player that has a priority among the players of an ad slot (HouseAdPlayer gives 2).
package com.kakao.adfit.nativead;

public interface HashUtils {
    int getPriority();
}
