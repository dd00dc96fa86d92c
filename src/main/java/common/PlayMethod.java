/*
 * Keeps at most one MediaPlayer in the player field, guarded by the instance's own monitor. play
 * stops and releases the current player, then prepares and starts a new one. The completion
 * callback locks the same monitor, so it cannot clear the field while play or stop is changing it.
 * canPlay is separate from playback and checks only the ringer mode.
 */
package common;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.kakao.emoticon.KakaoEmoticon;
import com.kakao.rensario.image.lib.SoundPlayer;

import java.io.IOException;

/**
 * Plays the sound file of a sound emoticon, one at a time: a new sound stops the one playing.
 */
public final class PlayMethod implements SoundPlayer {
    public static final PlayMethod INSTANCE = new PlayMethod();

    private MediaPlayer player;

    private PlayMethod() {
    }

    @Override
    public synchronized void play(String path) {
        // Runs before the new player is built, so the old sound is stopped and released even if
        // the new source fails to load.
        stop();
        MediaPlayer mp = new MediaPlayer();
        try {
            mp.setDataSource(path);
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer finished) {
                    synchronized (PlayMethod.this) {
                        // Clears the field only if it still holds the finished player, so a newer
                        // player stored by a later play is kept.
                        if (player == finished) {
                            player = null;
                        }
                    }
                    finished.release();
                }
            });
            mp.prepare();
            mp.start();
            // Stored only after prepare and start succeed, so on failure the field stays null, as
            // stop left it.
            player = mp;
        } catch (IOException | RuntimeException e) {
            mp.release();
        }
    }

    @Override
    public synchronized void stop() {
        MediaPlayer mp = player;
        player = null;
        if (mp != null) {
            try {
                // MediaPlayer.stop throws IllegalStateException in some states; catching it lets
                // release still run.
                mp.stop();
            } catch (IllegalStateException ignored) {
            }
            mp.release();
        }
    }

    /** Sounds play only while the ringer is on normal (not silent or vibrate). */
    @Override
    public boolean canPlay() {
        Context context;
        try {
            context = KakaoEmoticon.getApplication();
        } catch (RuntimeException e) {
            context = null;
        }
        AudioManager audio = context != null ? (AudioManager) context.getSystemService(Context.AUDIO_SERVICE) : null;
        // With no application context or no audio service, playing is allowed.
        return audio == null || audio.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
    }
}
