/*
 * Holds a list screen's views and wires them together. The constructor wraps a root view in a
 * ListViewHolder binding. setup then connects the refresh listener, layout manager, animator,
 * adapter, retry view, scroll tracker and empty view. layoutManager, emptyView and retryView start
 * null, and their getters throw until set. The order is therefore: construct, assign
 * layoutManager, then call setup. Hosts forward contract calls here, and dispatchChange turns a
 * ContentChange into the matching adapter notification.
 */
package com.kakao.story.ui.common.recyclerview;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kakao.story.ui.common.CommonView;

import app.widget.adapter.FooterAdapter;
import app.widget.adapter.ListViewHolder;
import app.callbacks.ListenerAdapter;
import app.input.SwitchListener;
import listener.DispatchClickListener;
import app.scroll.LastVisibleItemTracker;
import app.feed.ui.EmptyView2;
import app.feed.ui.EmptyErrorViewHolder;

import kotlin.jvm.internal.Intrinsics;

public final class RecyclerViewLayout {

    public final ListViewHolder binding;
    public final FooterAdapter<?, ?> adapter;
    public final View rootView;

    public final CommonView.Presenter listener;

    /**
     * Hosts check this before changing refresh status. It stays false until setup or a host
     * enables it.
     */
    public boolean swipeEnabled;
    public LinearLayoutManager layoutManager;
    public EmptyView2 emptyView;
    public EmptyErrorViewHolder retryView;

    public RecyclerViewLayout(View root, CommonView.Presenter listener, FooterAdapter<?, ?> adapter) {
        this.binding = new ListViewHolder(root);
        this.listener = listener;
        this.adapter = adapter;
        this.rootView = root;
    }

    /**
     * When unset, this throws UninitializedPropertyAccessException naming "manager". The following
     * throw null is never reached, because that call always throws.
     */
    public final LinearLayoutManager getLayoutManager() {
        LinearLayoutManager layoutManager = this.layoutManager;
        if (layoutManager != null) {
            return layoutManager;
        }
        Intrinsics.throwUninitializedPropertyAccessException("manager");
        throw null;
    }

    public final EmptyView2 getEmptyView() {
        EmptyView2 emptyView2 = emptyView;
        if (emptyView2 != null) {
            return emptyView2;
        }
        Intrinsics.throwUninitializedPropertyAccessException("emptyView");
        throw null;
    }

    public final EmptyErrorViewHolder getRetryView() {
        EmptyErrorViewHolder emptyErrorViewHolder = retryView;
        if (emptyErrorViewHolder != null) {
            return emptyErrorViewHolder;
        }
        Intrinsics.throwUninitializedPropertyAccessException("retryView");
        throw null;
    }

    public final void setup() {
        // Refresh starts enabled here, and hosts may disable it afterwards.
        binding.refreshLayout.setEnabled(true);
        swipeEnabled = true;

        binding.refreshLayout.setOnRefreshListener(new SwitchListener(10,this));
        // Orientation is forced to vertical whatever the manager was built with, and the scroll
        // position is reset to the first item.
        getLayoutManager().setOrientation(RecyclerView.VERTICAL);
        getLayoutManager().scrollToPosition(0);
        binding.recyclerView.setLayoutManager(getLayoutManager());
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        binding.recyclerView.setAdapter(adapter);
        // The retry view must exist before its listener is assigned, since getRetryView throws
        // while it is null.
        retryView = new EmptyErrorViewHolder(binding.retryStub);
        getRetryView().retryListener = new DispatchClickListener(13,this);
        // The tracker is given the same manager the recycler view uses, so it sees the same
        // visible positions.
        binding.recyclerView.addOnScrollListener(new LastVisibleItemTracker(getLayoutManager(), new ListenerAdapter(10,this)));
        Context context = binding.root.getContext();
        EmptyView2.DisplayMode displayMode = EmptyView2.DisplayMode.MESSAGE_WITH_IMAGE;
        ViewStub emptyStub = binding.emptyStub;
        // The empty view is created last, so getEmptyView throws if called before setup.
        emptyView = new EmptyView2(context, emptyStub, displayMode, 0);
    }

    public final void setRetryVisible(boolean visibility) {
        if (visibility) {
            getRetryView().showError(null);
        } else {
            getRetryView().hideView();
        }
    }

    public final void dispatchChange(ContentChange policy) {
        // A null policy and a null type are treated alike and redraw the whole list.
        ContentChange.ChangeType type = policy != null ? policy.type : null;
        FooterAdapter<?, ?> footerAdapter = adapter;
        if (type == null) {
            footerAdapter.notifyDataSetChanged();
            return;
        }
        switch (type) {
            case INSERT:
                footerAdapter.notifyContentItemInserted(policy.position);
                break;
            case CHANGE:
                footerAdapter.notifyContentItemChanged(policy.position);
                break;
            case REMOVE:
                footerAdapter.notifyContentItemRemoved(policy.position);
                break;
            // For example, RANGE_INSERT with position 5 and count 3 reports three inserted content
            // items starting at 5.
            case RANGE_INSERT:
                footerAdapter.notifyContentItemRangeInserted(policy.position, policy.count);
                break;
            case RANGE_CHANGE:
                footerAdapter.notifyContentItemRangeChanged(policy.position, policy.count);
                break;
            case SUBMIT:
                // no adapter notification for this
                break;
            // ALL and RANGE_REMOVE land here and redraw the whole list.
            default:
                footerAdapter.notifyDataSetChanged();
                break;
        }
    }

}
