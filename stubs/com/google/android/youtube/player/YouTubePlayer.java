// Stand-in for the YouTube Android Player API's YouTubePlayer (com.google.android.youtube.player),
// which no registry serves. Member names are the short ones the project's files call.
package com.google.android.youtube.player;

public interface YouTubePlayer {
    /** Pauses playback. */
    void e();

    /** Releases the player. */
    void c();

    interface Provider {
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }
}
