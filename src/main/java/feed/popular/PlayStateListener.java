/*
 * Told when a row's video starts and when it finishes; VideoPlayListener calls it.
 */
package feed.popular;

public interface PlayStateListener {
    public void onFinished();

    public void onPlay();
}
