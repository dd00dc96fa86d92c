/*
 * Glide target for the profile video file download that ignores both the delivered file and the
 * clear event, so the load is bound to an ImageView without ever showing anything in it.
 */
package com.kakao.story.media;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.File;

import m3.e_2;

import com.bumptech.glide.request.transition.Transition;

public final class ProfileVideoImageTarget extends e_2 {

    @Override
    public void onResourceCleared(Drawable placeholder) {}

    @Override
    public void onResourceReady(Object resource, Transition transition) {
        File resource2 = (File) resource;
    }

    public ProfileVideoImageTarget(ImageView imageview) {
        super(imageview);
    }
}
