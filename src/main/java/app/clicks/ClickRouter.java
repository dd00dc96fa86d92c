/*
 * Routes clicks from many unrelated views to per-screen handlers through one OnClickListener. Each
 * instance pairs a fixed integer case with the object that case acts on. onClick switches on that
 * integer, casts target to the type the case expects, and either runs the handling inline or calls
 * a method on the target. The router holds no mutable state of its own: each click reads or
 * changes only fields of its target. The integer and target must be chosen together at
 * construction, since a target of the wrong type throws ClassCastException on the first click.
 */
package app.clicks;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.abusereport.AbuseReportTypeView;
import app.abusereport.HarmfulReportView;
import app.adapter.SuggestedFriendsPagerAdapter;
import app.api3.ProfileApi;
import kakao.channel.category.FavoriteCategoryListModel;
import event.FollowSuccessEvent;
import kotlin.text.StringsKt;
import text.StringFormatter;
import app.ui.navigation.Navigator;
import app.api2.StoryApi;
import app.policy.ui.PolicyChangeGuide;
import app.policy.ui.PolicyChangeView;
import app.util.CommonUtilsKt;
import app.feed.ui.FriendshipRequestCallback;
import app.feed.ui.LoginSelectorViewHolder;
import app.feed.ui.MediaObjectPresenter;
import app.feed.ui.MediaPickerItemHolder;
import app.feed.ui.MediaPickerView;
import app.feed.ui.MusicListView;
import app.feed.ui.PhotoListView;
import app.feed.ui.VideoControls;
import app.feed.ui.ProfileSettingFragment;
import app.feed.ui.VideoFullView;
import app.feed.ui.WriteArticleController;

import com.kakao.adfit.common.inappbrowser.widget.IABLayout;
import com.kakao.adfit.common.inappbrowser.widget.IABNavigationBar;
import com.kakao.story.R;
import com.kakao.story.data.api.JsonHelper;
import com.kakao.story.data.loader.MediaItem;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.FavoriteCategoryModel;
import com.kakao.story.data.model.VideoMediaModel;
import com.kakao.story.data.response.ViewableData;
import com.kakao.story.media.VideoMediaPlayer;
import com.kakao.story.ui.activity.MediaSelectionInfo;
import com.kakao.story.ui.activity.comment.BaseArticleCommentsActivity;
import com.kakao.story.ui.activity.friend.recommend.channel.ChannelCategoriesActivity;
import com.kakao.story.ui.activity.media.MediaTargetType;
import com.kakao.story.ui.activity.message.WriteMessageBgDialogLayout;
import com.kakao.story.ui.article_detail.MixedArticleItemLayout;
import com.kakao.story.ui.article_detail.permission.PermissionSettingActivity;
import com.kakao.story.ui.browser.BrowserMenuActionProvider;
import com.kakao.story.ui.browser.ShareTextStub;
import com.kakao.story.ui.category.CategoryApiCallback;
import com.kakao.story.ui.category.SelectCategoryView;
import com.kakao.story.ui.comment.CommentMediaPreview;
import com.kakao.story.ui.layout.article.ShareMenuLayout;
import com.kakao.story.ui.layout.main.feed.FeedActivityItemLayout;
import com.kakao.story.ui.layout.main.feed.BaseFeedItemLayout;
import com.kakao.story.ui.layout.main.feed.FeedAggregateCelebrateItemLayout;
import com.kakao.story.ui.layout.main.feed.FeedFaoriteChannelLayout;
import com.kakao.story.ui.layout.main.feed.FeedSuggestedFriendsItemLayout;
import com.kakao.story.ui.log.ClickLogAction;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.log.PageLogger;
import com.kakao.story.ui.log.PageMeta;
import com.kakao.story.ui.widget.LikeButtonImageView;
import com.kakao.story.ui.widget.StackLoadMoreCoordinator;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

// Shared click listener: actionId selects which target handles the click.
public final class ClickRouter implements android.view.View.OnClickListener {
    /**
     * Selects the switch case in onClick and never changes after construction; every value outside
     * 0 through 28 reaches the default branch.
     */
    public final int actionId;
    /**
     * Object that the chosen case casts and acts on; its runtime type must match the case because
     * onClick casts without an instanceof check.
     */
    public final Object target;

