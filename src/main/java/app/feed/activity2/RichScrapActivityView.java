/*
 * Rich scrap card. It forces isMusicView to true, so the base builds its shared holder as it does
 * for music, even though this is not a MusicActivityView. Each bind creates an unstored
 * ScrapViewHolder with the app section off.
 */
package app.feed.activity2;

import android.content.Context;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.kakao.story.R;
import com.kakao.story.data.model.ActivityRefModel;
import com.kakao.story.data.model.ScrapModel;

import app.feed.ui.ScrapViewHolder;

public final class RichScrapActivityView extends ActivityObjectView {

    public final Context context;
    public final View container;

    public RichScrapActivityView(Context context, CardView contentView) {
        super(context, contentView);
        this.context = context;
        this.container = contentView;
    }

    @Override
    public final int getLayoutResource() {
        return R.layout.write_share_article_richscrap_view;
    }

    @Override
    public final boolean isMusicView() {
        return true;
    }

    @Override
    public final void bind(ActivityRefModel activityRef) {
        super.bind(activityRef);
        ScrapModel scrap = activityRef.getScrap();
        // The holder is not kept; a new one is built over the same card on each bind.
        new ScrapViewHolder(context, container, scrap, false);
    }
}
