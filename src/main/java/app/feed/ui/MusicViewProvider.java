/*
 * Adapts the controller's music row to the ViewBinding interface; getRoot looks the row up by id
 * in the controller's view on each call.
 */
package app.feed.ui;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.kakao.story.R;

public final class MusicViewProvider implements ViewBinding {
    public final WriteArticleController owner;

    public MusicViewProvider(WriteArticleController writeArticleController) {
        this.owner = writeArticleController;
    }

    @Override
    public final View getRoot() {
        return this.owner.getView().findViewById(R.id.rl_music);
    }
}
