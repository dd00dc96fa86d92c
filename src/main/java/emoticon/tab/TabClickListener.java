/*
 * One View.OnClickListener class serves many unrelated screens: the emoticon tab strip, the
 * emoticon grid, feed cards, search lists, storyteller categories and tag suggestions. onClick
 * casts the three stored objects to the types that the caseId branch expects, then forwards the
 * click to a listener or presenter found on them. A wrong pairing of caseId and objects fails with
 * ClassCastException at click time, not at construction. Any caseId outside 0 to 8 falls to the
 * tag-suggestion branch.
 */
package emoticon.tab;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import app.emoticon.ui.PagerTabBinder;
import app.emoticon.util.Analytics;
import app.search.SearchResultModel;
import app.search.tag.SearchRecommendAdapter;
import app.search.tag.SearchRecommendPresenter;
import app.settings.LaunchConfirmDialog;
import com.kakao.emoticon.model.EmoticonViewParam;
import com.kakao.emoticon.net.response.ItemSubType;
import com.kakao.emoticon.ui.widget.EmoticonView;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.AdFeedbackModel;
import com.kakao.story.data.model.Call2ActionModel;
import com.kakao.story.data.model.LocationTagModel;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.data.model.TimeHopActivitiesModel;
import com.kakao.story.data.response.StoryTellerHomeResponse;
import com.kakao.story.ui.layout.main.feed.FeedActivityItemLayout;
import com.kakao.story.ui.layout.main.feed.BaseFeedItemLayout;
import com.kakao.story.ui.layout.main.feed.FeedAggregateTimeHopItemLayout;
import com.kakao.story.ui.layout.main.feed.FeedImageLayout;
import com.kakao.story.ui.storyteller.category.StoryTellerCategoryActivity;
import com.kakao.story.ui.storyteller.category.StoryTellerCategoryAdapter;
import com.kakao.story.ui.storyteller.category.StoryTellerCategoryView;
import com.kakao.story.ui.storyteller.category.TellerCardItemList;
import com.kakao.story.ui.widget.DialogHolder;
import com.kakao.story.ui.widget.WithTagSuggestionAdapter;
import locationhistory.SearchHistoryAdapter;
import locationhistory.SearchHistoryView;

import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

// Shared click handler; caseId selects the click source and the meaning of the three captured objects.
public final class TabClickListener implements View.OnClickListener {
    /**
     * EmoticonTabAdapter passes 0 for tab clicks; each case reads first, second and third in its
     * own order.
     */
    public final int caseId;
    public final Object first;
    public final Object second;
    public final Object third;

