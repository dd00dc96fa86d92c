/*
 * Screen layout for recommended friends: the constructor inflates and checks the layout, builds
 * the adapter with a header row and an empty view with image and message, and attaches the adapter
 * to the list at once. onUpdated then hands the service's friend list to the adapter and switches
 * between the list and the empty view. Unlike the channel view, there is no paging, footer or
 * error handling.
 */
package ui.recommendation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.kakao.story.R;
import com.kakao.story.data.model.BaseModel;
import com.kakao.story.data.model.ModelParam;
import com.kakao.story.data.model.RecommendZalmeZoService;
import com.kakao.story.data.model.RecommendedFriendModel;
import com.kakao.story.ui.common.recyclerview.SafeLinearLayoutManager;
import com.kakao.story.ui.widget.StoryLoadingProgress;

import app.adapter.RecommendedFriendsAdapter;

import app.feed.ui.BaseLayout;
import app.feed.ui.EmptyView2;

import databinding.RecommendTalkFriendsBinding;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ZalmeZoRecommendView
        extends BaseLayout<RecommendTalkFriendsBinding>
        implements BaseModel.ModelListener {

    public final RecommendedFriendsAdapter adapter;

    public final EmptyView2 emptyView;

    public ZalmeZoRecommendView(Context context) {
        super(context, inflateBinding(context));
        this.adapter = new RecommendedFriendsAdapter(context, null);
        EmptyView2 emptyView2 = new EmptyView2(context, getBinding().emptyViewStub, EmptyView2.DisplayMode.MESSAGE_WITH_IMAGE, 0);
        emptyView2.setImageRes(R.drawable.img_empty_friends);
        emptyView2.setMessage(context.getString(R.string.desc_for_message_talk_friend_empty));
        this.emptyView = emptyView2;
        RecommendedFriendsAdapter recommendedFriendsAdapter = this.adapter;
        // The header is inflated with no parent, so its root layout_ attributes are not turned
        // into LayoutParams.
        recommendedFriendsAdapter.setHeaderView(LayoutInflater.from(context).inflate(R.layout.recommend_talk_friends_header_view, null, false));
        getBinding().list.setLayoutManager(new SafeLinearLayoutManager(context, 0, 6));
        // The adapter is attached here, so onUpdated never has to attach it.
        getBinding().list.setAdapter(this.adapter);
    }

    private static RecommendTalkFriendsBinding inflateBinding(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        View view = LayoutInflater.from(context).inflate(R.layout.recommendation_friend_activity, null, false);
        // missingId tracks the lookup in progress, so the exception names the first absent view;
        // rl_notice_layer and vs_retry must exist but are not passed to the binding.
        int missingId = R.id.lv_list;
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, R.id.lv_list);
        if (recyclerView != null) {
            missingId = R.id.pb_loading;
            StoryLoadingProgress storyLoadingProgress = ViewBindings.findChildViewById(view, R.id.pb_loading);
            if (storyLoadingProgress != null) {
                RelativeLayout relativeLayout = (RelativeLayout) view;
                if (((RelativeLayout) ViewBindings.findChildViewById(view, R.id.rl_notice_layer)) != null) {
                    ViewStub viewStub = ViewBindings.findChildViewById(view, R.id.vs_empty_view);
                    if (viewStub != null) {
                        if (((ViewStub) ViewBindings.findChildViewById(view, R.id.vs_retry)) != null) {
                            return new RecommendTalkFriendsBinding(relativeLayout, recyclerView, storyLoadingProgress, viewStub);
                        }
                        missingId = R.id.vs_retry;
                    } else {
                        missingId = R.id.vs_empty_view;
                    }
                } else {
                    missingId = R.id.rl_notice_layer;
                }
            }
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    /**
     * Toggles the list and the progress indicator so that only one is visible.
     */
    public final void showLoading(boolean loading) {
        getBinding().list.setVisibility(loading ? View.GONE : View.VISIBLE);
        getBinding().progress.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public final boolean hasObserver() {
        return false;
    }

    @Override
    public final void onUpdated(BaseModel baseModel, ModelParam modelParam) {
        // Any model other than RecommendedZalmeZoService throws ClassCastException here.
        RecommendZalmeZoService recommendZalmeZoService = (RecommendZalmeZoService) baseModel;
        // A cast of null succeeds, so a null model fails here with a NullPointerException, and so
        // does a null param.
        Intrinsics.checkNotNullParameter(recommendZalmeZoService, "model");
        Intrinsics.checkNotNullParameter(modelParam, "param");
        List<RecommendedFriendModel> friends = recommendZalmeZoService.getFriends();
        // The adapter is updated before the visibility switch, even when the list is empty.
        this.adapter.updateItems(friends);
        // An empty result hides the list and resets the empty view; otherwise the list is shown
        // and apply is called on the empty view.
        if (friends.isEmpty()) {
            getBinding().list.setVisibility(View.GONE);
            this.emptyView.reset();
        } else {
            getBinding().list.setVisibility(View.VISIBLE);
            this.emptyView.apply();
        }
    }

    /**
     * No event bus is used, so both hooks are empty.
     */
    @Override
    public final void registerEventBus() {
    }

    @Override
    public final void unRegisterEventBus() {
    }
}
