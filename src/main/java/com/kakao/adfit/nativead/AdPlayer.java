package com.kakao.adfit.nativead;

/**
 * 광고영상 플레이어를 위한 인터페이스를 정의합니다.
 *
 * @see PlayerControls
 * @see CtaAdViewModel
 */
public interface AdPlayer extends PlayerControls, CtaAdViewModel {

    final class AdPlayerHelpers {
        /**
         * Delegates to the PlayerControls helper: duration minus current position, with no
         * clamping.
         */
        public static int getRemainingTime(AdPlayer thisRef) {
            return PlayerControls.PlayerHelpers.getRemainingTime(thisRef);
        }
    }

}
