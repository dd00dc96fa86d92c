package com.kakao.fotolab.corinne.filters;

/**
 * Implement this interface if you need to reset your filter's state for every frame.
 * 매 프레임마다 필터의 상태를 재설정해야 할 경우 이 인터페이스를 구현한다.
 */
public interface FrameResettable {
    /**
     * Takes no arguments and returns nothing, so the reset can only use state the filter already
     * holds.
     */
    void resetFrame();
}
