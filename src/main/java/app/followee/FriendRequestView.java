/*
 * Shows friend invitations in one list, grouped by type. The constructor builds the binding and
 * wires a linear layout manager, the adapter, an empty view with a two-line message and a retry
 * holder. It leaves the loading spinner visible. As the InvitationsService listener, onUpdated
 * rebuilds the adapter's flat item list from the service's groups, picks the empty state, and
 * shows or hides the error view. setLoading swaps the list for the spinner and reads the service
 * that onUpdated last stored.
 */
package app.followee;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.kakao.story.R;
import com.kakao.story.data.model.BaseModel;
import com.kakao.story.data.model.InvitationGroupModel;
import com.kakao.story.data.model.InvitationModel;
import com.kakao.story.data.model.InvitationsService;
import com.kakao.story.data.model.ModelParam;
import com.kakao.story.ui.common.recyclerview.SafeLinearLayoutManager;
import com.kakao.story.ui.widget.StoryLoadingProgress;

import app.adapter.FriendInviteAdapter;
import app.feed.ui.BaseLayout;
import app.feed.ui.EmptyView2;
import app.feed.ui.EmptyErrorViewHolder;
import app.ui.binding.FriendRequestBinding;

import java.util.ArrayList;
import java.util.Objects;

public final class FriendRequestView extends BaseLayout<FriendRequestBinding> implements BaseModel.ModelListener {

    public final FriendInviteAdapter adapter;
    /**
     * The last model passed to onUpdated. It is null until the first update, and setLoading checks
     * for that.
     */
    public InvitationsService service;

    public final EmptyView2 emptyState;
    public final EmptyErrorViewHolder refreshHelper;

    public BaseInvitationView.InvitationListener invitationListener;

    public FriendRequestView(FragmentActivity context) {
        super(context, inflateBinding(context));

        SafeLinearLayoutManager safeLinearLayoutManager = new SafeLinearLayoutManager(context, 0, 6);
        this.getBinding().lvList.setLayoutManager(safeLinearLayoutManager);
        EmptyView2 emptyInfo = new EmptyView2(context, this.getBinding().vsEmptyView, EmptyView2.DisplayMode.MESSAGE_WITH_IMAGE, 0);
        // Both strings are joined with a newline, so the empty message shows as two lines.
        String textView = context.getString(R.string.desc_for_message_request_friend_empry) + "\n" +
                context.getString(R.string.desc_for_message_friend_empry_extra);
        emptyInfo.setMessage(textView);
        emptyInfo.backgroundResId = R.color.light_gray;
        this.emptyState=emptyInfo;

        emptyInfo.getView();

        FriendInviteAdapter adapter = new FriendInviteAdapter(context);
        this.adapter=adapter;

        this.getBinding().lvList.setAdapter(adapter);

        EmptyErrorViewHolder viewholder = new EmptyErrorViewHolder(this.getBinding().vsRetry);
        viewholder.retryListener= new com.google.android.material.search.g_2(21, this);
        this.refreshHelper=viewholder;
        // The spinner stays visible from construction until setLoading(false) hides it.
        this.getBinding().pbLoading.setVisibility(View.VISIBLE);
    }

