/*
 * Builds the photo grid screen for a profile. It inflates and checks the layout binding, then
 * registers one StackLoadMoreCoordinator with the scroll view, the stack list and the grid
 * adapter. It then sets up the retry, empty-message and footer views, creates the presenter, and
 * starts the first fetch as the constructor's last step, after every field is assigned.
 * LoadMoreListener calls back into the presenter for later pages, and FriendshipRequestCallback
 * reads relation, profileId and messageView after a friend request succeeds.
 */
package app.feed.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;
import com.kakao.story.R;
import com.kakao.story.data.model.Relation;
import com.kakao.story.ui.activity.photolist.PhotoListModel;
import com.kakao.story.ui.activity.photolist.PhotoListPresenter;
import com.kakao.story.ui.common.CommonView;
import com.kakao.story.ui.widget.StackLoadMoreCoordinator;
import com.kakao.story.ui.widget.StackScrollView;
import com.kakao.story.ui.widget.StackView;
import com.kakao.story.ui.widget.StoryLoadingProgress;
import com.kakao.story.ui.widget.StorySwipeRefreshLayout;

import app.adapter.PhotoGridAdapter;
import app.api2.ApiCallback;
import app.clicks.ClickRouter;
import app.ui.binding.PhotoListActivityBinding;
import app.input.SwitchCallback;

public final class PhotoListView extends BaseLayout<PhotoListActivityBinding> implements CommonView {
    public final PhotoListPresenter presenter;
    public final PhotoGridAdapter photoAdapter;
    public final StoryLoadingProgress progressBar;
    public final EmptyErrorViewHolder emptyViewHelper;
    public final EmptyView2 messageView;
    public final LoadingFooterViewHolder retryView;
    /**
     * May be null; a null relation counts as no pending request here, and
     * FriendshipRequestCallback then posts a null relation.
     */
    public final Relation relation;
    public final boolean isMine;
    public final boolean isHidden;
    public final int profileId;

    public FriendshipRequestListener listener;

    public PhotoListView(Context context, boolean isMine, boolean isHidden, int profileId, Relation relation) {
        super(context, createBinding(context));
        this.isMine = isMine;
        this.isHidden = isHidden;
        this.profileId = profileId;
        this.relation = relation;

        StackScrollView scrollView = getBinding().scrollView;
        StackView lvList = getBinding().lvList;
        // A single coordinator instance is registered as the scroll listener, the list listener
        // and the adapter listener, and later it receives the LoadMoreListener.
        StackLoadMoreCoordinator moreCoordinator = new StackLoadMoreCoordinator(scrollView, lvList);

        StoryLoadingProgress pbBar = getBinding().pbBar;
        progressBar = pbBar;

        getBinding().scrollView.setStackScrollViewListener(moreCoordinator);
        StackView stackView = getBinding().lvList;
        // The left offset is reset and the list redrawn so items start at the list's left edge.
        stackView.leftOffset = 0;
        stackView.invalidate();
        stackView.setListAdapterViewListener(moreCoordinator);
        scrollView = getBinding().scrollView;
        stackView.setContainingScrollView(scrollView);

        PhotoGridAdapter photoGridAdapter = new PhotoGridAdapter(context, isMine);
        lvList = getBinding().lvList;
        photoGridAdapter.adapterView = lvList;
        photoGridAdapter.listener = moreCoordinator;
        photoAdapter = photoGridAdapter;
        getBinding().lvList.setAdapter(photoAdapter);

        // The progress bar is shown before the presenter exists, so it is visible while the first
        // fetch is in flight.
        progressBar.setVisibility(View.VISIBLE);

        PhotoListModel model = new PhotoListModel(profileId);
        presenter = new PhotoListPresenter(this, model);

        ViewStub vsRetry = getBinding().vsRetry;
        EmptyErrorViewHolder emptyViewHolder = new EmptyErrorViewHolder(vsRetry);
        emptyViewHolder.retryListener = new com.google.android.material.search.g_2(16, this);
        emptyViewHelper = emptyViewHolder;

        // Your own profile gets the empty-photo message and a hidden profile gets an empty string;
        // any other profile gets the invisible-photo message.
        String message = null;
        if (isMine) {
            message = context.getString(R.string.message_media_collection_empty_photo);
        } else if (isHidden) {
            message = "";
        } else {
            message = context.getString(R.string.message_media_collection_invisable_photo);
        }

        ViewStub vsEmptyView = getBinding().vsEmptyView;
        // Only another user's profile that is not hidden gets the display mode that includes a
        // button.
        EmptyView2.DisplayMode displayMode =
                (isMine || isHidden) ? EmptyView2.DisplayMode.MESSAGE_WITH_IMAGE
                        : EmptyView2.DisplayMode.MESSAGE_WITH_IMAGE_AND_BUTTON;
        EmptyView2 emptyView = new EmptyView2(context, vsEmptyView, displayMode, 0);
        emptyView.setImageRes(R.drawable.img_profile_fail_image);
        emptyView.setMessage(message);
        messageView = emptyView;

        // Example: for another user's visible profile whose relation already shows a sent request,
        // no button text or click listener is set.
        boolean pendingFriendRequest = relation != null ? relation.isSentRequest() : false;
        if (!isMine && !isHidden && !pendingFriendRequest) {
            messageView.setButtonTextRes(R.string.request_friend);
            messageView.setButtonClickListener(new ClickRouter(15, this));
        }

        LoadingFooterViewHolder footerViewHolder = new LoadingFooterViewHolder(context, true);
        footerViewHolder.setRetryListener(new app.clicks2.ClickRouter(footerViewHolder, 7, this));
        // The footer starts hidden.
        footerViewHolder.setState(LoadingFooterViewHolder.FooterState.HIDDEN);
        retryView = footerViewHolder;

        // The footer view is appended to the wrapper after the existing children, so it sits below
        // the stack list.
        getBinding().llStackviewWrapper.addView(retryView.getView());
        getBinding().srlRefresh.setOnRefreshListener(new SwitchCallback(11, this));

        // Hooked up after the adapter is attached, so the coordinator's load-more calls reach the
        // presenter through this view.
        moreCoordinator.loadMoreListener = new LoadMoreListener(this);
        photoAdapter.setSelectionListener(new PhotoListImageClickListener(this));

        // Runs last, once every field has been assigned.
        presenter.fetchFirst();
    }

