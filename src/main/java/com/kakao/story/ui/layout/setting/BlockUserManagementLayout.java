/*
 * Builds the blocked-user list screen from an inflated binding: a RecyclerView fed by an adapter
 * that starts with an empty list, a loading progress view, and two view stubs, one wrapped as an
 * empty-message view and one as a retry helper. The caller's Listener serves both the adapter's
 * item callbacks and the fetch requests that the retry action forwards to. Construction ends in
 * the loading state, with the progress shown and the list hidden, until other code changes the
 * views.
 */
package com.kakao.story.ui.layout.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.kakao.story.R;
import com.kakao.story.ui.common.recyclerview.SafeLinearLayoutManager;
import com.kakao.story.ui.layout.BaseLayout;
import app.feed.ui.EmptyView2;
import com.kakao.story.ui.widget.StoryLoadingProgress;

import adapter.BlockUserAdapter;

import binding.BlockUserManagementBinding;

import java.util.ArrayList;

import helper.EmptyStateHelper;

import views.ViewFinder;

public final class BlockUserManagementLayout extends BaseLayout<BlockUserManagementBinding> {
    public final BlockUserAdapter adapter;
    public final EmptyStateHelper loadingController;
    public final Listener listener;
    public final EmptyView2 emptyView;

    public BlockUserManagementLayout(Context context, Listener listener) {
        super(context, inflateBinding(context));
        this.listener = listener;
        this.loadingController = new EmptyStateHelper(getBinding().vsRetry);

        // The empty view is built over the empty stub in image-plus-message mode. Its image and
        // message are set once here, and nothing else in this class changes them.
        EmptyView2 emptyNoticeView = new EmptyView2(getContext(), getBinding().vsEmptyView, EmptyView2.DisplayMode.MESSAGE_WITH_IMAGE, 0);
        emptyNoticeView.setImageRes(R.drawable.img_empty_friends);
        emptyNoticeView.setMessage(getContext().getString(R.string.desc_for_message_block_empry_extra));
        this.emptyView = emptyNoticeView;

        // The adapter can take the same listener because Listener extends the item layout's
        // listener. The adapter begins with an empty list.
        this.adapter = new BlockUserAdapter(context, listener, new ArrayList<>());
        getBinding().lvList.setLayoutManager(new SafeLinearLayoutManager(context, 0, 6));
        getBinding().lvList.setAdapter(adapter);

        // A retry tap asks the listener to fetch again. The listener field is read when the tap
        // happens, not when the lambda is created.
        this.loadingController.retryListener = () -> {
            this.listener.fetch();
        };
        // Starts the screen in its loading state.
        this.updateEmptyState();
    }

    /**
     * Looks up each required view in a fixed order and records the ID being checked in i, so the
     * exception names the first view the layout lacks. For example, a layout with no lv_list
     * reports that name without looking any further.
     */
    private static BlockUserManagementBinding inflateBinding(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.block_user_management_activity, null, false);
        int i = R.id.lv_list;
        RecyclerView lvList = ViewFinder.find(R.id.lv_list, root);
        if (lvList != null) {
            i = R.id.pb_loading;
            StoryLoadingProgress pbLoading = ViewFinder.find(R.id.pb_loading, root);
            if (pbLoading != null) {
                i = R.id.vs_empty_view;
                ViewStub vsEmptyView = ViewFinder.find(R.id.vs_empty_view, root);
                if (vsEmptyView != null) {
                    i = R.id.vs_retry;
                    ViewStub vsRetry = ViewFinder.find(R.id.vs_retry, root);
                    if (vsRetry != null) {
                        return new BlockUserManagementBinding((FrameLayout) root, lvList, pbLoading, vsEmptyView, vsRetry);
                    }
                }
            }
        }
        String name = root.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    /**
     * Shows the progress view, removes the list from layout with GONE, and resets both the retry
     * helper and the empty view.
     */
    public final void updateEmptyState() {
        this.getBinding().pbLoading.setVisibility(View.VISIBLE);
        this.loadingController.reset();
        this.getBinding().lvList.setVisibility(View.GONE);
        this.emptyView.reset();
    }

    @Override
    public final void registerEventBus() {
    }

    @Override
    public final void unRegisterEventBus() {
    }

    @Override
    public final boolean hasObserver() {
        return false;
    }

    /**
     * Combines the item callbacks with fetch, so one object can serve both the adapter and the
     * retry action.
     */
    public interface Listener extends BlockUserItemLayout.Listener {
        void fetch();
    }
}
