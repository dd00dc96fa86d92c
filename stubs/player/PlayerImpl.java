// Stand-in for ExoPlayer's internal PlaybackInfoUpdate (ExoPlayerImplInternal is package-private in
// exoplayer-core 2.19.1): the new playback info handed from the playback thread to the listeners.
package player;

public final class PlayerImpl {
    private PlayerImpl() {
    }

    public static final class PlaybackInfoUpdate {
        public PlaybackInfo playbackInfo;

        public PlaybackInfoUpdate(PlaybackInfo playbackInfo) {
            this.playbackInfo = playbackInfo;
        }
    }
}
