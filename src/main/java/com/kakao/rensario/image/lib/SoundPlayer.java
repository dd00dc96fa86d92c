/*
 * Contract for playing a sound by file path, stopping it and checking availability.
 */
package com.kakao.rensario.image.lib;

public interface SoundPlayer {

    void play(String path);

    void stop();

    boolean canPlay();
}
