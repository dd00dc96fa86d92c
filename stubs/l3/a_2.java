// Stands in for Glide's com.bumptech.glide.request.BaseRequestOptions under its renamed name l3.a_2, whose
// called members are renamed. It is a real BaseRequestOptions (RequestBuilder.apply takes it), and each
// renamed member hands on to the library member it stands for:
// a apply, b autoClone, e diskCacheStrategy, g error(int), h fallback(int), i format, m optionalCenterInside, o override,
// p placeholder(int), u set(Option, value), w skipMemoryCache, y transform(DownsampleStrategy, Transformation),
// A transform(Transformation, isRequired).
package l3;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;

public abstract class a_2<T extends a_2<T>> extends BaseRequestOptions<T> {

    public T a(BaseRequestOptions<?> other) {
        return apply(other);
    }

    public T b() {
        return autoClone();
    }

    public T e(DiskCacheStrategy strategy) {
        return diskCacheStrategy(strategy);
    }

    public T g(int resourceId) {
        return error(resourceId);
    }

    public T h(int resourceId) {
        return fallback(resourceId);
    }

    public T i(DecodeFormat format) {
        return format(format);
    }

    /**
     * The library's optionalCenterInside(): scales the image down (never up) to fit inside the
     * target, keeping its aspect ratio, unless a transformation is already set for Bitmap.
     */
    public T m() {
        return optionalCenterInside();
    }

    public T o(int width, int height) {
        return override(width, height);
    }

    public T p(int resourceId) {
        return placeholder(resourceId);
    }

    public <Y> T u(Option<Y> option, Y value) {
        return set(option, value);
    }

    public T w(boolean skip) {
        return skipMemoryCache(skip);
    }

    /** The library's transform(DownsampleStrategy, Transformation): downsample with the strategy, then transform. */
    public T y(DownsampleStrategy strategy, Transformation<Bitmap> transformation) {
        return downsample(strategy).transform(transformation);
    }

    /** The library's transform(Transformation, isRequired): a required or an optional bitmap transformation. */
    public T A(Transformation<Bitmap> transformation, boolean isRequired) {
        return isRequired ? transform(transformation) : optionalTransform(transformation);
    }
}
