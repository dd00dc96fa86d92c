/*
 * Actions the action-tag media presenter offers on top of the recycler presenter contract: picking
 * a media item and supplying the ActivityModel.
 */
package app.profile.media;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.Media;
import com.kakao.story.ui.common.recyclerview.RecyclerViewContract;

public interface ProfileMediaActionTagView extends RecyclerViewContract.RecyclerPresenterContract {
    void selectMedia(Media media);

    void setActivityModel(ActivityModel activityModel);
}
