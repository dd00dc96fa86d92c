/*
 * Inflates music_collection_item and exposes its album thumbnail, play button, two titles, artist
 * and like, comment and share counts as fields for the caller to fill. The fields are copied from
 * the binding in field initializers, which Java runs after the super constructor call that
 * receives the binding. No event bus or observer is involved: hasObserver returns false and both
 * register methods do nothing.
 */
package app.feed.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import app.ui.binding.MusicCollectionItemBinding;

import com.kakao.story.R;

public final class MusicCollectionItemView extends BaseLayout<MusicCollectionItemBinding> {
    public final TextView artistView = getBinding().tvMusicArtist;
    public final TextView commentCountView = getBinding().tvCommentCount;
    public final TextView likeCountView = getBinding().tvLikeCount;
    /**
     * Not final and not set here; the owner assigns it.
     */
    public MusicListView.MusicListListener listener;
    public final ImageView playButton = getBinding().ivPlayMusic;
    public final TextView shareCountView = getBinding().tvShareCount;
    public final TextView title2View = getBinding().tvMusicTitle2;
    public final ImageView thumbnailView = getBinding().ivMusicAlbumThumbnail;
    public final TextView titleView = getBinding().tvMusicTitle;

    @Override
    public boolean hasObserver() {
        return false;
    }

    @Override
    public void registerEventBus() {
    }

    @Override
    public void unRegisterEventBus() {
    }

    public MusicCollectionItemView(Context context) {
        super(context, inflateBinding(context));
    }

    /**
     * Same lookup chain as the other layouts: i holds the ID being checked, so the
     * NullPointerException names the first missing child. The root must be a LinearLayout for the
     * final cast.
     */
    private static MusicCollectionItemBinding inflateBinding(Context context) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.music_collection_item, null, false);
        int i = R.id.iv_music_album_thumbnail;
        ImageView imageView = ViewBindings.findChildViewById(inflate, i);
        if (imageView != null) {
            i = R.id.iv_play_music;
            ImageView imageView2 = ViewBindings.findChildViewById(inflate, i);
            if (imageView2 != null) {
                i = R.id.tv_comment_count;
                TextView textView = ViewBindings.findChildViewById(inflate, i);
                if (textView != null) {
                    i = R.id.tv_like_count;
                    TextView likeCountText = ViewBindings.findChildViewById(inflate, i);
                    if (likeCountText != null) {
                        i = R.id.tv_music_artist;
                        TextView textView2 = ViewBindings.findChildViewById(inflate, i);
                        if (textView2 != null) {
                            i = R.id.tv_music_title;
                            TextView textView3 = ViewBindings.findChildViewById(inflate, i);
                            if (textView3 != null) {
                                i = R.id.tv_music_title2;
                                TextView textView4 = ViewBindings.findChildViewById(inflate, i);
                                if (textView4 != null) {
                                    i = R.id.tv_share_count;
                                    TextView textView5 = ViewBindings.findChildViewById(inflate, i);
                                    if (textView5 != null) {
                                        return new MusicCollectionItemBinding((LinearLayout) inflate, imageView, imageView2, textView, likeCountText, textView2, textView3, textView4, textView5);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }
}
