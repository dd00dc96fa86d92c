/*
 * Finds an activity in a feed list by its activity id and copies fresh like state into the entry
 * it finds. findActivity scans the top-level entries in order. For any AGGREGATED entry it also
 * scans the activities that entry wraps. updateLike builds on that search and returns the position
 * it found, so callers can tell whether a row changed.
 */
package feed.popular;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.ObjectsModel;

import java.util.ArrayList;
import java.util.List;

public final class ActivityListHelper {
    /**
     * Result of findActivity. On a match, index and activity are set together. When nothing
     * matches, or the list is null or empty, index stays -1 and activity stays null.
     */
    public static final class SearchResult {
        public ActivityModel activity;
        public int index;
    }

    /**
     * Both the searched model and every scanned entry need a non-null activity id, because equals
     * is called on each entry's id.
     */
    public static SearchResult findActivity(ArrayList arrayList, ActivityModel activityModel) {
        SearchResult searchResult = new SearchResult();
        searchResult.index = -1;
        if (arrayList != null && arrayList.size() > 0) {
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                ActivityModel activityModel2 = (ActivityModel)arrayList.get(i);
                if (activityModel2.getActivityId().equals(activityModel.getActivityId())) {
                    searchResult.index = i;
                    searchResult.activity = activityModel2;
                    return searchResult;
                }
                // For an aggregated row the match is the inner activity, but index stays the outer
                // row's position i. For example, in [A, Agg{B, C}] a search for C yields index 1
                // and activity C.
                if (activityModel2.getVerb() == ActivityModel.Verb.AGGREGATED) {
                    ObjectsModel objectsModel = (ObjectsModel)activityModel2.getObject();
                    if (objectsModel != null && objectsModel.getObjects() != null) {
                        List list = objectsModel.getObjects();
                        int size1 = list.size();
                        for (int j = 0; j < size1; j++) {
                            activityModel2 = (ActivityModel)list.get(j);
                            if (activityModel2.getActivityId().equals(activityModel.getActivityId())) {
                                searchResult.index = i;
                                searchResult.activity = activityModel2;
                                return searchResult;
                            }
                        }
                    }
                }
            }
        }
        return searchResult;
    }

    public static int updateLike(ArrayList arrayList, ActivityModel activityModel) {
        SearchResult searchResult = ActivityListHelper.findActivity(arrayList, activityModel);
        if (searchResult.activity == null) {
            return searchResult.index;
        }
        // Only the like count, liked flag and emotion are copied; the stored entry keeps all its
        // other fields.
        searchResult.activity.setLikeCount(activityModel.getLikeCount());
        searchResult.activity.setLiked(activityModel.isLiked());
        searchResult.activity.setLikedEmotion(activityModel.getLikedEmotion());
        return searchResult.index;
    }
}