    public TabClickListener(int caseId, Object first, Object second, Object third) {
        this.caseId = caseId;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void onClick(View view) {
        switch (this.caseId) {

            case 0: {
                EmoticonTabAdapter emoticonTabAdapter = (EmoticonTabAdapter) this.first;
                final EmoticonTabAdapter.TabViewHolder holder = (EmoticonTabAdapter.TabViewHolder) this.second;
                TabItem tabItem = (TabItem) this.third;

                // A click on the tab that is already highlighted does nothing.
                if (emoticonTabAdapter.selectedPosition != holder.getAdapterPosition()) {
                    // Selectable tabs only move the pager, with no animation. Other tabs, such as
                    // settings and store, run their own click action.
                    if (tabItem.isSelectable()) {
                        if (emoticonTabAdapter.listener != null) {
                            // The position is read again at click time, so it reflects any moves
                            // made since binding.
                            int position = holder.getAdapterPosition();
                            PagerTabBinder pagerTabBinder = (PagerTabBinder) emoticonTabAdapter.listener;
                            pagerTabBinder.viewPager.setCurrentItem(position, false);
                        }
                    } else {
                        tabItem.onTabClick(holder.itemView.getContext(), holder.itemView);
                    }
                }

                return;
            }
            case 1: {
                EmoticonView emoticonView = (EmoticonView) this.first;
                EmoticonViewParam emoticonViewParam = (EmoticonViewParam) this.second;
                View.OnClickListener onClickListener = (View.OnClickListener) this.third;
                int i = EmoticonView.DEFAULT_DIMENSION;
                // A null param makes the click do nothing, not even logging.
                if (emoticonViewParam != null) {
                    JSONObject jSONObject = new JSONObject();
                    try {
                        // The id is the item id plus the resource id padded to three digits: item
                        // "x" with resource 7 gives "x_007".
                        jSONObject.put("id", String.format(Locale.US, "%s_%03d", new Object[]{emoticonViewParam.itemId, Integer.valueOf(emoticonViewParam.resourceId)}));
                        jSONObject.put("t", emoticonViewParam.itemSubType.getType());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Analytics.logEvent("A003", "01", jSONObject);
                    // The view's state is reset first, and only the two sound types go on to play
                    // audio.
                    emoticonView.resetState();
                    ItemSubType itemSubType = emoticonViewParam.itemSubType;
                    if (itemSubType == ItemSubType.SOUND_STICKER || itemSubType == ItemSubType.SOUND_EMOTICON) {
                        emoticonView.playSound();
                    }
                    // The outer listener receives the emoticon view after logging and sound.
                    if (onClickListener != null) {
                        onClickListener.onClick(emoticonView);
                    }
                }
                return;
            }
            case 2: {
                ActivityModel activityModel = (ActivityModel) this.first;
                final Button button = (Button) this.second;
                BaseFeedItemLayout feedActivityCardItemLayout = (FeedActivityItemLayout) this.third;
                Call2ActionModel call2Action = activityModel.getCall2Action();
                // The launch dialog is given both the action URL and the install URL of the card's
                // call-to-action, so getCall2Action must not return null here.
                LaunchConfirmDialog createForLaunch = LaunchConfirmDialog.createForLaunch(button.getContext());
                String actionUrl = call2Action.getActionUrl();
                String installUrl = call2Action.getInstallUrl();
                createForLaunch.launchUrl(actionUrl, installUrl);
                BaseFeedItemLayout.FeedEventListener feedEventListener = feedActivityCardItemLayout.eventListener;
                // The feed listener hears about the call-to-action only when one is attached.
                if (feedEventListener != null) {
                    feedEventListener.onClickCall2ActionButton(call2Action);
                }
                return;
            }
            case 3: {
                TimeHopActivitiesModel timeHopActivitiesModel = (TimeHopActivitiesModel) this.first;
                List list = (List) this.second;
                FeedAggregateTimeHopItemLayout timeHopItemLayout = (FeedAggregateTimeHopItemLayout) this.third;
                // Shares the activity at the time-hop model's current index in the captured list.
                ActivityModel activityModel = (ActivityModel) list.get(timeHopActivitiesModel.getCurrentObject());
                BaseFeedItemLayout.ActivityActionListener activityActionListener = timeHopItemLayout.actionListener;
                if (activityActionListener != null) {
                    activityActionListener.onShareTimehop(activityModel);
                }
                return;
            }
            case 4: {
                FeedImageLayout feedImageLayout = (FeedImageLayout) this.first;
                ActivityModel activityModel = (ActivityModel) this.second;
                AdFeedbackModel adFeedbackModel = (AdFeedbackModel) this.third;
                FeedImageLayout.ImageCallback imageCallback = feedImageLayout.callback;
                String str = null;
                // The image callback is told first. Then the hide-feedback event carries the
                // view's tag if it is a String, or null otherwise.
                if (imageCallback != null) {
                    imageCallback.onActionRequested();
                }
                Object tag = feedImageLayout.getView().getTag();
                if (tag instanceof String) {
                    str = (String) tag;
                }
                BaseFeedItemLayout.FeedEventListener feedEventListener2 = feedImageLayout.listener;
                if (feedEventListener2 != null) {
                    feedEventListener2.onHideArticleFeedbackSelected(activityModel, adFeedbackModel.feedType, str);
                }
                return;
            }
            case 5: {
                SearchHistoryAdapter.ItemHolder itemHolder = (SearchHistoryAdapter.ItemHolder) this.first;
                SearchHistoryAdapter searchHistoryAdapter = (SearchHistoryAdapter) this.second;
                LocationTagModel locationTagModel = (LocationTagModel) this.third;
                int i2 = SearchHistoryAdapter.ItemHolder.VIEW_TYPE;
                // -1 means the holder is no longer bound to a position, so clicks on a stale row
                // are dropped.
                if (itemHolder.getAdapterPosition() != -1) {
                    SearchHistoryView.SearchHistoryPresenterActions searchHistoryPresenterActions = searchHistoryAdapter.listener;
                    if (searchHistoryPresenterActions != null) {
                        searchHistoryPresenterActions.onDeleteItem(itemHolder.getAdapterPosition(), locationTagModel);
                    }
                }
                return;
            }
            case 6: {
                SearchRecommendAdapter.RecommendItemHolder recommendItemHolder = (SearchRecommendAdapter.RecommendItemHolder) this.first;
                SearchRecommendAdapter searchRecommendAdapter = (SearchRecommendAdapter) this.second;
                SearchResultModel.SearchProfile searchProfile = (SearchResultModel.SearchProfile) this.third;
                int i3 = SearchRecommendAdapter.RecommendItemHolder.VIEW_TYPE;
                if (recommendItemHolder.getAdapterPosition() != -1) {
                    SearchRecommendPresenter searchRecommendPresenter = searchRecommendAdapter.presenter;
                    if (searchRecommendPresenter != null) {
                        // Each profile field is passed as null when the profile itself is null.
                        searchRecommendPresenter.openSearchItem(recommendItemHolder.getAdapterPosition(), searchProfile != null ? searchProfile.displayName : null, searchProfile != null ? searchProfile.profileType : null, searchProfile != null ? searchProfile.accountId : null, searchProfile != null ? searchProfile.introduction : null);
                    }
                }
                return;
            }
            case 7: {
                StoryTellerHomeResponse.Category category = (StoryTellerHomeResponse.Category) this.second;
                StoryTellerCategoryActivity.CategoryAdapter categoryAdapter = (StoryTellerCategoryActivity.CategoryAdapter) this.third;
                int i4 = StoryTellerCategoryActivity.CategoryAdapter.CategoryViewHolder.DEFAULT_FLAG;
                ((StoryTellerCategoryView.ViewListener) ((StoryTellerCategoryActivity) this.first).getViewListener()).onCategoryIdChanged(category.getId());
                // After the category change, the presenter gets a teller link click with
                // activatedAt plus one (100 becomes 101), and then the whole category list is
                // redrawn.
                StoryTellerCategoryActivity storyTellerCategoryActivity = (StoryTellerCategoryActivity) this.first;
                StoryTellerCategoryView.ViewListener storyTellerCategoryPresenter = (StoryTellerCategoryView.ViewListener) storyTellerCategoryActivity.getViewListener();
                String id = category.getId();
                String name = category.getName();
                long activatedAt = category.getActivatedAt();
                storyTellerCategoryPresenter.onTellerLinkClicked(activatedAt + 1, id, name);
                categoryAdapter.notifyDataSetChanged();
                return;
            }
            case 8: {
                final RecyclerView.ViewHolder viewHolder = (StoryTellerCategoryAdapter.TopViewHolder) this.first;
                final StoryTellerCategoryAdapter storyTellerCategoryAdapter = (StoryTellerCategoryAdapter) this.second;
                final TellerCardItemList.TellerCardItem tellerCardItem = (TellerCardItemList.TellerCardItem) this.third;
                int i5 = com.kakao.story.R.layout.story_teller_top_view_adapter_item;
                if (viewHolder.getAdapterPosition() != -1) {
                    // The clicked view's selected state picks the action. Selected means unfollow;
                    // otherwise the teller menu opens with a dialog holder built from the row's
                    // context.
                    boolean isSelected = view.isSelected();
                    StoryTellerCategoryView.ViewListener storyTellerCategoryPresenter2 = storyTellerCategoryAdapter.viewListener;
                    if (isSelected) {
                        storyTellerCategoryPresenter2.onTellerUnfollowClicked(viewHolder.getAdapterPosition(), tellerCardItem);
                        return;
                    } else {
                        storyTellerCategoryPresenter2.onTellerMenuClicked(viewHolder.getAdapterPosition(), tellerCardItem, new DialogHolder(viewHolder.itemView.getContext()));
                        return;
                    }
                }
                return;
            }
            // Reached by any caseId outside 0 to 8.
            default: {
                WithTagSuggestionAdapter withTagSuggestionAdapter = (WithTagSuggestionAdapter) this.first;
                WithTagSuggestionAdapter.FriendViewHolder friendViewHolder = (WithTagSuggestionAdapter.FriendViewHolder) this.second;
                ProfileModel profileModel = (ProfileModel) this.third;
                int i6 = WithTagSuggestionAdapter.FriendViewHolder.TYPE_FRIEND;
                WithTagSuggestionAdapter.OnWithTagSuggestionListener onWithTagSuggestionListener = withTagSuggestionAdapter.listener;
                // Passes the inverse of the row's selected state as the new selection and uses the
                // layout position, not the adapter position. The adapter's listener must not be
                // null here.
                onWithTagSuggestionListener.onSelectWithTagSuggestionItem(friendViewHolder.getLayoutPosition(), profileModel, !friendViewHolder.itemView.isSelected());
                return;
            }
        }
    }
}
