/*
 * Forwards a click on a music item to the article-detail callback with that music's id, reading
 * the item view's listener at click time and doing nothing while it is null.
 */
package app.feed.ui;

import android.view.View;

import com.kakao.story.data.model.MusicModel;

public final class ArticleDetailClickListener implements View.OnClickListener {
    public final MusicCollectionItemView holder;
    public final MusicModel music;

    public ArticleDetailClickListener(MusicCollectionItemView musicCollectionItemView, MusicModel musicModel) {
        this.holder = musicCollectionItemView;
        this.music = musicModel;
    }

    @Override
    public final void onClick(View view) {
        MusicListView.MusicListListener listener = this.holder.listener;
        if (listener != null) {
            listener.onGoToArticleDetail(this.music.getId());
        }
    }
}
