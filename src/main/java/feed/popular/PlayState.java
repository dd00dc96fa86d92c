/*
 * Three playback stages, in order: INIT, PLAY and FINISH.
 */
package feed.popular;

public enum PlayState {
    INIT,
    PLAY,
    FINISH
}
