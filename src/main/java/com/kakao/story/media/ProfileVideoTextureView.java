/*
 * Renders a looping video into a TextureView by pairing a lazily created VideoMediaPlayer with a
 * Surface built from the view's SurfaceTexture. setMediaPathAndPlay creates the player, registers
 * this view as a playback listener and starts preparation; onPrepared then starts playback and
 * applies any pending seek. The surface callbacks attach or detach the Surface whenever the
 * texture appears or goes away. Because setMediaPathAndPlay also hands over an existing Surface,
 * the texture and the player may become ready in either order.
 */
package com.kakao.story.media;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;

import java.util.concurrent.CopyOnWriteArrayList;

public class ProfileVideoTextureView extends TextureView implements TextureView.SurfaceTextureListener,
        VideoMediaPlayer.PlaybackListener, MediaPlayer.OnPreparedListener {
    public VideoMediaPlayer player;
    public Surface surface;

    public ProfileVideoTextureView(Context context) {
        super(context);
    }

    public ProfileVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView();
    }

    public ProfileVideoTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupView();
    }

    public void setupView() {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                                         ViewGroup.LayoutParams.MATCH_PARENT);
        setLayoutParams(layoutParams);
        setSurfaceTextureListener(this);

        setScaleX(1.00001f);
    }

    @Override
    public void onPlaybackComplete() {

    }

    @Override
    public void onPlaybackPaused() {

    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Installed by setMediaPathAndPlay as the prepared listener. The state is set to PREPARED
        // first because the player's start override ignores calls made outside its ready states.
        VideoMediaPlayer player = this.player;
        player.state = VideoMediaPlayer.PlayerState.PREPARED;
        player.start();
        // A positive seekPosition, such as 4200 stored by an I/O error retry, is applied once. It
        // is then set to -1 so a later prepare does not seek again.
        if (player.seekPosition > 0) {
            player.seekTo(player.seekPosition);
            player.seekPosition = -1;
        }
        player.retryCount = 0;
    }

    @Override
    public void onPlaybackError() {

    }

    @Override
    public void onPlayingChanged(boolean isPlaying) {

    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        this.surface = new Surface(surface);
        if (player != null) {
            player.setSurface(this.surface);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (null != this.surface) {
            if (player != null) {
                // The player is detached before the Surface is released so it is not left holding
                // a released surface.
                player.setSurface(null);
            }
            this.surface.release();
            this.surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    public void setMediaPathAndPlay(String path) {
        if (player == null) {
            player = new VideoMediaPlayer(getContext(), true);
            CopyOnWriteArrayList<VideoMediaPlayer.PlaybackListener> listeners = player.listeners;
            if (!listeners.contains(this)) {
                listeners.add(this);
            }
        }

        // Calls made while the player is preparing or playing are ignored, so repeated calls do
        // not restart the video.
        if (player.state != VideoMediaPlayer.PlayerState.PREPARING && !player.isPlaying()) {
            if (surface != null) {
                player.setSurface(surface);
            }
            player.setOnPreparedListener(this);
            player.setLooping(true);
            player.setPathAndPrepare(path, true);
        }
    }

}
