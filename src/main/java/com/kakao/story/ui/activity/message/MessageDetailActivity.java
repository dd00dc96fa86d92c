/*
 * Shows one message, fetched by the id in the launching intent, and offers the actions that can be
 * taken on it. onCreate installs the lazily built MessageDetailHolder and calls setData; when the
 * request succeeds, setData stores messageModel and fills the holder with the other party, the
 * decorated text and the background. Every menu action reads messageModel, and block, unblock and
 * delete send MessageService requests behind a WaitingDialog. The action-bar menu and the overflow
 * popup hide entries based on the message's type, bomb and notice flags and the sender's block
 * state. Delete, an accepted abuse report, and going back from a bomb message all finish the
 * screen with result code 2.
 */
package com.kakao.story.ui.activity.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;

import com.kakao.story.R;
import com.kakao.story.data.model.DecoratorModel;
import com.kakao.story.data.model.DecoratorStickerModel;
import com.kakao.story.data.model.ErrorModel;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.data.model.StickerModel;
import com.kakao.story.data.model.message.MessageBgModel;
import com.kakao.story.data.model.message.MessageModel;
import com.kakao.story.ui.activity.BaseControllerActivity;
import com.kakao.story.ui.activity.abuse.HarmfulAbuseReportActivity;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.PageCodeTag;
import com.kakao.story.ui.widget.AnchoredPopupMenu;
import com.kakao.story.ui.widget.AutoResizeTextView;
import com.kakao.story.util.DialogHelper;
import com.kakao.story.util.DialogUtilsKt;
import com.kakao.story.util.ImageSaver;
import com.kakao.story.util.MainThreadDispatcher;
import com.kakao.story.util.MediaUtils;
import com.kakao.story.util.StringUtils;
import com.kakao.story.util.ToastUtils;
import com.kakao.story.util.UploadTaskCallback;
import com.kakao.story.util.WaitingDialog;

import app.api2.ApiCallback;
import app.api2.StoryApi;

import app.ui.click.ClickDispatcher3;

import de.greenrobot.event.EventBus;
import event.MessageEvent;
import event.MessageReadEvent;

import app.glide.transform.ImageLoader;
import app.glide.transform.ImageOptions;

import androidx.appcompat.view.SupportMenuInflater;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import logout.LogoutHandler;

import app.click.MessageDetailHolder;
import app.click.SaveImageCallback;

import app.ui.navigation.Navigator;

import app.prefs.RequestParamPreference;

import app.push.PushNotifier;

import app.api3.MessageService;

import app.feed.FriendStore;
import app.feed.MessageBgPager;

import text.StringFormatter;

import caption.ViewTouchListener;

import util.DensityUtil;

/**
 * The options menu and the fetched message can arrive in either order, so menu,
 * prepareOptionsMenuTried and messageModel together let whichever comes second apply the menu
 * rules.
 */
@PageCodeTag(LogPageType.NewInboxMessagebox)
public final class MessageDetailActivity extends BaseControllerActivity implements MessageDetailHolder.ProfileListener {
    public static final Companion Companion = new Companion();
    /**
     * Null until setData's request succeeds, and replaced by each later fetch, such as one started
     * from onNewIntent.
     */
    MessageModel messageModel;
    /**
     * Used here only to hold the current message id in its cursor, which onResume passes to
     * cancelMessageNotification.
     */
    private final MessageBgPager service = new MessageBgPager();
    /**
     * The holder is built on the first getLayout call, which onCreate makes before setContentView;
     * every later call returns the same instance.
     */
    private final Lazy layoutLazy = LazyKt.lazy(new Function0<MessageDetailHolder>() {
        @Override
        public final MessageDetailHolder invoke() {
            return new MessageDetailHolder(MessageDetailActivity.this);
        }
    });
    /**
     * The action-bar Menu last passed to onPrepareOptionsMenu, or null before the framework has
     * prepared it.
     */
    private Menu menu;
    /**
     * Set once a fetched result has tried to adjust the menu, so that a later onPrepareOptionsMenu
     * applies the same adjustment to a menu created after the data arrived.
     */
    private boolean prepareOptionsMenuTried;

