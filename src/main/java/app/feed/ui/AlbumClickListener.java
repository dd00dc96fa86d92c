/*
 * Forwards a click on an album photo to the holder's photo click listener, passing the position
 * and selected flag captured at construction plus the holder's image view.
 */
package app.feed.ui;

import android.view.View;

import com.kakao.story.ui.widget.AlbumImageView;

public final class AlbumClickListener implements View.OnClickListener {
    public final AlbumPhotoViewHolder holder;
    public final int position;
    public final boolean selected;

    public AlbumClickListener(AlbumPhotoViewHolder albumPhotoViewHolder, int position, boolean selected) {
        this.holder = albumPhotoViewHolder;
        this.position = position;
        this.selected = selected;
    }

    @Override
    public final void onClick(View view) {
        AlbumPhotoViewHolder albumPhotoViewHolder = this.holder;
        // The listener is used without a null check, so the holder must have one set before any
        // click arrives.
        AlbumPhotoViewHolder.PhotoClickListener listener = albumPhotoViewHolder.listener;
        AlbumImageView imageView = albumPhotoViewHolder.imageView;
        listener.onPhotoClick(this.position, imageView, this.selected);
    }
}
