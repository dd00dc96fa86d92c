package player.event;

/**
 * Declares callbacks for playback start, pause and resume events.
 */
public interface PlaybackListener
{
    void onPause();
    
    void onResume();
    
    void onStart();
}
