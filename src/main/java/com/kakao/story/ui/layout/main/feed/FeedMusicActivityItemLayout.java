/*
 * Turns an activity feed card's primary object stub into a music view and forwards the model bind
 * and the observer calls to that view.
 */
package com.kakao.story.ui.layout.main.feed;

import android.content.Context;
import android.view.ViewStub;

import app.ui.click.ClickDispatcher;
import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.util.ViewUtils;
import app.ui.binding.MusicBinding;
import app.feed.ui.BaseLayout;
import app.feed.ui.MusicView;

public final class FeedMusicActivityItemLayout extends FeedActivityItemLayout {
    public MusicView musicLayout;

    public FeedMusicActivityItemLayout(Context context) {
        // The stub is hidden, given the music layout and inflated once. Without a stub musicLayout
        // stays null, and every override below skips it.
        super(context);
        ViewUtils.setVisible(getPrimaryObjectStub(), false);
        ViewStub stub = getPrimaryObjectStub();
        if (stub != null) {
            stub.setLayoutResource(R.layout.music_view);
            this.musicLayout = new MusicView(context, MusicBinding.bind(stub.inflate()));
        }
    }

    /**
     * After the base bind, the music view shows the activity, and its root gets a click dispatcher
     * built with this activity.
     */
    @Override
    public final void setModel(ActivityModel activityModel) {
        super.setModel(activityModel);
        MusicView musicView = this.musicLayout;
        if (musicView != null) {
            musicView.bindActivity(activityModel);
        }
        if (musicView != null) {
            ClickDispatcher clickDispatcher = new ClickDispatcher(this, 15, activityModel);
            musicView.getMusicRoot().setOnClickListener(clickDispatcher);
        }
    }

    /**
     * Observer calls go to the base layout first, then to the music view when there is one.
     */
    @Override
    public final void addObserver() {
        super.addObserver();
        BaseLayout baseLayout = this.musicLayout;
        if (baseLayout != null) {
            baseLayout.addObserver();
        }
    }

    @Override
    public final void removeObserver() {
        super.removeObserver();
        BaseLayout baseLayout = this.musicLayout;
        if (baseLayout != null) {
            baseLayout.removeObserver();
        }
    }
}
