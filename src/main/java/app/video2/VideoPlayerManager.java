/*
 * Keeps one VideoMediaPlayer per string key in a process-wide singleton. Asking for a known key
 * returns the same player, and players can be released one at a time or all together. All access
 * goes through the shared players map.
 */
package app.video2;

import android.content.Context;
import android.media.MediaPlayer;

import com.kakao.story.media.VideoMediaPlayer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public final class VideoPlayerManager {
    public HashMap<String, VideoMediaPlayer> players;

    /**
     * The JVM initialises this holder, and so builds INSTANCE and its map, on first access to
     * INSTANCE.
     */
    public static final class SingletonHolder {
        public static final VideoPlayerManager INSTANCE;

        static {
            VideoPlayerManager videoPlayerManager = new VideoPlayerManager();
            videoPlayerManager.players = new HashMap<String, VideoMediaPlayer>();
            INSTANCE = videoPlayerManager;
        }
    }

    /**
     * A reused player's prepared listener is replaced, so only the latest caller is notified. A
     * new player is created with false and stored under the key.
     */
    public final VideoMediaPlayer getOrCreatePlayer(Context context, String str, MediaPlayer.OnPreparedListener onPreparedListener) {
        VideoMediaPlayer videoMediaPlayer;
        HashMap<String, VideoMediaPlayer> hashMap = this.players;
        if (hashMap.containsKey(str)) {
            videoMediaPlayer = hashMap.get(str);
            videoMediaPlayer.setOnPreparedListener(onPreparedListener);
        } else {
            videoMediaPlayer = new VideoMediaPlayer(context, false);
            videoMediaPlayer.setOnPreparedListener(onPreparedListener);
            hashMap.put(str, videoMediaPlayer);
        }
        return videoMediaPlayer;
    }

    /**
     * Releases the player if one exists. The key is removed in either case.
     */
    public final void releasePlayer(String str) {
        HashMap<String, VideoMediaPlayer> hashMap = this.players;
        if (hashMap.containsKey(str)) {
            hashMap.get(str).release();
        }
        hashMap.remove(str);
        hashMap.size();
    }

    /**
     * Does nothing when the map is null.
     */
    public final void releaseAll() {
        HashMap<String, VideoMediaPlayer> hashMap = this.players;
        if (hashMap != null) {
            Collection<String> keys = hashMap.keySet();
            // copy the keys first, releasePlayer removes entries from the map
            ArrayList<String> arrayList = new ArrayList<>();
            for (String key : keys) {
                arrayList.add(key);
            }
            for (String key : arrayList) {
                releasePlayer(key);
            }
        }
    }
}
