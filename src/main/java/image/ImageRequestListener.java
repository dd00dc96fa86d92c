package image;

import android.graphics.Bitmap;

import com.bumptech.glide.request.RequestListener;

/** Glide's request listener for bitmap loads, under the name the image callers use. */
public interface ImageRequestListener extends RequestListener<Bitmap> {
}
