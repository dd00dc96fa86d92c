package taglist;

import com.kakao.story.data.model.ActionTagModel;
import com.kakao.story.data.model.ActionTagResponse;

import java.util.List;

import app.api2.ApiCallback;
import app.api2.StoryApi;
import app.api3.ActionTagApi;
import app.widget.adapter.PagedDataSource;

/**
 * Source of the action tag screen. The server sends all tags in one answer, so there is no next
 * page; fetch replaces the list and tells the presenter.
 */
public final class ActionTagListModel extends PagedDataSource {
    public List<ActionTagModel> actionTagList;
    public boolean loading;

    @Override
    public final void fetch() {
        if (loading) {
            return;
        }
        loading = true;
        StoryApi.apiRetrofit.create(ActionTagApi.class).getActionTags().enqueue(new ApiCallback<ActionTagResponse>() {
            @Override
            public void onApiSuccess(ActionTagResponse response) {
                actionTagList = response != null ? response.actiontags : null;
                onModelUpdated();
            }

            @Override
            public void onApiNotSuccess(int code, Object data) {
                onModelApiNotSucceed(code);
            }

            @Override
            public void afterApiResult(int statusCode, Object result) {
                loading = false;
            }
        });
    }

    @Override
    public final boolean fetchMore() {
        // The whole list comes with the first answer; no request is started.
        return false;
    }

    @Override
    public final boolean hasMore() {
        return false;
    }

    @Override
    public final boolean isEmpty() {
        return actionTagList == null || actionTagList.isEmpty();
    }
}
