/*
 * Gives code for an operation card list typed access to the seven views of one image_item tree.
 * inflate creates the tree against an optional parent, attaches it only when asked, and passes it
 * to bind. bind resolves the six children in order and throws a NullPointerException naming the
 * first one missing. The private constructor leaves bind as the only way to get an instance. All
 * three media views are required, so every binding holds the image, gif and video views at once,
 * whichever kind of media the card shows.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kakao.story.R;
import com.kakao.story.glide.StoryGifImageView;
import com.kakao.story.ui.widget.IncludedAppUpdateButton;

/**
 * Binding of image_item, one card of an operation card list: its media (an image, a gif, or a
 * video in flVideo) above rlText, which holds the description and the action button.
 */
public final class ImageItemBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView itemImage;
    public final StoryGifImageView itemGif;
    public final FrameLayout flVideo;
    public final RelativeLayout rlText;
    public final TextView tvItemDescription;
    public final IncludedAppUpdateButton tvItemButton;

    /**
     * Private; only bind constructs instances, and only after it has checked every view for null.
     */
    private ImageItemBinding(LinearLayout rootView, ImageView itemImage, StoryGifImageView itemGif,
            FrameLayout flVideo, RelativeLayout rlText, TextView tvItemDescription,
            IncludedAppUpdateButton tvItemButton) {
        this.rootView = rootView;
        this.itemImage = itemImage;
        this.itemGif = itemGif;
        this.flVideo = flVideo;
        this.rlText = rlText;
        this.tvItemDescription = tvItemDescription;
        this.tvItemButton = tvItemButton;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * When attachToParent is true, parent must be non-null, otherwise addView throws a
     * NullPointerException after the tree has already been inflated.
     */
    public static ImageItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the item root itself; passing true would
        // return parent, and bind would then try to cast parent to LinearLayout.
        View root = inflater.inflate(R.layout.image_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The id variable tracks the current lookup so that each throw reports the resource that
     * failed; lookups stop at the first failure, so later views are never searched.
     */
    public static ImageItemBinding bind(View view) {
        int id;
        id = R.id.item_image;
        ImageView itemImage = ViewBindings.findChildViewById(view, id);
        if (itemImage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.item_gif;
        StoryGifImageView itemGif = ViewBindings.findChildViewById(view, id);
        if (itemGif == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.fl_video;
        // Like the other two media views, fl_video must exist in every inflated item, even when
        // the card shows no video, or binding fails here.
        FrameLayout flVideo = ViewBindings.findChildViewById(view, id);
        if (flVideo == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.rl_text;
        RelativeLayout rlText = ViewBindings.findChildViewById(view, id);
        if (rlText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_item_description;
        TextView tvItemDescription = ViewBindings.findChildViewById(view, id);
        if (tvItemDescription == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_item_button;
        IncludedAppUpdateButton tvItemButton = ViewBindings.findChildViewById(view, id);
        if (tvItemButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // The cast to LinearLayout matches getRoot's return type; a different top view throws
        // ClassCastException.
        return new ImageItemBinding((LinearLayout) view, itemImage, itemGif, flVideo, rlText,
                tvItemDescription, tvItemButton);
    }
}
