/*
 * Routes clicks from many unrelated screens through one View.OnClickListener. Each instance
 * captures an integer kind, a target object and a payload when it is built. onClick switches on
 * kind, casts target and payload to the types that case expects, and forwards the click. Most
 * cases fetch an optional listener from the target and call it only when it is non-null. Other
 * cases update a holder, post a task, open a menu or start an activity. Because the three fields
 * are final, an instance keeps routing to the same case for its whole life.
 */
package app.clicks2;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import app.callbacks.TaskCallback;

import com.kakao.emoticon.KakaoEmoticon;
import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.ActivityRefModel;
import com.kakao.story.data.model.ArticleModel;
import com.kakao.story.data.model.DecoratorEmoticonModel;
import com.kakao.story.data.model.DecoratorModel;
import com.kakao.story.data.model.InvitationModel;
import com.kakao.story.data.model.OperationCardModel;
import com.kakao.story.data.model.PlusDisplayCategoryModel;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.data.model.SuggestedFriendModel;
import com.kakao.story.data.model.VideoModel;
import com.kakao.story.data.model.WithTagModel;
import com.kakao.story.data.model.message.MessageModel;
import com.kakao.story.data.response.BizInfo;
import com.kakao.story.ui.NoopMenuCustomizer;
import com.kakao.story.ui.activity.comment.ArticleCommentsAdapter;
import com.kakao.story.ui.activity.friend.recommend.channel.TabAdapter;
import com.kakao.story.ui.article_detail.ArticleDetailAdapter;
import com.kakao.story.ui.comment.CommentMediaPreview;
import com.kakao.story.ui.layout.main.feed.BaseFeedItemLayout;
import com.kakao.story.ui.layout.main.feed.FeedAdFitItemLayout;
import com.kakao.story.ui.layout.main.feed.FeedSharedActivityItemLayout;
import com.kakao.story.ui.layout.main.feed.TimehopFeedItemLayout;
import com.kakao.story.ui.log.ClickLogAction;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.log.LoggablePage;
import com.kakao.story.ui.log.PageLogger;
import com.kakao.story.ui.log.PageMeta;
import com.kakao.story.ui.profile.ProfileDetailActivity;
import com.kakao.story.ui.profile.ProfileInfo;
import com.kakao.story.ui.profile.ProfileView;
import com.kakao.story.ui.setting.push.PushSettingAdapter;
import com.kakao.story.ui.evrivex.channel.ChannelMoreInfoActivity;
import com.kakao.story.ui.suggest.friends.SuggestedFriendsAdapter;
import com.kakao.story.ui.widget.ActivityItemViewHolder;
import com.kakao.story.ui.widget.ArticleTagsLayout;
import com.kakao.story.util.IntentUtils;

import app.feed.activity.MenuItemClickListener;

import app.followee.BaseInvitationView;
import app.followee.InvitedFriendView;

import app.feed3.EventViewHolder;
import app.feed3.WithTagViewHolder;

import java.util.List;

import app.feed.ui.BaseLayout;
import app.feed.ui.LoadingFooterViewHolder;
import app.feed.ui.MediaSelectionAdapter;
import app.feed.ui.MoreTextViewHolder;
import app.feed.ui.PhotoListView;
import app.feed.ui.VideoListView;

import app.click.MessageItemHolder;
import app.click.WriteMessageView;

import app.feed.MessageBgPager;

import app.ui.navigation.Navigator;

import app.adapter.OperationCardAdapter;

import feed.popular.ActivityViewHolder;

import app.search.SearchView2;

import app.search.tag.TagSearchFragment;

import app.util.CommonUtilsKt;

/**
 * Shared click listener that dispatches on {@code kind} to the handler for the captured target and payload.
 */
public final class ClickRouter implements View.OnClickListener {

    /**
     * Selects the switch case in onClick. Values 0 to 22 have their own cases; any other value,
     * including a negative one, reaches the default branch, which expects an
     * ActivityItemViewHolder target.
     */
    public final int kind;
    /**
     * Stored by reference, so the listener keeps the target and payload reachable for as long as a
     * view holds it; their concrete types are fixed by kind.
     */
    public final Object target;
    public final Object payload;

