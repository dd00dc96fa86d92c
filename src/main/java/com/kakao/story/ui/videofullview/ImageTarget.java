package com.kakao.story.ui.videofullview;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.File;

import target.ViewResourceTarget;

import transition.ResourceTransition;

/**
 * All callbacks ignore their results. The load is used for the download progress reported through
 * listeners keyed by URL.
 */
public final class ImageTarget extends ViewResourceTarget {
    public ImageTarget(ImageView view) {
        super(view);
    }

    @Override
    public final void onCleared() {

    }

    @Override
    public final void onLoadFailed(Drawable errorDrawable) {

    }

    @Override
    public final void onResourceReady(Object itemObject, ResourceTransition i) {
        // The loaded resource is expected to be a file; it is not used further
        File thumbnailFile = (File) itemObject;
    }
}
