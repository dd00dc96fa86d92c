/*
 * Screen layout for the list of blocked users, built on a view binding that holds a recycler list,
 * a loading indicator and two view stubs for the empty and retry states. The public constructor
 * inflates and checks the binding first; the private one then wires up the list adapter, the empty
 * view and the retry listener. The listener is handed to the adapter. It is also asked to fetch
 * again when retry is tapped, after updateEmptyState resets the view. No event bus is used.
 */
package app.setting.privacy;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.kakao.story.R;
import com.kakao.story.ui.common.recyclerview.SafeLinearLayoutManager;
import com.kakao.story.ui.widget.StoryLoadingProgress;

import app.adapter.ProfileListAdapter;
import binding.BlockUserManagementBinding;
import app.util.CommonUtilsKt;
import app.feed.ui.BaseLayout;
import app.feed.ui.EmptyView2;
import app.feed.ui.EmptyErrorViewHolder;

import java.util.ArrayList;

public final class BlockUserManagementView extends BaseLayout<BlockUserManagementBinding> {
    /**
     * Shared with the adapter and the retry handler; the retry handler acts only when this is
     * non-null.
     */
    public final BlockUserActionListener listener;
    public final EmptyErrorViewHolder sender;
    public final EmptyView2 emptyView;
    public final ProfileListAdapter adapter;

    /**
     * Adds fetch to the unblock callback, so one object serves both the rows and the retry action.
     */
    public interface BlockUserActionListener extends BlockUserViewHolder.UnBlockListener {
        void fetch();
    }

    private BlockUserManagementView(Context context, BlockUserActionListener blockUserActionListener, BlockUserManagementBinding blockUserManagementBinding) {
        super(context, blockUserManagementBinding);
        this.listener = blockUserActionListener;
        // The retry UI sits in a view stub and is driven through this holder.
        this.sender = new EmptyErrorViewHolder(getBinding().vsRetry);
        // The empty state shows an image together with a message.
        EmptyView2 emptyView2 = new EmptyView2(getContext(), getBinding().vsEmptyView, EmptyView2.DisplayMode.MESSAGE_WITH_IMAGE, 0);
        emptyView2.setImageRes(R.drawable.img_empty_friends);
        emptyView2.setMessage(getContext().getString(R.string.desc_for_message_block_empry_extra));
        this.emptyView = emptyView2;
        // The adapter starts with a new, empty list.
        this.adapter = new ProfileListAdapter(context, blockUserActionListener, new ArrayList<>());
        // The list is given a SafeLinearLayoutManager before the adapter is attached.
        getBinding().lvList.setLayoutManager(new SafeLinearLayoutManager(context, 0, 6));
        getBinding().lvList.setAdapter(this.adapter);
        // Id 0 in SettingClickListener calls updateEmptyState on this view and then the listener's
        // fetch, but only when the listener is non-null.
        this.sender.retryListener = new SettingClickListener(0, this);
        // The view opens with the progress bar visible and the list hidden.
        updateEmptyState();
    }

    // Inflates the layout and binds its required child views before the super constructor runs.
    private static BlockUserManagementBinding inflateBinding(Context context) {
        View view = CommonUtilsKt.layoutInflaterFrom("context", context, context, "from(...)")
                .inflate(R.layout.block_user_management_activity, null, false);
        // missingId always holds the id being looked up next, so when a lookup fails it names the
        // view that was not found.
        int missingId = R.id.lv_list;
        RecyclerView listView = ViewBindings.findChildViewById(view, R.id.lv_list);
        if (listView != null) {
            missingId = R.id.pb_loading;
            StoryLoadingProgress progress = ViewBindings.findChildViewById(view, R.id.pb_loading);
            if (progress != null) {
                missingId = R.id.vs_empty_view;
                ViewStub emptyStub = ViewBindings.findChildViewById(view, R.id.vs_empty_view);
                if (emptyStub != null) {
                    missingId = R.id.vs_retry;
                    ViewStub retryStub = ViewBindings.findChildViewById(view, R.id.vs_retry);
                    if (retryStub != null) {
                        return new BlockUserManagementBinding((FrameLayout) view, listView, progress, emptyStub, retryStub);
                    }
                }
            }
        }
        // For example, if lv_list is found but pb_loading is not, missingId is pb_loading and its
        // resource name goes into the exception message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final boolean hasObserver() {
        // No observer, and the bus hooks below are empty.
        return false;
    }

    @Override
    public final void registerEventBus() {
    }

    @Override
    public final void unRegisterEventBus() {
    }

    /**
     * inflateBinding runs inside the this(...) call because the binding must exist before the
     * super constructor receives it.
     */
    public BlockUserManagementView(Context context, BlockUserActionListener blockUserActionListener) {
        this(context, blockUserActionListener, inflateBinding(context));
    }

    /**
     * Shows the progress bar, hides the retry view and the list, then calls apply on the empty
     * view; both the constructor and a retry tap use it.
     */
    public final void updateEmptyState() {
        getBinding().pbLoading.setVisibility(View.VISIBLE);
        this.sender.hideView();
        getBinding().lvList.setVisibility(View.GONE);
        this.emptyView.apply();
    }
}
