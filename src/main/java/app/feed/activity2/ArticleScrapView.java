/*
 * Shows a scrap as a video card. Each bind extracts a TV id from the scrap URL, creates a new
 * DETAIL-origin SyriNiaFeedHolder over the card, loads the video with the scrap title and URL, and
 * sets a ScrapCallback as its target. The context and card are kept because the base class does
 * not store them.
 */
package app.feed.activity2;

import android.content.Context;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.kakao.story.R;
import com.kakao.story.data.model.ActivityRefModel;
import com.kakao.story.data.model.ScrapModel;
import com.kakao.story.util.UrlUtils;

import app.feed.ui.SyriNiaFeedHolder;

public final class ArticleScrapView extends ActivityObjectView {

    public final Context context;
    public final View container;

    public SyriNiaFeedHolder scrapHelper;

    public ArticleScrapView(Context context, CardView contentView) {
        super(context, contentView);
        this.context = context;
        this.container = contentView;
    }

    @Override
    public final int getLayoutResource() {
        return R.layout.syrinia_object_layout;
    }

    @Override
    public final void bind(ActivityRefModel activityRef) {
        super.bind(activityRef);

        // getScrap is dereferenced without a check, so bind requires an activity that carries a
        // scrap.
        ScrapModel scrap = activityRef.getScrap();

        String videoId = UrlUtils.extractTvId(scrap.getUrl());
        // Every bind replaces the previous holder in scrapHelper.
        scrapHelper = new SyriNiaFeedHolder(context, container, SyriNiaFeedHolder.Origin.DETAIL);
        SyriNiaFeedHolder.loadVideo(
            scrapHelper, scrap.getTitle(), videoId,
            scrap.getUrl(), SyriNiaFeedHolder.Origin.DETAIL, activityRef);

        if (scrapHelper != null) {
            scrapHelper.target = new ScrapCallback();
        }
    }
}
