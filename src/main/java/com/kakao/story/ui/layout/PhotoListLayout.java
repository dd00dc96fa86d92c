/*
 * Builds the photo tab of a profile: a StackView of photos inside a scroll view with
 * pull-to-refresh, a bottom progress row, and stubs for an empty message and a retry view. The
 * constructor wires one StackViewListener between the scroll view, the list and the adapter, and
 * creates a PhotoListPresenter over a model for userId. It then chooses the empty-state text and
 * button from isMe, isFriend and the relation, and finally asks the presenter for the first page.
 * refreshPhotos rebuilds the adapter's content from the presenter's current media list, and the
 * presenter is released when the activity is destroyed.
 */
package com.kakao.story.ui.layout;

import app.feed.ui.EmptyView2;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.material.textfield.c_2;
import com.kakao.story.R;
import com.kakao.story.data.model.Relation;
import com.kakao.story.ui.activity.RetryClickListener;
import com.kakao.story.ui.activity.photolist.PhotoListModel;
import com.kakao.story.ui.activity.photolist.PhotoListPresenter;
import com.kakao.story.ui.common.MediaViewContract;
import com.kakao.story.ui.widget.StackScrollView;
import com.kakao.story.ui.widget.StackView;
import com.kakao.story.ui.widget.StoryLoadingProgress;
import com.kakao.story.ui.widget.StorySwipeRefreshLayout;
import com.kakao.story.ui.widget.StackViewListener;

import views.ViewFinder;

import refresh.RefreshListener;

import adapter.PhotoListAdapter;

import app.ui.binding.PhotoListBinding;

import click.ClickListenerWrapper;

import api.ApiCallback;

import helper.EmptyStateHelper;
import helper.PhotoScrollCallback;

public final class PhotoListLayout extends BaseLayout<PhotoListBinding> implements MediaViewContract {
    public final boolean isMe;
    public final boolean isFriend;
    public final EmptyView2 emptyMessageView;

    public final StoryLoadingProgress progressBar;
    public final ListProgressItemLayout listProgressItem;

    public final int userId;
    public final Relation relation;
    public final PhotoListAdapter photoAdapter;
    public final PhotoListPresenter presenter;
    public final EmptyStateHelper emptyStateHelper;
    public FriendshipRequestListener friendshipListener;

    public PhotoListLayout(Context context, boolean isMe, boolean isFriend, int userId, Relation relation) {
        super(context,createBinding(context));
        this.isMe = isMe;
        this.isFriend = isFriend;
        this.userId = userId;
        this.relation = relation;

        // The same listener instance is handed to the scroll view, the list and the adapter below,
        // and it later receives the scroll callback too.
        StackViewListener stackViewListener = new StackViewListener(((PhotoListBinding) getBinding()).scrollView,((PhotoListBinding) getBinding()).lvList);
        this.progressBar = (StoryLoadingProgress) ((PhotoListBinding) this.getBinding()).pbBar;
        ((PhotoListBinding) getBinding()).scrollView.setStackScrollViewListener(stackViewListener);
        ((PhotoListBinding) getBinding()).lvList.topOffset = 0;
        ((PhotoListBinding) getBinding()).lvList.invalidate();
        ((PhotoListBinding) getBinding()).lvList.setListAdapterViewListener(stackViewListener);
        ((PhotoListBinding) getBinding()).lvList.setContainingScrollView(((PhotoListBinding) getBinding()).scrollView);
        this.photoAdapter = new PhotoListAdapter(context, isMe);
        this.photoAdapter.stackView =((PhotoListBinding) getBinding()).lvList;
        this.photoAdapter.stackViewListener = stackViewListener;
        ((PhotoListBinding) getBinding()).lvList.setAdapter(this.photoAdapter);
        progressBar.setVisibility(View.VISIBLE);
        PhotoListModel model = new PhotoListModel(userId);
        this.presenter = new PhotoListPresenter(this, model);
        this.emptyStateHelper = new EmptyStateHelper(((PhotoListBinding) getBinding()).vsRetry);
        emptyStateHelper.retryListener = new c_2(14, this);
        String emptyMessage;
        // The owner sees the empty-collection message and a friend gets an empty string. Anyone
        // else gets the hidden-photos message, and the empty view switches to the mode with a
        // button.
        if (isMe) {
            emptyMessage = context.getString(R.string.message_media_collection_empty_photo);
        } else if (isFriend) {
            emptyMessage = "";
        } else {
            emptyMessage = context.getString(R.string.message_media_collection_invisable_photo);
        }
        EmptyView2 emptyMessageView = new EmptyView2(context, ((PhotoListBinding) getBinding()).vsEmptyView, !isMe && !isFriend ? EmptyView2.DisplayMode.MESSAGE_WITH_IMAGE_AND_BUTTON: EmptyView2.DisplayMode.MESSAGE_WITH_IMAGE, 0);
        emptyMessageView.setImageRes(R.drawable.img_profile_fail_image);
        emptyMessageView.setMessage(emptyMessage);
        this.emptyMessageView = emptyMessageView;
        boolean is_send_request = relation != null && relation.isSentRequest();
        // The friend-request button is added only for a viewer who is neither the owner nor a
        // friend and has not sent a request. A null relation counts as not sent, so a stranger
        // with no relation data still gets the button.
        if (!isMe && !isFriend && !is_send_request) {
            this.emptyMessageView.setButtonTextRes(R.string.request_friend);
            this.emptyMessageView.setButtonClickListener(new ClickListenerWrapper(12, this));
        }
        // The bottom progress row starts hidden and is appended as the last child of the stack
        // wrapper.
        ListProgressItemLayout listProgressItemLayout = new ListProgressItemLayout(context, true);
        listProgressItemLayout.setRetryListener(new RetryClickListener(listProgressItemLayout, 10, this));
        listProgressItemLayout.setState(ListProgressItemLayout.ProgressState.HIDDEN);
        this.listProgressItem = listProgressItemLayout;
        ((PhotoListBinding) this.getBinding()).llStackviewWrapper.addView(this.listProgressItem.getView());
        ((PhotoListBinding) getBinding()).srlRefresh.setOnRefreshListener(new RefreshListener(6, this));

        stackViewListener.scrollCallback = new PhotoScrollCallback(this);
        photoAdapter.itemListener = new PhotoListItemListener(this);
        // Issued last, once every view and listener that the presenter's callbacks may touch is in
        // place; the presenter received this layout as its view at construction.
        presenter.fetchFirst();
    }

