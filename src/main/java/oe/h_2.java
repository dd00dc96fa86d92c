package oe;

import com.bumptech.glide.load.engine.GlideException;

/**
 * Both callbacks share the result type R between the target and the resource.
 */
public interface h_2<R> {
    boolean onLoadFailed(GlideException exception, Object model, m3.j_2<R> target, boolean isFirstResource);

    boolean onResourceReady(R resource, Object model, m3.j_2<R> target, v2.a_2 dataSource, boolean isFirstResource);
}
