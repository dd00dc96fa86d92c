package com.kakao.adfit.nativead;

/**
 * 하우스 광고영상 플레이어를 위한 인터페이스입니다.<br/>
 *
 * @see PlayerControls
 * @see HashUtils
 */
public interface HouseAdPlayer extends HashUtils, PlayerControls {

    final class HouseAdPlayerHelpers {
        public static int getPriority(HouseAdPlayer thisRef) {
            // Always 2 for every house ad player, regardless of thisRef's state.
            return 2;
        }
    }

}
