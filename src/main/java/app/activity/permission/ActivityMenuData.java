/*
 * Plain holder that pairs a list of activity models with a list of title strings, for use as a
 * content list.
 */
package app.activity.permission;

import com.kakao.story.data.model.ActivityModel;

import app.widget.adapter.ContentList;

import java.util.List;

public final class ActivityMenuData implements ContentList {
    public List<ActivityModel> activityModels;
    public List<String> titles;
}
