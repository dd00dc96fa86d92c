// Stands in for Glide's com.bumptech.glide.request.target.CustomViewTarget on an ImageView under the renamed
// name m3.e_2: g is the renamed onResourceReady and d the renamed onResourceCleared; Glide's own callbacks
// hand on to them, so subclasses that override either name get the calls.
package m3;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

public abstract class e_2<Z> extends CustomViewTarget<ImageView, Z> {
    public e_2(ImageView view) {
        super(view);
    }

    @Override
    public void onResourceReady(Z resource, Transition<? super Z> transition) {
        g(resource, transition);
    }

    /** onResourceReady */
    public void g(Object resource, Transition transition) {
    }

    @Override
    protected void onResourceCleared(Drawable placeholder) {
        d(placeholder);
    }

    /** onResourceCleared */
    public void d(Drawable placeholder) {
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
    }
}
