/*
 * Holds the activity list that ActivityListAdapter.setData adopts; it starts empty and can be
 * reassigned.
 */
package app.activity;

import com.kakao.story.data.model.ActivityModel;

import java.util.ArrayList;
import java.util.List;

import app.widget.adapter.ContentList;

public final class ActivityListData implements ContentList {
    public List<ActivityModel> activities = new ArrayList();
}
