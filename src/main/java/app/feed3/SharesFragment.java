/*
 * Screen that lists an article's shares by wiring a SharesModel to a SharesLayout. onCreateView
 * builds the layout. onActivityCreated then reads the arguments, creates the model, registers the
 * fragment and the layout as its listeners and starts the first fetch. The layout reports
 * load-more, refresh and item events back here; events with this screen's key open a joint or an
 * article. createModel and getEventKey are the hooks a subclass overrides.
 */
package app.feed3;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.kakao.story.R;
import com.kakao.story.data.model.BaseModel;
import com.kakao.story.data.model.ModelParam;
import com.kakao.story.data.model.SharesModel;
import com.kakao.story.ui.activity.BaseFragment;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.PageCodeTag;
import com.kakao.story.ui.widget.FriendButtonPresenter;
import com.kakao.story.ui.widget.ProfileView;
import com.kakao.story.util.DialogHelper;
import app.ui.navigation.Navigator;

import java.io.Serializable;
import java.util.Objects;

/**
 * Lists the shares of an article.
 */
@PageCodeTag(LogPageType.ChTabShare)
public class SharesFragment extends BaseFragment implements FetcherListViewHolder.LoadMoreListener, EventViewHolder.EventItemListener, BaseModel.ModelListener {

    /**
     * Created in onCreateView; it must exist before onActivityCreated adds it as a model listener.
     */
    public SharesLayout layout;
    public String articleId;
    public int upCount;
    public int shareCount;
    /**
     * Null until onActivityCreated; getModel throws before then.
     */
    public SharesModel model;

    @Override
    public final void onEventItemClick(int jointId, String eventKey) {
        if (!getEventKey().equals(eventKey)) {
            return;
        }
        Navigator navigator = new Navigator(this);
        navigator.transition = Navigator.TransitionStyle.DETAIL;
        navigator.openEvriVex(jointId);
    }

    @Override
    public void onEventAction(int actionId, String objId, String eventKey) {
        if (getEventKey().equals(eventKey)) {
            Navigator navigator = new Navigator(this);
            navigator.transition = Navigator.TransitionStyle.DETAIL;
            navigator.openArticleById(objId);
        }
    }

    /**
     * Set from the name of SharesFragment itself, so a subclass gets the same value unless it
     * overrides getEventKey.
     */
    public final String eventKey = SharesFragment.class.getSimpleName();

    public String getEventKey() {
        return eventKey;
    }

    public SharesModel createModel() {
        return new SharesModel(articleId, shareCount);
    }

    public final SharesModel getModel() {
        if (model == null) {
            throw new IllegalStateException();
        }

        return model;
    }

    @Override
    public final void onUpdated(BaseModel baseModel, ModelParam modelParam) {
        if (baseModel != null && modelParam != null) {
            // The model reports failures through this parameter; other error codes and updates
            // without one pass with no message.
            Serializable errorCode = modelParam.getSerializable("sharesmodel.key.error.code");
            if (errorCode instanceof SharesModel.ErrorCode) {
                switch ((SharesModel.ErrorCode) errorCode) {
                    case NOT_OWNER:
                    case ACTIVITY_NOT_FOUND:
                        // With no activity attached no dialog can be shown, so the error is
                        // dropped.
                        if (getActivity() == null) {
                            break;
                        }
                        DialogHelper.showMessageWithCallback(getActivity(), R.string.error_message_for_not_exist_article, null);
                        break;
                }

            }
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Missing arguments leave articleId null and both counts 0.
        BaseBundle arguments = getArguments();
        if (arguments != null) {
            articleId = arguments.getString("article_id");
            shareCount = arguments.getInt("share_count");
            upCount = arguments.getInt("UP_COUNT");
        }

        // Created only after the arguments are read, because createModel passes articleId and the
        // counts to the model.
        model = createModel();
        getModel().addListener(this);

        getModel().addListener(layout);

        // The layout is registered before the first fetch so it receives that fetch's updates.
        getModel().fetch();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        FragmentActivity activity = getActivity();
        String eventKey = getEventKey();
        // Throws if the fragment is not attached to an activity.
        Objects.requireNonNull(activity);
        layout = new SharesLayout(activity, eventKey, this);
        layout.listener = this;
        return layout.getView();
    }

    @Override
    public final void onFetchMore() {
        // A load-more during a running fetch is dropped, so no second loading indicator or request
        // is made.
        if (getModel().isFetching()) {
            return;
        }
        layout.showLoading();
        getModel().fetchMore();
    }

    @Override
    public final void onRefreshList() {
        getModel().fetch();
    }

    @Override
    public final void afterSendRequest(final com.kakao.story.data.model.ProfileModel data, final FriendButtonPresenter.RequestResult status) {
        // Friend-request outcomes only call the model's update, with no new fetch.
        getModel().update();
    }

    @Override
    public final void afterAcceptRequest(com.kakao.story.data.model.ProfileModel data) {
        getModel().update();
    }

    @Override
    public final void afterCancelRequest(com.kakao.story.data.model.ProfileModel data, FriendButtonPresenter.RequestResult status) {
        getModel().update();
    }


}
