/*
 * Shows the users who upped one article and lets the viewer act on each row. onCreateView builds a
 * UpsLayout, then onActivityCreated reads the article id and counts from the arguments and creates
 * a SharesModel of type UP. Both this fragment and the layout listen to that model, so the layout
 * redraws on each change while the fragment reacts only to error codes. Row taps come back through
 * the list and profile callbacks, which act only when the tag matches this fragment's tag.
 * Friendship actions call an API, change the row's relation in place and call update on the model
 * so the layout refreshes.
 */
package com.kakao.story.ui.layout.article;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kakao.story.R;
import com.kakao.story.data.api.ApiListener;
import com.kakao.story.data.api.PostFriendshipAcceptRequestApi;
import com.kakao.story.data.api.PostFriendshipCancelApi;
import com.kakao.story.data.api.PostInvitationsApi;
import com.kakao.story.data.model.BaseModel;
import com.kakao.story.data.model.ModelParam;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.data.model.Relation;
import com.kakao.story.data.model.SharesModel;
import com.kakao.story.log.EventTracker;
import com.kakao.story.log.LogActions;
import com.kakao.story.ui.activity.BaseFragment;
import com.kakao.story.ui.layout.DialogHelper;
import com.kakao.story.ui.log.FragmentTracker;
import com.kakao.story.ui.log.PageCodeTag;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.navigation.ProfileLauncher;
import com.squareup.phrase.Phrase;

