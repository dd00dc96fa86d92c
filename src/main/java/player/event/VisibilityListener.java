package player.event;

/**
 * Single callback that reports a fullscreen change as a boolean flag.
 */
public interface VisibilityListener
{
    void onFullscreenChanged(final boolean p0);
}