    // Inflates the layout and binds its required child views.
    private static FriendRequestBinding inflateBinding(FragmentActivity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.friend_request_fragment, null, false);
        // missingId is set just before each lookup, so a failed lookup reports the view it was
        // looking for. For example, if lv_list exists but pb_loading does not, the exception names
        // pb_loading.
        int missingId = R.id.lv_list;
        RecyclerView lvList = ViewBindings.findChildViewById(view, R.id.lv_list);
        if (lvList != null) {
            missingId = R.id.pb_loading;
            StoryLoadingProgress pbLoading = ViewBindings.findChildViewById(view, R.id.pb_loading);
            if (pbLoading != null) {
                missingId = R.id.vs_empty_view;
                ViewStub vsEmptyView = ViewBindings.findChildViewById(view, R.id.vs_empty_view);
                if (vsEmptyView != null) {
                    missingId = R.id.vs_retry;
                    ViewStub vsRetry = ViewBindings.findChildViewById(view, R.id.vs_retry);
                    if (vsRetry != null) {
                        // The layout's root must be a FrameLayout, or this cast throws
                        // ClassCastException.
                        return new FriendRequestBinding((FrameLayout) view, lvList, pbLoading, vsEmptyView, vsRetry);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onUpdated(BaseModel baseModel, ModelParam param) {
        InvitationsService service;
        // A null model returns before anything changes. Any non-null model is cast to
        // InvitationsService, so another model type throws ClassCastException.
        if(baseModel != null){
            service = (InvitationsService)baseModel;
        }else{
            return;
        }

        this.service=service;

        InvitationGroupModel invitationGroupModel = service.getFriends();

        FriendInviteAdapter inviteAdapter = this.adapter;

        ArrayList arrayList = inviteAdapter.items;
        // The adapter's own list is cleared and refilled in place, so it holds only the groups
        // from this update.
        arrayList.clear();

        int typesCount = invitationGroupModel.getGroupCount();
        for (int i = 0; i < typesCount; i++) {

            // Each group adds one SECTION header carrying its type and count, then one row per
            // invitation. For example, if group 0 is RECEIVED with 2 invitations and group 1 is
            // SENT with 1, the list becomes header, row, row, header, row, which is 5 items.
            InvitationGroupModel.Type type = invitationGroupModel.getType(i);
            int count = invitationGroupModel.getCount(type);

            FriendInviteAdapter.ItemType itemType1 = FriendInviteAdapter.ItemType.SECTION;
            // A null group type throws here, before its header is added.
            Objects.requireNonNull(type);
            arrayList.add(new FriendInviteAdapter.InviteListItem(itemType1,type,count, null, 8));

            for (int j = 0; j <count ; j++) {
                InvitationModel invitationModel = invitationGroupModel.get(type,j);
                FriendInviteAdapter.ItemType.Companion.getClass();

                FriendInviteAdapter.ItemType itemType2 = null;

                // The row type mirrors the group type: RECEIVED rows and SENT rows.
                switch (type) {
                    case RECEIVED:
                        itemType2 = FriendInviteAdapter.ItemType.RECEIVED;
                        break;
                    case SENT:
                        itemType2 = FriendInviteAdapter.ItemType.SENT;
                        break;
                }

                arrayList.add(new FriendInviteAdapter.InviteListItem(itemType2, null, 0, invitationModel, 6));
            }

        }

        inviteAdapter.notifyDataSetChanged();


        // apply or reset is chosen by whether any invitation exists at all. On error, apply runs
        // again below whatever the count.
        if (invitationGroupModel.getTotalCount() > 0) {
            this.emptyState.apply();
        }
        else {
            this.emptyState.reset();
        }
        // On error the list is hidden and the error view is shown. DISCONNECTED marks it as a
        // first load, and any other error does not. The early return keeps hideView from removing
        // the error view.
        if (service.isError()) {
            this.getBinding().lvList.setVisibility(View.GONE);
            this.emptyState.apply();
            if (service.getState() == InvitationsService.State.DISCONNECTED) {
                this.refreshHelper.setFirstLoad(true);
            }
            else {
                this.refreshHelper.setFirstLoad(false);
            }
            this.refreshHelper.showError(null);
            return;
        }
        this.refreshHelper.hideView();
    }

    /**
     * true hides the list and applies the empty state. It shows the spinner only when a service
     * has arrived and is not in error; otherwise the spinner keeps its current visibility. false
     * shows the list and hides the spinner.
     */
    public final void setLoading(boolean loading) {
        this.getBinding().lvList.setVisibility(loading ? View.GONE : View.VISIBLE);

        if(loading){
            emptyState.apply();
            InvitationsService service = this.service;
            if (service != null && !service.isError()) {
                this.getBinding().pbLoading.setVisibility(View.VISIBLE);
                return;
            }
            return;
        }

        this.getBinding().pbLoading.setVisibility(View.GONE);
    }

    @Override
    public final void registerEventBus() {
    }

    @Override
    public final boolean hasObserver() {
        return false;
    }

    @Override
    public final void unRegisterEventBus() {
    }
}
