/*
 * Stores the views of one article thumbnail cell as the caller passes them in, without any lookup
 * here. Each view except tvDuration is stored twice, once under its id-style name and again under
 * an alias, and ivThumbnail gets two aliases. Every field and its aliases therefore point to the
 * same object.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.kakao.story.ui.widget.SquareImageView;

/**
 * Binding of write_article_thumbnail_item: the views its callers read, found by id.
 */
public final class MediaThumbnailBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final LinearLayout flContents;
    public final ImageView ivDelete;
    public final SquareImageView ivThumbnail;
    public final RelativeLayout rlThumbnail;
    public final TextView tvCaption;
    public final TextView tvDuration;
    public final ImageView vGifIcon;
    // The same views under the names other callers read
    public final SquareImageView thumbnail;
    public final TextView captionText;
    public final LinearLayout contentsLayout;
    public final ImageView deleteButton;
    public final ImageView gifIcon;
    public final SquareImageView thumbnailImage;
    public final RelativeLayout thumbnailOverlay;

    public MediaThumbnailBinding(FrameLayout rootView, LinearLayout flContents, ImageView ivDelete,
            SquareImageView ivThumbnail, RelativeLayout rlThumbnail, TextView tvCaption,
            TextView tvDuration, ImageView vGifIcon) {
        this.rootView = rootView;
        this.flContents = flContents;
        this.ivDelete = ivDelete;
        this.ivThumbnail = ivThumbnail;
        this.rlThumbnail = rlThumbnail;
        this.tvCaption = tvCaption;
        this.tvDuration = tvDuration;
        this.vGifIcon = vGifIcon;
        // Aliases are assigned from the constructor arguments. If a parameter changes, its field
        // and every alias of it must change together.
        this.thumbnail = ivThumbnail;
        this.captionText = tvCaption;
        this.contentsLayout = flContents;
        this.deleteButton = ivDelete;
        this.gifIcon = vGifIcon;
        this.thumbnailImage = ivThumbnail;
        this.thumbnailOverlay = rlThumbnail;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
