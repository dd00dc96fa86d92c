/*
 * Builds the friend request screen from a list, a loading indicator, an empty notice inflated from
 * one view stub and a retry helper inflated from another. The layout listens to an
 * InvitationsService model. Each onUpdated call rebuilds the adapter's flat item list from the
 * model's friend groups, then updates the empty notice and the retry view from the model's error
 * state. setListVisible switches between the list and the empty notice, and uses the last model
 * seen by onUpdated to decide whether the loading indicator is shown.
 */
package com.kakao.story.ui.layout.friend;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.search.e_2;
import com.kakao.story.R;
import com.kakao.story.data.model.BaseModel;
import com.kakao.story.data.model.InvitationGroupModel;
import com.kakao.story.data.model.InvitationModel;
import com.kakao.story.data.model.InvitationsService;
import com.kakao.story.data.model.ModelParam;
import com.kakao.story.ui.common.recyclerview.SafeLinearLayoutManager;
import com.kakao.story.ui.layout.BaseLayout;
import app.feed.ui.EmptyView2;
import com.kakao.story.ui.widget.StoryLoadingProgress;

import adapter.FriendRequestAdapter;

import binding.FriendRequestLayoutBinding;

import kotlin.jvm.internal.Intrinsics;

import helper.EmptyStateHelper;

import java.util.ArrayList;

import views.ViewFinder;

public final class FriendRequestLayout extends BaseLayout<FriendRequestLayoutBinding> implements BaseModel.ModelListener {
    public final FriendRequestAdapter adapter;
    public final EmptyStateHelper loadMoreController;
    public final EmptyView2 emptyNoticeView;
    public FriendRequestItemLayout.FriendRequestListener itemListener;
    /**
     * Holds the last model passed to onUpdated. It is null until the first update, and
     * setListVisible checks for that before reading the error state.
     */
    public InvitationsService invitationsService;

    public FriendRequestLayout(FragmentActivity activity) {
        // The root is inflated without a parent and bound before the superclass constructor runs,
        // so a missing child view throws from bind and the layout is never built.
        super(activity, bind(LayoutInflater.from(activity).inflate(R.layout.friend_request_fragment, null, false)));

        // the last argument is the default-parameter mask
        SafeLinearLayoutManager layoutManager = new SafeLinearLayoutManager(activity, 0, 6);
        getBinding().lvList.setLayoutManager(layoutManager);
        // The empty notice is backed by the binding's vsEmptyView stub; its message joins two
        // strings with a newline.
        emptyNoticeView = new EmptyView2(activity, ((FriendRequestLayoutBinding) getBinding()).vsEmptyView, EmptyView2.DisplayMode.MESSAGE_WITH_IMAGE, 0);
        emptyNoticeView.setMessage(activity.getString(R.string.desc_for_message_request_friend_empry) + '\n' + activity.getString(R.string.desc_for_message_friend_empry_extra));
        emptyNoticeView.backgroundResId = R.color.light_gray;
        emptyNoticeView.getView();
        this.adapter = new FriendRequestAdapter(activity);
        getBinding().lvList.setAdapter(this.adapter);
        // The retry helper wraps the vsRetry stub. onUpdated shows it for error models and hides
        // it for all other models.
        this.loadMoreController = new EmptyStateHelper(((FriendRequestLayoutBinding) getBinding()).vsRetry);
        this.loadMoreController.retryListener = new e_2(19, this);
        ((FriendRequestLayoutBinding) getBinding()).pbLoading.setVisibility(View.VISIBLE);
    }

    /**
     * When isEmpty is true, the list is hidden and the empty notice applied. The loading indicator
     * is made visible only if a model has arrived and reports no error; with no model yet, or with
     * an error model, the indicator keeps its current visibility. When isEmpty is false, the list
     * is shown and the indicator hidden.
     */
    public final void setListVisible(boolean isEmpty) {
        getBinding().lvList.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        if (isEmpty) {
            emptyNoticeView.apply();
            if (invitationsService != null && !invitationsService.isError()) {
                ((FriendRequestLayoutBinding) getBinding()).pbLoading.setVisibility(View.VISIBLE);
            }
        } else {
            ((FriendRequestLayoutBinding) getBinding()).pbLoading.setVisibility(View.GONE);
        }
    }

