/*
 * Carries history rows and an empty flag from the presenter to the adapter.
 */
package locationhistory;

import com.kakao.story.data.model.LocationTagModel;

import app.widget.adapter.ContentList;

import java.util.List;

public final class SearchHistoryData implements ContentList {
    public boolean empty;

    public List<LocationTagModel> items;
}
