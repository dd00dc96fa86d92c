package com.kakao.adfit.nativead;

/**
 * 광고영상 플레이어의 라이프사이클 관련 메소드들을 정의한 인터페이스입니다.
 *
 * @see BindableView
 * @see CtaScreen
 */
public interface AdPlayerLifecycle extends BindableView, CtaScreen {

    final class AdPlayerLifecycleHelpers {
        /**
         * {@link CtaScreen}의 기본 동작을 수행한 뒤 {@code update()}를 호출합니다.
         */
        public static void setUp(AdPlayerLifecycle thisRef) {
            // The CtaScreen setup runs first, so update() sees its result.
            CtaScreen.CtaScreenHelpers.setUp(thisRef);
            thisRef.update();
        }
    }
}
