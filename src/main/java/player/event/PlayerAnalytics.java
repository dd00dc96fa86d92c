package player.event;

/**
 * Lists analytics event kinds: play time, play start, and clicks.
 */
public interface PlayerAnalytics
{
    public enum AnalyticsEvent
    {
        PLAY_TIME,
        PLAY_START,
        CLICK_RELATED_CLIP,
        CLICK_REPLAY,
        CLICK_TITLE
    }
}
