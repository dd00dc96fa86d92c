/*
 * Screen for composing and sending a message to one or more recipients over a chosen background. A
 * WriteMessageView draws the screen and reports taps back through its listener. A MessageBgPager
 * held in service keeps the recipients, the reference message id and the current background item,
 * and notifies the view, which is registered as its observer. Recipients come from the launching
 * intent, either as a parcelable list or as a profile id that is loaded from the server first. On
 * send, the background type decides whether the message is posted directly or an image is uploaded
 * first; a successful send finishes the activity with RESULT_OK.
 */
package com.kakao.story.ui.activity.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Observable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;

import androidx.appcompat.widget.z0_2;

import com.kakao.story.R;
import com.kakao.story.data.SmallProfilePair;
import com.kakao.story.data.loader.MediaItem;
import com.kakao.story.data.model.DecoratorModel;
import com.kakao.story.data.model.ErrorModel;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.data.model.message.MessageBgItem;
import com.kakao.story.data.model.message.MessageBgModel;
import com.kakao.story.data.model.message.MessageModel;
import com.kakao.story.data.model.message.MessagePatternModel;
import com.kakao.story.ui.activity.CameraActivity;
import com.kakao.story.ui.activity.MediaPickerActivity;
import com.kakao.story.ui.activity.MediaSelectionInfo;
import com.kakao.story.ui.activity.ToolbarFragmentActivity;
import com.kakao.story.ui.activity.media.MediaTargetType;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.PageCodeTag;
import com.kakao.story.ui.permission.PermissionActivity;
import com.kakao.story.ui.permission.PermissionTranslucentActivity;
import com.kakao.story.ui.permission.PermissionType2;
import com.kakao.story.ui.widget.AutoResizeEditText;
import com.kakao.story.util.DialogHelper;
import com.kakao.story.util.DialogUtilsKt;

import app.click.WriteMessageView;

import app.api2.ApiCallback;
import app.api2.StoryApi;
import app.api3.FileUploadService;
import app.api3.ProfileService;
import app.feed.MessageBgPager;
import app.feed.MessageBgSendCallback;
import app.feed.MediaRequestBody;
import app.feed.ProfileLoadCallback;
import app.upload.EffectUpload;
import de.greenrobot.event.EventBus;
import kotlin.collections.CollectionsKt;
import tasks.ActivityRunnable;
import app.tasks.SwitchRunnable;
import app.ui.navigation.Navigator;
import app.feed.ui.CustomToastView;

import event.MessageReadEvent;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Implements the view's listener, so send, background, camera, album and sticker taps arrive here;
 * the background dialog layout is given this same object as its listener in onCreate.
 */
@PageCodeTag(LogPageType.NewWriteMessage)
public final class WriteMessageActivity extends ToolbarFragmentActivity implements WriteMessageView.WriteMessageListener {

    public static final Companion Companion = new Companion(null);
    /**
     * Assigned in onCreate; onDestroy and onResume throw an uninitialized-property exception if it
     * is still unset.
     */
    private WriteMessageView layout;
    /**
     * Shared model for the screen: parseIntent writes recipients into it, every background choice
     * goes through setBgItem, and onSendMessage reads bgItem from it to decide how to post.
     */
    private MessageBgPager service = new MessageBgPager();

    /**
     * Handed to the confirm dialog only when a send fails with one of the two send-limit error
     * codes.
     */
    private final Runnable finishRunnable = new ActivityRunnable(15, this);

    /**
     * A background cannot be combined with stickers, so sticker spans and emoticon spans both
     * count; a single emoticon is enough to make the image pickers show the warning dialog first.
     */
    private boolean isStickerContained() {
        return layout.countStickerSpans() > 0 || layout.countEmoticonSpans() > 0;
    }

