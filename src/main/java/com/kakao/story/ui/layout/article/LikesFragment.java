/*
 * Shows the users who liked an article and handles taps on them. newInstance stores the article
 * id, like count, owner flag and card-view flag as arguments. onActivityCreated reads them back,
 * builds a LikesModel that reports to the LikesLayout presenter, and starts the first fetch. List
 * events drive paging and refresh. Item callbacks open profiles, delete likes, and send, accept or
 * cancel friend requests through API calls that then call update on the shared model. onCreateView
 * must run first, because onActivityCreated registers the presenter it creates.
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
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.LikeModel;
import com.kakao.story.data.model.LikesModel;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.data.model.Relation;
import com.kakao.story.log.EventTracker;
import com.kakao.story.log.LogActions;
import com.kakao.story.ui.activity.BaseFragment;
import event.ActivityChangedEvent;
import com.kakao.story.ui.launcher.ProfileLauncher;
import com.kakao.story.ui.layout.DialogHelper;
import com.kakao.story.ui.tracking.FragmentTracker;
import com.kakao.story.ui.log.PageCodeTag;
import com.kakao.story.ui.log.LogPageType;
import com.squareup.phrase.Phrase;

import de.greenrobot.event.EventBus;

@PageCodeTag(LogPageType.FeelingList)
public class LikesFragment extends BaseFragment implements ShareListListener.ListEventListener, LikeItemLayout.Listener {
    /**
     * These fields are filled from arguments in onActivityCreated. Until then they hold Java
     * defaults.
     */
    private String articleId;
    private int likeCount;
    private boolean articleOwner;
    private boolean fromCardView;
    private LikesModel likesModel;
    private LikesLayout presenter;

    /**
     * The argument keys here must match the ones read back in onActivityCreated.
     */
    public static LikesFragment newInstance(String articleId, int likeCount, boolean articleOwner, boolean fromCardView) {
        LikesFragment fragment = new LikesFragment();
        Bundle bundle = new Bundle();
        bundle.putString("article_id", articleId);
        bundle.putInt("like_count", likeCount);
        bundle.putBoolean("article_owner", articleOwner);
        bundle.putBoolean("from_card_view", fromCardView);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Created here so it exists before onActivityCreated registers it with the model.
        presenter = new LikesLayout(getActivity(), this);
        presenter.setListEventListener((ShareListListener.ListEventListener) this);
        return presenter.getView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Starting from the current field values keeps them when there are no arguments at all.
        // For a new fragment without arguments, likeCount stays 0.
        String articleId = this.articleId;
        int likeCount = this.likeCount;
        boolean articleOwner = this.articleOwner;
        boolean fromCardView = this.fromCardView;

        // When the bundle exists but a key is missing, the Bundle defaults apply: a null id, a
        // count of 0 and false flags.
        Bundle args = getArguments();
        if (args != null) {
            articleId = args.getString("article_id");
            likeCount = args.getInt("like_count");
            articleOwner = args.getBoolean("article_owner");
            fromCardView = args.getBoolean("from_card_view");
        }

        this.articleId = articleId;
        this.likeCount = likeCount;
        this.articleOwner = articleOwner;
        this.fromCardView = fromCardView;
        likesModel = new LikesModel(articleId, likeCount, articleOwner);
        // Registered before fetch so the first result already reaches the presenter.
        likesModel.addListener(this.presenter);
        likesModel.fetch();
    }

    @Override
    public void onFetchMore() {
        // Prevents overlapping page requests. While a fetch runs, repeated end-of-list events are
        // ignored, and the loading row appears only when a new page is actually requested.
        if (!likesModel.isFetching()) {
            likesModel.fetchMore();
            presenter.showLoadingMore();
        }
    }

    @Override
    public void onRefreshList() {
        // Reloads from the start without checking isFetching, unlike onFetchMore.
        likesModel.fetch();
    }

    @Override
    public final void openProfile(int userId) {
        // Opening from the card view logs the thumbnail-list action. Otherwise the like-list
        // action is logged. The profile opens in both cases.
        if (fromCardView) {
            EventTracker.getInstance().track(LogActions.ActionLogType.ThumbnailList.TAP_THUMBNAIL_LIKE_PROFILE, null);
        } else {
            EventTracker.getInstance().track(LogActions.ActionLogType.LikeList.TAP_LIKE_LIST_PROFILE, null);
        }
        // Opens the detail profile screen for the tapped user id.
        ProfileLauncher launcher = ProfileLauncher.from(LikesFragment.this);
        launcher.screen = ProfileLauncher.ProfileScreen.DETAIL;
        launcher.launchProfile(userId);
    }

    @Override
    public final void deleteLike(LikeModel model) {
        // Only success is handled here. The result is cast to ActivityModel, wrapped in an
        // ActivityChangedEvent and handed to the default EventBus.
        likesModel.deleteLike(model, new ApiListener() {
            @Override
            public void onApiSuccess(Object result) {
                ActivityModel resultModel = (ActivityModel) result;
                EventBus.getDefault().c(new ActivityChangedEvent(resultModel));
            }
        });
    }

    @Override
    public final void onFriendshipClick(final ProfileModel profile) {
        if (fromCardView) {
            EventTracker.getInstance().track(LogActions.ActionLogType.ThumbnailList.TAP_THUMBNAIL_FRIEND_REQUEST, null);
        } else {
            EventTracker.getInstance().track(LogActions.ActionLogType.LikeListFriend.TAP_FRIEND_REQUEST, null);
        }
        // The branch depends on the current friend relation: accept a received request, send a new
        // one, or confirm before cancelling a sent one. Any other relation value does nothing
        // beyond the tracking log.
        switch (profile.getRelation().getFriend()) {
            case RECEVIED_REQUEST: {
                // The waiting dialog opens before the request. afterApiResult hides it without
                // checking the status code it receives.
                presenter.showWaitingDialog();
                FragmentTracker.trackAcceptFriend(this);

                new PostFriendshipAcceptRequestApi(profile.getId()).setListener(new ApiListener<Object>() {
                    @Override
                    public final void onApiSuccess(Object result) {
                        // The relation is changed in place on the profile held by the list, then
                        // likesModel.update is called so the presenter can redraw the row.
                        profile.getRelation().addRelationShip(Relation.RelationShip.FRIEND);
                        likesModel.update();
                    }

                    @Override
                    public final void afterApiResult(int statusCode, Object result) {
                        presenter.hideWaitingDialog();
                    }
                }).execute();
                break;
            }
            case NONE: {
                presenter.showWaitingDialog();
                FragmentTracker.trackRequestFriend(this);

                // The invitation is sent with the LIKES origin and the true flag as they stand.
                new PostInvitationsApi(profile.getId(), true, PostInvitationsApi.InvitationFrom.LIKES).setListener(new ApiListener<Object>() {
                    @Override
                    public final void onApiSuccess(Object result) {
                        // Builds the notice by putting the profile's display name into the name
                        // placeholder of the requested_friend string.
                        String message = Phrase.from(LikesFragment.this.self, R.string.requested_friend)
                                .put("name", profile.getDisplayName()).format().toString();
                        DialogHelper.showMessage(message);
                        // Marking the relation as SENT_REQUEST sends the next tap on this profile
                        // to the cancel branch.
                        profile.getRelation().addRelationShip(Relation.RelationShip.SENT_REQUEST);
                        likesModel.update();
                    }

                    @Override
                    public final void afterApiResult(int statusCode, Object result) {
                        presenter.hideWaitingDialog();
                    }
                }).execute();
                break;
            }
            case SENT_REQUEST: {
                // Cancelling needs confirmation. The request is built and sent only inside the
                // confirm Runnable.
                DialogHelper.showConfirmDialog(-1, R.string.message_for_cancel_friend, new Runnable(){
                    @Override
                    public final void run() {
                        presenter.showWaitingDialog();
                        FragmentTracker.trackCancelFriendRequest(LikesFragment.this);

                        new PostFriendshipCancelApi(profile.getId(), true).setListener(new ApiListener(){
                            @Override
                            public final void onApiSuccess(Object result) {
                                // The relation is replaced with a fresh none relation, so a later
                                // tap sends a new request.
                                profile.setRelation(Relation.createNone());
                                likesModel.update();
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
}