    /**
     * Blocks the sender of the current message, never its receivers, by sending the sender's
     * numeric id as a string to addRejectee.
     */
    private final void blockUser() {
        ProfileModel receiver = null;
        MessageModel messageModel = this.messageModel;
        if (messageModel != null) {
            if (messageModel != null) {
                receiver = messageModel.getSender();
            }
        }
        final WaitingDialog waitingDialog = new WaitingDialog(this);
        WaitingDialog.showWithMessage$default(waitingDialog, 0, 7);
        if (receiver != null) {
            String profileId = String.valueOf(receiver.getId());
            ApiCallback<Void> blockCallback = new ApiCallback<Void>() {
                @Override
                public void afterApiResult(int code, Object result) {
                    waitingDialog.dismiss2();
                }

                @Override
                public void onApiSuccess(Void v) {
                    ToastUtils.showResourceToast(R.string.message_block_user_success);
                    ProfileModel store = null;
                    MessageModel messageModel = MessageDetailActivity.this.messageModel;
                    if (messageModel != null) {
                        store = messageModel.getSender();
                    }
                    if (store != null) {
                        store.setMessageRejectee(true);
                    }
                    FriendStore.Companion.getInstance().fetchFriends(true, null);
                    EventBus.getDefault().post(new MessageReadEvent());
                }
            };
            StoryApi.apiRetrofit.create(MessageService.class).addRejectee(profileId).enqueue(blockCallback);
        }
    }

    /**
     * Only the confirm button of the dialog leads to blockUser, through handleConfirmBlockUser;
     * cancelling sends nothing.
     */
    private final void confirmBlockUser() {
        DialogUtilsKt.showConfirmDialog(this, 0, R.string.message_confirm_block_user, () -> handleConfirmBlockUser(this), null, R.string.label_for_block, R.string.menu_message_cancel, 128);
    }

    /**
     * Sends the message id as a decimal string; on success the caller gets result code 2 and the
     * screen closes, the same code used for an accepted report and for leaving a bomb message.
     */
    private final void deleteMessage() {
        String str = null;
        final WaitingDialog waitingDialog = new WaitingDialog(this);
        WaitingDialog.showWithMessage$default(waitingDialog, 0, 7);
        MessageModel messageModel = this.messageModel;
        if (messageModel != null) {
            str = Long.valueOf(messageModel.getId()).toString();
        }
        ApiCallback<Void> deleteCallback = new ApiCallback<Void>() {
            @Override
            public void afterApiResult(int code, Object result) {
                waitingDialog.dismiss2();
            }

            @Override
            public void onApiSuccess(Void v) {
                setResult(2);
                finish();
            }
        };
        StoryApi.apiRetrofit.create(MessageService.class).deleteMessage(str).enqueue(deleteCallback);
    }

    final MessageDetailHolder getLayout() {
        return (MessageDetailHolder) this.layoutLazy.getValue();
    }

    /**
     * Uses request code 100, which onActivityResult matches to close this screen once the report
     * returns RESULT_OK.
     */
    private final void onGoToAbuseReport() {
        MessageModel messageModel = this.messageModel;
        if (messageModel != null) {
            startActivityForResult(HarmfulAbuseReportActivity.Companion.getIntent(this, messageModel), 100);
        }
    }

    /**
     * The reply goes to the sender of a received message and otherwise to the first receiver. A
     * target already blocked gets a toast instead of the compose screen. Only replies to received
     * messages pass this message's id along, and both cases use request code 200.
     */
    private final void onGoToWriteMessage() {
        MessageModel messageModel = this.messageModel;
        if (messageModel != null) {
            ProfileModel receiver = messageModel.getType() == MessageModel.Type.RECEIVE ? messageModel.getSender() : CollectionsKt.firstOrNull(messageModel.getReceivers());
            if (receiver != null) {
                if (receiver.getMessageRejectee()) {
                    ToastUtils.showResourceToast(R.string.message_for_go_block_management);
                    return;
                }
                if (messageModel.getType() == MessageModel.Type.RECEIVE) {
                    startActivityForResult(WriteMessageActivity.Companion.getIntent(this, receiver, messageModel.getId()), 200);
                } else {
                    startActivityForResult(WriteMessageActivity.Companion.getIntent(this, receiver), 200);
                }
            }
        }
    }

