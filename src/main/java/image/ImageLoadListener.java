package image;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Glide's request listener under the name the image callers use. The two callbacks are declared
 * again with the model, target and resource nullable, as the Kotlin callers take them.
 */
public interface ImageLoadListener<R> extends RequestListener<R> {
    @Override
    boolean onLoadFailed(@Nullable GlideException e, @Nullable Object model, @Nullable Target<R> target, boolean isFirstResource);

    @Override
    boolean onResourceReady(@Nullable R resource, @Nullable Object model, @Nullable Target<R> target, DataSource dataSource, boolean isFirstResource);
}
