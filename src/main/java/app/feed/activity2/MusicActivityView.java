/*
 * Music variant of the activity view. Because it is a MusicActivityView, the base isMusicView
 * returns true for the shared holder. bind binds the common part first and then the MusicView
 * built over the card.
 */
package app.feed.activity2;

import android.content.Context;

import androidx.cardview.widget.CardView;

import com.kakao.story.R;
import com.kakao.story.data.model.ActivityRefModel;

import app.feed.activity.ViewProvider;

import app.feed.ui.MusicView;

public final class MusicActivityView extends ActivityObjectView {

    public final MusicView musicView;

    public MusicActivityView(Context context, CardView contentView) {
        super(context, contentView);
        musicView = new MusicView(context, new ViewProvider(1, contentView));
    }

    @Override
    public final int getLayoutResource() {
        return R.layout.music_view;
    }

    @Override
    public final void bind(ActivityRefModel activityRef) {
        super.bind(activityRef);
        musicView.bindActivity(activityRef);
    }
}
