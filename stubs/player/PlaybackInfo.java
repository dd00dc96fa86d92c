// Stand-in for ExoPlayer's PlaybackInfo (package-private in exoplayer-core 2.19.1): the player state
// that a PlaybackInfoUpdate carries, as far as the project's listener cases read it.
package player;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectorResult;

public final class PlaybackInfo {
    public final TrackGroupArray trackGroups;
    public final TrackSelectorResult trackSelectorResult;
    public final ExoPlaybackException playbackError;

    public PlaybackInfo(TrackGroupArray trackGroups, TrackSelectorResult trackSelectorResult, ExoPlaybackException playbackError) {
        this.trackGroups = trackGroups;
        this.trackSelectorResult = trackSelectorResult;
        this.playbackError = playbackError;
    }
}