    /**
     * Applies the overflow popup's visibility rules in order, and it only ever hides entries. For
     * example, a sent message loses report and block, then loses unblock because it is not a
     * received message. A received notice from a sender who is not blocked loses unblock, then
     * block and report, leaving the save and delete entries unless it is a bomb.
     */
    private final void prepareOptionsMenu(PopupMenu popupMenu) {
        MenuBuilder menu2 = (MenuBuilder) popupMenu.getMenu();
        MessageModel menuModel = this.messageModel;
        if ((menuModel != null ? menuModel.getType() : null) == MessageModel.Type.SEND) {
            menu2.findItem(R.id.report_abuse).setVisible(false);
            menu2.findItem(R.id.block_user).setVisible(false);
        }
        MessageModel messageModel = this.messageModel;
        if (messageModel != null) {
            if (messageModel.isBomb()) {
                menu2.findItem(R.id.save_message).setVisible(false);
                menu2.findItem(R.id.delete_message).setVisible(false);
            }
        }
        MessageModel messageModel2 = this.messageModel;
        ProfileModel sender;
        // Only a received message whose sender is already a rejectee shows unblock; it hides block
        // instead. Every other case hides unblock.
        if ((messageModel2 != null ? messageModel2.getType() : null) == MessageModel.Type.RECEIVE && (messageModel2 = this.messageModel) != null && (sender = messageModel2.getSender()) != null && sender.getMessageRejectee()) {
            menu2.findItem(R.id.block_user).setVisible(false);
        } else {
            menu2.findItem(R.id.unblock_user).setVisible(false);
        }
        MessageModel messageModel3 = this.messageModel;
        if (messageModel3 != null && messageModel3.isNotice()) {
            menu2.findItem(R.id.block_user).setVisible(false);
            menu2.findItem(R.id.unblock_user).setVisible(false);
            menu2.findItem(R.id.report_abuse).setVisible(false);
        }
    }

    private static final void handleConfirmBlockUser(MessageDetailActivity messageDetailActivity) {
        messageDetailActivity.blockUser();
    }

    /**
     * Popup entries are routed into onOptionsItemSelected so they share its switch with the
     * action-bar items; the click is always reported as handled.
     */
    public static final boolean handleMenuItemSelected(MessageDetailActivity messageDetailActivity, MenuItem menuItem) {
        messageDetailActivity.onOptionsItemSelected(menuItem);
        return true;
    }

    private static final void finishActivityAction(MessageDetailActivity messageDetailActivity) {
        messageDetailActivity.finish();
    }

    /**
     * Adjusts the action-bar menu for the fetched message by hiding the write entry on notices; it
     * never makes an entry visible again. If the menu does not exist yet, the flag set first lets
     * onPrepareOptionsMenu repeat this later.
     */
    private final void prepareOptionsMenu(MessageModel messageModel) {
        this.prepareOptionsMenuTried = true;
        Menu menu2 = this.menu;
        if (menu2 != null) {
            MenuItem menuItem = null;
            if (menu2 != null) {
                menuItem = menu2.findItem(R.id.write_message);
            }
            if (messageModel != null && messageModel.isNotice()) {
                if (menuItem != null) {
                    menuItem.setVisible(false);
                }
            }
        }
    }

