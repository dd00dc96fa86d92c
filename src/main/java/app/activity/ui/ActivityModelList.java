/*
 * An ArrayList of ActivityModel that also implements ContentList. Its lookup and removal overrides
 * answer at once for arguments that are not ActivityModel instances, and otherwise defer to
 * ArrayList.
 */
package app.activity.ui;

import com.kakao.story.data.model.ActivityModel;

import java.util.ArrayList;

import app.widget.adapter.ContentList;

public final class ActivityModelList extends ArrayList<ActivityModel> implements ContentList {

    /**
     * Any argument that is not an ActivityModel, null included, gives false here and -1 from the
     * index methods, without scanning the list.
     */
    @Override
    public final boolean contains(Object element) {
        return (!(element instanceof ActivityModel)) ? false : super.contains((ActivityModel) element);
    }

    @Override
    public final int indexOf(Object element) {
        return (!(element instanceof ActivityModel)) ? -1 : super.indexOf((ActivityModel) element);
    }

    @Override
    public final int lastIndexOf(Object element) {
        return (!(element instanceof ActivityModel)) ? -1 : super.lastIndexOf((ActivityModel) element);
    }

    @Override
    public final boolean remove(Object element) {
        return (!(element instanceof ActivityModel)) ? false : super.remove((ActivityModel) element);
    }
}
