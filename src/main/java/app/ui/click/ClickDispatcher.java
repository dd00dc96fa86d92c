/*
 * Routes every click from a single listener class to one of 25 behaviours: cases 0 to 23, plus a
 * default branch. The behaviour is picked by an integer fixed at construction. On each click,
 * onClick reads the stored target and argument, casts them to the types that branch expects, does
 * that branch's work and returns. Most branches only forward a model to a listener held by the
 * target and skip the call when that listener is null. A few branches act directly: they post a
 * bus event, log and call a friend API, start a dial intent or show an update dialog. The three
 * fields are final, so an instance always dispatches the same way to the same objects.
 */
package app.ui.click;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api3.FriendService;
import app.bizinfo.BizInfoSettingViewModel;
import de.greenrobot.event.EventBus;
import app.evrivex.callback.DelayedActionRunnable;
import app.feed3.CommentItemHolder;
import binding.FeedListLayoutBinding;
import bus.BusEvent;
import app.feed.activity.SuggestedFriendHideCallback;
import events.ViralUpClickEvent;
import app.feed.ui.EmptyView2;
import app.feed.ui.FriendRequestCallback;
import app.feed.ui.MediaPickerAdapter;
import app.feed.ui.ProfileHomeArticleViewHolder;
import app.feed.ui.VideoListView;
import app.followee.BaseInvitationView;
import app.followee.MutualFriendInvitationView;
import app.followee.PartialFriendHistoriesView;
import app.followee.ProfileListItemViewHolder;
import app.highlight.HighlightInfoView;
import app.util.CommonUtilsKt;
import app.api2.StoryApi;
import feed.popular.ActivityViewHolder;
import app.tasks.DispatchRunnable;
import ui.holder.FriendRequestSectionBinding;

import com.kakao.base.application.BaseGlobalApplication;
import com.kakao.story.R;
import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.ArticleModel;
import com.kakao.story.data.model.ChannelObject;
import com.kakao.story.data.model.CommentModel;
import com.kakao.story.data.model.HighlightModel;
import com.kakao.story.data.model.InvitationModel;
import com.kakao.story.data.model.NotificationResponse;
import com.kakao.story.data.model.PartialFriendHistoryModel;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.data.model.SuggestedFriendModel;
import com.kakao.story.data.response.SuggestNews;
import com.kakao.story.data.response.ViewableData;
import com.kakao.story.ui.activity.StoryBaseFragmentActivity;
import com.kakao.story.ui.activity.setting.FollowSettingActivity;
import com.kakao.story.ui.articlecontrol.ArticleControlAdapter;
import com.kakao.story.ui.articlecontrol.ArticleControlItemView;
import com.kakao.story.ui.article_detail.ArticleDetailAdapter;
import com.kakao.story.ui.comment.CommentMediaView;
import com.kakao.story.ui.common.PresenterFragment;
import com.kakao.story.ui.layout.main.feed.FeedActivityItemLayout;
import com.kakao.story.ui.layout.main.feed.BaseFeedItemLayout;
import com.kakao.story.ui.layout.main.feed.FeedListLayout;
import com.kakao.story.ui.layout.main.feed.FeedMusicActivityItemLayout;
import com.kakao.story.ui.layout.main.feed.SuggestedFriendItemLayout;
import com.kakao.story.ui.log.ClickLogAction;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.PageLogger;
import com.kakao.story.ui.log.PageMeta;
import com.kakao.story.ui.notification.NotificationFragment;
import com.kakao.story.ui.notification.NotificationView;
import com.kakao.story.ui.setting.bizinfo.BizInfoSettingAdapter;
import com.kakao.story.ui.setting.push.PushSettingAdapter;
import com.kakao.story.ui.setting.push.PushSettingItem;
import com.kakao.story.ui.evrivex.channel.ChannelBasicInfoActivity;
import com.kakao.story.ui.storyteller.StoryTellerAdapter;
import com.kakao.story.ui.storyteller.StoryTellerSection;
import com.kakao.story.ui.suggest.news.SuggestNewsAdapter;
import com.kakao.story.ui.widget.AbstractVideoWidget;
import com.kakao.story.ui.widget.IncludedAppUpdateButton;
import com.kakao.story.util.DialogUtilsKt;
import com.kakao.story.util.IntentUtils;
import com.kakao.story.util.StringUtils;

/**
 * Handles clicks on various source objects by casting them to the expected type.
 * {@code kind} selects the handler; {@code target} and {@code argument} are the values it works on.
 */
public final class ClickDispatcher implements View.OnClickListener {

    /**
     * Selects the switch branch in onClick: values 0 to 23 each have their own branch, and any
     * other value, negative ones included, runs the default update-button branch.
     */
    public final int kind;
    /**
     * Cast to a different type in each branch; a target whose type does not match its kind throws
     * ClassCastException only when the click happens, not at construction.
     */
    public final Object target;
    public final Object argument;