    /**
     * Arguments come in the order target, kind, payload, which differs from the order the fields
     * are declared in.
     */
    public ClickRouter(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        // Each case casts target and payload before using them. A pair of objects that does not
        // match the kind fails with ClassCastException at click time, not at construction.
        switch (kind) {
            case 0:
                // Passes the clicked view, along with the holder and category, to a static helper
                // on the holder.
                TabAdapter.CategoryViewHolder.notifyTabSelected((TabAdapter.CategoryViewHolder) target, (PlusDisplayCategoryModel) payload, view);
                break;
            case 1:
                OperationCardAdapter.MediaViewHolder this$0 = (OperationCardAdapter.MediaViewHolder) target;
                OperationCardModel.OperatorItems $absModel = (OperationCardModel.OperatorItems) payload;
                // The view's tag supplies the item identifier as a string, so a view wired to this
                // kind needs a non-null tag or toString throws. The adapter position is read at
                // click time, so it reflects any moves since the holder was bound.
                this$0.handleItemClick(view.getTag().toString(), this$0.getAdapterPosition(), $absModel);
                break;
            case 2:
                ArticleDetailAdapter this$02 = (ArticleDetailAdapter) target;
                ArticleModel $model = (ArticleModel) payload;
                // When no music listener is set, the click does nothing.
                if (this$02.musicPlayListener != null) {
                    this$02.musicPlayListener.onPlayMusic($model.getActivityModel());
                    break;
                }
                break;
            case 3:
                // The target must really be an ArticleDetailAdapter, because of the cast, but only
                // the profile listener it inherits as an ArticleCommentsAdapter is used.
                ArticleCommentsAdapter this$03 = (ArticleDetailAdapter) target;
                ActivityModel $model2 = (ActivityModel) payload;
                ArticleCommentsAdapter.OnProfileListener listener = this$03.getProfileListener();
                if (listener != null) {
                    // Falls back to id 0 when the activity has no actor, so the listener gets 0
                    // and the null actor is never dereferenced.
                    listener.onGoToProfile($model2.getActor() != null ? $model2.getActor().getId() : 0);
                    break;
                }
                break;
            case 4:
                CommentMediaPreview.onGifClick((CommentMediaPreview) this.target, (Uri) this.payload);
                break;
            case 5:
                ActivityViewHolder this$04 = (ActivityViewHolder) this.target;
                ActivityModel $model3 = (ActivityModel) this.payload;
                // Only a hidden item responds; a click on an item that is already shown is
                // ignored.
                if (this$04.isHidden()) {
                    this$04.viewListener.showArticle($model3);
                    break;
                }
                break;
            case 6:
                MediaSelectionAdapter.SelectionViewHolder $viewHolder = (MediaSelectionAdapter.SelectionViewHolder) target;
                MediaSelectionAdapter this$05 = (MediaSelectionAdapter) payload;
                // -1 is RecyclerView's NO_POSITION, returned when the holder is no longer bound. A
                // detached holder or a missing removal listener makes the click a no-op. The
                // position is read again to index items.
                if ($viewHolder.getAdapterPosition() != -1 && this$05.onMediaRemovedListener != null) {
                    this$05.onMediaRemovedListener.onMediaRemoved(this$05.items.get($viewHolder.getAdapterPosition()));
                    break;
                }
                break;
            case 7:
                LoadingFooterViewHolder footerHolder = (LoadingFooterViewHolder) target;
                PhotoListView this$06 = (PhotoListView) payload;
                // Switches the footer to LOADING before asking the presenter for the next page, so
                // the footer shows progress as soon as it is tapped.
                footerHolder.setState(LoadingFooterViewHolder.FooterState.LOADING);
                this$06.presenter.fetchMore();
                break;
            case 8:
                MoreTextViewHolder this$07 = (MoreTextViewHolder) target;
                VideoModel $model4 = (VideoModel) payload;
                // Requires the holder's listener to be a TaskCallback whose target is a
                // VideoListView. That view's story page seeds the Navigator, which opens the
                // article by the video's id.
                BaseLayout baseLayout = (VideoListView) ((TaskCallback) this$07.listener).target;
                new Navigator(baseLayout.getStoryPage()).openArticleById($model4.getId());
                break;
            case 9:
                EventViewHolder this$08 = (EventViewHolder) target;
                ProfileModel $actor = (ProfileModel) payload;
                EventViewHolder.EventItemListener eventItemListener = this$08.listener;
                if (eventItemListener != null) {
                    // Passes the actor's id together with the holder's eventKey; nothing happens
                    // without a listener.
                    eventItemListener.onEventItemClick($actor.getId(), this$08.eventKey);
                    break;
                }
                break;
            case 10:
                WithTagViewHolder this$09 = (WithTagViewHolder) target;
                WithTagModel $model5 = (WithTagModel) payload;
                WithTagViewHolder.WithTagItemListener withTagItemListener = this$09.listener;
                if (withTagItemListener != null) {
                    // Passes only the tag model's id to the listener.
                    withTagItemListener.onClickWithTagItem($model5.getId());
                    break;
                }
                break;
            case 11:
                BaseInvitationView this$010 = (InvitedFriendView) target;
                InvitationModel $data = (InvitationModel) payload;
                BaseInvitationView.InvitationListener invitationListener = this$010.listener;
                if (invitationListener != null) {
                    // Passes the whole invitation model, not an id, to the listener's profile
                    // callback.
                    invitationListener.onGoToProfile($data);
                    break;
                }
                break;
            case 12:
                Context $context = (Context) target;
                BaseFeedItemLayout this$011 = (FeedAdFitItemLayout) payload;
                // The context must also implement LoggablePage; a plain Context fails this cast
                // before anything is logged or shown.
                LoggablePage loggablePage = (LoggablePage) $context;
                ClickLogAction clickLogAction = ClickLogAction._CO_A_208;
                // Logs the click before the menu appears: action _CO_A_208 goes with a new log
                // session whose info is the ad activity's iid. The trailing 8 is passed to
                // logPageClickDefaults as is.
                LogCodeResolver.ActionCode a = LogCodeResolver.ActionCode.ActionCodeFactory.create(clickLogAction);
                PageMeta createLogSession = CommonUtilsKt.createLogSession(PageMeta.Companion);
                // The layout's model must be an ActivityModel for this cast to succeed.
                createLogSession.setInfo(((ActivityModel) this$011.getModel()).getIid());
                PageLogger.logPageClickDefaults(loggablePage, a, createLogSession, 8);
                NoopMenuCustomizer noopMenuCustomizer = new NoopMenuCustomizer($context, R.menu.feed_ad_activity_item);
                // Inflates the feed_ad_activity_item menu and handles its item clicks with a
                // MenuItemClickListener of kind 0 bound to this layout.
                noopMenuCustomizer.setOnItemClickListener(new MenuItemClickListener(noopMenuCustomizer, 0, this$011)).show();
                break;
            case 13:
                TimehopFeedItemLayout this$012 = (TimehopFeedItemLayout) target;
                ActivityModel $model6 = (ActivityModel) payload;
                if (this$012.feedListener != null) {
                    // Opens detail at index 0 and passes the layout's timehopKey along.
                    this$012.feedListener.onShowDetailByTimeHop($model6, 0, this$012.timehopKey);
                    break;
                }
                break;
            case 14:
                FeedSharedActivityItemLayout this$013 = (FeedSharedActivityItemLayout) target;
                ActivityRefModel $sourceModel = (ActivityRefModel) payload;
                // Acts as a debounce. Any earlier ShowDetailTask is marked not pending and removed
                // from this view's queue before a new one is stored and posted. Rapid taps on the
                // same view therefore leave one queued detail task, which runs on the next
                // animation frame.
                FeedSharedActivityItemLayout.ShowDetailTask showDetailTask = this$013.pendingDetailTask;
                if (showDetailTask != null) {
                    showDetailTask.setPending(false);
                }
                view.removeCallbacks(this$013.pendingDetailTask);
                // The new task is an inner-class instance, so it is tied to this layout and
                // carries the shared source model.
                FeedSharedActivityItemLayout.ShowDetailTask showDetailTask2 = this$013.new ShowDetailTask($sourceModel);
                this$013.pendingDetailTask = showDetailTask2;
                view.postOnAnimation(showDetailTask2);
                break;
            case 15:
                MessageItemHolder this$014 = (MessageItemHolder) target;
                MessageModel $messageModel = (MessageModel) payload;
                // Flips the checked state of this message in the holder.
                this$014.toggleCheck($messageModel);
                break;
            case 16:
                MessageBgPager this$015 = (MessageBgPager) target;
                WriteMessageView this$110 = (WriteMessageView) payload;
                // z is true when there is no background image: the pager is null, its bgItem is
                // null, or the item's image is null.
                boolean z = (this$015 != null ? this$015.bgItem != null ? this$015.bgItem.getImage() : null : null) == null;
                // Sends nothing when there is neither a background image nor any input text. For
                // example, z true with empty input reaches this break, and no dialog appears.
                if (z && (this$110.getBinding().messageInput.getText() == null || this$110.getBinding().messageInput.getText().length() == 0)) {
                    break;
                } else {
                    // Parses the input text into decorator models such as plain text and
                    // emoticons; the list is then checked and sent.
                    List<DecoratorModel> decorators = DecoratorModel.makeDecorators(this$110.getBinding().messageInput.getText());
                    // Sending goes ahead if the text produced at least one decorator or a
                    // background image exists. With an image and empty text, z is false, so an
                    // empty decorator list is still sent.
                    if (decorators.size() != 0 || !z) {
                        // The waiting dialog is shown before the emoticon events are logged and
                        // the listener is called.
                        this$110.showWaitingDialog();
                        for (DecoratorModel model : decorators) {
                            if (model instanceof DecoratorEmoticonModel) {
                                // Logs each emoticon decorator once per occurrence, so the same
                                // emoticon used twice logs twice.
                                KakaoEmoticon.logEvent(((DecoratorEmoticonModel) model).getEmoticon());
                            }
                        }
                        if (this$110.listener != null) {
                            this$110.listener.onSendMessage(decorators);
                            break;
                        }
                    }
                }
                break;
            case 17:
                ProfileInfo.ProfileDetailItem $item = (ProfileInfo.ProfileDetailItem) target;
                ProfileDetailActivity this$016 = (ProfileDetailActivity) payload;
                if ($item.detailType != null) {
                    ((ProfileView.ProfileViewListener) this$016.getViewListener()).onDetailChanged($item.detailType, $item.count, $item.detailValue == null || $item.detailValue.length() == 0);
                    break;
                }
                break;
            case 18:
                TagSearchFragment.TagViewHolder holder = (TagSearchFragment.TagViewHolder) target;
                SearchView2.Presenter $viewListener = (SearchView2.Presenter) payload;
                // Needs both a bound position and an item on the holder before notifying the
                // presenter.
                if (holder.getAdapterPosition() != -1 && holder.item != null) {
                    $viewListener.onItemUpdated(holder.getAdapterPosition(), holder.item);
                    break;
                }
                break;
            case 19:
                PushSettingAdapter this$017 = (PushSettingAdapter) target;
                PushSettingAdapter.ItemViewHolder this$111 = (PushSettingAdapter.ItemViewHolder) payload;
                // Hands over the clicked position along with the adapter's whole items list, so
                // the listener can look up the item itself.
                this$017.onPushSettingItemClickListener.onItemClick(this$111.getAdapterPosition(), this$017.items);
                break;
            case 20:
                ChannelMoreInfoActivity this$018 = (ChannelMoreInfoActivity) target;
                BizInfo $biz = (BizInfo) payload;
                // Prefixes the business phone with "tel:" and starts the resulting view intent, so
                // the system handler for phone numbers opens it.
                this$018.startActivity(IntentUtils.viewIntent("tel:" + $biz.phone));
                break;
            case 21:
                SuggestedFriendsAdapter.ViewHolder viewHolder = (SuggestedFriendsAdapter.ViewHolder) target;
                SuggestedFriendsAdapter this$112 = (SuggestedFriendsAdapter) payload;
                if (viewHolder.getAdapterPosition() != -1) {
                    int position = viewHolder.getAdapterPosition();
                    SuggestedFriendModel sfr = null;
                    // If the suggestions container or its list is null, sfr stays null and the
                    // click is dropped below.
                    if (!(this$112.mSuggestedFriendsContents == null || this$112.mSuggestedFriendsContents.items == null)) {
                        sfr = this$112.mSuggestedFriendsContents.items.get(position);
                    }
                    if (sfr != null) {
                        // Called only when a suggestion was found at the bound position; the
                        // listener field itself is not null-checked.
                        this$112.listener.onClickSuggestedFriend(sfr);
                        break;
                    }
                }
                break;
            case 22:
                ArticleTagsLayout this$019 = (ArticleTagsLayout) this.target;
                ActivityModel model2 = (ActivityModel) this.payload;
                if (this$019.listener != null) {
                    // Hands the activity model to the listener to show its location tags; no
                    // listener means no action.
                    this$019.listener.onShowLocationTags(model2);
                    break;
                }
                break;
            default:
                // Handles every kind without its own case. The target must be an
                // ActivityItemViewHolder, whose feedCallback, when set, shows the actor's profile
                // for the activity.
                ActivityItemViewHolder this$020 = (ActivityItemViewHolder) this.target;
                ActivityModel $model7 = (ActivityModel) this.payload;
                BaseFeedItemLayout.MustReadProfileListener mustReadProfileListener = this$020.feedCallback;
                if (mustReadProfileListener != null) {
                    mustReadProfileListener.onShowProfile($model7);
                    break;
                }
                break;
        }
    }
}
