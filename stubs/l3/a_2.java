// Stands in for Glide's com.bumptech.glide.request.BaseRequestOptions under its renamed name l3.a_2, for the two
// members the library keeps package-private. It is a real BaseRequestOptions (RequestBuilder.apply takes it), and
// each renamed member hands on to the library's public members that do the same:
// y transform(DownsampleStrategy, Transformation), A transform(Transformation, isRequired).
package l3;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;

public abstract class a_2<T extends a_2<T>> extends BaseRequestOptions<T> {

    /** The library's transform(DownsampleStrategy, Transformation): downsample with the strategy, then transform. */
    public T y(DownsampleStrategy strategy, Transformation<Bitmap> transformation) {
        return downsample(strategy).transform(transformation);
    }

    /** The library's transform(Transformation, isRequired): a required or an optional bitmap transformation. */
    public T A(Transformation<Bitmap> transformation, boolean isRequired) {
        return isRequired ? transform(transformation) : optionalTransform(transformation);
    }
}
