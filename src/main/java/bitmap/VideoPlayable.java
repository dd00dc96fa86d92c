/*
 * Contract for a player that can start playback and report a y position.
 */
package bitmap;

/**
 * 비디오 플레이어.
 */
public interface VideoPlayable {

  void play();

  int getPositionY();
}
