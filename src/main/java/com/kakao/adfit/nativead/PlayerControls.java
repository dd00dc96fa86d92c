package com.kakao.adfit.nativead;

import android.graphics.drawable.Drawable;
import android.view.Surface;

/**
 * 광고영상 또는 미디어 재생을 위한 인터페이스를 정의합니다.
 */
public interface PlayerControls {

    enum PlayerState {
        IDLE,
        INITIALIZED,
        LOADING,
        PLAYING,
        PAUSED,
        COMPLETED,
        ERROR
    }

    /**
     * 광고영상의 준비를 시작합니다.
     */
    void prepare();

    /**
     * 재생중인 광고영상의 재생을 정지합니다.
     */
    void pause();

    /**
     * 광고영상의 재생을 종료합니다.
     */
    void stop();

    /**
     * 광고영상을 재생합니다.
     */
    void play();

    /**
     * 광고영상을 처음부터 다시 재생합니다.
     */
    void replay();

    /**
     * 광고영상을 음소거합니다.
     */
    void mute();

    /**
     * 광고영상의 음소거를 해제합니다.
     */
    void unmute();

    /**
     * 광고영상이 재생중인지 여부를 확인합니다.
     *
     * @return 광고영상 재생 여부
     */
    boolean isPlaying();

    /**
     * 광고영상 재생위치를 확인합니다.
     *
     * @return 광고영상 재생위치
     */
    int getCurrentPosition();

    /**
     * 광고영상의 전체 재생시간을 확인합니다.
     *
     * @return 광고영상 전체 재생시간
     */
    int getDuration();

    /**
     * 광고영상의 버퍼링 정도를 확인합니다.
     *
     * @return 광고영상 버퍼링 정도
     */
    int getBufferPercent();

    /**
     * 광고영상의 가로사이즈를 확인합니다.
     *
     * @return 광고영상 가로사이즈
     */
    int getVideoWidth();

    /**
     * 광고영상의 세로사이즈를 확인합니다.
     *
     * @return 광고영상 세로사이즈
     */
    int getVideoHeight();

    /**
     * 광고영상의 볼륨을 확인합니다.
     *
     * @return 광고영상의 볼륨
     */
    float getVolume();

    /**
     * 광고영상의 플레이어 상태를 확인합니다.
     *
     * @return 광고영상 플레이어 상태
     */
    PlayerState getState();

    /**
     * 광고영상의 플레이스홀더를 반환합니다.
     *
     * @return 광고영상의 플레이스홀더 drawable
     */
    Drawable getPlaceholder();

    /**
     * 광고영상의 음소거 여부를 확인합니다.
     *
     * @return 광고영상 음소거 여부
     */
    boolean isMuted();

    void setSurface(Surface surface);

    /**
     * Shared default logic for the interface. Implementations such as AdPlayer delegate here
     * instead of repeating the arithmetic.
     */
    final class PlayerHelpers {
        /**
         * 전체 재생시간에서 현재 재생위치를 뺀 남은 시간을 반환합니다.
         */
        public static int getRemainingTime(PlayerControls controls) {
            // Example: a duration of 30000 and a position of 12000 give 18000. Nothing clamps the
            // result, so a position past the duration gives a negative value.
            return controls.getDuration() - controls.getCurrentPosition();
        }
    }
}
