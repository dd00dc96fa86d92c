/*
 * Load target for the 10x10 ImageView used by VideoMediaPlayer.prepareAsync. The downloaded file
 * reaches the player through the request listener there, and neither callback here changes the
 * view.
 */
package com.kakao.story.media;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.File;

import m3.e_2;

import com.bumptech.glide.request.transition.Transition;

public final class VideoThumbnailTarget extends e_2 {
    public VideoThumbnailTarget(ImageView view) {
        super(view);
    }

    @Override
    public void onResourceReady(Object resource, Transition transition) {
        File files = (File) resource;
    }

    @Override
    public void onResourceCleared(Drawable errorDrawable) {
    }
}