    /**
     * Accepts two launch forms: a non-empty EXTRA_RECEIVED_USER list, used as is, or a profile_id
     * string whose profile is loaded from the server. With neither, the activity closes; for
     * example, an intent built from an empty list carries no profile_id, so finish runs.
     */
    private void parseIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        ArrayList<SmallProfilePair> users = intent.getParcelableArrayListExtra("EXTRA_RECEIVED_USER");
        if (users == null || users.isEmpty()) {
            String profileId = intent.getStringExtra("profile_id");
            if (profileId == null || profileId.length() == 0) {
                finish();
            } else {
                MessageBgPager service = this.service;
                try {
                    // A non-numeric id throws here and only the stack trace is printed, so no
                    // profile request is sent.
                    int intValue = Integer.parseInt(profileId);
                    // The callback is built with the numeric id and the pager, so the loaded
                    // profile goes to the same model the view observes.
                    ProfileLoadCallback callback = new ProfileLoadCallback(intValue, service);
                    StoryApi.apiRetrofit.create(ProfileService.class)
                            .getProfile(String.valueOf(intValue), null, null, null)
                            .enqueue(callback);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // Covers the wait for the profile request.
                layout.showWaitingDialog();
            }
            return;
        }
        MessageBgPager pager = this.service;
        pager.profilePairs = users;
        // A missing reference id defaults to 0.
        pager.lastMessageId = intent.getLongExtra("EXTRA_REFERENCE_ID", 0L);
        // Relies on registerObserver having run in onCreate before parseIntent, so this
        // notification reaches the view.
        this.service.notifyUpdated(null);
    }

    /**
     * Leaves background mode first, then checks each camera permission value. The first one not
     * granted launches the permission screen with request 101 and returns; on RESULT_OK
     * onActivityResult calls this method again, so permissions are checked once more before the
     * camera opens. When all are granted, the camera starts with request 2.
     */
    private final void pickBgByTakePhoto() {
        this.layout.setBgMode(false);

        PermissionType2 permissionType2 = PermissionType2.CAMERA;
        Intrinsics.checkNotNullParameter(permissionType2, "permission");
        if (permissionType2.getValues().length != 0) {
            for (String perm : permissionType2.getValues()) {
                if (!PermissionActivity.PermissionChecks.isPermissionGranted(this, perm)) {
                    Intent createIntent =
                            PermissionActivity.createIntent(this, PermissionTranslucentActivity.class,
                                    new PermissionType2[]{permissionType2});
                    startActivityForResult(createIntent, 101);
                    return;
                }
            }
        }

        Intent intent = CameraActivity.getIntent(this, "image/*", MediaTargetType.MESSAGE);
        // The camera result returns as request 2 and is handled the same way as an album pick.
        intent.putExtra(MediaPickerActivity.MEDIA_SELECTION, new MediaSelectionInfo(1));
        intent.setType("image/*");
        startActivityForResult(intent, 2);
    }