    /**
     * Reads the message id and the is-new flag from the current intent, so onNewIntent must
     * replace the intent before calling this.
     */
    private final void setData() {
        Intent intent = getIntent();
        final String stringExtra = intent != null ? intent.getStringExtra("EXTRA_MESSAGE_ID") : null;
        Intent intent2 = getIntent();
        final boolean booleanExtra = intent2 != null ? intent2.getBooleanExtra("EXTRA_IS_NEW", false) : false;
        final WaitingDialog waitingDialog = new WaitingDialog(this);
        WaitingDialog.showWithMessage$default(waitingDialog, 0, 7);
        MessageBgPager messageBgPager = this.service;
        ApiCallback<MessageModel> messageCallback = new ApiCallback<MessageModel>() {
            @Override
            public void afterApiResult(int code, Object result) {
                waitingDialog.dismiss2();
            }

            @Override
            public void onApiSuccess(MessageModel messageModel) {
                waitingDialog.dismiss2();
                MessageDetailActivity.this.messageModel = messageModel;
                if (messageModel != null) {
                    MessageDetailHolder layout = getLayout();
                    // The profile shown is the other party: the first receiver for a sent message,
                    // and the sender otherwise.
                    ProfileModel user = messageModel.getType() == MessageModel.Type.SEND ? CollectionsKt.firstOrNull(messageModel.getReceivers()) : messageModel.getSender();
                    AutoResizeTextView contentView = layout.contentView;
                    // Only content with more than one decorator gets the extra inset of 40dp on
                    // the sides and 60dp at top and bottom, converted to pixels by DensityUtil.
                    if (messageModel.getContentDecorators().size() > 1) {
                        int horizontal = DensityUtil.dpToPx(40.0f);
                        int vertical = DensityUtil.dpToPx(60.0f);
                        contentView.setPadding(horizontal, vertical, horizontal, vertical);
                    }
                    ImageLoader.loadImageDefaults(ImageLoader.INSTANCE, layout.getContext(), user != null ? user.getProfileThumbnailUrl() : null, layout.profileThumb, ImageOptions.downsampleOptions, null, 112);
                    // The prefix resource depends on direction, and the name is placed into its
                    // "name" slot in the holder's bgColor. A missing name becomes an empty string,
                    // so the prefix still renders.
                    StringFormatter formatter = StringFormatter.from(layout.getContext(), messageModel.getType() == MessageModel.Type.RECEIVE ? R.string.prefix_from : R.string.prefix_to);
                    String displayName = user != null ? user.getDisplayName() : null;
                    if (displayName == null) {
                        displayName = "";
                    }
                    formatter.putColored(layout.bgColor, displayName, "name", false);
                    CharSequence sequence4 = formatter.format();
                    layout.senderView.setText(sequence4);
                    contentView.setText(DecoratorModel.getDecoratedTextForMessage(contentView, messageModel.getContentDecorators(), layout));
                    // Notices get no profile click handler and no accessibility description on the
                    // thumbnail.
                    if (!messageModel.isNotice()) {
                        ClickDispatcher3 clickDispatcher = new ClickDispatcher3(layout, 12, user);
                        View profileThumb = layout.profileThumb;
                        profileThumb.setOnClickListener(clickDispatcher);
                        StringFormatter formatter2 = StringFormatter.from(layout.getContext(), R.string.ko_talkback_description_go_home);
                        String displayName2 = user != null ? user.getDisplayName() : null;
                        if (displayName2 == null) {
                            displayName2 = "";
                        }
                        formatter2.put(displayName2, "name");
                        profileThumb.setContentDescription(formatter2.format());
                    }
                    // animReady is set here in every case but one: a bomb whose first decorator is
                    // a sticon sticker with a remote resource. In that case the flag is left as it
                    // was.
                    if (messageModel.isBomb() && (!messageModel.getContentDecorators().isEmpty())) {
                        DecoratorModel firstDecorator = CollectionsKt.firstOrNull(messageModel.getContentDecorators());
                        if ((firstDecorator != null ? firstDecorator.getType() : null) == DecoratorModel.Type.STICON) {
                            DecoratorStickerModel stickerDecorator = null;
                            if (firstDecorator instanceof DecoratorStickerModel) {
                                stickerDecorator = (DecoratorStickerModel) firstDecorator;
                            }
                            if (stickerDecorator == null) {
                                layout.animReady = true;
                            } else {
                                StickerModel sticker = stickerDecorator.getSticker();
                                if (sticker == null || !sticker.getRemoteResource()) {
                                    layout.animReady = true;
                                }
                            }
                        } else {
                            layout.animReady = true;
                        }
                    } else {
                        layout.animReady = true;
                    }
                    // For bombs, sizeReady is set before the background is handled, which lets a
                    // color background below start the countdown at once.
                    if (messageModel.isBomb()) {
                        layout.sizeReady = true;
                    }
                    // Image and pattern backgrounds are passed to the holder; only color
                    // backgrounds are decoded in this method.
                    MessageBgModel background = messageModel.getBackground();
                    if (background != null) {
                        if (background.getType() == MessageBgModel.Type.IMAGE) {
                            layout.applyBackground(background);
                            // With an image background and non-empty text, the content view gets a
                            // tinted backing color and a touch listener from the holder.
                            String obj = contentView.getText().toString();
                            if (obj != null) {
                                if (obj.length() != 0) {
                                    contentView.setBackgroundColor(857874978);
                                    contentView.setOnTouchListener(new ViewTouchListener(layout, 2));
                                }
                            }
                        } else if (background.getType() == MessageBgModel.Type.COLOR) {
                            String value = background.getValue();
                            // The value is parsed as a decimal integer, null becomes 0, and text
                            // that is not a number makes parseInt throw NumberFormatException. For
                            // example, "255" gives 255 + 4278190080 = 4278190335, and the int cast
                            // wraps it to -16776961.
                            int parseInt = value != null ? Integer.parseInt(value) : 0;
                            // add a fully opaque alpha channel to the RGB value
                            long argb = parseInt + 4278190080L;
                            layout.bgView.setBackgroundColor((int) argb);
                            // Only these two exact parsed values switch the content text color.
                            if (parseInt == 15658734 || parseInt == 16777215) {
                                contentView.setTextColor(-16777216);
                            }
                            // A color background is ready at once, and the countdown starts here
                            // only if sizeReady is already set, which in this method happens for
                            // bombs.
                            layout.imageReady = true;
                            if (layout.sizeReady) {
                                layout.startCountdown();
                            }
                        } else if (background.getType() == MessageBgModel.Type.PATTERN) {
                            layout.applyBackground(background);
                        }
                    }
                }
                // These steps also run when the returned model is null.
                MessageDetailActivity.this.prepareOptionsMenu(messageModel);
                EventBus.getDefault().post(new MessageEvent(messageModel));
                // The notification for this id is cleared each time. The unread count is lowered
                // only when the screen was opened from a push or the intent marked the message as
                // new.
                PushNotifier.getInstance().cancelMessageNotification(stringExtra);
                if ("push".equals(MessageDetailActivity.this.getIntent().getStringExtra("EXTRA_FROM")) || booleanExtra) {
                    RequestParamPreference.getInstance().decrementMessageCount(MessageDetailActivity.this.getApplicationContext());
                }
            }

            @Override
            public boolean onErrorModel(int code, ErrorModel errorModel) {
                ErrorModel.Code errorCode = errorModel.getCode();
                if (errorCode == null) {
                    errorCode = ErrorModel.Code.GENERAL;
                }
                if (ErrorModel.Code.NOT_STORY_USER == errorCode) {
                    LogoutHandler.logout();
                    return false;
                } else if (ErrorModel.Code.NOT_AGREEMENT == errorCode) {
                    return false;
                } else {
                    if (errorCode.value() <= ErrorModel.Code.SPAM.value()) {
                        return false;
                    }
                    String message = errorModel.getMessage();
                    if (message != null && message.length() > 0) {
                        DialogHelper.showConfirmDialog(MessageDetailActivity.this.self, null, message, () -> finishActivityAction(MessageDetailActivity.this), 48);
                    }
                    return true;
                }
            }
        };
        // The cursor is set before the request and whatever its outcome, so onResume can cancel
        // this message's notification even if the fetch fails.
        messageBgPager.cursor = stringExtra;
        StoryApi.apiRetrofit.create(MessageService.class).getMessage(stringExtra).enqueue(messageCallback);
    }

