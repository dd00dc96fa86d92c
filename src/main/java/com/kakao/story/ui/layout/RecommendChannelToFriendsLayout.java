/*
 * Screen layout for recommending a channel to story friends: a searchable friend list with a guide
 * line naming the channel. The constructor inflates and checks the view tree, sets the search hint
 * and action-bar title, then fills the guide text with the channel name in a highlight color.
 * createAdapter builds the FriendListAdapter that getAdapter returns, so getAdapter is usable only
 * after createAdapter has run. On each FriendHistoryService update, onUpdated toggles the
 * empty-state view, hands the friends to the adapter and refreshes the search hint with their
 * count.
 */
package com.kakao.story.ui.layout;

import app.feed.ui.EmptyView2;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.RecyclerView;

import com.kakao.story.R;
import com.kakao.story.ui.layout.friend.AbstractFriendListLayout;
import com.kakao.story.ui.layout.friend.FriendItemListener;
import com.kakao.story.ui.layout.friend.FriendSearchEditTextLayout;
import com.kakao.story.ui.widget.SideIndexer;
import com.kakao.story.ui.widget.StoryLoadingProgress;

import kotlin.jvm.internal.Intrinsics;

import views.ViewFinder;

import adapter.BaseListAdapter;
import adapter.FriendListAdapter;

import binding.RecommendChannelBinding;

import service.FriendHistoryService;
import service.FriendsService;
import service.ServiceParam;

import text.StringFormatter;

import app.feed.ui.EmptyViewContract;

import java.util.ArrayList;
import java.util.Collection;

public final class RecommendChannelToFriendsLayout extends AbstractFriendListLayout<RecommendChannelBinding> {
    /**
     * Set only by createAdapter and null until then.
     */
    public FriendListAdapter adapter2;

    /**
     * Item action listener for the adapter; it takes effect only if assigned before createAdapter
     * runs, since that is the only place it is copied across.
     */
    public FriendItemListener.FriendItemActionListener sortType;

    @Override
    public final FriendListAdapter getAdapter() {
        FriendListAdapter listAdapter = this.adapter2;
        if(listAdapter != null) {
            return listAdapter;
        }
        // Throws for an adapter that was never created; the throw after it only closes the
        // method's control flow.
        Intrinsics.throwUninitializedPropertyAccessException("adapter");
        throw null;
    }

    @Override
    public final boolean hasObserver() {
        return false;
    }

    public RecommendChannelToFriendsLayout(Context context, String channelName) {
        super(context, createBinding(context), null);

        initViews();
        setSearchHint(R.string.text_for_search_in_friends);

        ActionBar ab = getActionBar();
        if (ab != null) {
            ab.B(R.string.recommend_channel_to_story_friends);
        }
        // The guide string is a format resource whose placeholder keyed channel receives the name
        // in the text_type0 color; a null channelName is passed as an empty string.
        StringFormatter textFormatter = StringFormatter.from(context.getResources(), R.string.format_recommend_channel_guide);
        textFormatter.putColored(context.getResources().getColor(R.color.text_type0), channelName == null ? "" : channelName, "channel", false);

        ((RecommendChannelBinding) getBinding()).tvRecommendChannelGuide.setText(textFormatter.format());
        ((RecommendChannelBinding) getBinding()).tvRecommendChannelGuide.setVisibility(View.VISIBLE);
    }

