/*
 * A SUBMIT content change that also carries a list of activities and is exposed as a ContentList.
 */
package feed.popular;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.ui.common.recyclerview.ContentChange;

import app.widget.adapter.ContentList;

import java.util.List;

public final class FeedListModel2
extends ContentChange
implements ContentList {
    public List<? extends ActivityModel> activities;

    public FeedListModel2() {
        super(ContentChange.ChangeType.SUBMIT, 0, 0);
    }
}