    /**
     * Mirrors blockUser: the sender's id goes to deleteRejectee, and on success the local rejectee
     * flag is cleared so the popup offers block again.
     */
    private final void unBlockUser() {
        ProfileModel receiver = null;
        MessageModel messageModel = this.messageModel;
        if (messageModel != null) {
            if (messageModel != null) {
                receiver = messageModel.getSender();
            }
        }
        final WaitingDialog waitingDialog = new WaitingDialog(this);
        WaitingDialog.showWithMessage$default(waitingDialog, 0, 7);
        if (receiver != null) {
            String profileId = String.valueOf(receiver.getId());
            ApiCallback<Void> unblockCallback = new ApiCallback<Void>() {
                @Override
                public void afterApiResult(int code, Object result) {
                    waitingDialog.dismiss2();
                }

                @Override
                public void onApiSuccess(Void v) {
                    ToastUtils.showResourceToast(R.string.message_unblock_user_success);
                    ProfileModel store = null;
                    MessageModel messageModel = MessageDetailActivity.this.messageModel;
                    if (messageModel != null) {
                        store = messageModel.getSender();
                    }
                    if (store != null) {
                        store.setMessageRejectee(false);
                    }
                    FriendStore.Companion.getInstance().fetchFriends(true, null);
                    EventBus.getDefault().post(new MessageReadEvent());
                }
            };
            StoryApi.apiRetrofit.create(MessageService.class).deleteRejectee(profileId).enqueue(unblockCallback);
        }
    }

