/*
 * Starts music playback from a music item's click by resolving app link info from the model's meta
 * response and its own link info, then handing the result to the item view's listener.
 */
package app.feed.ui;

import android.view.View;

import com.kakao.story.data.model.ApplicationUrlInfo;
import com.kakao.story.data.model.MusicModel;
import com.kakao.story.data.response.MusicMetaResponse;

public final class MusicPlayClickListener implements View.OnClickListener {
    public final MusicCollectionItemView holder;
    public final MusicModel music;

    public MusicPlayClickListener(MusicCollectionItemView musicCollectionItemView, MusicModel musicModel) {
        this.holder = musicCollectionItemView;
        this.music = musicModel;
    }

    @Override
    public final void onClick(View view) {
        MusicModel musicModel = this.music;
        ApplicationUrlInfo applicationUrlInfo = MusicMetaResponse.getApplicationUrlInfo(musicModel.getMusicMetaResponse(), musicModel.getApplicationUrlInfo());
        MusicListView.MusicListListener listener = this.holder.listener;
        // Nothing happens when no listener is set or the resolved info is null, so a click can end
        // silently.
        if (listener != null && applicationUrlInfo != null) {
            listener.onGoToPlayMusic(applicationUrlInfo);
        }
    }
}
