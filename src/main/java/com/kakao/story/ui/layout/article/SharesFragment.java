/*
 * Shows who shared or upped an article and handles taps on those rows. newInstance stores the
 * article id, share count, up count and card-view flag. onActivityCreated reads them, builds a
 * SharesModel, and registers this fragment and the UpsLayout presenter as listeners before the
 * first fetch. This fragment uses model updates only to show an error dialog, while the presenter
 * renders the list. Each row callback carries a tag and is handled only when it equals TAG. It
 * then opens a profile or an article, or changes a friend relation through API calls that call
 * update on the model.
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
import com.kakao.story.ui.launcher.ProfileLauncher;
import com.kakao.story.ui.layout.DialogHelper;
import com.kakao.story.ui.tracking.FragmentTracker;
import com.kakao.story.ui.log.PageCodeTag;
import com.kakao.story.ui.log.LogPageType;
import com.squareup.phrase.Phrase;

@PageCodeTag(LogPageType.ChTabShare)
public class SharesFragment extends BaseFragment implements BaseModel.ModelListener, ShareListListener.ListEventListener, ShareItemLayout.ProfileEventListener {
    /**
     * Passed to UpsLayout and compared with the tag on every row callback. Callbacks carrying any
     * other tag return early.
     */
    private static final String TAG = SharesFragment.class.getSimpleName();
    private String articleId;
    private int shareCount;
    private int upCount;
    private boolean fromCardView;
    private SharesModel sharesModel;
    private UpsLayout presenter;
    private Runnable noOpRunnable = new Runnable() {
        @Override
        public final void run() {}
    };

    @Override
    public void onUpdated(BaseModel sender, ModelParam modelParam) {
        final SharesModel model = (SharesModel) sender;
        // The cast runs before this check, and casting a null sender simply gives null, which
        // returns here.
        if (model == null || modelParam == null) {
            return;
        }

        // The error code travels in modelParam under this key. A missing value means there was no
        // error.
        SharesModel.ErrorCode errorCode = (SharesModel.ErrorCode) modelParam.getSerializable("sharesmodel.key.error.code");
        if (errorCode != null) {
            switch (errorCode) {
                // Both codes show the same alert saying the article does not exist, and any other
                // code is ignored. The alert needs the presenter and a live activity, so it is
                // skipped before onCreateView or after detaching.
                case NOT_OWNER:
                case ACTIVITY_NOT_FOUND:
                    if (presenter != null && getActivity() != null) {
                        DialogHelper.showAlertDialog(getActivity(), R.string.error_message_for_not_exist_article);
                    }
                    break;
            }
        }
    }

    /**
     * The up count key is UP_COUNT, uppercase unlike the others, and onActivityCreated reads that
     * exact key.
     */
    public static SharesFragment newInstance(String articleId, int shareCount, int upCount, boolean fromCardView) {
        SharesFragment fragment = new SharesFragment();
        Bundle bundle = new Bundle();
        bundle.putString("article_id", articleId);
        bundle.putInt("share_count", shareCount);
        bundle.putInt("UP_COUNT", upCount);
        bundle.putBoolean("from_card_view", fromCardView);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // TAG is handed to the layout, so its row callbacks come back carrying this fragment's
        // tag.
        presenter = new UpsLayout(getActivity(), false, TAG);
        presenter.setListEventListener((ShareListListener.ListEventListener)this);
        presenter.profileEventListener = this;
        return presenter.getView();
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Starting from the fields keeps their values when there are no arguments. Missing keys in
        // an existing bundle give null, 0 or false.
        String articleId = this.articleId;
        int shareCount = this.shareCount;
        int upCount = this.upCount;
        boolean fromCardView = this.fromCardView;
        Bundle arguments = getArguments();
        if (arguments != null) {
            articleId = arguments.getString("article_id");
            shareCount = arguments.getInt("share_count");
            upCount = arguments.getInt("UP_COUNT");
            fromCardView = arguments.getBoolean("from_card_view");
        }
        this.articleId = articleId;
        this.shareCount = shareCount;
        this.upCount = upCount;
        this.fromCardView = fromCardView;
        // The model receives only the article id and the share count.
        sharesModel = new SharesModel(articleId, this.shareCount);
        // Both listeners are registered before fetch, so the first response reaches both the error
        // handling and the list.
        sharesModel.addListener(this);
        sharesModel.addListener(presenter);
        sharesModel.fetch();
    }

    @Override
    public void onFetchMore() {
        // The null check covers a list event that arrives before onActivityCreated has built the
        // model. The loading row is shown before the next page is requested.
        if (sharesModel != null && !sharesModel.isFetching()) {
            presenter.showLoadingMore();
            sharesModel.fetchMore();
        }
    }

    @Override
    public void onRefreshList() {
        // Relies on onActivityCreated having built the model.
        sharesModel.fetch();
    }

    @Override
    public void onFriendshipChanged(final ProfileModel profile, final String tag) {
        // A null tag would throw here. Events raised by layouts with another tag are ignored.
        if (!tag.equals(TAG)) {
            return;
        }
        // Logged for every matching tap before the relation is checked, with no card-view
        // distinction.
        EventTracker.getInstance().track(LogActions.ActionLogType.ShareList.TAP_FRIEND_REQUEST, null);

        // Accept a received request, send a new one, or confirm before cancelling a sent one.
        // Other relation values stop after the log.
        switch (profile.getRelation().getFriend()) {
            case RECEVIED_REQUEST: {
                // afterApiResult hides the dialog without looking at the status code it is given.
                presenter.showWaitingDialog();
                FragmentTracker.trackAcceptFriend(this);

                new PostFriendshipAcceptRequestApi(profile.getId()).setListener(new ApiListener<Object>() {
                    @Override
                    public final void onApiSuccess(Object object) {
                        // The profile in the list is changed in place, then sharesModel.update is
                        // called so the presenter can redraw it.
                        profile.getRelation().addRelationShip(Relation.RelationShip.FRIEND);
                        sharesModel.update();
                    }

                    @Override
                    public final void afterApiResult(int httpStatusCode, Object object) {
                        presenter.hideWaitingDialog();
                    }
                }).execute();
                break;
            }

            case NONE: {
                presenter.showWaitingDialog();
                FragmentTracker.trackRequestFriend(this);

                // The invitation is sent with the SHARES origin and the true flag as they stand.
                new PostInvitationsApi(profile.getId(), true, PostInvitationsApi.InvitationFrom.SHARES).setListener(new ApiListener<Object>() {
                    @Override
                    public final void onApiSuccess(Object object) {
                        // Builds the notice by putting the display name into the name placeholder
                        // of the requested_friend string.
                        String message = Phrase.from(SharesFragment.this.self, R.string.requested_friend)
                                .put("name", profile.getDisplayName()).format().toString();
                        DialogHelper.showMessage(message);
                        // SENT_REQUEST sends the next tap on this profile to the cancel branch.
                        profile.getRelation().addRelationShip(Relation.RelationShip.SENT_REQUEST);
                        sharesModel.update();
                    }

                    @Override
                    public final void afterApiResult(int httpStatusCode, Object object) {
                        presenter.hideWaitingDialog();
                    }
                }).execute();
                break;
            }

            case SENT_REQUEST: {
                // No request goes out until the user confirms. The API call lives inside the
                // confirm Runnable.
                DialogHelper.showConfirmDialog(-1, R.string.message_for_cancel_friend, new Runnable(){
                    @Override
                    public final void run() {
                        presenter.showWaitingDialog();
                        FragmentTracker.trackCancelFriendRequest(SharesFragment.this);

                        new PostFriendshipCancelApi(profile.getId(), true).setListener(new ApiListener(){
                            @Override
                            public final void onApiSuccess(Object result) {
                                // A fresh none relation replaces the old one, so the next tap
                                // sends a new request.
                                profile.setRelation(Relation.createNone());
                                sharesModel.update();
                            }

                            @Override
                            public final void afterApiResult(int statusCode, Object result) {
                                presenter.hideWaitingDialog();
                            }
                        }).execute();
                    }
                }, null);
                break;
            }
        }
    }

    @Override
    public void onGoingToProfileHome(int targetProfileId, final String tag) {
        // Profile taps from layouts with another tag are ignored.
        if (!tag.equals(TAG)) {
            return;
        }
        EventTracker.getInstance().track(LogActions.ActionLogType.ShareList.TAP_PROFILE, null);

        // Opens the detail profile screen of the tapped user.
        ProfileLauncher launcher = ProfileLauncher.from(this);
        launcher.screen = ProfileLauncher.ProfileScreen.DETAIL;
        launcher.launchProfile(targetProfileId);
    }

    @Override
    public void onGoingToSharedArticle(String contentId, int userId, String tag) {
        // Article taps from layouts with another tag are ignored.
        if (!tag.equals(TAG)) {
            return;
        }
        EventTracker.getInstance().track(LogActions.ActionLogType.ShareList.TAP_ARTICLE, null);

        // The shared article is opened by its content id through the profile launcher.
        ProfileLauncher launcher = ProfileLauncher.from(this);
        launcher.screen = ProfileLauncher.ProfileScreen.DETAIL;
        launcher.launchArticle(contentId);
    }

}
