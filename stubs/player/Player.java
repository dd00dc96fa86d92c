// Stand-in for the older ExoPlayer Player.Listener: 2.19.1's listener plus the older track-change
// callback (track groups and the selections made for them) that 2.19.1 replaced with onTracksChanged(Tracks).
package player;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelection;

public interface Player {
    interface Listener extends com.google.android.exoplayer2.Player.Listener {
        default void onTracksChanged(TrackGroupArray trackGroups, TrackSelection[] trackSelections) {
        }
    }
}
