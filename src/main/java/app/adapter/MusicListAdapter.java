/*
 * Renders music items as rows of MusicCollectionItemView, keeping each row's view object in the
 * view's tag for reuse. Each bind sets the shared music listener, fills the row according to
 * whether the item is blind, and wires that item's click handlers. Binding the last row with
 * ignoreHeight false notifies the data-changed listener.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import app.feed.ui.ArticleClickListener;
import app.feed.ui.ArticleDetailClickListener;
import app.feed.ui.MusicCollectionItemView;
import app.feed.ui.MusicListView;
import app.feed.ui.MusicPlayClickListener;
import app.glide.transform.ImageLoader;
import app.glide.transform.ImageOptions;

import com.kakao.story.R;
import com.kakao.story.data.model.MusicModel;
import com.kakao.story.ui.widget.ItemAdapter;
import com.kakao.story.util.StringUtils;

/**
 * Blind items get a placeholder cover and their content in title2View. Normal items show meta
 * data and counts.
 */
public final class MusicListAdapter extends ItemAdapter<MusicModel> {
    public final Context context;
    /**
     * Assigned to a row each time it binds, so a change takes effect as rows are rebound.
     */
    public MusicListView.MusicListListener musicListener;

    public MusicListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public final View createItemView(int position, View convertView, boolean ignoreHeight) {
        View convertView2;
        MusicModel model = (MusicModel) this.getItem(position);
        MusicCollectionItemView musicCollectionItemView;
        // New rows store their item view in the tag, and recycled rows read it back. Every
        // convertView passed in must therefore come from this adapter.
        if (convertView == null) {
            musicCollectionItemView = new MusicCollectionItemView(this.context);
            convertView2 = musicCollectionItemView.getView();
            convertView2.setTag(musicCollectionItemView);
        } else {
            musicCollectionItemView = (MusicCollectionItemView) convertView.getTag();
            convertView2 = convertView;
        }

        musicCollectionItemView.listener = musicListener;
        if (model != null) {
            // Each branch sets the visibility of every view the other branch changes, because a
            // recycled row may last have shown the other kind of item.
            if (model.isBlind()) {
                ImageLoader instance = ImageLoader.INSTANCE;
                ImageLoader.loadResourceId(musicCollectionItemView.getContext(), R.drawable.img_modal_music_cover, musicCollectionItemView.thumbnailView);
                musicCollectionItemView.titleView.setText("");
                musicCollectionItemView.artistView.setText("");
                musicCollectionItemView.title2View.setVisibility(View.VISIBLE);
                musicCollectionItemView.title2View.setText(model.getContent());
                // Like and comment counts become INVISIBLE and keep their space. The share count
                // and play button become GONE.
                musicCollectionItemView.likeCountView.setVisibility(View.INVISIBLE);
                musicCollectionItemView.commentCountView.setVisibility(View.INVISIBLE);
                musicCollectionItemView.shareCountView.setVisibility(View.GONE);
                musicCollectionItemView.playButton.setVisibility(View.GONE);
                // A tap on a blind row goes through ArticleClickListener rather than the detail
                // listener.
                musicCollectionItemView.getView().setOnClickListener(new ArticleClickListener(musicCollectionItemView, model));
            } else {
                musicCollectionItemView.title2View.setVisibility(View.GONE);
                musicCollectionItemView.likeCountView.setVisibility(View.VISIBLE);
                musicCollectionItemView.commentCountView.setVisibility(View.VISIBLE);
                musicCollectionItemView.playButton.setVisibility(View.VISIBLE);
                musicCollectionItemView.titleView.setTextColor(musicCollectionItemView.getContext().getResources().getColor(R.color.text_type0));
                ImageLoader imageLoader = ImageLoader.INSTANCE;
                imageLoader.loadImage(musicCollectionItemView.getContext(), model.getAlbumImageUrl(), musicCollectionItemView.thumbnailView, ImageOptions.rgb565CenterOptions);
                musicCollectionItemView.titleView.setText(model.getMusicMetaResponse().getTitle());
                musicCollectionItemView.artistView.setText(model.getMusicMetaResponse().getArtist());
                // Each count is formatted by StringUtils.formatCount with 999 as its second
                // argument.
                musicCollectionItemView.likeCountView.setText(StringUtils.formatCount(model.getLikeCount(), 999));
                musicCollectionItemView.commentCountView.setText(StringUtils.formatCount(model.getCommentCount(), 999));
                // A zero share count hides the view. Any other value, for example 5, shows its
                // formatted text.
                if (model.getShareCount() != 0) {
                    musicCollectionItemView.shareCountView.setText(StringUtils.formatCount(model.getShareCount(), 999));
                    musicCollectionItemView.shareCountView.setVisibility(View.VISIBLE);
                } else {
                    musicCollectionItemView.shareCountView.setVisibility(View.GONE);
                }

                musicCollectionItemView.getView().setOnClickListener(new ArticleDetailClickListener(musicCollectionItemView, model));
                musicCollectionItemView.playButton.setOnClickListener(new MusicPlayClickListener(musicCollectionItemView, model));
            }
        }

        // The data-changed callback fires only when the last position is bound with a non-null
        // model and ignoreHeight is false. With 10 items, that is position 9.
        if (model != null && !ignoreHeight) {
            ItemAdapter.OnDataChangedListener onDataChangedListener = this.listener;
            if (onDataChangedListener != null && position == this.getCount() - 1) {
                onDataChangedListener.onDataChanged();
            }
        }

        return convertView2;
    }
}
