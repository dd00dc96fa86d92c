/*
 * Glide request listener that shows either a caption page's image or its load-failed placeholder,
 * hiding the other, depending on how the load ends.
 */
package caption;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.request.RequestListener;

public final class CaptionGlideListener implements RequestListener {
    public final CaptionViewHolder captionView;

    public CaptionGlideListener(CaptionViewHolder captionViewHolder) {
        this.captionView = captionViewHolder;
    }

    @Override  // app.glide.transform.RequestListener
    public final boolean onLoadFailed(GlideException e, Object model, com.bumptech.glide.request.target.Target target, boolean isFirstResource) {
        CaptionViewHolder captionViewHolder = this.captionView;
        captionViewHolder.getImageView().setVisibility(View.GONE);
        ((ImageView)captionViewHolder.loadFailedView.getValue()).setVisibility(View.VISIBLE);
        // Returning false lets Glide continue its normal failure handling on the target instead of
        // treating the event as consumed.
        return false;
    }

    @Override  // app.glide.transform.RequestListener
    public final boolean onResourceReady(Object resource, Object model, com.bumptech.glide.request.target.Target target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
        CaptionViewHolder captionViewHolder = this.captionView;
        captionViewHolder.getImageView().setVisibility(View.VISIBLE);
        ((ImageView)captionViewHolder.loadFailedView.getValue()).setVisibility(View.GONE);
        // Returning false here as well lets Glide still deliver the resource to the target.
        return false;
    }
}
