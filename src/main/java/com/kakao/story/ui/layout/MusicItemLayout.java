/*
 * Builds one row of a music collection: an album thumbnail, a play button, two title lines, an
 * artist, and like, comment and share counts. The constructor inflates the row, verifies every
 * child view and keeps each one as a public field; nothing in this class fills them in. The row
 * reports no observer and never subscribes to the event bus.
 */
package com.kakao.story.ui.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.binding.MusicCollectionItemBinding;
import com.kakao.story.R;
import views.ViewFinder;

public class MusicItemLayout extends BaseLayout<MusicCollectionItemBinding> {
    /**
     * Not set or read inside this class; it only holds a MusicListLayout.MusicListListener for
     * code outside it.
     */
    public MusicListLayout.MusicListListener listener;

    public final ImageView albumThumbnail;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView artistText;
    public final TextView likeCountText;
    public final TextView commentCountText;
    public final TextView shareCountText;
    public final ImageView playMusicButton;

    public MusicItemLayout(Context context) {
        // inflateBinding runs before any field is assigned, so a layout missing a required view
        // throws a NullPointerException here and no partly built row is created.
        super(context, inflateBinding(context));
        this.albumThumbnail = ((MusicCollectionItemBinding) this.getBinding()).ivMusicAlbumThumbnail;
        this.titleText = ((MusicCollectionItemBinding) this.getBinding()).tvMusicTitle;
        // subtitleText is bound to the second title view, tv_music_title2.
        this.subtitleText = ((MusicCollectionItemBinding) this.getBinding()).tvMusicTitle2;
        this.artistText = ((MusicCollectionItemBinding) this.getBinding()).tvMusicArtist;
        this.likeCountText = ((MusicCollectionItemBinding) this.getBinding()).tvLikeCount;
        this.commentCountText = ((MusicCollectionItemBinding) this.getBinding()).tvCommentCount;
        this.shareCountText = ((MusicCollectionItemBinding) this.getBinding()).tvShareCount;
        this.playMusicButton = ((MusicCollectionItemBinding) this.getBinding()).ivPlayMusic;
    }

    // Inflates the layout and binds its required child views.
    private static MusicCollectionItemBinding inflateBinding(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.music_collection_item, null, false);
        // id is updated before each lookup, so the exception below names the first view that turns
        // out to be missing.
        int id = R.id.iv_music_album_thumbnail;
        ImageView albumThumbnail = (ImageView) ViewFinder.findChildViewById(R.id.iv_music_album_thumbnail, view);
        if (albumThumbnail != null) {
            id = R.id.iv_play_music;
            ImageView playMusic = (ImageView) ViewFinder.findChildViewById(R.id.iv_play_music, view);
            if (playMusic != null) {
                id = R.id.tv_comment_count;
                TextView commentCount = (TextView) ViewFinder.findChildViewById(R.id.tv_comment_count, view);
                if (commentCount != null) {
                    id = R.id.tv_like_count;
                    TextView likeCount = (TextView) ViewFinder.findChildViewById(R.id.tv_like_count, view);
                    if (likeCount != null) {
                        id = R.id.tv_music_artist;
                        TextView artist = (TextView) ViewFinder.findChildViewById(R.id.tv_music_artist, view);
                        if (artist != null) {
                            id = R.id.tv_music_title;
                            TextView title = (TextView) ViewFinder.findChildViewById(R.id.tv_music_title, view);
                            if (title != null) {
                                id = R.id.tv_music_title2;
                                TextView title2 = (TextView) ViewFinder.findChildViewById(R.id.tv_music_title2, view);
                                if (title2 != null) {
                                    id = R.id.tv_share_count;
                                    TextView shareCount = (TextView) ViewFinder.findChildViewById(R.id.tv_share_count, view);
                                    if (shareCount != null) {
                                        // The root is cast to LinearLayout, so the item layout's
                                        // root must be of that type or this throws
                                        // ClassCastException.
                                        return new MusicCollectionItemBinding((LinearLayout) view, albumThumbnail,
                                                playMusic, commentCount, likeCount, artist, title, title2, shareCount);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if tv_like_count is absent, the nesting stops there with id still
        // R.id.tv_like_count, and that resource name goes into the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final boolean hasObserver() {
        return false;
    }

    @Override
    public final void registerEventBus() {
    }

    @Override
    public final void unRegisterEventBus() {
    }
}
