/*
 * Presents comment photos. It keeps modelsById, an index from id to ActivityModel, so that each
 * comment can be matched to its activity. The index is filled along three paths: loaded activity
 * lists, single setActivity calls and model updates. Each path merges into the index rather than
 * replacing it. Selecting a comment stores its position as the model page. fetchMore sends that
 * page, together with the last comment's id, to request more of the photo collection.
 */
package activity.media;

import app.api2.StoryApi;
import app.api3.CollectionService;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.CommentInfoModel;
import com.kakao.story.data.model.DefaultSectionInfoModel;

import java.util.HashMap;
import java.util.List;
import kotlin.collections.CollectionsKt;

public final class CommentPhotoModelPresenter extends ActivityDetailPresenter {

    /**
     * Starts as null. The owning activity must assign a map before any callback here runs, or the
     * put and get calls throw NullPointerException.
     */
    public HashMap<String, ActivityModel> modelsById;

    /**
     * Builds an id-to-model map. When ids repeat, the last element wins. A null list yields null,
     * so callers skip the merge.
     */
    public static HashMap indexById(List list) {
        if (list == null) {
            return null;
        }
        HashMap map = new HashMap<>();
        for (ActivityModel activityModel : (List<ActivityModel>) list) {
            map.put(activityModel.getId(), activityModel);
        }
        return map;
    }

    @Override
    public final ActivityModel getActivity(CommentInfoModel commentInfoModel) {
        return commentInfoModel != null ? this.modelsById.get(commentInfoModel.getId()) : null;
    }

    @Override
    public final void onCommentSelected(int i) {
        this.model.page = i;
    }

    @Override
    public final void onActivitiesLoaded(List<? extends ActivityModel> list) {
        super.onActivitiesLoaded(list);
        // Merges into the index rather than replacing it, keeping entries added through setActivity.
        HashMap map = indexById(list);
        if (map != null) {
            this.modelsById.putAll(map);
        }
    }

    @Override
    public final void setActivity(ActivityModel activityModel, String str) {
        super.setActivity(activityModel, str);
        this.modelsById.put(str, activityModel);
    }

    @Override
    public final void onSectionInfoLoaded(DefaultSectionInfoModel defaultSectionInfoModel) {
        this.model.sectionInfo = defaultSectionInfoModel;
    }

    @Override
    public final void fetchMore() {
        CommentPhotoModel commentPhotoModel = this.model;
        // While a request is marked as fetching, the call does nothing, so this method never
        // starts a second request until the flag is cleared.
        if (!commentPhotoModel.fetching) {
            commentPhotoModel.fetching = true;
            // The comments list must not be empty, because CollectionsKt.last throws on an empty
            // list. The page is sent as its decimal string; for example, page 3 becomes "3".
            StoryApi.apiRetrofit.create(CollectionService.class).getPhotoCollection(String.valueOf(commentPhotoModel.page), "photos", ((CommentInfoModel) CollectionsKt.last(commentPhotoModel.comments)).getId()).enqueue(new PhotoCollectionCallback(commentPhotoModel));
        }
    }

    @Override
    public final void onModelApiNotSucceed(int i) {
    }

    @Override
    public final void onModelUpdated(int i, Object... objArr) {
        super.onModelUpdated(i, objArr);
        HashMap map = indexById(this.model.activities);
        if (map != null) {
            this.modelsById.putAll(map);
        }
        this.view.refreshComments();
    }

    public CommentPhotoModelPresenter(PhotoViewerView photoViewerView, CommentPhotoModel commentPhotoModel) {
        super(photoViewerView, commentPhotoModel);
    }
}
