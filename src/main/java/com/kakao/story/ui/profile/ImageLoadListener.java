/*
 * Glide request listener for the profile header background. When the decoded bitmap arrives, it
 * goes into the holder's background image view. If the adapter's video info then has a usable URL,
 * the background container becomes the video container's mask source. Both callbacks return false,
 * so Glide's normal handling of the result still runs.
 */
package com.kakao.story.ui.profile;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.request.target.Target;

import com.bumptech.glide.request.RequestListener;

import bitmap.ProfileVideoInfo;

public final class ImageLoadListener implements RequestListener {
    public final ProfileDetailActivity.ProfileAdapter.HeaderViewHolder holder;
    public final ProfileDetailActivity.ProfileAdapter adapter;

    public ImageLoadListener(ProfileDetailActivity.ProfileAdapter.HeaderViewHolder headerViewHolder, ProfileDetailActivity.ProfileAdapter profileAdapter) {
        holder = headerViewHolder;
        adapter = profileAdapter;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        // False lets Glide carry out its default failure handling; nothing in the header is
        // changed here.
        return false;
    }

    @Override
    public final boolean onResourceReady(Object resource, Object model, Target target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
        // The request is started through downloadBitmapSafe, so the resource is expected to be a
        // Bitmap; any other type would fail this cast.
        Bitmap bitmap = (Bitmap) resource;
        ProfileDetailActivity.ProfileAdapter.HeaderViewHolder headerViewHolder = holder;
        headerViewHolder.backgroundImageView.setImageBitmap(bitmap);
        // The adapter's videoInfo is read when the bitmap arrives, not when the request started,
        // so a setData call in between decides whether the mask is set.
        ProfileVideoInfo videoInfo = adapter.videoInfo;
        if (videoInfo != null && videoInfo.hasUsableUrl) {
            headerViewHolder.videoContainer.setProfileVideoMaskSourceView(headerViewHolder.backgroundContainer);
        }
        return false;
    }
}
