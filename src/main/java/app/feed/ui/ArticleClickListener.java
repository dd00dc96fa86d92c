/*
 * Click handler for one music collection item that opens the article detail for the bound music
 * model.
 */
package app.feed.ui;

import android.view.View;

import com.kakao.story.data.model.MusicModel;

public final class ArticleClickListener implements View.OnClickListener {
    public final MusicCollectionItemView owner;
    public final MusicModel musicModel;

    public ArticleClickListener(MusicCollectionItemView musicCollectionItemView, MusicModel musicModel) {
        owner = musicCollectionItemView;
        this.musicModel = musicModel;
    }

    @Override
    public final void onClick(View view) {
        // The listener is read from the owner at click time, so one set or cleared after
        // construction is honoured, and a null listener makes the click do nothing.
        MusicListView.MusicListListener musicListListener = owner.listener;
        if (musicListListener != null) {
            musicListListener.onGoToArticleDetail(musicModel.getId());
        }
    }
}
