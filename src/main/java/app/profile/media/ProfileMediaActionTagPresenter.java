/*
 * Presenter for a screen that lists the media of one ActivityModel and returns the tapped item to
 * its caller. setActivityModel stores the model in the data source and then signals an update;
 * convert wraps the model's media in an ActivityMediaResult. selectMedia logs the click, places
 * the Media in the activity's own intent and finishes with RESULT_OK.
 */
package app.profile.media;

import android.app.Activity;
import android.content.Intent;

import app.widget.adapter.ContentList;
import app.widget.adapter.PagedDataSource;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.Media;
import com.kakao.story.ui.common.recyclerview.RecyclerPresenter;
import com.kakao.story.ui.common.recyclerview.RecyclerViewContract;
import com.kakao.story.ui.log.ClickLogAction;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.log.PageLogger;
import com.kakao.story.ui.profilemedia.ProfileMediaActionTagActivity;

public final class ProfileMediaActionTagPresenter
        extends RecyclerPresenter<ProfileMediaActionTagActivity, ActivityMediaDataSource>
        implements ProfileMediaActionTagView {

    @Override
    public final void selectMedia(Media media) {
        PageLogger.logPageClick(view, LogCodeResolver.ActionCode.create(ClickLogAction._135_A_121));

        ProfileMediaActionTagActivity activity = view;
        Intent intent = activity.getIntent();
        // Reusing the launch intent as the result means the caller gets back any extras it sent,
        // plus the chosen media under media_for_action_tag_profile.
        intent.putExtra("media_for_action_tag_profile", media);

        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public final ContentList convert(int i, Object[] objArr) {
        ActivityMediaResult result = new ActivityMediaResult();
        // activityModel must already be set here; setActivityModel assigns it before signalling
        // the update.
        result.mediaList = this.model.activityModel.getMedia();
        return result;
    }

    @Override
    public final void setActivityModel(ActivityModel activityModel) {
        this.model.activityModel = activityModel;
        this.model.onModelUpdated();
    }

    public ProfileMediaActionTagPresenter(ProfileMediaActionTagActivity view,
                                          ActivityMediaDataSource dataSource) {
        super(view, dataSource);
    }
}
