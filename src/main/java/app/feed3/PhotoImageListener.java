/*
 * Glide listener for one photo page. On either outcome it hides the item's progress view and
 * resumes the activity's postponed enter transition. On success it also puts the bitmap on the
 * photo view, first raising the maximum zoom when the image is large relative to the screen.
 */
package app.feed3;

import android.graphics.Bitmap;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.load.engine.GlideException;
import com.kakao.story.data.model.Hardware;
import com.kakao.story.ui.widget.photoview.StoryPhotoView;

public final class PhotoImageListener implements com.bumptech.glide.request.RequestListener {

    public final PhotoItemView owner;

    public PhotoImageListener(PhotoItemView owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onLoadFailed(GlideException glideException, Object obj, com.bumptech.glide.request.target.Target target, boolean z) {
        PhotoItemView photoItemView = this.owner;
        photoItemView.progress.setVisibility(View.GONE);
        // The context is cast to AppCompatActivity, so the item must sit in one.
        if (photoItemView.getContext() != null) {
            ((AppCompatActivity) photoItemView.getContext()).supportStartPostponedEnterTransition();
        }
        return false;
    }

    @Override
    public final boolean onResourceReady(Object obj, Object obj2, com.bumptech.glide.request.target.Target target, com.bumptech.glide.load.DataSource dataSource, boolean z) {
        Bitmap bitmap = (Bitmap) obj;
        PhotoItemView owner = this.owner;
        owner.progress.setVisibility(View.GONE);
        StoryPhotoView photoView = owner.photoView;
        // The zero checks guard the two divisions below.
        if (!(bitmap == null || bitmap.getHeight() == 0
                || Hardware.INSTANCE.getScreenHeight() == 0
                || Hardware.INSTANCE.getScreenWidth() == 0)
                && bitmap.getWidth() != 0) {
            // Raise the maximum zoom when the computed scale exceeds the current scales.
            int heightRatio = bitmap.getHeight() / Hardware.INSTANCE.getScreenHeight();
            // Both divisions are on ints and truncate; for a 500x4000 bitmap on a 1080x2000
            // screen, 4000/2000 = 2 and 1080/500 = 2, giving scale 4.0.
            float scale = Hardware.INSTANCE.getScreenWidth() / bitmap.getWidth() * heightRatio;
            if (scale > photoView.getMediumScale() && scale > photoView.getMinimumScale()) {
                photoView.setMaximumScale(scale);
            }
        }
        // The bitmap is set even when the zoom step was skipped.
        photoView.setImageBitmap(bitmap);
        if (owner.getContext() != null) {
            ((AppCompatActivity) owner.getContext()).supportStartPostponedEnterTransition();
        }
        return false;
    }
}