    /**
     * Stores both values as given with no validation, so a mismatched pair shows up only when a
     * click arrives.
     */
    public ClickRouter(int actionId, Object target) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public void onClick(android.view.View view) {
        // Each case ends in break, so only one handler runs per click; cases 8 and 13 can also
        // return from inside their blocks.
        switch (actionId) {
            case 0: com.kakao.adfit.ads.talk.e_2.o((com.kakao.adfit.ads.talk.e_2) target, view); break;
            case 1: IABLayout.c((IABLayout) target, view); break;
            case 2: IABNavigationBar.i((IABNavigationBar) target, view); break;
            // Hides the new-comment icon first, then focuses the last comment, both on the same
            // activity instance.
            case 3: ((BaseArticleCommentsActivity) target).hideArrivedNewCommentIcon(); ((BaseArticleCommentsActivity) target).focusLastComment(true); break;
            case 4: WriteMessageBgDialogLayout.handleCameraClick((WriteMessageBgDialogLayout) target, view); break;
            case 5: {
                MixedArticleItemLayout mixedArticleItemLayout = (MixedArticleItemLayout) this.target;
                // Throws with the name this$0 if target is null, before any field is read; most
                // cases below start with the same check.
                Intrinsics.checkNotNullParameter(mixedArticleItemLayout, "this$0");
                // Emits an empty string into the layout's query subject for whatever observes it.
                mixedArticleItemLayout.getQuerySubject().onNext("");
                break;
            }
            case 6: {
                PermissionSettingActivity permissionSettingActivity = (PermissionSettingActivity) this.target;
                Intrinsics.checkNotNullParameter(permissionSettingActivity, "this$0");
                // Resets the permission buttons first so that selecting the friends button
                // afterwards is the only fresh selection, then applies the friends-only permission
                // to the activity.
                permissionSettingActivity.resetPermissionButtons();
                View friendsButton = permissionSettingActivity.getBinding().ivPermissionFriendsButton;
                Intrinsics.checkNotNullExpressionValue(friendsButton, "ivPermissionFriendsButton");
                friendsButton.setSelected(true);
                PermissionSettingActivity.applyPermissionFromModel(permissionSettingActivity, ActivityModel.Permission.FRIEND_ONLY);
                break;
            }
            case 7: BrowserMenuActionProvider.onShareClicked((BrowserMenuActionProvider) target, view); break;
            case 8: {
                ShareTextStub shareTextStub = (ShareTextStub) this.target;
                Intrinsics.checkNotNullParameter(shareTextStub, "this$0");
                ShareTextStub.ShareTextListener shareTextListener = shareTextStub.listener;
                // Nothing is shared when no listener is set or when the text view or its text is
                // null; those paths fall through to break.
                if (shareTextListener != null) {
                    TextView textView = shareTextStub.textView;
                    CharSequence text = textView != null ? textView.getText() : null;
                    if (text != null) {
                        // Wraps the text in double quotes, so a text view showing hello sends the
                        // five letters with a quote mark on each side.
                        shareTextListener.onShareText("\"" + ((Object) text) + "\"");
                        return;
                    }
                }
                break;
            }
            case 9: {
                SelectCategoryView selectCategoryView = (SelectCategoryView) this.target;
                Intrinsics.checkNotNullParameter(selectCategoryView, "this$0");
                // Shows the progress view before any data check; the lazy value is created on
                // first access and must not be null.
                Object value = selectCategoryView.progressLazy.getValue();
                Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
                ((View) value).setVisibility(View.VISIBLE);
                FavoriteCategoryListModel categoryList = selectCategoryView.categoryData;
                // When categoryData is null the case ends here, after the progress view has
                // already been made visible.
                if (categoryList != null) {
                    List<FavoriteCategoryModel> categories = categoryList.favoriteCategories;
                    List selectedList = null;
                    // Keeps only categories whose getSelected is true, in their original order;
                    // selectedList stays null if favoriteCategories is null.
                    if (categories != null) {
                        Iterable iterable = (Iterable) categories;
                        ArrayList arrayList = new ArrayList();
                        for (Object obj : iterable) {
                            if (((FavoriteCategoryModel) obj).getSelected()) {
                                arrayList.add(obj);
                            }
                        }
                        selectedList = arrayList;
                    }
                    // Count for the log: a null list gives 0, and three selected categories out of
                    // ten give 3.
                    int size = selectedList != null ? selectedList.size() : 0;
                    // Action code and meta are built and logged before the request is sent, so the
                    // click is logged whatever the request's outcome.
                    LogCodeResolver.ActionCode actionCode = LogCodeResolver.ActionCode.Companion.create(ClickLogAction._133_A_186);
                    PageMeta meta = CommonUtilsKt.createLogSession(PageMeta.Companion);
                    meta.put("count", String.valueOf(size));
                    // Type is register when isFromLogin is true, otherwise update.
                    meta.put("type", selectCategoryView.isFromLogin ? "register" : "update");
                    PageLogger.logPageClickDefaults(selectCategoryView, actionCode, meta, 8);
                    // Builds the API proxy from the shared Retrofit instance on each click.
                    ProfileApi profileApi = StoryApi.apiRetrofit.create(ProfileApi.class);
                    JSONArray jSONArray = new JSONArray();
                    if (selectedList != null) {
                        Iterator it = selectedList.iterator();
                        while (it.hasNext()) {
                            jSONArray.put(((FavoriteCategoryModel) it.next()).getId());
                        }
                    }
                    // Serializes the selected ids as a JSON array string, for example two numeric
                    // ids give [4,9]; an empty selection sends [].
                    String categoryIds = jSONArray.toString();
                    Intrinsics.checkNotNullExpressionValue(categoryIds, "toString(...)");
                    // The request runs asynchronously; CategoryApiCallback receives the view so
                    // the response is handled against it.
                    profileApi.createFavoriteCategories(categoryIds).enqueue(new CategoryApiCallback(selectCategoryView));
                }
                break;
            }
            // Only the target is passed here; the clicked view is not used.
            case 10: CommentMediaPreview.onRemoveMediaClick((CommentMediaPreview) target); break;
            case 11: {
                LoginSelectorViewHolder loginSelectorViewHolder = (LoginSelectorViewHolder) this.target;
                Intrinsics.checkNotNullParameter(loginSelectorViewHolder, "this$0");
                loginSelectorViewHolder.viewListener.onGoToKakaoTalk();
                break;
            }
            case 12: {
                MediaPickerItemHolder mediaPickerItemHolder = (MediaPickerItemHolder) this.target;
                Intrinsics.checkNotNullParameter(mediaPickerItemHolder, "this$0");
                // Treats the click as a confirmed single tap on the picker item.
                mediaPickerItemHolder.onSingleTapConfirmed();
                break;
            }
            case 13: {
                MediaPickerView mediaPickerView = (MediaPickerView) this.target;
                Intrinsics.checkNotNullParameter(mediaPickerView, "this$0");
                // A click on a view whose tag is null does nothing; otherwise the tag's string
                // form names what to create.
                if (view.getTag() != null) {
                    String tag = view.getTag().toString();
                    MediaSelectionInfo mediaSelectionInfo = mediaPickerView.mediaAdapter.selection;
                    if (mediaSelectionInfo != null) {
                        // At or above maxSelectionCount nothing is created and a toast shows, with
                        // max_count taken from the selection info's getMaxCount.
                        if (mediaSelectionInfo.getTotalSelected() >= mediaPickerView.maxSelectionCount) {
                            StringFormatter imageFormatter = StringFormatter.from(mediaPickerView.getContext(), R.string.toast_image_selection_max_reached);
                            imageFormatter.put(mediaSelectionInfo.getMaxCount(), "max_count");
                            Toast.makeText(mediaPickerView.getContext(), imageFormatter.format().toString(), Toast.LENGTH_SHORT).show();
                        } else {
                            // Profile targets skip the video cap and go straight to the listener.
                            if (mediaPickerView.targetType != MediaTargetType.PROFILE) {
                                Iterable<MediaItem> selections = mediaSelectionInfo.getSelections();
                                // number of selected videos
                                int videoCount;
                                // An empty collection yields zero without iterating; otherwise
                                // each video item adds one, and the count throws if the int wraps
                                // negative.
                                if (selections instanceof Collection && ((Collection) selections).isEmpty()) {
                                    videoCount = 0;
                                } else {
                                    videoCount = 0;
                                    for (MediaItem mediaItem : selections) {
                                        if (mediaItem.isVideo() && ++videoCount < 0) {
                                            throw new ArithmeticException("Count overflow has happened.");
                                        }
                                    }
                                }
                                // The five-video cap applies only to tags that pass the StringsKt.contains
                                // check for "video" or "story". For example, with five videos
                                // already picked, a sixth video tag gets the toast and returns.
                                // Other tags go through at any video count.
                                if ((StringsKt.contains(tag, "video", false) || StringsKt.contains(tag, "story", false)) && videoCount >= 5) {
                                    StringFormatter videoFormatter = StringFormatter.from(mediaPickerView.getContext(), R.string.toast_video_selection_max_reached);
                                    videoFormatter.put(5, "max_count");
                                    Toast.makeText(mediaPickerView.getContext(), videoFormatter.format().toString(), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }
                            // Reached only when the limits pass; with a null listener the tag is
                            // dropped without feedback.
                            MediaPickerView.MediaPickerListener mediaPickerListener = mediaPickerView.listener;
                            if (mediaPickerListener != null) {
                                mediaPickerListener.onCreateMedia(tag);
                            }
                        }
                    }
                }
                break;
            }
            case 14: {
                MusicListView musicListView = (MusicListView) this.target;
                Intrinsics.checkNotNullParameter(musicListView, "this$0");
                // Forwards the click as a load-more request to the stack listener's callback, if
                // one is set.
                StackLoadMoreCoordinator.OnLoadMoreListener loadMoreListener = musicListView.stackListener.loadMoreListener;
                if (loadMoreListener != null) {
                    loadMoreListener.onLoadMoreItems();
                }
                break;
            }
            case 15: {
                PhotoListView photoListView = (PhotoListView) this.target;
                Intrinsics.checkNotNullParameter(photoListView, "this$0");
                PhotoListView.FriendshipRequestListener photoListener = photoListView.listener;
                // A missing listener throws an uninitialized-property exception naming listener;
                // the throw null after it is never reached because that call always throws.
                if (photoListener == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("listener");
                    throw null;
                }
                // A new callback bound to this view is passed along with the view's profileId.
                FriendshipRequestCallback callback = new FriendshipRequestCallback(photoListView);
                photoListener.onFriendshipRequest(photoListView.profileId, callback);
                break;
            }
            case 16: {
                ProfileSettingFragment profileSettingFragment = (ProfileSettingFragment) this.target;
                Intrinsics.checkNotNullParameter(profileSettingFragment, "this$0");
                ProfileSettingFragment.ProfileSettingListener settingListener = profileSettingFragment.listener;
                if (settingListener != null) {
                    // Cancel is forwarded only when a settings listener is attached.
                    settingListener.onCancelClick();
                }
                break;
            }
            case 17: {
                VideoFullView videoFullView = (VideoFullView) this.target;
                // Visible controls are hidden through toggleControls(false); hidden ones are shown
                // through showControls(true).
                if (videoFullView.isControlsVisible()) {
                    videoFullView.toggleControls(false);
                } else {
                    videoFullView.showControls(true);
                }
                break;
            }
            case 18: {
                VideoControls playerGestureHelper = (VideoControls) this.target;
                // Flips the HD flag before anything else, so urlHq below follows the new state:
                // turning HD on picks getUrlHq and turning it off picks getUrl.
                boolean hqEnabled = !playerGestureHelper.hdSelected;
                playerGestureHelper.hdSelected = hqEnabled;
                VideoFullView videoFullView = (VideoFullView) playerGestureHelper.listener;
                VideoMediaModel videoMediaModel = videoFullView.media;
                String urlHq = hqEnabled ? videoMediaModel.getUrlHq() : videoMediaModel.getUrl();
                if (videoFullView.player != null) {
                    String videoUri = videoFullView.videoUri;
                    // The source is swapped only when a player exists and the current uri differs
                    // from the chosen one; otherwise only the button state and the log change.
                    if (videoUri != null && !videoUri.equals(urlHq)) {
                        // A bitmap of the current frame is captured and shown as a snapshot while
                        // the player pauses and switches source.
                        videoFullView.snapshot = videoFullView.textureView.getBitmap();
                        videoFullView.showSnapshot();
                        videoFullView.player.pause();
                        VideoControls controls = videoFullView.controls;
                        if (controls != null) {
                            // Saves the playback position on the controls before reset, since
                            // reset comes next.
                            controls.savedPosition = videoFullView.player.getCurrentPosition();
                        }
                        videoFullView.videoUri = urlHq;
                        // Reset must precede openDataSource; the video id is set before
                        // prepareAsync, which returns before preparation finishes.
                        videoFullView.player.reset();
                        videoFullView.player.openDataSource(videoFullView.videoUri, null);
                        videoFullView.player.videoId = videoMediaModel.getKey();
                        videoFullView.player.prepareAsync();
                        VideoControls currentControls = videoFullView.controls;
                        if (currentControls != null) {
                            VideoMediaPlayer videoMediaPlayer = videoFullView.player;
                            // Auto-play is forced on, and resumeAfterSeek takes the current
                            // controls' hdSelected value.
                            boolean resume = currentControls.hdSelected;
                            videoMediaPlayer.autoPlayEnabled = true;
                            videoMediaPlayer.resumeAfterSeek = resume;
                        }
                    }
                }
                TextView hqButton = playerGestureHelper.qualityToggle;
                if (hqButton != null) {
                    // The button's selected state mirrors the new flag whether or not the source
                    // changed.
                    hqButton.setSelected(playerGestureHelper.hdSelected);
                }
                LogCodeResolver.PageCode pageCode = videoFullView.getPageCode();
                LogCodeResolver.ActionCode actionCode = LogCodeResolver.ActionCode.Companion.create(ClickLogAction._VV_A_290);
                PageMeta meta = PageMeta.create();
                // Logs the new state: on after enabling HD, off after disabling it.
                meta.put("type", playerGestureHelper.hdSelected ? "on" : "off");
                PageLogger.logClickWithMeta(pageCode, actionCode, meta);
                break;
            }
            // Forwards to the controller's presenter and ignores the clicked view.
            case 19: ((WriteArticleController) target).presenter.onClickUnEditableObject(); break;
            case 20: {
                MediaObjectPresenter mediaObjectPresenter = (MediaObjectPresenter) this.target;
                boolean isImage = mediaObjectPresenter.mediaItem.isImage();
                MediaObjectPresenter.MediaObjectListener previewListener = mediaObjectPresenter.listener;
                // Any item whose isImage is false takes the video preview path.
                if (isImage) {
                    previewListener.onPreviewImageObject(mediaObjectPresenter.mediaItem);
                } else {
                    previewListener.onPreviewVideoObject(mediaObjectPresenter.mediaItem);
                }
                break;
            }
            case 21: {
                AbuseReportTypeView abuseReportTypeView = (AbuseReportTypeView) this.target;
                Intrinsics.checkNotNullParameter(abuseReportTypeView, "this$0");
                AbuseReportTypeView.Listener reportListener = abuseReportTypeView.listener;
                if (reportListener != null) {
                    // This click always reports with the illegal reason, and only when a listener
                    // is attached.
                    reportListener.onGoToAbuseReport(AbuseReportTypeView.Listener.ReportReason.illegal);
                }
                break;
            }
            // Passes the clicked view itself to the report view's category handler.
            case 22: ((HarmfulReportView) target).onCategoryItemClick(view); break;
            case 23: {
                ShareMenuLayout shareMenuLayout = (ShareMenuLayout) this.target;
                Intrinsics.checkNotNullParameter(shareMenuLayout, "this$0");
                // Sends the layout's activity model to the share action listener first, then
                // dismisses the menu if a menu listener is attached.
                shareMenuLayout.getShareActionListener().onUp(shareMenuLayout.getActivityModel());
                ShareMenuLayout.MenuClickedListener menuClickedListener = shareMenuLayout.menuClickedListener;
                if (menuClickedListener != null) {
                    menuClickedListener.onDismiss();
                }
                break;
            }
            case 24: {
                FeedActivityItemLayout feedActivityItemLayout = (FeedActivityItemLayout) this.target;
                Intrinsics.checkNotNullParameter(feedActivityItemLayout, "this$0");
                LogCodeResolver.ActionCode actionCode = LogCodeResolver.ActionCode.Companion.create(ClickLogAction._CO_A_205);
                BaseFeedItemLayout.ActivityActionListener itemListener = feedActivityItemLayout.getActionListener();
                if (itemListener != null) {
                    // Opens detail for the item's model with the action code built above, and only
                    // when an action listener exists.
                    itemListener.onShowDetail(feedActivityItemLayout.getModel(), -1, true, actionCode, -1L);
                }
                break;
            }
            case 25: {
                FeedAggregateCelebrateItemLayout feedAggregateCelebrateItemLayout = (FeedAggregateCelebrateItemLayout) this.target;
                Intrinsics.checkNotNullParameter(feedAggregateCelebrateItemLayout, "this$0");
                ((LikeButtonImageView) feedAggregateCelebrateItemLayout.ivLike$delegate.getValue()).performClick();
                break;
            }
            case 26: {
                FeedFaoriteChannelLayout feedFaoriteChannelLayout = (FeedFaoriteChannelLayout) this.target;
                Intrinsics.checkNotNullParameter(feedFaoriteChannelLayout, "this$0");
                // Loads more while loadedCount is below the smaller of channelCount and
                // maxVisibleChannels; with 10 channels and a cap of 6, clicks load until
                // loadedCount reaches 6, then open the channel categories screen.
                if (feedFaoriteChannelLayout.loadedCount < Math.min(feedFaoriteChannelLayout.channelCount, feedFaoriteChannelLayout.maxVisibleChannels)) {
                    feedFaoriteChannelLayout.loadChannels();
                } else {
                    Navigator navigator = new Navigator(feedFaoriteChannelLayout);
                    navigator.startIntent(ChannelCategoriesActivity.Companion.makeIntent(navigator.navigatorContext, 999), true);
                }
                break;
            }
            case 27: {
                FeedSuggestedFriendsItemLayout feedSuggestedFriendsItemLayout = (FeedSuggestedFriendsItemLayout) this.target;
                Intrinsics.checkNotNullParameter(feedSuggestedFriendsItemLayout, "this$0");
                BaseFeedItemLayout.FeedEventListener feedEventListener = feedSuggestedFriendsItemLayout.eventListener;
                if (feedEventListener != null) {
                    SuggestedFriendsPagerAdapter suggestedFriendsPagerAdapter = feedSuggestedFriendsItemLayout.getAdapter();
                    // Without an adapter the friends value is null, which Gson serializes as the
                    // string null.
                    Object suggestedFriends = suggestedFriendsPagerAdapter != null ? suggestedFriendsPagerAdapter.getSuggestedFriends() : null;
                    String suggestedFriendsJson = JsonHelper.gson.toJson(suggestedFriends);
                    // The current pager position is passed to the listener together with the JSON,
                    // action code and log meta.
                    int currentItem = feedSuggestedFriendsItemLayout.getViewPager().getCurrentItem();
                    LogCodeResolver.ActionCode actionCode = LogCodeResolver.ActionCode.Companion.create(ClickLogAction._F1_A_159);
                    PageMeta meta = CommonUtilsKt.createLogSession(PageMeta.Companion);
                    // Meta key i carries the feed item's iid.
                    meta.put("i", feedSuggestedFriendsItemLayout.getModel().getIid());
                    feedEventListener.onGoSuggestFriends(suggestedFriendsJson, currentItem, actionCode, meta, ViewableData.Type.SUGGESTED_FRIEND_FEED);
                }
                break;
            }
            case 28: {
                app.feed.activity.SharedActivityViewHolder sharedActivityViewHolder = (app.feed.activity.SharedActivityViewHolder) this.target;
                Intrinsics.checkNotNullParameter(sharedActivityViewHolder, "this$0");
                View.OnClickListener clickListener = sharedActivityViewHolder.getApplicationClickListener();
                if (clickListener != null) {
                    // Re-dispatches the same clicked view to the holder's application listener
                    // when one is set.
                    clickListener.onClick(view);
                }
                break;
            }
            // Any actionId outside 0 to 28 lands here, so an unexpected id casts target to
            // PolicyChangeGuide.
            default: {
                PolicyChangeGuide policyChangeGuide = (PolicyChangeGuide) this.target;
                Intrinsics.checkNotNullParameter(policyChangeGuide, "this$0");
                PolicyChangeView.PolicyChangeListener policyListener = policyChangeGuide.listener;
                if (policyListener != null) {
                    // Opens agreement detail only when a policy listener is attached; otherwise
                    // the click does nothing.
                    policyListener.onGoToAgreementDetail();
                }
                break;
            }
        }
    }
}
