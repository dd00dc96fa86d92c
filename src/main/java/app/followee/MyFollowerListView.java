/*
 * Lists the followers of the signed-in account, with paging. The constructor builds the binding, a
 * retry holder, a loading footer, an empty view, the adapter and a pagination scroll listener that
 * shares the list's layout manager. The FollowerList model pushes updates to onUpdated. onUpdated
 * refreshes the empty text, hands the scroll listener a load-more trigger bound to that model, and
 * replaces the adapter's items. It then sets the spinner, footer, error view and count label from
 * the model's LoadState. setLoading swaps the content for the empty view, and updateEmptyText
 * picks the empty message by whether the account allows following.
 */
package app.followee;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.y0_2;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.kakao.story.R;
import com.kakao.story.data.model.AccountModel;
import com.kakao.story.ui.common.recyclerview.SafeLinearLayoutManager;
import com.kakao.story.ui.widget.StoryLoadingProgress;

import app.adapter.FollowerListAdapter;
import app.feed.BundleBuilder;
import app.feed.FollowerList;
import app.feed.LoadState;
import app.feed.ObservableViewModel;
import app.feed.ui.BaseLayout;
import app.feed.ui.EmptyView2;
import app.feed.ui.EmptyErrorViewHolder;
import app.feed.ui.LoadingFooterViewHolder;
import app.prefs.AccountPreference;
import app.scheduling.ItemClickCallback;
import app.scroll.PaginationScrollListener;
import text.StringFormatter;
import app.ui.binding.FollowerListBinding;

import java.util.ArrayList;

public final class MyFollowerListView extends BaseLayout<FollowerListBinding> implements ObservableViewModel.OnUpdateListener {

    public final MyFollowerListener listener;

    public final EmptyErrorViewHolder refreshHelper;
    public final LoadingFooterViewHolder footerHelper;

    public final EmptyView2 emptyState;
    public final FollowerListAdapter adapter;

    public final PaginationScrollListener scrollHelper;

    /**
     * Holds the model's hasMore flag. When a loaded list is not empty, it decides whether the
     * footer is hidden or shows END.
     */
    public boolean allowFollowing;
    /**
     * The model's state from the latest update. While it is null, onUpdated stops right after
     * refreshing the items.
     */
    public LoadState loadState;


    public MyFollowerListView(FragmentActivity activity, MyFollowerListener listener, ProfileContextMenuController menuExecutor) {
        super(activity, inflateBinding(activity));

        this.listener=listener;
        refreshHelper = new EmptyErrorViewHolder(this.getBinding().vsRetry);
        this.footerHelper = new LoadingFooterViewHolder(activity, false);

        // Starts with the following-allowed message. updateEmptyText replaces it on every update
        // and every setLoading(true).
        EmptyView2 emptyState = new EmptyView2(this.getContext(), this.getBinding().vsEmptyView, EmptyView2.DisplayMode.MESSAGE_ONLY, 0);
        emptyState.backgroundResId = R.color.light_gray;
        emptyState.setMessage(this.getContext().getString(R.string.empty_notice_myfollower_list));
        this.emptyState = emptyState;

        // The adapter starts with an empty list, and onUpdated fills it through updateItems.
        adapter = new FollowerListAdapter(activity, new ArrayList<>());
        this.scrollHelper = new PaginationScrollListener();

        this.refreshHelper.retryListener = new com.google.android.material.search.k_2(24, this);

        // Load-more is switched on, then the footer's current state is set again so it is redrawn
        // with the flag on.
        this.footerHelper.loadMoreEnabled = (true);
        LoadingFooterViewHolder footer = this.footerHelper;
        footer.setState(footer.state);
        footer = this.footerHelper;
        footer.setRetryListener(new com.google.android.material.datepicker.r_2(24, this));

        SafeLinearLayoutManager layoutManager = new SafeLinearLayoutManager(activity, 0, 6);
        this.getBinding().lvList.setLayoutManager(layoutManager);

        // The scroll listener is given the same layout manager as the list, so it reads positions
        // from the list it watches.
        this.scrollHelper.layoutManager = layoutManager;
        this.getBinding().lvList.addOnScrollListener(this.scrollHelper);
        // The footer view is given to the adapter before the adapter is set on the list.
        this.adapter.setFooterView(this.footerHelper.getView());
        // Rows report item actions to the screen's listener and use menuExecutor for their context
        // menus.
        this.adapter.listener = listener;
        this.adapter.menuExecutor = menuExecutor;

        this.getBinding().lvList.setAdapter(this.adapter);
    }