    private final void pickBgFromAlbum() {
        this.layout.setBgMode(false);

        Navigator navigator = new Navigator(this);
        // The request code has to be set before openMediaPicker so that the picked item comes back
        // to onActivityResult as request 100.
        navigator.requestCode = 100;
        navigator.openMediaPicker(MediaTargetType.MESSAGE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Intrinsics.checkNotNullParameter(ev, "ev");
        // Normal dispatch still runs, but its result is dropped and the gesture detector's answer
        // is returned, so the detector sees every touch, including ones a child view consumes.
        super.dispatchTouchEvent(ev);
        return layout.gestureDetector.onTouchEvent(ev);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks and permission requests that don't return RESULT_OK change nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        // 100: picked from the album, 2: taken with the camera
        if (requestCode == 100 || requestCode == 2) {
            // If data is null, the background item is built from a null media item.
            MediaItem mediaItem = null;
            if (data != null) {
                MediaItem parcelableExtra = data.getParcelableExtra(MediaPickerActivity.MEDIA_SELECTION);
                mediaItem = parcelableExtra;
            }
            service.setBgItem(new MessageBgItem(mediaItem));
        } else if (requestCode == 101) {
            // The permission screen returned RESULT_OK, so the camera flow restarts and checks
            // permissions again.
            pickBgByTakePhoto();
        }
    }

    @Override
    public void onBgSelect(MessageBgItem messageBgItem) {
        Intrinsics.checkNotNullParameter(messageBgItem, "messageBgItem");
        // Selections from the background dialog go straight to the pager, which then notifies the
        // observing view.
        service.setBgItem(messageBgItem);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WriteMessageView writeMessageView = new WriteMessageView(this);
        writeMessageView.listener = this;
        // Setting the listener makes the dialog layout report a random starting background through
        // onBgSelect right away; that call only touches service, so it is fine that layout is
        // assigned further down.
        writeMessageView.bgLayout.setListener(this);
        setContentView(writeMessageView.getView());
        // Must come before parseIntent so that notifyUpdated there reaches this view.
        this.service.registerObserver(writeMessageView);
        this.layout = writeMessageView;
        parseIntent(getIntent());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Observable service = this.service;
        WriteMessageView writeMessageView = this.layout;
        if (writeMessageView != null) {
            // Removes the view from the pager's observers so the pager no longer refers to the
            // destroyed screen.
            service.unregisterObserver(writeMessageView);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("layout");
            throw null;
        }
    }

    @Override
    public void onHomePressed() {
        // The toolbar's home button behaves like back.
        onHandleBackPressed();
    }

    @Override
    public void onNewIntent(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls return the new recipients, then
        // parses it again.
        setIntent(intent);
        parseIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();

        WriteMessageView writeMessageView = this.layout;
        if (writeMessageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("layout");
            throw null;
        }
        AutoResizeEditText autoResizeEditText = writeMessageView.getBinding().mactMessage;
        Intrinsics.checkNotNullExpressionValue(autoResizeEditText, "mactMessage");
        // Opens the keyboard on the message field every time the screen resumes.
        showSoftInput(autoResizeEditText);
    }

    @Override
    public void onSelectImageByTakePhoto() {
        // With no stickers or emoticons, the camera opens at once; otherwise a dialog first warns
        // that a background and stickers can't be used together, and the runnable is handed to
        // that dialog.
        if (!isStickerContained()) {
            pickBgByTakePhoto();
            return;
        }
        Runnable switchRunnable =
                new SwitchRunnable(16, this);
        DialogUtilsKt.showDialog(this, null, getString(R.string.message_bg_and_sticker_cant_be_together),
                switchRunnable, null, null, null, null, null, false, null, 8160);
    }

    @Override
    public void onSelectImageFromAlbum() {
        // The same sticker check as the camera path, leading to the album picker.
        if (!isStickerContained()) {
            pickBgFromAlbum();
            return;
        }
        Runnable switchRunnable =
                new z0_2(19, this);
        DialogUtilsKt.showDialog(this, null, getString(R.string.message_bg_and_sticker_cant_be_together),
                switchRunnable, null, null, null, null, null, false, null, 8160);
    }

    @Override
    public void onSendMessage(List<DecoratorModel> list) {
        Intrinsics.checkNotNullParameter(list, "decorators");
        MessageBgPager service = this.service;

        // One callback serves both the direct post and the post after an image upload; each result
        // path hides the waiting dialog.
        ApiCallback<MessageModel> callback = new ApiCallback<MessageModel>() {
            // Set in onErrorModel and true only for the two send-limit codes; when true, the
            // confirm dialog in onApiNotSuccess is given finishRunnable.
            private boolean willFinishWithDialog;

            @Override
            public void afterApiResult(int i10, Object obj) {
                layout.hideWaitingDialog();
                super.afterApiResult(i10, obj);
            }

            @Override
            public boolean onErrorModel(int i10, ErrorModel errorModel) {
                Intrinsics.checkNotNullParameter(errorModel, "obj");
                layout.hideWaitingDialog();

                // Send-limit errors skip the default error handling and mark the later dialog to
                // close the screen.
                if (errorModel.getCode() == ErrorModel.Code.MESSAGE_SEND_LIMIT_TO_ONE_PERSON ||
                        errorModel.getCode() == ErrorModel.Code.MESSAGE_SEND_TOO_MANY_LIMIT) {
                    willFinishWithDialog = true;
                    return false;
                }
                willFinishWithDialog = false;
                super.onErrorModel(i10, errorModel);
                return false;
            }

            @Override
            public void onApiNotSuccess(int i10, Object obj) {
                layout.hideWaitingDialog();
                // A null result shows nothing.
                if (obj == null) {
                    return;
                }

                String message = null;
                // A failure that isn't an ErrorModel gets the generic unknown-server-code text. A
                // missing-receiver error leaves message null, so no dialog appears, and any other
                // error uses the server's message. An empty message also shows no dialog.
                if (!(obj instanceof ErrorModel)) {
                    message = getString(R.string.error_messsage_for_unknown_server_code);
                } else if (ErrorModel.Code.MESSAGE_RECEIVER_DOES_NOT_EXIST != ((ErrorModel) obj).getCode()) {
                    message = ((ErrorModel) obj).getMessage();
                }
                if (!(message == null || message.length() == 0)) {
                    DialogHelper.showConfirmDialog(WriteMessageActivity.this,
                            null, message, willFinishWithDialog ? finishRunnable : null, 48);
                }
            }

            @Override
            public void onApiSuccess(MessageModel messageModel) {
                Intrinsics.checkNotNullParameter(WriteMessageActivity.this, "context");

                CustomToastView toastView = new CustomToastView(WriteMessageActivity.this);
                toastView.setIconResource(0);
                toastView.getToast().setGravity(Gravity.CENTER, 0, 0);
                toastView.setNoticeText(R.string.message_mesage_send_success);
                toastView.showToast(0);
                // Posts a MessageReadEvent to the default EventBus, then returns RESULT_OK to the
                // caller and closes.
                EventBus.getDefault().post(new MessageReadEvent());
                setResult(Activity.RESULT_OK);
                finish();
            }
        };
        // The background type picks the send path. For example, a COLOR item is posted right away
        // with a color background, while an IMAGE item is uploaded first.
        MessageBgModel.Type type = service.bgItem.getType();
        switch (type) {
            case COLOR:
                MessageBgModel messageBgColor = MessageBgModel.Companion.createWithColor(service.bgItem.getColor());
                service.postMessage(messageBgColor, list, false, callback);
                return;
            case PATTERN:
                MessagePatternModel messagePatternModel = service.bgItem.getPattern();
                // A PATTERN item without a pattern sends nothing.
                if (messagePatternModel == null) {
                    return;
                }
                MessageBgModel messageBgPattern = MessageBgModel.Companion.createWithPattern(messagePatternModel.getKey());
                service.postMessage(messageBgPattern, list, false, callback);
                return;
            case IMAGE:
                // The media is wrapped in a request body prepared from its URI and uploaded.
                // MessageBgSendCallback receives the upload, the pager, the decorators and the
                // callback for the rest of the send. With no image, nothing is sent.
                MediaItem image = service.bgItem.getImage();
                if (image != null) {
                    MediaRequestBody body = new MediaRequestBody(image.mimeType);
                    body.prepare(image.getUri());
                    EffectUpload effectUpload = new EffectUpload(body, image.mimeType, null);

                    FileUploadService uploadApi = StoryApi.apiRetrofit.create(FileUploadService.class);
                    uploadApi.uploadFile(effectUpload.buildUrl(), effectUpload.build())
                            .enqueue(new MessageBgSendCallback(effectUpload, service, list, callback));
                }
                break;
            default:
                return;
        }
    }

    @Override
    public void onTapStickerButtonWhenBgIsImage() {
        // Shows the same background-and-sticker warning and hands the runnable to the dialog.
        Runnable resetBgRunnable = new androidx.appcompat.widget.y0_2(17, this);
        DialogUtilsKt.showDialog(this, null, getString(R.string.message_bg_and_sticker_cant_be_together),
                resetBgRunnable, null, null, null, null, null, false, null, 8160);
    }

    /**
     * Static shortcut to the companion's single-recipient intent built from a profile.
     */
    public static Intent getIntent(Context context, ProfileModel profile) {
        return Companion.getIntent(context, profile);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Adds the reference id to a single-recipient intent; parseIntent stores it in the pager
         * as lastMessageId.
         */
        public final Intent getIntent(Context context, ProfileModel profile, long referenceMessageId) {
            Intrinsics.checkNotNullParameter(profile, "profile");
            Intent intent = getIntent(context, profile);
            intent.putExtra("EXTRA_REFERENCE_ID", referenceMessageId);
            return intent;
        }

        /**
         * Intent form for when only a profile id is known; parseIntent has to be able to parse
         * this string as an int, or no profile is loaded.
         */
        public final Intent getIntent(Context context, String profileId) {
            Intent intent = new Intent(context, WriteMessageActivity.class);
            intent.putExtra("profile_id", profileId);
            return intent;
        }

        /**
         * Builds one SmallProfilePair from the profile's fields and uses the list form.
         */
        public final Intent getIntent(Context context, ProfileModel profile) {
            Intrinsics.checkNotNullParameter(profile, "profile");
            return getIntent(context, CollectionsKt.arrayListOf(new SmallProfilePair[]{new SmallProfilePair(profile.getId(),
                    profile.getDisplayName(), profile.getProfileThumbnailUrl(), profile.getMessageReceivedBomb())}));
        }

        /**
         * Copies into an ArrayList because putParcelableArrayListExtra takes one. An empty list
         * gives an intent that parseIntent closes at once.
         */
        public final Intent getIntent(Context context, List<SmallProfilePair> profileInfoList) {
            Intrinsics.checkNotNullParameter(profileInfoList, "profileInfoList");
            Intent intent = new Intent(context, WriteMessageActivity.class);
            intent.putParcelableArrayListExtra("EXTRA_RECEIVED_USER", new ArrayList(profileInfoList));
            return intent;
        }
    }
    /**
     * Closes the given activity.
     */
    public static void finishActivity(WriteMessageActivity writeMessageActivity) {
        Intrinsics.checkNotNullParameter(writeMessageActivity, "this$0");
        writeMessageActivity.finish();
    }
    /**
     * Removes the sticker prefix from the text before the camera flow, so the new background won't
     * sit alongside stickers.
     */
    public static void selectImageByTakePhotoAction(WriteMessageActivity writeMessageActivity) {
        Intrinsics.checkNotNullParameter(writeMessageActivity, "this$0");
        writeMessageActivity.layout.removeStickerPrefix();
        writeMessageActivity.pickBgByTakePhoto();
    }
    /**
     * Album counterpart of the camera helper above: removes the sticker prefix, then opens the
     * picker.
     */
    public static void selectImageFromAlbumAction(WriteMessageActivity writeMessageActivity) {
        Intrinsics.checkNotNullParameter(writeMessageActivity, "this$0");
        writeMessageActivity.layout.removeStickerPrefix();
        writeMessageActivity.pickBgFromAlbum();
    }
    /**
     * Resets the background to the view's white color, leaves background mode and switches the
     * view into sticker mode.
     */
    public static void dispatchStickerTap(WriteMessageActivity writeMessageActivity) {
        Intrinsics.checkNotNullParameter(writeMessageActivity, "this$0");
        MessageBgPager pager = writeMessageActivity.service;
        MessageBgItem messageBgItem = new MessageBgItem(writeMessageActivity.layout.whiteColor);
        pager.setBgItem(messageBgItem);
        writeMessageActivity.layout.setBgMode(false);
        writeMessageActivity.layout.setStickerMode(true);
    }
}