    // Inflates the layout and fails if a required child view is missing.
    private static RecommendChannelBinding createBinding(Context context) {
        // Throws at once on a null context.
        Intrinsics.checkNotNullParameter(context, "context");

        View view = LayoutInflater.from(context).inflate(R.layout.recommend_channel_activity, null, false);
        // Each view is checked in order and id records the one being checked, so the exception
        // names the first missing view; only the root, the guide text and the empty-view stub are
        // kept in the binding, while the rest are just verified to exist.
        int id = R.id.friend_search_edit_text;
        if ((FriendSearchEditTextLayout) ViewFinder.findChildViewById(R.id.friend_search_edit_text, view) != null) {
            id = R.id.ll_side_indexer;
            if ((SideIndexer) ViewFinder.findChildViewById(R.id.ll_side_indexer, view) != null) {
                id = R.id.lv_list;
                if ((RecyclerView) ViewFinder.findChildViewById(R.id.lv_list, view) != null) {
                    id = R.id.pb_loading;
                    if ((StoryLoadingProgress) ViewFinder.findChildViewById(R.id.pb_loading, view) != null) {
                        id = R.id.tv_recommend_channel_guide;
                        TextView guideText = (TextView) ViewFinder.findChildViewById(R.id.tv_recommend_channel_guide, view);
                        if (guideText != null) {
                            id = R.id.v_contents;
                            if ((RelativeLayout) ViewFinder.findChildViewById(R.id.v_contents, view) != null) {
                                id = R.id.vg_guide;
                                if ((RelativeLayout) ViewFinder.findChildViewById(R.id.vg_guide, view) != null) {
                                    id = R.id.vs_empty_view;
                                    ViewStub emptyViewStub = (ViewStub) ViewFinder.findChildViewById(R.id.vs_empty_view, view);
                                    if (emptyViewStub != null) {
                                        id = R.id.vs_retry;
                                        if ((ViewStub) ViewFinder.findChildViewById(R.id.vs_retry, view) != null) {
                                            return new RecommendChannelBinding((LinearLayout) view, guideText, emptyViewStub);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final EmptyViewContract createEmptyStateView() {
        // Builds the empty-state view inside the vs_empty_view stub in message-with-image mode,
        // with the empty-friends image and a light gray background.
        EmptyView2 emptyNoticeView = new EmptyView2(getContext(), ((RecommendChannelBinding) getBinding()).vsEmptyView, EmptyView2.DisplayMode.MESSAGE_WITH_IMAGE, 0);
        emptyNoticeView.setImageRes(R.drawable.img_empty_friends);
        emptyNoticeView.backgroundResId = R.color.light_gray;
        // The message is two string resources joined by a newline, giving a two-line notice.
        emptyNoticeView.setMessage(getContext().getString(R.string.desc_for_message_friend_empry) + "\n" + getContext().getString(R.string.desc_for_message_friend_empry_extra));
        return emptyNoticeView;
    }

    @Override
    public final BaseListAdapter<FriendItemListener> createAdapter(Context context, Bundle instanceState) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Each call creates a new adapter that replaces any earlier one; getAdapter then returns
        // this instance.
        adapter2 = new FriendListAdapter(context);
        if(sortType != null) {
            getAdapter().itemActionListener = sortType;
        }
        return getAdapter();
    }

    /**
     * No event-bus subscriptions are kept, so both registration calls do nothing.
     */
    @Override
    public final void registerEventBus(){

    }

    @Override
    public final void unRegisterEventBus(){

    }

    @Override
    public final void onUpdated(FriendsService service, ServiceParam param) {
        Intrinsics.checkNotNullParameter(service, "service");
        // The base class handles every update first; the rest applies only to FriendHistoryService
        // results.
        super.onUpdated(service, param);
        if (!(service instanceof FriendHistoryService)) {
            return;
        }
        // Data has arrived, so the waiting dialog is dismissed before the list is refreshed.
        hideWaitingDialog();
        // The friend models are the values of the service's friendMap, one per key.
        Collection friendModels = ((FriendHistoryService) service).friendMap.values();
        boolean isEmpty = friendModels == null || friendModels.isEmpty();
        EmptyViewContract emptyView = this.emptyStateView;
        // An empty result calls reset on the empty-state view and a non-empty one calls apply.
        if(isEmpty){
            emptyView.reset();
        }else{
            emptyView.apply();
        }
        // The values are copied into a new list, so the adapter holds its own list rather than the
        // map's live values view.
        getAdapter().setItems(new ArrayList<>(friendModels));

        // The hint is refreshed with the friend count, for example 12 when the map holds 12
        // friends.
        updateSearchHint(friendModels.size());
    }
}
