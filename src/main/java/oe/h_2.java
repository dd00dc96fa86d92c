package oe;

import com.bumptech.glide.load.engine.GlideException;

/**
 * Both callbacks share the result type R between the target and the resource.
 */
public interface h_2<R> {
    boolean onLoadFailed(GlideException exception, Object model, com.bumptech.glide.request.target.Target<R> target, boolean isFirstResource);

    boolean onResourceReady(R resource, Object model, com.bumptech.glide.request.target.Target<R> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource);
}
