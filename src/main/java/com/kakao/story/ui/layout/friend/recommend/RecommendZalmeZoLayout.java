/*
 * Shows recommended friends from a RecommendZalmeZoService in a RecyclerView with a fixed header
 * and an image-and-message empty view. The constructor binds the inflated layout, builds the
 * adapter and empty view, and attaches the adapter right away. showLoading swaps between the list
 * and the progress bar, and onUpdated, as the model listener, pushes the friend list into the
 * adapter and switches between the list and the empty view.
 */
package com.kakao.story.ui.layout.friend.recommend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.kakao.story.R;
import com.kakao.story.data.model.BaseModel;
import com.kakao.story.data.model.ModelParam;
import com.kakao.story.data.model.RecommendZalmeZoService;
import com.kakao.story.data.model.RecommendedFriendModel;
import com.kakao.story.ui.common.recyclerview.SafeLinearLayoutManager;
import com.kakao.story.ui.layout.BaseLayout;
import app.feed.ui.EmptyView2;
import com.kakao.story.ui.widget.StoryLoadingProgress;

import hf.ZalmeZoAdapter;

import ie.RecommendationFriendActivityBinding;

import java.util.List;

import views.ViewFinder;

public final class RecommendZalmeZoLayout
        extends BaseLayout<RecommendationFriendActivityBinding>
        implements BaseModel.ModelListener {
    /**
     * Attached to lvList in the constructor, so onUpdated only needs to replace its items.
     */
    public final ZalmeZoAdapter adapter;
    /**
     * Built on the binding's vsEmptyView stub with the empty-friends image and message.
     */
    public final EmptyView2 emptyLayout;

    @Override
    public final boolean hasObserver() {
        return false;
    }

    public RecommendZalmeZoLayout(Context context) {
        super(context, bind(LayoutInflater.from(context).inflate(R.layout.recommendation_friend_activity, null, false)));
        adapter = new ZalmeZoAdapter(context);
        EmptyView2 view = new EmptyView2(context, getBinding().vsEmptyView,
                EmptyView2.DisplayMode.MESSAGE_WITH_IMAGE, 0);
        view.setImageRes(R.drawable.img_empty_friends);
        view.setMessage(context.getString(R.string.desc_for_message_talk_friend_empty));
        emptyLayout = view;
        // Inflated with a null parent, so the header gets no layout parameters from the list.
        adapter.headerView = LayoutInflater.from(context).inflate(
                R.layout.recommend_talk_friends_header_view, null, false);
        getBinding().lvList.setLayoutManager(new SafeLinearLayoutManager(context, 0, 6));
        getBinding().lvList.setAdapter(adapter);
    }

    // Binds the inflated layout, failing on the first missing child view
    private static RecommendationFriendActivityBinding bind(View view) {
        int missingId = R.id.lv_list;
        RecyclerView lvList = (RecyclerView) ViewFinder.findChildViewById(R.id.lv_list, view);
        if (lvList != null) {
            missingId = R.id.pb_loading;
            StoryLoadingProgress pbLoading = (StoryLoadingProgress) ViewFinder.findChildViewById(R.id.pb_loading, view);
            if (pbLoading != null) {
                missingId = R.id.rl_notice_layer;
                if ((RelativeLayout) ViewFinder.findChildViewById(R.id.rl_notice_layer, view) != null) {
                    missingId = R.id.vs_empty_view;
                    ViewStub vsEmptyView = (ViewStub) ViewFinder.findChildViewById(R.id.vs_empty_view, view);
                    if (vsEmptyView != null) {
                        missingId = R.id.vs_retry;
                        if ((ViewStub) ViewFinder.findChildViewById(R.id.vs_retry, view) != null) {
                            return new RecommendationFriendActivityBinding((RelativeLayout) view, lvList, pbLoading,
                                    vsEmptyView);
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * The list and the progress bar are never visible together: true shows only the progress bar,
     * false only the list.
     */
    public final void showLoading(boolean show) {
        getBinding().lvList.setVisibility(show ? View.GONE : View.VISIBLE);
        getBinding().pbLoading.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onUpdated(BaseModel model, ModelParam modelParam) {
        // The model must be a RecommendZalmeZoService, and getFriends must return a non-null
        // list.
        RecommendZalmeZoService serviceModel = (RecommendZalmeZoService) model;
        List<RecommendedFriendModel> items = serviceModel.getFriends();
        // Items are handed to the adapter before the visibility switch, so an empty result also
        // empties the adapter.
        adapter.setItems(items);
        // An empty list hides lvList and calls reset on the empty view; otherwise the list is
        // shown and apply is called instead.
        if (items.isEmpty()) {
            getBinding().lvList.setVisibility(View.GONE);
            emptyLayout.reset();
        } else {
            getBinding().lvList.setVisibility(View.VISIBLE);
            emptyLayout.apply();
        }
    }


    @Override
    public final void registerEventBus() {

    }


    @Override
    public final void unRegisterEventBus() {

    }
}
