// Glide's com.bumptech.glide.request.target.CustomViewTarget on an ImageView, under the name m3.e_2 its
// subclasses extend: the library leaves onLoadFailed abstract and these targets do nothing on a failed load,
// so this class gives it an empty body. Subclasses override the library's onResourceReady and onResourceCleared.
package m3;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.CustomViewTarget;

public abstract class e_2<Z> extends CustomViewTarget<ImageView, Z> {
    public e_2(ImageView view) {
        super(view);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
    }
}
