package bitmap;

/**
 * 비디오를 표시할 수 있는 holder.
 */
public interface VideoHolder {

  /**
   * The scroll listener calls the player without a null check.
   */
  VideoPlayable getPlayer();

}
