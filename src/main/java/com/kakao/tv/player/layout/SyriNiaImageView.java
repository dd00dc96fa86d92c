/*
 * Hosts one child image view and loads a URL into it, choosing the loader at call time. When
 * ImageLoaderManager has an imageLoader, a plain ImageView is filled through displayImage;
 * otherwise a Volley NetworkImageView is filled through a new ImageLoader. The first call creates
 * and adds the child, and later calls reuse child 0, with an optional colour filter in both cases.
 */
package com.kakao.tv.player.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.kakao.tv.player.R;
import com.kakao.tv.player.access.RequestQueueProvider;
import com.kakao.tv.player.image.loader.BitmapImageCache;
import com.kakao.tv.player.image.loader.ImageLoaderManager;

/**
 * network image loading view.
 */
public class SyriNiaImageView extends RelativeLayout {

    /**
     * Assigned by the first loadImage call and read by loadNetworkImage, which runs only after it
     * is set.
     */
    private LayoutParams layoutParams;

    public SyriNiaImageView(Context context) {
        super(context);
    }

    public SyriNiaImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SyriNiaImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void loadImage(String url, boolean setColorFilter, int color) {
        // A child exists only after an earlier call, so this branch reloads into it instead of
        // adding another.
        if (getChildCount() > 0) {
            if (ImageLoaderManager.getInstance().imageLoader != null) {
                // NetworkImageView extends ImageView, so this cast succeeds whichever path created
                // the child.
                ImageView imageView = (ImageView) getChildAt(0);
                if (setColorFilter) {
                    // ARGB ints with alpha 0x80 or higher are negative in Java, so only a color
                    // of 0 falls back to completion_bg.
                    imageView.setColorFilter(color != 0 ? color : getResources().getColor(R.color.completion_bg));
                }
                ImageLoaderManager.getInstance().displayImage(url, imageView);
            } else {
                // This cast needs a child created on the Volley path, since a plain ImageView from
                // the manager path would throw ClassCastException.
                NetworkImageView imageView = (NetworkImageView) getChildAt(0);
                if (setColorFilter) {
                    imageView.setColorFilter(color != 0 ? color : getResources().getColor(R.color.completion_bg));
                }
                // Every call builds a new ImageLoader with a new BitmapImageCache.
                imageView.setImageUrl(url, new ImageLoader(RequestQueueProvider.getInstance(getContext()).requestQueue, new BitmapImageCache()));
            }
        } else {
            layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            if (ImageLoaderManager.getInstance().imageLoader != null) {
                ImageView imageView = new ImageView(getContext());
                imageView.setLayoutParams(layoutParams);
                if (setColorFilter) {
                    imageView.setColorFilter(color != 0 ? color : getResources().getColor(R.color.completion_bg));
                }
                ImageLoaderManager.getInstance().displayImage(url, imageView);
                addView(imageView);
            } else {
                loadNetworkImage(url, setColorFilter, color);
            }
        }
    }

    /**
     * Reads the layoutParams field, so it relies on loadImage's empty branch having set it first.
     */
    private void loadNetworkImage(String url, boolean colorFilter, int color) {
        NetworkImageView imageView = new NetworkImageView(getContext());
        imageView.setLayoutParams(layoutParams);
        if (colorFilter) {
            imageView.setColorFilter(color != 0 ? color : getResources().getColor(R.color.completion_bg));
        }
        imageView.setImageUrl(url, new ImageLoader(RequestQueueProvider.getInstance(getContext()).requestQueue, new BitmapImageCache()));
        addView(imageView);
    }
}
