/*
 * Shows a friend list in a profile list view, with an adapter that has an all-friends row and a
 * favorites row, no grouping by initial, and a permission notice inflated from the footer layout.
 * createAdapter must run first, because it fills the adapter and tvPermissionNoti fields that
 * getAdapter, setListener, updatePermissionNoti and FriendsPermissionListener read. Callers set
 * the public permission and profileIds fields and then call updatePermissionNoti, which picks the
 * notice text or hides it; the adapter's section toggle reaches the same method through
 * FriendsPermissionListener. onUpdated shows an error message in place of the list when the bundle
 * carries one.
 */
package app.followee;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import com.kakao.story.R;

import app.adapter.ContactItem;
import app.adapter.FriendListSectionAdapter;
import app.adapter.FriendSectionAdapter;

import app.feed.LoadStateHolder;
import app.feed.BundleBuilder;

import app.ui.binding.MyFriendsFragmentBinding;

import app.feed.ui.EmptyView2;
import app.feed.ui.EmptyErrorViewHolder;
import app.feed.ui.FriendSelectionListener;

import java.util.Collection;
import java.util.HashSet;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class FriendsListFragment extends BaseProfileListView<MyFriendsFragmentBinding> {
    public FriendListSectionAdapter adapter;
    /**
     * Permission code read by updatePermissionNoti; only "forbidden" and "forbidden_meonly" can
     * show a notice.
     */
    public String permission;
    /**
     * Profile ids; a null or empty set keeps the notice hidden.
     */
    public HashSet<Integer> profileIds;
    /**
     * Notice view taken from the footer layout, set in createAdapter.
     */
    public TextView tvPermissionNoti;

    @Override
    public FriendSelectionListener createStateHandler() {
        Context context = getContext();
        EmptyView2 emptyView = new EmptyView2(context, getBinding().emptyViewStub,
                EmptyView2.DisplayMode.MESSAGE_ONLY, R.layout.empty_view);
        emptyView.backgroundResId = R.color.light_gray;
        emptyView.setMessage(getContext().getString(R.string.empty_notice_friends_list));
        return emptyView;
    }

    public FriendsListFragment(Context context, MyFriendsFragmentBinding binding, Bundle savedInstanceState) {
        super(context, binding, savedInstanceState);
    }

    @Override
    public FriendSectionAdapter createAdapter(Context context, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(context, "context");
        FriendListSectionAdapter friendListSectionAdapter = new FriendListSectionAdapter(context, false);
        String string = context.getString(R.string.label_other_friends_list_section_all);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        // The all-friends entry is built with 2 and true, and the favorites entry with 1 and
        // false, both with a single space as the third argument.
        friendListSectionAdapter.allFriendsItem = new ContactItem(2, string, " ", true);
        String string2 = context.getString(R.string.common_friends);
        Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
        friendListSectionAdapter.favoriteItem = new ContactItem(1, string2, " ", false);
        friendListSectionAdapter.groupByInitial = false;
        this.adapter = friendListSectionAdapter;
        // From here on the adapter is read back through getAdapter, which works because the field
        // was just set.
        FriendListSectionAdapter adapter = getAdapter();
        LayoutInflater from = LayoutInflater.from(getContext());
        Intrinsics.checkNotNullExpressionValue(from, "from(...)");
        View footer = from.inflate(R.layout.relation_permission_footer, null, false);
        TextView tvPermissionNoti = ViewBindings.findChildViewById(footer, R.id.tv_permission_noti);
        // A missing notice view ends adapter creation with an exception that carries the resource
        // name of the id.
        if (tvPermissionNoti == null) {
            String message = "Missing required view with ID: "
                    .concat(footer.getResources().getResourceName(R.id.tv_permission_noti));
            throw new NullPointerException(message);
        }
        RelativeLayout root = (RelativeLayout) footer;
        this.tvPermissionNoti = tvPermissionNoti;
        // Starts with the owner-only text but hidden; updatePermissionNoti later decides whether
        // it shows and with which text.
        tvPermissionNoti.setText(R.string.open_to_owner_only);
        TextView textView = this.tvPermissionNoti;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvPermissionNoti");
            throw null;
        }
        textView.setVisibility(View.GONE);
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        // The footer layout's root is set as the adapter's headerView, while hasFooter is set
        // true.
        adapter.headerView = root;
        getAdapter().hasFooter = true;
        // Lets the adapter's section toggle hide the notice or recompute it through
        // updatePermissionNoti.
        getAdapter().sectionListener = new FriendsPermissionListener(this);
        return getAdapter();
    }

    @Override
    public void onUpdated(LoadStateHolder service, BundleBuilder bundle) {
        Intrinsics.checkNotNullParameter(service, "service");
        BaseBundle extras = bundle.bundle;
        String string = extras.getString("error_message");
        FriendSelectionListener statePlaceholder = this.statePlaceholder;
        // With no error message (null, or a string for which StringsKt.isBlank is true), reset the default
        // empty notice and update normally.
        if (string == null || StringsKt.isBlank(string)) {
            statePlaceholder.setMessage(getContext().getString(R.string.empty_notice_friends_list));
            super.onUpdated(service, bundle);
            return;
        }
        // Error path: the loading view is hidden, the placeholder is reset and shows the error
        // text, and the retry view is hidden if present. The base update does not run.
        String string2 = extras.getString("error_message");
        Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
        loadingView.setVisibility(View.GONE);
        statePlaceholder.reset();
        statePlaceholder.setMessage(string2);
        EmptyErrorViewHolder retryView = this.retryView;
        if (retryView != null) {
            retryView.hideView();
        }
    }

    // The notice is shown only for a known restricted permission while profile ids are present.
    public final void updatePermissionNoti() {
        String permission = this.permission;
        boolean show;
        int textRes;
        // Worked cases: "forbidden" with profileIds {3} shows the open-to-friends text, and
        // "forbidden_meonly" with {3} shows the owner-only text. "forbidden" with an empty set
        // hides the view, and so does any other permission.
        if (permission != null && !StringsKt.isBlank(permission)) {
            Collection<Integer> ids = this.profileIds;
            if (ids != null && !ids.isEmpty()) {
                show = true;
                if (Intrinsics.areEqual(this.permission, "forbidden")) {
                    textRes = R.string.open_to_friends;
                } else if (Intrinsics.areEqual(this.permission, "forbidden_meonly")) {
                    textRes = R.string.open_to_owner_only;
                } else {
                    textRes = 0;
                    show = false;
                }
            } else {
                textRes = 0;
                show = false;
            }
        } else {
            textRes = 0;
            show = false;
        }
        // Every branch needs tvPermissionNoti, so this method throws if called before
        // createAdapter.
        if (show) {
            TextView textView = this.tvPermissionNoti;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvPermissionNoti");
                throw null;
            }
            textView.setText(textRes);
            View textView2 = this.tvPermissionNoti;
            if (textView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvPermissionNoti");
                throw null;
            }
            textView2.setVisibility(View.VISIBLE);
        } else {
            View textView3 = this.tvPermissionNoti;
            if (textView3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvPermissionNoti");
                throw null;
            }
            textView3.setVisibility(View.GONE);
        }
    }

    @Override
    public void registerEventBus() {
    }

    @Override
    public void unRegisterEventBus() {
    }

    @Override
    public FriendListSectionAdapter getAdapter() {
        FriendListSectionAdapter friendListSectionAdapter = this.adapter;
        if (friendListSectionAdapter != null) {
            return friendListSectionAdapter;
        }
        Intrinsics.throwUninitializedPropertyAccessException("adapter");
        throw null;
    }

    @Override
    public boolean hasObserver() {
        return false;
    }

    public void setListener(BaseProfileListView.OnRefreshListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listener = listener;
        // Requires createAdapter to have run; otherwise getAdapter throws after the fragment's
        // listener field is already set.
        getAdapter().listener = listener;
    }
}