    /**
     * The parameter order is target, kind, argument, which differs from the field declaration
     * order, so callers must pass kind as the second argument.
     */
    public ClickDispatcher(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        Object view1 = target;
        Object argument = this.argument;
        int t = kind;
        // Every branch ends in return, so branches never fall through into one another.
        switch (t) {
            case 0: {
                // Hands the activity, the checkbox passed as the argument and the clicked view to
                // a static handler on the activity class.
                FollowSettingActivity.onSettingRowClick((FollowSettingActivity) view1,
                        (CheckBox) argument, view);
                return;
            }
            case 1: {
                ArticleDetailAdapter adapter = (ArticleDetailAdapter) view1;
                ArticleModel model = (ArticleModel) argument;
                // When the adapter has no more-listener the click is silently dropped; otherwise
                // the listener gets the article's activity model, not the article itself.
                ArticleDetailAdapter.OnMoreClickListener listener = adapter.moreListener;
                if (listener != null) {
                    ActivityModel activityModel = model.getActivityModel();
                    listener.onMoreClick(activityModel);
                }
                return;
            }
            case 2: {
                ArticleControlItemView view2 = (ArticleControlItemView) view1;
                ActivityModel model = (ActivityModel) argument;
                ArticleControlAdapter.ArticleControlAdapterListener listener = view2.listener;
                if (listener != null) {
                    listener.onActivityUpdated(model);
                }
                return;
            }
            case 3: {
                CommentMediaView view4 = (CommentMediaView) view1;
                ActivityModel model = (ActivityModel) argument;
                CommentMediaView.OnCommentMediaListener listener = view4.listener;
                if (listener != null) {
                    // The second flag is always false from this path.
                    listener.onUpClick(model, false);
                }
                return;
            }
            case 4: {
                ActivityViewHolder view5 = (ActivityViewHolder) view1;
                ActivityModel model = (ActivityModel) argument;
                // viewListener is used without a null check, so it must be set before the holder
                // can be clicked.
                view5.viewListener.showArticle(model);
                return;
            }
            case 5: {
                ActivityViewHolder view6 = (ActivityViewHolder) view1;
                AbstractVideoWidget run = (AbstractVideoWidget) argument;
                // The video widget sees the click only while the holder reports itself hidden; it
                // receives the holder's thumbnail view rather than the view that was clicked.
                if (view6.isHidden()) {
                    run.onClick(view6.thumbnailView);
                }
                return;
            }
            case 6: {
                ProfileHomeArticleViewHolder holder = (ProfileHomeArticleViewHolder) view1;
                ActivityModel model = (ActivityModel) argument;
                holder.bindDetails(model);
                return;
            }
            case 7: {
                MediaPickerAdapter adapter = (MediaPickerAdapter) view1;
                RecyclerView.ViewHolder run = (MediaPickerAdapter.MediaItemViewHolder) argument;
                MediaPickerAdapter.OnItemClickListener listener = adapter.onItemClickListener;
                if (listener != null) {
                    // The position is read at click time, so it reflects the holder's current
                    // place in the adapter, and any value, including -1, is passed straight to the
                    // listener.
                    listener.onItemClick(run.getAdapterPosition());
                }
                return;
            }
            case 8: {
                VideoListView view7 = (VideoListView) view1;
                EmptyView2 view8 = (EmptyView2) argument;
                VideoListView.VideoListListener listener = view7.listener;
                if (listener != null) {
                    // The callback is given both the empty view and the list view, and the request
                    // uses the list's page size.
                    FriendRequestCallback callback = new FriendRequestCallback(view8, view7);
                    listener.onFriendshipRequest(view7.pageSize, callback);
                }
                return;
            }
            case 9: {
                CommentModel model = (CommentModel) view1;
                CommentItemHolder holder = (CommentItemHolder) argument;
                // The liked-by list opens only when the comment has at least one like; a count of
                // zero makes the click do nothing.
                if (model.getLikeCount() > 0) {
                    CommentItemHolder.CommentActionListener listener = holder.listener;
                    if (listener != null) {
                        listener.onShowCommentLikedList(model);
                    }
                }
                return;
            }
            case 10: {
                ProfileListItemViewHolder holder = (ProfileListItemViewHolder) view1;
                ProfileModel model = (ProfileModel) argument;
                // Holders whose icon type is SELECT report a selection; every other icon type
                // opens the profile instead.
                switch (holder.iconType) {
                    case SELECT: {
                        ProfileListItemViewHolder.ProfileItemListener listener = holder.itemListener;
                        if (listener != null) {
                            listener.onProfileClicked(model);
                        }
                        break;
                    }
                    default: {
                        ProfileListItemViewHolder.ProfileItemListener listener = holder.itemListener;
                        if (listener != null) {
                            listener.onGoToProfile(model);
                        }
                        break;
                    }
                }
                return;
            }
            case 11: {
                // The cast requires the mutual-friend subclass, although only the base-class
                // listener is used afterwards.
                BaseInvitationView view9 = (MutualFriendInvitationView) view1;
                InvitationModel model = (InvitationModel) argument;
                BaseInvitationView.InvitationListener listener = view9.listener;
                if (listener != null) {
                    listener.onGoToProfile(model);
                }
                return;
            }
            case 12: {
                PartialFriendHistoriesView.PartialFriendHistoryAdapter.PartialFriendHistoryViewHolder viewHolder =
                        (PartialFriendHistoriesView.PartialFriendHistoryAdapter.PartialFriendHistoryViewHolder) view1;
                PartialFriendHistoryModel model = (PartialFriendHistoryModel) argument;
                PartialFriendHistoriesView.PartialFriendHistoryListener listener = viewHolder.listener;
                if (listener != null) {
                    FriendRequestSectionBinding binding = viewHolder.binding;
                    LinearLayout root;
                    // Either variant yields the binding's rootView cast to LinearLayout, so a root
                    // of any other layout type throws ClassCastException.
                    int type = binding.variant;
                    ViewGroup layoutGroup = binding.rootView;
                    if (type != 1) {
                        root = (LinearLayout) layoutGroup;
                    } else {
                        root = (LinearLayout) layoutGroup;
                    }
                    listener.onClickDeletePartialFriendHistory(model, root);
                }
                return;
            }
            case 13: {
                FeedActivityItemLayout layout = (FeedActivityItemLayout) view1;
                ActivityModel model = (ActivityModel) argument;
                // The event goes out on the default EventBus before the listener is called, so
                // subscribers receive it even when no listener is set; its viewId is the up
                // button's id, or null when the layout has no up button.
                BusEvent busEvent = new ViralUpClickEvent();
                View upButton = layout.getUpButton();
                busEvent.viewId = upButton != null ? Integer.valueOf(upButton.getId()) : null;
                EventBus.getDefault().post(busEvent);
                BaseFeedItemLayout.ActivityActionListener listener = layout.getListener();
                if (listener != null) {
                    listener.onViralUp(model);
                }
                return;
            }
            case 14: {
                FeedListLayout layout = (FeedListLayout) view1;
                FeedListLayoutBinding withBinding = (FeedListLayoutBinding) argument;
                FeedListLayoutBinding binding = layout.getBinding();
                // Posting with a zero delay queues the runnable on the list's message queue, so it
                // runs after this click handler has returned rather than inside it.
                binding.lvList.postDelayed(new DispatchRunnable(binding, 19, layout), 0);
                // The refresh indicator is enabled and shown before the listener is asked to
                // reload, so it is already visible while the reload starts; it comes from the
                // argument's binding, not the layout's own.
                SwipeRefreshLayout swipeRefresh = withBinding.srlRefresh;
                swipeRefresh.setEnabled(true);
                swipeRefresh.setRefreshing(true);
                FeedListLayout.Listener listener = layout.getListener();
                if (listener != null) {
                    listener.onRefreshList();
                }
                return;
            }
            case 15: {
                // The cast requires the music subclass of the feed item layout, although only the
                // base listener is used.
                FeedActivityItemLayout layout = (FeedMusicActivityItemLayout) view1;
                ActivityModel model = (ActivityModel) argument;
                BaseFeedItemLayout.ActivityActionListener listener = layout.getListener();
                if (listener != null) {
                    listener.onPlayMusic(model);
                }
                return;
            }
            case 16: {
                SuggestedFriendModel model = (SuggestedFriendModel) view1;
                SuggestedFriendItemLayout layout = (SuggestedFriendItemLayout) argument;
                LogPageType page = LogPageType.Story;
                // The click log, with a page code, an action code and a fresh session whose info
                // is the item's iid, is sent before the ignore request, so it is recorded whether
                // or not the request later succeeds.
                LogCodeResolver.PageCode pageCode = LogCodeResolver.PageCode.PageCodeFactory.create(page);
                ClickLogAction clickAction = ClickLogAction._F1_A_164;
                LogCodeResolver.ActionCode actionCode = LogCodeResolver.ActionCode.ActionCodeFactory.create(clickAction);
                PageMeta pageMeta = CommonUtilsKt.createLogSession(PageMeta.Companion);
                pageMeta.setInfo(model.getIid());
                PageLogger.sendClickLog(ViewableData.Type.SUGGESTED_FRIEND_FEED, actionCode, pageCode, pageMeta);
                // enqueue sends the request asynchronously and onClick returns at once; the
                // callback keeps the layout and model so it can act on them when the response
                // arrives.
                StoryApi.apiRetrofit.create(FriendService.class).ignoreRecommendation(model.getId()).enqueue(
                        new SuggestedFriendHideCallback(layout, model));
                return;
            }
            case 17: {
                NotificationResponse model = (NotificationResponse) view1;
                PresenterFragment fragment = (NotificationFragment) argument;
                // Notifications with no actor are ignored, and the favourite is toggled only when
                // the fragment's presenter is present; the presenter is cast to the notification
                // presenter type.
                if (model.getActor() != null) {
                    NotificationView.NotificationPresenter presenter =
                            (NotificationView.NotificationPresenter) fragment.presenter;
                    if (presenter != null) {
                        presenter.toggleFavorite(model);
                    }
                }
                return;
            }
            case 18: {
                BizInfoSettingAdapter adapter = (BizInfoSettingAdapter) view1;
                BizInfoSettingViewModel viewModel = (BizInfoSettingViewModel) argument;
                // viewListener is not null-checked here, so the adapter must have one before items
                // are clickable.
                adapter.viewListener.bindItem(viewModel);
                return;
            }
            case 19: {
                PushSettingAdapter adapter = (PushSettingAdapter) view1;
                PushSettingItem data = (PushSettingItem) argument;
                PushSettingAdapter.PushSettingChangeListener listener = adapter.listener;
                if (listener != null) {
                    listener.onItemDetailClick(data);
                }
                return;
            }
            case 20: {
                StoryBaseFragmentActivity activity = (ChannelBasicInfoActivity) view1;
                ChannelObject object = (ChannelObject) argument;
                // The dial URI is built by string concatenation, so a phone of "0123" gives
                // "tel:0123" and a null phone gives "tel:null".
                activity.startActivity(IntentUtils.viewIntent("tel:" + object.phone));
                return;
            }
            case 21: {
                HighlightInfoView.BiographyItemView view2 = (HighlightInfoView.BiographyItemView) view1;
                HighlightInfoView.BiographyHighlight.BiographyItemData item =
                        (HighlightInfoView.BiographyHighlight.BiographyItemData) argument;
                HighlightModel.BiographyItemModel.Type type = item.type;
                HighlightModel.BiographyItemModel.Type inputBirth =
                        HighlightModel.BiographyItemModel.Type.inputBirth;
                HighlightInfoView.HighlightListener listener = view2.listener;
                // Items of type inputBirth open the edit path and all other types open the item;
                // the listener is not null-checked in either case.
                if (type == inputBirth) {
                    listener.onItemEdit(item.media);
                } else {
                    listener.onItemClick(item.media);
                }
                return;
            }
            case 22: {
                StoryTellerAdapter adapter = (StoryTellerAdapter) view1;
                StoryTellerSection.SectionState card = (StoryTellerSection.SectionState) argument;
                // The group's category id is passed as its decimal text, so a categoryId of 2 becomes "2".
                String displayText = String.valueOf(card.categoryId);
                adapter.viewListener.showMessage(displayText);
                return;
            }
            case 23: {
                RecyclerView.ViewHolder holder = (SuggestNewsAdapter.TagViewHolder) view1;
                SuggestNewsAdapter adapter = (SuggestNewsAdapter) argument;
                // -1 is RecyclerView's NO_POSITION, returned when the holder is not bound to a
                // position, and in that case the click is ignored; the position is read again on
                // the next line to look up the news item.
                if (holder.getAdapterPosition() != -1) {
                    SuggestNews news = adapter.getNewsAt(holder.getAdapterPosition());
                    adapter.getOnSuggestNewsItemClickListener().onItemClick(news);
                }
                return;
            }
            default: {
                IncludedAppUpdateButton button = (IncludedAppUpdateButton) view1;
                View.OnClickListener listener = (View.OnClickListener) argument;
                // The running app's version is compared with the version the button declares as
                // required.
                BaseGlobalApplication application = GlobalApplication.AppHelper.getInstance();
                String requiredVersion = button.requiredVersion;
                // An outdated app asks for an update instead of running the wrapped click.
                if (StringUtils.isVersionLower(application.version, requiredVersion)) {
                    // The dialog shows the need-to-update message with an update button and a
                    // cancel button, and the runnable built around the button is its positive
                    // action.
                    DialogUtilsKt.showDialog(button.getContext(), null,
                            button.getResources().getString(R.string.dialog_need_to_update),
                            new DelayedActionRunnable(4, button),
                            null, button.getResources().getString(R.string.label_for_update),
                            button.getResources().getString(R.string.cancel), null,
                            null, false, null, 8064);
                } else if (listener != null) {
                    // When the version is sufficient, the wrapped listener receives the same view
                    // that was clicked; a null wrapped listener makes the click a no-op.
                    listener.onClick(view);
                }
                return;
            }
        }
    }
}
