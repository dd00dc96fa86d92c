/*
 * Keeps the three child views of one inflated media picker page next to their RelativeLayout root,
 * so callers reach them without repeated lookups. inflate builds the view tree detached, adds it
 * to parent only when asked, then hands the root to bind. bind resolves each child by id in a
 * fixed order and stops at the first missing one with a NullPointerException that names it. The
 * root passed to bind must be a RelativeLayout, because bind casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kakao.story.R;
import com.kakao.story.glide.StoryGifImageView;
import com.kakao.story.ui.widget.photoview.StoryPhotoView;

/**
 * Binding of media_picker_fullview_item, one page of the full view media picker: the zoomable
 * photo, the gif view and the image shown when loading fails.
 */
public final class MediaPickerItemBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final StoryPhotoView ivImage;
    public final StoryGifImageView ivImageGif;
    public final ImageView ivLoadFailed;

    private MediaPickerItemBinding(RelativeLayout rootView, StoryPhotoView ivImage,
            StoryGifImageView ivImageGif, ImageView ivLoadFailed) {
        this.rootView = rootView;
        this.ivImage = ivImage;
        this.ivImageGif = ivImageGif;
        this.ivLoadFailed = ivLoadFailed;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static MediaPickerItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the inflated root itself, which is what bind
        // needs. With true, inflate would return the parent instead. parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.media_picker_fullview_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MediaPickerItemBinding bind(View view) {
        int id;
        // id is reused across the three lookups so each failure message can name the resource that
        // was missing. getResourceName turns the int id into its package:type/name form.
        id = R.id.iv_image;
        StoryPhotoView ivImage = ViewBindings.findChildViewById(view, id);
        if (ivImage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.iv_image_gif;
        StoryGifImageView ivImageGif = ViewBindings.findChildViewById(view, id);
        if (ivImageGif == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.iv_load_failed;
        ImageView ivLoadFailed = ViewBindings.findChildViewById(view, id);
        if (ivLoadFailed == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // The cast throws ClassCastException if bind is given a root of another type.
        return new MediaPickerItemBinding((RelativeLayout) view, ivImage, ivImageGif, ivLoadFailed);
    }
}
