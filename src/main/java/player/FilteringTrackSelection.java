package player;

import com.google.android.exoplayer2.Format;

/**
 * A track selection that adapts only among the formats its FormatFilter lets through.
 */
public final class FilteringTrackSelection {
    private FilteringTrackSelection() {
    }

    /** Says whether a format may be chosen, given its bitrate cap, playback speed and buffered time. */
    public interface FormatFilter {
        boolean canSelectFormat(Format format, int trackBitrate, float playbackSpeed, long effectiveBitrate);
    }
}
