/*
 * Shows another user's friend list, with a permission notice in the list footer and a message-only
 * empty view. createAdapter builds the FriendListAdapter, inflates the footer and stores its
 * notice TextView, so it must run before updatePermissionNoti, getAdapter or setListener have
 * anything to work on. updatePermissionNoti derives the notice from the shared permission and
 * friends fields. onUpdated either restores the default empty message and defers to the
 * superclass, or shows the service's error message instead.
 */
package com.kakao.story.ui.layout.friend;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cg.FriendListCallback;

import he.FriendsService;
import he.ServiceParam;

import hf.BaseListAdapter;
import hf.FriendListAdapter;

import binding.MyFriendsListLayoutBinding;

import java.util.HashSet;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import app.feed.ui.EmptyViewContract;

import views.ViewFinder;

import com.kakao.story.R;
import app.feed.ui.EmptyView2;

public final class OtherFriendsListLayout
        extends AbstractFriendListLayout<MyFriendsListLayoutBinding> {
    /**
     * Assigned only in createAdapter; until then it is null and updatePermissionNoti would throw a
     * NullPointerException.
     */
    public TextView tvPermissionNoti;
    /**
     * Only whether this set is null or empty matters here: either case suppresses the notice.
     */
    public HashSet<Integer> friends;
    public FriendListAdapter adapter;
    /**
     * Compared against "forbidden" and "forbidden_meonly"; null, blank or any other value hides
     * the notice.
     */
    public String permission;
    /**
     * String resource ids shown as notice text, not permission codes.
     */
    private static final int PERMISSION_FORBBIDEN = com.kakao.story.R.string.open_to_owner_only;
    private static final int PERMISSION_FRIENDS = com.kakao.story.R.string.open_to_friends;

    public OtherFriendsListLayout(FragmentActivity activity) {
        super(activity, MyFriendsListLayoutBinding.inflate(LayoutInflater.from(activity)), null);

        setHintResourceId( com.kakao.story.R.string.hint_search_friends);
    }

    /**
     * For example, permission "forbidden_meonly" with friends {1, 2} shows PERMISSION_FORBBIDEN,
     * while "forbidden" with an empty friends set leaves showPermissionNoti false and hides the
     * footer text.
     */
    public final void updatePermissionNoti() {
        boolean showPermissionNoti = false;
        int notiMessageRscId = 0;

        // The notice is only shown for a restricted permission when some friends are known
        if (!(permission == null || StringsKt.isBlank(permission))
                && !(friends == null || friends.isEmpty())) {
            // "forbidden" maps to the PERMISSION_FRIENDS text and "forbidden_meonly" to
            // PERMISSION_FORBBIDEN.
            if (Intrinsics.areEqual(permission, "forbidden")) {
                notiMessageRscId = PERMISSION_FRIENDS;
                showPermissionNoti = true;
            } else if (Intrinsics.areEqual(permission, "forbidden_meonly")) {
                notiMessageRscId = PERMISSION_FORBBIDEN;
                showPermissionNoti = true;
            }
        }

        if (showPermissionNoti) {
            tvPermissionNoti.setText(notiMessageRscId);
            tvPermissionNoti.setVisibility(View.VISIBLE);
        } else {
            tvPermissionNoti.setVisibility(View.GONE);
        }

    }

    @Override
    public final FriendListAdapter getAdapter() {
        return adapter;
    }

    /**
     * The listener goes both on the layout and on the adapter; getAdapter returns null before
     * createAdapter has run, so this call must come after it.
     */
    public final void setListener(RefreshListListener listener) {
        refreshListListener = listener;
        getAdapter().listener = listener;
    }

    @Override
    public final void onSearchClicked() {
    }

    @Override
    public final EmptyViewContract createEmptyStateView() {
        // The empty view is built on the binding's vsEmptyView stub with the standard
        // empty-friends message.
        final EmptyView2 emptyView = new EmptyView2(getContext(),
                getBinding().vsEmptyView, EmptyView2.DisplayMode.MESSAGE_ONLY, R.layout.empty_view);
        emptyView.backgroundResId = R.color.light_gray;
        emptyView.setMessage(getContext().getString(R.string.empty_notice_friends_list));
        return emptyView;
    }

    @Override
    public final BaseListAdapter createAdapter(Context context, Bundle state) {
        // The adapter is also kept in a field so getAdapter and setListener can reach it later.
        adapter = new FriendListAdapter(context);
        View footer = LayoutInflater.from(getContext()).inflate(R.layout.relation_permission_footer, null, false);
        TextView tvPermissionNoti = (TextView) ViewFinder.findChildViewById(R.id.tv_permission_noti, footer);
        // A footer layout without tv_permission_noti fails here with the resource name of the
        // missing id.
        if (tvPermissionNoti == null) {
            String resourceName = footer.getResources().getResourceName(R.id.tv_permission_noti);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The cast assumes the footer's root view is a RelativeLayout.
        RelativeLayout footerLayout = (RelativeLayout) footer;
        tvPermissionNoti.setText(PERMISSION_FORBBIDEN);
        // The notice starts hidden; only updatePermissionNoti makes it visible.
        tvPermissionNoti.setVisibility(View.GONE);
        this.tvPermissionNoti = tvPermissionNoti;

        adapter.footerView = footerLayout;
        adapter.showFooter = true;
        adapter.adapterListener = new FriendListCallback(this);
        return adapter;
    }

    @Override
    public final boolean hasObserver() {
        return false;
    }

    @Override
    public final void onUpdated(final FriendsService service, ServiceParam serviceParam) {
        // A null or blank error message counts as success and takes the normal superclass path.
        String errorMessage = serviceParam.getErrorMessage();
        if (errorMessage == null || StringsKt.isBlank(errorMessage)) {
            // The default message is set again because an earlier error may have replaced it.
            emptyStateView.withMessage(getContext().getString(R.string.empty_notice_friends_list));
            super.onUpdated(service, serviceParam);
            return;
        }

        // On error the superclass is not called: the progress bar is hidden and the error text
        // goes into the empty state view.
        String msg = serviceParam.getErrorMessage();
        progressBar.setVisibility(View.GONE);
        emptyStateView.reset();
        emptyStateView.withMessage(msg);
        // retryViewStub can be null here, so it is only hidden when present.
        if (retryViewStub != null) {
            retryViewStub.hide();
        }
    }

    @Override
    public final void registerEventBus() {

    }

    @Override
    public final void unRegisterEventBus() {

    }
}
