/*
 * Shows the followed-story list in a profile list view, using a follow-channel section adapter and
 * a message-only empty view over the binding's empty stub. createAdapter builds the adapter and
 * stores it in the adapter field. getAdapter and setListener both read that field, so they must
 * run after createAdapter or they throw an uninitialized-property exception. onUpdated checks the
 * bundle for an error message: with one it shows the message in the placeholder and stops, and
 * without one it restores the default empty notice and defers to the base update.
 */
package app.followee;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.View;

import com.kakao.story.R;
import com.kakao.story.util.StringUtils;

import app.adapter.FollowChannelSectionAdapter;
import app.adapter.FriendSectionAdapter;

import app.feed.LoadStateHolder;
import app.feed.BundleBuilder;

import app.ui.binding.MyFriendsFragmentBinding;

import app.feed.ui.EmptyView2;
import app.feed.ui.EmptyErrorViewHolder;
import app.feed.ui.FriendSelectionListener;
import kotlin.jvm.internal.Intrinsics;

public final class FolloweeStoryFragment extends BaseProfileListView<MyFriendsFragmentBinding> {
    /**
     * Set only by createAdapter and null until then.
     */
    public FollowChannelSectionAdapter adapter;

    @Override
    public FriendSelectionListener createStateHandler() {
        Context context = getContext();
        EmptyView2 emptyView = new EmptyView2(context, getBinding().emptyViewStub,
                EmptyView2.DisplayMode.MESSAGE_ONLY, R.layout.empty_view);
        emptyView.backgroundResId = R.color.light_gray;
        emptyView.setMessage(getContext().getString(R.string.empty_notice_followee_story));
        return emptyView;
    }

    public FolloweeStoryFragment(Context context, MyFriendsFragmentBinding binding, Bundle savedInstanceState) {
        super(context, binding, savedInstanceState);
    }

    @Override
    public FriendSectionAdapter createAdapter(Context context, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(context, "context");
        FollowChannelSectionAdapter followChannelSectionAdapter = new FollowChannelSectionAdapter(context);
        this.adapter = followChannelSectionAdapter;
        return followChannelSectionAdapter;
    }

    @Override
    public void onUpdated(LoadStateHolder service, BundleBuilder bundle) {
        Intrinsics.checkNotNullParameter(service, "service");
        BaseBundle extras = bundle.bundle;
        // An error is assumed only when StringUtils.isEmpty reports the error_message extra as
        // non-empty.
        boolean noError = StringUtils.isEmpty(extras.getString("error_message"));
        FriendSelectionListener statePlaceholder = this.statePlaceholder;
        // On error the loading view is hidden, the placeholder is reset and given the error text,
        // and any retry view is hidden. The base update is skipped, so the list is not refreshed
        // from this bundle.
        if (!noError) {
            String string = extras.getString("error_message");
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            loadingView.setVisibility(View.GONE);
            statePlaceholder.reset();
            statePlaceholder.setMessage(string);
            EmptyErrorViewHolder retryView = this.retryView;
            if (retryView != null) {
                retryView.hideView();
            }
            return;
        }
        // Restores the default notice, which an earlier error may have replaced.
        statePlaceholder.setMessage(getContext().getString(R.string.empty_notice_followee_story));
        super.onUpdated(service, bundle);
    }

    @Override
    public void registerEventBus() {
    }

    @Override
    public void unRegisterEventBus() {
    }

    @Override
    public FriendSectionAdapter getAdapter() {
        FollowChannelSectionAdapter followChannelSectionAdapter = this.adapter;
        if (followChannelSectionAdapter != null) {
            return followChannelSectionAdapter;
        }
        Intrinsics.throwUninitializedPropertyAccessException("adapter");
        throw null;
    }

    @Override
    public boolean hasObserver() {
        return false;
    }

    /**
     * Keeps the listener on the fragment and also hands it to the adapter. The field is written
     * before the adapter check, so it is kept even when the call throws.
     */
    public void setListener(BaseProfileListView.OnRefreshListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listener = listener;
        FollowChannelSectionAdapter followChannelSectionAdapter = this.adapter;
        if (followChannelSectionAdapter != null) {
            followChannelSectionAdapter.listener = listener;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
    }
}