    @Override
    public final boolean hasObserver() {
        return false;
    }

    @Override
    public final void onUpdated(BaseModel baseModel, ModelParam modelParam) {
        // The cast assumes this listener is registered only on InvitationsService models; a null
        // model turns the whole update into a no-op.
        InvitationsService model = (InvitationsService) baseModel;
        if (model != null) {
            this.invitationsService = model;
            InvitationGroupModel friends = model.getFriends();
            Intrinsics.checkNotNullExpressionValue(friends, "model.friends");
            // The adapter's own list is cleared and refilled in place, so no row from a previous
            // update survives.
            ArrayList<FriendRequestAdapter.Item> items = adapter.items;
            items.clear();
            int groupCount = friends.getGroupCount();

            // Each group adds one SECTION row and then one row per invitation. For example,
            // RECEIVED with 2 and SENT with 1 yields SECTION, RECEIVED, RECEIVED, SECTION, SENT:
            // five items.
            for (int i = 0; i < groupCount; ++i) {
                InvitationGroupModel.Type type = friends.getType(i);
                int count = friends.getCount(type);
                Intrinsics.checkNotNullExpressionValue(type, "type");
                items.add(new FriendRequestAdapter.Item(FriendRequestAdapter.ItemType.SECTION, type, count, null, 8));

                for (int j = 0; j < count; ++j) {
                    InvitationModel invitation = friends.get(type, j);
                    FriendRequestAdapter.ItemType itemType;
                    // A group type other than RECEIVED or SENT still adds its invitation rows, but
                    // with a null item type.
                    switch (type) {
                        case RECEIVED:
                            itemType = FriendRequestAdapter.ItemType.RECEIVED;
                            break;
                        case SENT:
                            itemType = FriendRequestAdapter.ItemType.SENT;
                            break;
                        default:
                            itemType = null;
                            break;
                    }
                    items.add(new FriendRequestAdapter.Item(itemType, null, 0, invitation, 6));
                }
            }

            // The adapter is notified once, after the full rebuild.
            adapter.notifyDataSetChanged();
            // A total count of zero or less resets the empty notice; any positive count applies it
            // instead.
            if (friends.getTotalCount() <= 0) {
                emptyNoticeView.reset();
            } else {
                emptyNoticeView.apply();
            }

            // An error model hides the list and shows the retry helper. The helper is flagged as a
            // network error only when the state is DISCONNECTED.
            if (model.isError()) {
                getBinding().lvList.setVisibility(View.GONE);
                emptyNoticeView.apply();
                if (model.getState() == InvitationsService.State.DISCONNECTED) {
                    loadMoreController.setNetworkError(true);
                } else {
                    loadMoreController.setNetworkError(false);
                }

                loadMoreController.show(null);
            } else {
                loadMoreController.hide();
            }

        }
    }

    @Override
    public final void registerEventBus() {
    }

    @Override
    public final void unRegisterEventBus() {
    }

    /**
     * Looks up each required child in turn. id always holds the ID being checked, so the exception
     * names the first missing view. The root must be a FrameLayout.
     */
    private static FriendRequestLayoutBinding bind(View rootView) {
        int id = R.id.lv_list;
        RecyclerView listView = (RecyclerView) ViewFinder.findChildView(id, rootView);
        if (listView != null) {
            id = R.id.pb_loading;
            StoryLoadingProgress progressBar = (StoryLoadingProgress) ViewFinder.findChildView(id, rootView);
            if (progressBar != null) {
                id = R.id.vs_empty_view;
                ViewStub emptyViewStub = (ViewStub) ViewFinder.findChildView(id, rootView);
                if (emptyViewStub != null) {
                    id = R.id.vs_retry;
                    ViewStub retryViewStub = (ViewStub) ViewFinder.findChildView(id, rootView);
                    if (retryViewStub != null) {
                        return new FriendRequestLayoutBinding((FrameLayout) rootView, listView, progressBar, emptyViewStub, retryViewStub);
                    }
                }
            }
        }

        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
