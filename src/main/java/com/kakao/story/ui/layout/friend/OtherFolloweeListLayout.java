/*
 * Shows another user's followee list, reusing the friends-list binding and
 * AbstractFriendListLayout. createAdapter stores a FolloweeListAdapter that getAdapter and
 * setListener read later, so both throw if called before it. onUpdated checks the service
 * parameters for an error message. With a message, it hides the progress bar, shows the message in
 * the empty state view, hides the retry helper and skips the superclass update. Without one, it
 * restores the default empty message and hands off to the superclass.
 */
package com.kakao.story.ui.layout.friend;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import adapter.BaseListAdapter;

import adapter.FolloweeListAdapter;

import binding.MyFriendsListLayoutBinding;

import kotlin.jvm.internal.Intrinsics;

import com.kakao.story.R;
import app.feed.ui.EmptyView2;
import com.kakao.story.util.StringUtils;

import helper.EmptyStateHelper;
import app.feed.ui.EmptyViewContract;

import service.FriendsService;
import service.ServiceParam;

public final class OtherFolloweeListLayout extends AbstractFriendListLayout<MyFriendsListLayoutBinding> {
    public FolloweeListAdapter followeeAdapter;

    public OtherFolloweeListLayout(FragmentActivity activity) {
        super(activity, MyFriendsListLayoutBinding.inflate(inflaterOf(activity)), null);
        setHintResourceId(R.string.hint_search_follow_channel_story);
    }

    private static LayoutInflater inflaterOf(FragmentActivity activity) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        Intrinsics.checkNotNullExpressionValue(inflater, "layoutInflater");
        return inflater;
    }

    /**
     * The listener is stored on both the layout and the adapter, so the adapter must exist first.
     */
    public final void setListener(AbstractFriendListLayout.RefreshListListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        refreshListListener = listener;
        FolloweeListAdapter adapter = followeeAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        adapter.refreshListener = listener;
    }

    @Override
    public final boolean hasObserver() {
        return false;
    }

    @Override
    public final BaseListAdapter getAdapter() {
        FolloweeListAdapter adapter = followeeAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        return adapter;
    }

    @Override
    public final EmptyViewContract createEmptyStateView() {
        // The empty state here is a message-only EmptyView2 over the binding's vsEmptyView stub,
        // using the empty_view layout and a light gray background.
        EmptyView2 noticeView = new EmptyView2(getContext(), ((MyFriendsListLayoutBinding) getBinding()).vsEmptyView, EmptyView2.DisplayMode.MESSAGE_ONLY, R.layout.empty_view);
        noticeView.backgroundResId = R.color.light_gray;
        noticeView.setMessage(getContext().getString(R.string.empty_notice_followee_story));
        return noticeView;
    }

    @Override
    public final BaseListAdapter createAdapter(Context context, Bundle bundle) {
        Intrinsics.checkNotNullParameter(context, "context");
        FolloweeListAdapter adapter = new FolloweeListAdapter(context);

        followeeAdapter = adapter;
        return adapter;
    }

    @Override
    public final void registerEventBus() {
    }

    @Override
    public final void unRegisterEventBus() {
    }

    @Override
    public final void onSearchClicked() {
    }

    @Override
    public final void onUpdated(FriendsService service, ServiceParam serviceParam) {
        Intrinsics.checkNotNullParameter(service, "service");
        // An empty error message counts as no error.
        boolean noError = StringUtils.isEmpty(serviceParam.getErrorMessage());
        EmptyViewContract emptyView = emptyStateView;
        if (!noError) {
            String errorMessage = serviceParam.getErrorMessage();
            Intrinsics.checkNotNullExpressionValue(errorMessage, "serviceParam.getString(StringKeySet.error_message)");
            progressBar.setVisibility(View.GONE);
            // The view is reset before the error message is set, so the message replaces any
            // earlier content.
            emptyView.reset();
            emptyView.withMessage(errorMessage);
            // The retry helper may be null, and is hidden only when present.
            EmptyStateHelper helper = retryViewStub;
            if (helper != null) {
                helper.hide();
            }
            return;
        }
        // The default message is restored on each error-free update, because an earlier error may
        // have replaced it.
        emptyView.withMessage(getContext().getString(R.string.empty_notice_followee_story));
        super.onUpdated(service, serviceParam);
    }
}
