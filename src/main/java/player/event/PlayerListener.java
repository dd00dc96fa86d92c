package player.event;

/**
 * Callbacks for link and title events carrying strings, plus replay.
 */
public interface PlayerListener
{
    void onLink(final String p0);
    
    void onReplay();
    
    void onTitle(final String p0);
}