    /**
     * Looks up the seven required views in a fixed order and builds the binding only if all of
     * them are present. id tracks the current lookup, so the thrown message names the first
     * missing one; for example, a missing srl_refresh is reported even if both stubs are also
     * absent.
     */
    private  static PhotoListBinding createBinding(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View inflate = layoutInflater.inflate(R.layout.photo_list_activity, null, false);

        int id = R.id.ll_stackview_wrapper;
        LinearLayout llStackWrapper = (LinearLayout) ViewFinder.find(id, inflate);
        if (llStackWrapper != null) {

            id = R.id.lv_list;
            StackView lvList = (StackView) ViewFinder.find(id, inflate);
            if (lvList != null) {

                id = R.id.pb_bar;
                StoryLoadingProgress pbBar = (StoryLoadingProgress) ViewFinder.find(id, inflate);
                if (pbBar != null) {

                    id = R.id.scroll_view;
                    StackScrollView scrollView = (StackScrollView) ViewFinder.find(id, inflate);
                    if (scrollView != null) {

                        id = R.id.srl_refresh;
                        StorySwipeRefreshLayout srlRefresh = (StorySwipeRefreshLayout) ViewFinder.find(id, inflate);
                        if (srlRefresh != null) {

                            id = R.id.vs_empty_view;
                            ViewStub vsEmptyView = (ViewStub) ViewFinder.find(id, inflate);
                            if (vsEmptyView != null) {

                                id = R.id.vs_retry;
                                ViewStub vsRetry = (ViewStub) ViewFinder.find(id, inflate);
                                if (vsRetry != null) {
                                    PhotoListBinding photoListBinding = new PhotoListBinding((FrameLayout) inflate, llStackWrapper, lvList, pbBar, scrollView, srlRefresh, vsEmptyView, vsRetry);
                                    return photoListBinding;
                                }
                            }
                        }
                    }
                }
            }
        }
        String missingId = "Missing required view with ID: ".concat(inflate.getResources().getResourceName(id));
        throw new NullPointerException(missingId);
    }


    @Override
    public final boolean hasObserver() {
        return true;
    }

    /**
     * Rebuilds the list from scratch: the StackView is reset and the adapter's items and cache are
     * cleared before the presenter's whole current media list is added again, so items are not
     * appended twice.
     */
    public final void refreshPhotos() {
        ((PhotoListBinding) getBinding()).lvList.reset();
        this.photoAdapter.mediaItems.clear();
        this.photoAdapter.itemCache.clear();
        this.photoAdapter.addMediaList(this.presenter.getMediaList(), true);
    }

    @Override
    public final void onActivityDestroy() {
        // Releases the presenter along with the activity; no other teardown happens here.
        this.presenter.onDestroy();
    }

    @Override
    public final void registerEventBus() {
    }

    @Override
    public final void unRegisterEventBus() {
    }

    public interface FriendshipRequestListener {
        /**
         * Asks the host to send a friend request for a profile and to report the outcome through
         * the callback.
         */
        void onFriendshipRequest(int profileId, ApiCallback<Void> callback);
    }
}
