/*
 * Holds the views of one music collection entry, each passed in by the caller. They are the album
 * thumbnail, the play button, the title shown in two text views, the artist, and the like, comment
 * and share counts.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of music_collection_item: the views its callers read, found by id.
 */
public final class MusicCollectionItemBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView ivMusicAlbumThumbnail;
    public final ImageView ivPlayMusic;
    public final TextView tvCommentCount;
    public final TextView tvLikeCount;
    public final TextView tvMusicArtist;
    public final TextView tvMusicTitle;
    /**
     * A different TextView from tvMusicTitle. Nothing here ties the two together, so a caller
     * showing the title must set each one.
     */
    public final TextView tvMusicTitle2;
    public final TextView tvShareCount;

    public MusicCollectionItemBinding(LinearLayout rootView, ImageView ivMusicAlbumThumbnail,
            ImageView ivPlayMusic, TextView tvCommentCount, TextView tvLikeCount, TextView tvMusicArtist,
            TextView tvMusicTitle, TextView tvMusicTitle2, TextView tvShareCount) {
        this.rootView = rootView;
        this.ivMusicAlbumThumbnail = ivMusicAlbumThumbnail;
        this.ivPlayMusic = ivPlayMusic;
        this.tvCommentCount = tvCommentCount;
        this.tvLikeCount = tvLikeCount;
        this.tvMusicArtist = tvMusicArtist;
        this.tvMusicTitle = tvMusicTitle;
        this.tvMusicTitle2 = tvMusicTitle2;
        this.tvShareCount = tvShareCount;
    }

    /**
     * Returns the same object as rootView, typed as LinearLayout.
     */
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