    /**
     * A resultCode of -1 is Activity.RESULT_OK. An accepted report (request 100) closes the screen
     * with result 2; a successful reply (request 200) closes it without setting a result; anything
     * else leaves the screen open.
     */
    @Override // android.app.Activity
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 100 && resultCode == -1) {
            setResult(2);
            finish();
        } else if (requestCode != 200 || resultCode != -1) {
        } else {
            finish();
        }
    }

    /**
     * The holder must be the content view and have its listener before setData, because the fetch
     * callback writes into the holder's views.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(getLayout().getView());
        getLayout().listener = this;
        setData();
    }

    /**
     * Only inflates the menu; the visibility rules are applied from onPrepareOptionsMenu and from
     * the fetch callback.
     */
    @Override // android.app.Activity
    public boolean onCreateOptionsMenu(Menu menu2) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.message_detail_activity, menu2);
        return super.onCreateOptionsMenu(menu2);
    }

    /**
     * Called through MessageDetailHolder.ProfileListener and opens the profile with the DETAIL
     * transition.
     */
    @Override
    public void onGoToProfile(ProfileModel profileModel) {
        Navigator navigator = new Navigator(this);
        navigator.transition = Navigator.TransitionStyle.DETAIL;
        navigator.openProfile(profileModel);
    }

    /**
     * Leaving a bomb message returns result 2 and finishes, like a delete; with no model loaded,
     * or for an ordinary message, the default back handling runs.
     */
    @Override
    public void onHandleBackPressed() {
        MessageModel messageModel = this.messageModel;
        if (messageModel == null || !messageModel.isBomb()) {
            super.onHandleBackPressed();
            return;
        }
        setResult(2);
        finish();
    }

    /**
     * setIntent must come before setData, which reads its extras from getIntent.
     */
    @Override // android.app.Activity
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        setData();
    }

    /**
     * Home always leads to back handling, even before loading finishes; every other item is
     * consumed and ignored while messageModel is null. The overflow item builds a new popup on
     * each tap, then falls through to the switch, where it reaches the default branch.
     */
    @Override // android.app.Activity
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            onHandleBackPressed();
            return true;
        } else if (this.messageModel == null) {
            return true;
        } else {
            if (menuItem.getItemId() == R.id.overflow) {
                PopupMenu anchoredPopupMenu = new AnchoredPopupMenu(this, findViewById(R.id.overflow));
                new SupportMenuInflater(this).inflate(R.menu.message_detail_activity_sub, anchoredPopupMenu.getMenu());
                prepareOptionsMenu(anchoredPopupMenu);
                anchoredPopupMenu.setOnMenuItemClickListener(item -> handleMenuItemSelected(this, item));
                // PopupMenu.show() hands on to its MenuPopupHelper: shown once, and only with an anchor
                // (an IllegalStateException without one).
                anchoredPopupMenu.show();
            }
            switch (menuItem.getItemId()) {
                case R.id.block_user:
                    confirmBlockUser();
                    return true;
                case R.id.delete_message:
                    deleteMessage();
                    return true;
                case R.id.report_abuse:
                    onGoToAbuseReport();
                    return true;
                // Captures the holder's current rendering as a bitmap and saves it as JPEG on a
                // background task through ImageSaver. SaveImageCallback receives the outcome, and
                // the upload toast is turned off.
                case R.id.save_message: {
                    MessageDetailHolder layout = getLayout();
                    Bitmap captureSnapshot = layout.captureSnapshot();
                    SaveImageCallback saveImageCallback = new SaveImageCallback(layout);
                    StringUtils.isBlank("image/jpeg");
                    MediaUtils.MediaUploadParams mediaUploadParams = new MediaUtils.MediaUploadParams();
                    mediaUploadParams.showToast = false;
                    mediaUploadParams.uri = null;
                    mediaUploadParams.bitmap = captureSnapshot;
                    mediaUploadParams.callback = saveImageCallback;
                    mediaUploadParams.mimeType = "image/jpeg";
                    UploadTaskCallback uploadTaskCallback = new UploadTaskCallback(mediaUploadParams);
                    MainThreadDispatcher.postBackgroundWithCancel(new ImageSaver(mediaUploadParams), uploadTaskCallback);
                    return true;
                }
                case R.id.unblock_user:
                    unBlockUser();
                    return true;
                case R.id.write_message:
                    onGoToWriteMessage();
                    return false;
                default:
                    return false;
            }
        }
    }

    @Override // android.app.Activity
    public boolean onPrepareOptionsMenu(Menu menu2) {
        this.menu = menu2;
        if (this.prepareOptionsMenuTried && this.messageModel != null) {
            MessageModel messageModel = this.messageModel;
            prepareOptionsMenu(messageModel);
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        PushNotifier.getInstance().cancelMessageNotification(this.service.cursor);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Builds the intent that setData reads; the extra keys must match the ones it looks up.
         * The "EXTRA_FROM" extra that setData also checks is not set here.
         */
        public final Intent getIntent(Context context, String messageId, boolean isNew) {
            Intent intent = new Intent(context, MessageDetailActivity.class);
            intent.putExtra("EXTRA_MESSAGE_ID", messageId);
            intent.putExtra("EXTRA_IS_NEW", isNew);
            return intent;
        }
    }
}
