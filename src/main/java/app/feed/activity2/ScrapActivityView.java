/*
 * Plain scrap link card. The constructor makes the scrap holder visible. bind shows the app
 * section only for an attached application whose name, install URL and action URL are all
 * non-empty. For example, an app with a name and an install URL but an empty action URL gives
 * false, and the scrap is drawn without the app section.
 */
package app.feed.activity2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.kakao.story.R;
import com.kakao.story.data.model.ActivityRefModel;
import com.kakao.story.data.model.ScrapModel;
import com.kakao.story.data.response.ApplicationResponse;

import app.feed.ui.ScrapViewHolder;

public final class ScrapActivityView extends ActivityObjectView {

    public final Context context;
    public final View container;

    public ScrapActivityView(Context context, CardView contentView) {
        super(context, contentView);
        this.context = context;
        this.container = contentView;

        View view = contentView.findViewById(R.id.ll_scrap_holder);
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public final int getLayoutResource() {
        return R.layout.write_share_article_scrap_view;
    }

    @Override
    public final void bind(ActivityRefModel activityRef) {
        super.bind(activityRef);

        ScrapModel scrap = activityRef.getScrap();
        // super.bind has just set this.activityRef to the argument, so here it refers to the same
        // activity.
        ApplicationResponse app = this.activityRef != null ? this.activityRef.getApplication() : null;
        boolean showAppHolder = app != null &&
            (!TextUtils.isEmpty(app.getName())) &&
            (!TextUtils.isEmpty(app.getInstallUrl())) &&
            (!TextUtils.isEmpty(app.getActionUrl())) &&
            // 앱 정보가 있으나 ActivityObjectView는 음악 아닌 경우에만 앱을 보여줌
            !((Object) this instanceof MusicActivityView);

        // A new holder is built on every bind and is not stored.
        new ScrapViewHolder(context, container, scrap, showAppHolder);
    }
}