@PageCodeTag(LogPageType.UpList)
public class UpsFragment extends BaseFragment implements BaseModel.ModelListener,
        ShareListListener.ListEventListener, ShareItemLayout.ProfileEventListener {

    /**
     * Passed to the layout and compared in each callback, so events that carry any other tag are
     * ignored here.
     */
    private static final String logTag = UpsFragment.class.getSimpleName();

    /**
     * Created in onActivityCreated, so it is null before then; onFetchMore checks for that case.
     */
    private SharesModel sharesModel;
    private String articleId;
    private int shareCount;
    private int upCount;
    private boolean fromCardView;

    private UpsLayout layout;

    /**
     * Reads the error code the model put into the param under "sharesmodel.key.error.code".
     * NOT_OWNER and ACTIVITY_NOT_FOUND show the not-existing-article dialog, but only while a
     * layout exists; any other code, or no code, does nothing here. The layout gets the same
     * update through its own registration.
     */
    @Override
    public void onUpdated(BaseModel model, ModelParam param) {
        SharesModel sharesModel = (SharesModel)model;
        if (sharesModel != null && param != null) {
            SharesModel.ErrorCode errorCode =
                    (SharesModel.ErrorCode)param.getSerializable("sharesmodel.key.error.code");
            if (errorCode != null) {
                switch (errorCode) {
                    case NOT_OWNER:
                    case ACTIVITY_NOT_FOUND:
                        if (layout != null) {
                            DialogHelper.showMessageDialog(getActivity(), R.string.error_message_for_not_exist_article);
                            break;
                        }
                }
            }
        }
    }

    /**
     * Stores the values in the argument bundle under the same keys onActivityCreated reads back,
     * so they survive the system recreating the fragment.
     */
    public static UpsFragment newInstance(String articleId, int shareCount,
                                          int upCount, boolean fromCardView) {
        UpsFragment fragment = new UpsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("article_id", articleId);
        bundle.putInt("share_count", shareCount);
        bundle.putInt("up_count", upCount);
        bundle.putBoolean("from_card_view", fromCardView);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must exist before onActivityCreated, where it is registered as a model
        // listener.
        layout = new UpsLayout(getActivity(), false, logTag);
        layout.setListEventListener(this);
        layout.profileEventListener = this;
        return layout.getView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without arguments the fields keep their defaults, a null article id and zero counts, and
        // the model is still built and fetched with them.
        Bundle bundle = getArguments();
        if (bundle != null) {
            String articleId = bundle.getString("article_id");
            int shareCount = bundle.getInt("share_count");
            int upCount = bundle.getInt("up_count");
            boolean fromCardView = bundle.getBoolean("from_card_view");

            this.articleId = articleId;
            this.shareCount = shareCount;
            this.upCount = upCount;
            this.fromCardView = fromCardView;
        }

        // Built only after the fields are set, because it takes the article id and up count read
        // above. Both listeners are added before fetch so that the first result reaches each of
        // them.
        sharesModel = new SharesModel(SharesModel.TYPE.UP, articleId, upCount);
        sharesModel.addListener(this);
        sharesModel.addListener(layout);
        sharesModel.fetch();
    }

    @Override
    public void onFetchMore() {
        // Skipped while a fetch is running, so repeated end-of-list events start no overlapping
        // page loads and no extra loading indicators.
        if (sharesModel != null && !sharesModel.isFetching()) {
            layout.showLoadingMore();
            sharesModel.fetchMore();
        }
    }

    @Override
    public void onRefreshList() {
        // Reloads the list through the same model, whose listeners then redraw it.
        sharesModel.fetch();
    }

    /**
     * The friend state picks the action: a sent request is cancelled after a confirm dialog, a
     * received request is accepted, and with no relation a new request is sent. Other states only
     * log the tap. Each call shows a waiting dialog and hides it in afterApiResult. On success it
     * changes the relation on this same ProfileModel object and calls update, so the row is
     * redrawn in its new state.
     */
    @Override
    public void onFriendshipChanged(final ProfileModel profileModel, String tag) {
        if (tag.equals(logTag)) {
            EventTracker.getInstance().track(LogActions.ActionLogType.ClickEvent.TAP_UP_FRIENDS_REQEUST, null);
            switch (profileModel.getRelation().getFriend()) {
                case SENT_REQUEST: {
                    // Cancelling is the only action behind a confirm dialog; the waiting dialog
                    // and request start inside the Runnable, so declining changes nothing.
                    DialogHelper.showConfirmDialog(-1, R.string.message_for_cancel_friend, new Runnable() {
                        @Override
                        public final void run() {
                            layout.showWaitingDialog();
                            FragmentTracker.logCancelFriendRequest(UpsFragment.this);
                            new PostFriendshipCancelApi(profileModel.getId(), true)
                                    .setApiListener(new ApiListener() {

                                        @Override
                                        public void onApiSuccess(Object result) {
                                            // Replaces the relation with a fresh none relation, so
                                            // the next tap on this row takes the NONE branch.
                                            profileModel.setRelation(Relation.createNone());
                                            sharesModel.update();
                                        }

                                        @Override
                                        public void afterApiResult(int statusCode, Object result) {
                                            layout.hideWaitingDialog();
                                        }
                                    }).execute();
                        }
                    }, null);
                    break;
                }
                case RECEVIED_REQUEST:
                    layout.showWaitingDialog();
                    FragmentTracker.logAcceptFriendRequest(this);
                    new PostFriendshipAcceptRequestApi(profileModel.getId())
                            .setApiListener(new ApiListener<Object>() {

                                @Override
                                public void onApiSuccess(Object result) {
                                    // Adds FRIEND to the existing relation object.
                                    profileModel.getRelation().addRelationShip(Relation.RelationShip.FRIEND);
                                    sharesModel.update();
                                }

                                @Override
                                public void afterApiResult(int statusCode, Object result) {
                                    layout.hideWaitingDialog();
                                }
                            }).execute();
                    break;
                case NONE: {
                    layout.showWaitingDialog();
                    FragmentTracker.logSendFriendRequest(this);
                    new PostInvitationsApi(
                            profileModel.getId(), true, PostInvitationsApi.InvitationFrom.SHARES)
                            .setApiListener(new ApiListener<Object>() {

                                @Override
                                public void onApiSuccess(Object result) {
                                    // Fills the name placeholder of requested_friend with the
                                    // user's display name to build the toast text.
                                    String message = Phrase.from(UpsFragment.this.self,
                                            R.string.requested_friend)
                                            .put("name", profileModel.getDisplayName())
                                            .format().toString();
                                    DialogHelper.showToast(message);
                                    // Adding SENT_REQUEST sends the next tap on this row to the
                                    // cancel branch.
                                    profileModel.getRelation().addRelationShip(Relation.RelationShip.SENT_REQUEST);

                                    sharesModel.update();
                                }

                                @Override
                                public void afterApiResult(int statusCode, Object result) {
                                    layout.hideWaitingDialog();
                                }
                            }).execute();

                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    public void onGoingToProfileHome(int profileId, String tag) {
        if (tag.equals(logTag)) {
            EventTracker.getInstance().track(LogActions.ActionLogType.ClickEvent.TAP_UP_PROFILE, null);
            ProfileLauncher launcher = ProfileLauncher.from(this);
            launcher.profileScreen = ProfileLauncher.ProfileScreen.DETAIL;
            launcher.launch(profileId);
        }
    }

    @Override
    public void onGoingToSharedArticle(String articleId, int activityId, String tag) {
        if (tag.equals(logTag)) {
            EventTracker.getInstance().track(LogActions.ActionLogType.ClickEvent.TAP_UP_PROFILE, null);
            ProfileLauncher launcher = ProfileLauncher.from(this);
            launcher.profileScreen = ProfileLauncher.ProfileScreen.DETAIL;
            launcher.launch(activityId);
        }
    }

}
