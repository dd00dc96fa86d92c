/*
 * Contract for a view that shows one activity with its media list and keeps an int position that
 * callers can read and set.
 */
package feed;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.Media;

import java.util.List;

public interface ActivityListView {
    void bindActivity(ActivityModel activityModel, List<Media> list, boolean z10);

    void clear();

    int getPosition();

    void setPosition(int i10);
}
