/*
 * Abstract View that drives a video thumbnail area inside a separate container view. The container
 * constructor looks up the loading indicator, play button and thumbnail; bind then loads the first
 * media item's thumbnail, switching the loading indicator and play button as image callbacks
 * arrive and depending on whether the player is playing. create picks a concrete subclass by SDK
 * level, and the playing flag and PlaybackListener are left for subclasses to use.
 */
package com.kakao.story.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.e.a.b.d_2;
import com.kakao.story.R;
import com.kakao.story.player.VideoPlayer;
import com.kakao.story.data.model.ArticleModel;
import com.kakao.story.data.model.VideoItem;
import com.kakao.story.ui.layout.VideoLayout;
import com.kakao.story.util.ImageUtils;

@SuppressWarnings("unused")
public abstract class VideoWidget extends View {
    protected View container;
    protected View playButton;
    protected View loadingView;
    protected ImageView thumbnail;
    protected PlaybackListener listener;
    protected boolean playing = false;
    protected VideoLayout layout;

    protected Dialog dialog;

    public abstract void resetPlayer();

    /**
     * Private; only the container constructor uses it.
     */
    private VideoWidget(Context context) {
        this(context, null, 0);
    }

    public VideoWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * container is assigned only by the container constructor; the other constructors leave it
     * null.
     */
    @Override
    public void setVisibility(int visibility) {
        container.setVisibility(visibility);
        super.setVisibility(visibility);
    }

    public VideoWidget(Context context, View container) {
        this(context);
        this.container = container;
        this.loadingView = container.findViewById(R.id.pb_loading);
        this.playButton = container.findViewById(R.id.iv_play_btn);
        // The play button stays hidden until the thumbnail bitmap arrives in bind's callback.
        playButton.setVisibility(View.GONE);
        thumbnail = (ImageView)container.findViewById(R.id.iv_video_thumbnail);
        thumbnail.setVisibility(VISIBLE);
    }

    public static VideoWidget create(Context context, View parentView) {
        // IcsVideoWidget on API 14 and above, LegacyVideoWidget otherwise.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return new IcsVideoWidget(context, parentView);
        }
        return new LegacyVideoWidget(context, parentView);
    }

    public void bind(final VideoPlayer player, final ArticleModel article) {
        /* load image*/
        final VideoItem videoItem = (VideoItem)article.getMediaList().get(0);
        // Hands the image URL, the thumbnail view and a callback object to d_2.a().a; the
        // callbacks only toggle the loading indicator and play button.
        d_2.a().a(videoItem.getImageUrl(), thumbnail, new com.e.a.b.a.d() {
            @Override
            public void a(String imageUri, View view) {
                loadingView.setVisibility(GONE);
            }

            @Override
            public void a(String imageUri, View view, com.e.a.b.a.b failReason) {
                loadingView.setVisibility(GONE);
            }

            @Override
            public void a() {
                // Shows the loading indicator only while the player is not playing, so it does not
                // cover playback.
                if (!player.isPlaying()) {
                    loadingView.setVisibility(VISIBLE);
                }
            }

            @Override
            public void a(String imageUri, View view, Bitmap bitmap) {

                // With the bitmap delivered, the indicator is hidden and the play button shown
                // unless playback is already running.
                loadingView.setVisibility(GONE);
                if (!player.isPlaying()) {
                    playButton.setVisibility(VISIBLE);
                }
            }
        });

        // Sizes the thumbnail from the video's own width and height, whenever the image itself
        // arrives.
        ImageUtils.fitImageView(getContext(), thumbnail, videoItem.getWidth(), videoItem.getHeight());
    }

    public final void setListener(PlaybackListener listener) {
        this.listener = listener;
    }

    /**
     * playing is only a flag here; neither method touches the views.
     */
    public final void markStopped() {
        playing = false;
    }
    public void markPlaying() {
        playing = true;
    }

    public interface PlaybackListener {
        public VideoPlayer getPlayer();
        public void onPlayClicked();
        public void onStopClicked();
    }
}