    // Inflates the layout and binds its required child views.
    private static FollowerListBinding inflateBinding(FragmentActivity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.my_follower_list, null, false);
        // missingId moves ahead before each lookup, so the exception names the first required view
        // that is absent.
        int missingId = R.id.lv_list;
        RecyclerView lvList = ViewBindings.findChildViewById(view, R.id.lv_list);
        if (lvList != null) {
            missingId = R.id.pb_loading;
            StoryLoadingProgress pbLoading = ViewBindings.findChildViewById(view, R.id.pb_loading);
            if (pbLoading != null) {
                missingId = R.id.rl_notice_layer;
                // rl_notice_layer must be present, but it is not kept in the binding.
                if ((RelativeLayout) ViewBindings.findChildViewById(view, R.id.rl_notice_layer) != null) {
                    missingId = R.id.tv_follower_count;
                    TextView tvFollowerCount = ViewBindings.findChildViewById(view, R.id.tv_follower_count);
                    if (tvFollowerCount != null) {
                        missingId = R.id.v_contents;
                        RelativeLayout vContents = ViewBindings.findChildViewById(view, R.id.v_contents);
                        if (vContents != null) {
                            missingId = R.id.v_divider;
                            View vDivider = ViewBindings.findChildViewById(view, R.id.v_divider);
                            if (vDivider != null) {
                                missingId = R.id.vs_empty_view;
                                ViewStub vsEmptyView = ViewBindings.findChildViewById(view, R.id.vs_empty_view);
                                if (vsEmptyView != null) {
                                    missingId = R.id.vs_retry;
                                    ViewStub vsRetry = ViewBindings.findChildViewById(view, R.id.vs_retry);
                                    if (vsRetry != null) {
                                        // The root must be a FrameLayout, or this cast throws
                                        // ClassCastException.
                                        return new FollowerListBinding((FrameLayout) view, lvList, pbLoading, tvFollowerCount, vContents, vDivider, vsEmptyView, vsRetry);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * true hides the content, refreshes the empty text and resets the empty state. It is also used
     * for a loaded list with no followers. false shows the content and applies the empty state.
     */
    public final void setLoading(boolean loading) {
        EmptyView2 emptyState = this.emptyState;
        if(loading){
            this.getBinding().vContents.setVisibility(View.GONE);
            this.updateEmptyText();
            emptyState.reset();
            return;
        }
        this.getBinding().vContents.setVisibility(View.VISIBLE);
        emptyState.apply();
    }

    @Override
    public final void onUpdated(ObservableViewModel observable, BundleBuilder bundleBuilder) {
        // Any observable other than a FollowerList throws ClassCastException here.
        FollowerList service = (FollowerList)observable;

        allowFollowing = service.hasMore;
        loadState = service.state;

        updateEmptyText();

        allowFollowing = service.hasMore;

        // A new trigger is made on each update, so load-more requests from scrolling act on the
        // model from the latest update.
        scrollHelper.loadMoreTrigger = new ItemClickCallback(this,service);

        // Items are replaced before the state is checked, so the list is current even when the
        // state is null.
        this.adapter.updateItems(service.followers);
        this.adapter.notifyDataSetChanged();

        LoadingFooterViewHolder footer;
        LoadState state = this.loadState;
        if (state == null) {
            return;
        }

        switch (state) {
            // LOADING with refreshing set is a full reload: the spinner shows, the footer hides,
            // and a task is posted on the list to run after 500 ms. Any other load shows the
            // footer in LOADING.
            case LOADING:
                refreshHelper.hideView();
                if(service.refreshing){
                    this.getBinding().pbLoading.setVisibility(View.VISIBLE);
                    footer = footerHelper;
                    footer.setState(LoadingFooterViewHolder.FooterState.HIDDEN);
                    ((FollowerListBinding)this.getBinding()).lvList.postDelayed(new y0_2(27,this),500L);
                }else{
                    footer = footerHelper;
                    footer.setState(LoadingFooterViewHolder.FooterState.LOADING);
                }
                break;


            // ERROR and DISCONNECTED differ only in the first-load flag, which is false here and
            // true for DISCONNECTED. Both hide the content and the spinner.
            case ERROR:
                this.refreshHelper.setFirstLoad(false);
                this.refreshHelper.showError(null);
                this.getBinding().vContents.setVisibility(View.GONE);
                this.getBinding().pbLoading.setVisibility(View.GONE);
                footer = this.footerHelper;

                // The footer becomes FAILED only if it was showing a page load. Otherwise it shows
                // END.
                if (footer.state == LoadingFooterViewHolder.FooterState.LOADING) {
                    footer.setState(LoadingFooterViewHolder.FooterState.FAILED);
                } else {
                    footer.setState(LoadingFooterViewHolder.FooterState.END);
                }
                break;
            case DISCONNECTED:
                this.refreshHelper.setFirstLoad(true);
                this.refreshHelper.showError(null);
                this.getBinding().vContents.setVisibility(View.GONE);
                this.getBinding().pbLoading.setVisibility(View.GONE);
                footer = this.footerHelper;

                if (footer.state == LoadingFooterViewHolder.FooterState.LOADING) {
                    footer.setState(LoadingFooterViewHolder.FooterState.FAILED);
                } else {
                    footer.setState(LoadingFooterViewHolder.FooterState.END);
                }
                break;
            // A total of 0 shows the empty view and hides the footer. Any other total shows the
            // content, with the footer hidden while more pages exist and END once none remain.
            case LOADED:
                this.getBinding().pbLoading.setVisibility(View.GONE);
                if (service.totalCount == 0) {
                    this.setLoading(true);
                    footer = footerHelper;
                    footer.setState(LoadingFooterViewHolder.FooterState.HIDDEN);
                } else {
                    this.setLoading(false);
                    footer = footerHelper;
                    LoadingFooterViewHolder.FooterState footerState;
                    if (this.allowFollowing) {
                        footerState = LoadingFooterViewHolder.FooterState.HIDDEN;
                    } else {
                        footerState = LoadingFooterViewHolder.FooterState.END;
                    }

                    footer.setState(footerState);
                    this.adapter.notifyDataSetChanged();
                    // The total fills the "num" slot of the count label. For a total of 42, 42 is
                    // put under "num" before format builds the text.
                    int totalCount = service.totalCount;
                    StringFormatter formatter = StringFormatter.from(this.getContext(), R.string.label_for_friends_follower_count);
                    formatter.put(totalCount,"num");
                    String countText = formatter.format().toString();
                    this.getBinding().tvFollowerCount.setVisibility(View.VISIBLE);
                    this.getBinding().tvFollowerCount.setText(countText);
                }
                break;
            // Any other state changes nothing after the items are refreshed.
            default:
                break;
        }
    }

    /**
     * Picks the empty message from the stored account. With no account, or when the account does
     * not allow following, it shows the following-disallowed message and a change-setting button.
     * Otherwise it shows the follower message and sets the button text to null.
     */
    public final void updateEmptyText() {
        AccountModel account = AccountPreference.Companion.getInstance().getAccount();

        EmptyView2 emptyState = this.emptyState;
        if(account != null && account.isAllowFollowing()){
            emptyState.setMessageRes(R.string.empty_notice_myfollower_list);
            emptyState.setButtonText(null);
        }else{
            emptyState.setMessageRes(R.string.empty_notice_follwing_disallowed);
            emptyState.setButtonTextRes(R.string.change_setting);
            emptyState.setButtonClickListener(new com.google.android.material.search.g_2(22, this));
        }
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
     * Screen callbacks. On top of the item callbacks, it adds opening the follow setting, loading
     * the next page and refreshing.
     */
    public interface MyFollowerListener extends ProfileListItemViewHolder.ProfileItemListener {
        void onGoToAllowFolllowSettingActivity();

        void onLoadMoreItems();

        void onRefresh();
    }
}