    /**
     * Inflates photo_list_activity without a parent, then looks up each required child in turn. id
     * always holds the view being searched for, so the exception names the first one missing; for
     * example, a layout without lv_list fails naming that resource.
     */
    private static PhotoListActivityBinding createBinding(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.photo_list_activity, null, false);
        int id = R.id.ll_stackview_wrapper;
        LinearLayout wrapper = ViewBindings.findChildViewById(view, R.id.ll_stackview_wrapper);
        if (wrapper != null) {
            id = R.id.lv_list;
            StackView lvList = ViewBindings.findChildViewById(view, R.id.lv_list);
            if (lvList != null) {
                id = R.id.pb_bar;
                StoryLoadingProgress pbBar = ViewBindings.findChildViewById(view, R.id.pb_bar);
                if (pbBar != null) {
                    id = R.id.scroll_view;
                    StackScrollView scrollView = ViewBindings.findChildViewById(view, R.id.scroll_view);
                    if (scrollView != null) {
                        id = R.id.srl_refresh;
                        StorySwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(view, R.id.srl_refresh);
                        if (refreshLayout != null) {
                            id = R.id.vs_empty_view;
                            ViewStub emptyViewStub = ViewBindings.findChildViewById(view, R.id.vs_empty_view);
                            if (emptyViewStub != null) {
                                id = R.id.vs_retry;
                                ViewStub retryStub = ViewBindings.findChildViewById(view, R.id.vs_retry);
                                if (retryStub != null) {
                                    return new PhotoListActivityBinding((FrameLayout) view, wrapper, lvList, pbBar, scrollView, refreshLayout, emptyViewStub, retryStub);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup above returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public void registerEventBus() {
    }

    @Override
    public void unRegisterEventBus() {
    }

    @Override
    public boolean hasObserver() {
        return true;
    }

    /**
     * Presenter cleanup is tied to the activity's destruction.
     */
    @Override
    public void onActivityDestroy() {
        presenter.onDestroy();
    }

    /**
     * The callback is meant for the request's result, for example a FriendshipRequestCallback.
     */
    public interface FriendshipRequestListener {
        void onFriendshipRequest(int profileId, ApiCallback<Void> callback);
    }
}
