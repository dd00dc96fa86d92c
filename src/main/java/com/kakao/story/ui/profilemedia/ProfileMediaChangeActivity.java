/*
 * Runs a full-screen, no-animation screen that changes the user's profile picture or video: it
 * reads what to change from its launch intent, hands control to the presenter's view listener,
 * then reacts through the ProfileMediaView callbacks. The media comes from one of several sources:
 * the media picker, the story album, the default-image screen, or the account's current square
 * video or image downloaded through Glide. It can also come from an activityId and media key
 * passed in the intent or returned by another screen. Results from those screens come back through
 * onActivityResult into handleMediaSelection, which forwards the chosen item to the listener.
 * During upload a ring of two arc progress bars is shown; a count-down timer eases it toward full
 * once the server reports completion, and the screen ends with RESULT_OK through setUploading.
 */
package com.kakao.story.ui.profilemedia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;
import com.bumptech.glide.RequestManager;
import com.kakao.story.R;
import com.kakao.story.data.loader.MediaItem;
import com.kakao.story.data.model.AccountModel;
import com.kakao.story.ui.activity.MediaPickerActivity;
import com.kakao.story.ui.activity.MediaSelectionInfo;
import com.kakao.story.ui.activity.StoryAlbumActivity;
import com.kakao.story.ui.activity.media.MediaTargetType;
import com.kakao.story.ui.common.CommonView;
import com.kakao.story.ui.common.MVPActivity;
import com.kakao.story.ui.widget.ArcDrawable;
import com.kakao.story.util.StringUtils;
import com.kakao.story.util.ToastWrapper;

import ce.MediaTypes;
import app.prefs.AccountPreference;
import compat.ColorResources;
import app.ui.binding.ViewGroupVariantHolder;
import app.glide.transform.ImageLoader;
import bitmap.ProfileVideoInfo;
import event.ProfileChangedEvent;
import bus.BusEvent;
import app.profile.media.ImageResourceListener;
import app.profile.media.ProfileMediaResourceListener;
import app.profile.media.ProgressCountDownTimer;
import app.profile.media.VideoResourceListener;
import de.greenrobot.event.EventBus;

/**
 * onActivityResult 에서 {@link MediaSelectionInfo} 와 {@link MediaItem} 을 모두 처리할 수 있도록 두개의 파라미터를 적용한다.
 */
public class ProfileMediaChangeActivity extends MVPActivity implements ProfileMediaView {

    /**
     * 기본 이미지 화면에서 리턴되는 결과값을 처리하기 위한 REQ CODE
     */
    private static final int REQ_CODE_CAPTURE = 1001;
    /**
     * Intent keys shared by createIntent and onCreate; createIntent only writes the type, entry
     * point and status-bar flag, while onCreate also reads the media URL, mime type,
     * profile-activity and pass-trim keys.
     */
    private static final String EXTRA_PROFILE_TYPE = "extra_picker_type";
    private static final String EXTRA_MEDIA_URL = "extra_media_url";
    private static final String EXTRA_MEDIA_MIME_TYPE = "extra_media_mime_type";
    private static final String EXTRA_PICKER_FROM = "extra_from";
    private static final String EXTRA_IS_PROFILE_ACTIVITY = "extra_is_profile_activity";
    private static final String EXTRA_PASS_TRIM = "extra_pass_trim";
    private static final String EXTRA_NO_STATUS_BAR = "extra_no_status_bar";
    /**
     * Same value as the request code used by startForResult, so results for this screen and for
     * the picker it opens both use 1000.
     */
    private static final int REQ_OPEN_MEDIA_PICKER = 1000;
    /**
     * Holds the inflated root plus both progress bars; thirdView is the root layout, shown during
     * upload and hidden otherwise.
     */
    public ViewGroupVariantHolder binding;
    public ProfileMediaType pickerType;
    public String mediaUrl;
    public String mediaMimeType; //mediaUrl 에 해당하는 리소스의 mimetype.
    public String activityId; // 프로필 사진을 변경하는 콘텐츠의 activityId
    public boolean isProfileActivity;
    public String mediaKey;
    public ProfileMediaEntryPoint fromType;
    public boolean passTrim;
    public ToastWrapper toastHelper;
    /**
     * Created at most once, in showUploadComplete, and never reset to null; cancelled in
     * showUploadSuccess and onDestroy.
     */
    public ProgressCountDownTimer progressTimer;
    /**
     * Last progress reported by setUploadProgress, kept so showUploadComplete can work out how
     * much of the ring is left.
     */
    public float progressValue = 0;
    public float progressRemainder; //남은 progress 값
    public RequestManager requestManager;

    public static Intent createIntent(Context context, ProfileMediaType pickerType, ProfileMediaEntryPoint from) {
        Intent intent = new Intent(context, ProfileMediaChangeActivity.class);
        intent.putExtra(EXTRA_PROFILE_TYPE, pickerType);
        intent.putExtra(EXTRA_PICKER_FROM, from);
        if (context instanceof Activity) {
            // FLAG_FULLSCREEN is 0x400, so the masked value is 1024 only when the caller's window
            // hides the status bar; for example flags 0x480 mask to 1024 and set the extra, while
            // 0x080 masks to 0.
            boolean noStatusBar = (((Activity) context).getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 1024;
            if (noStatusBar) {
                intent.putExtra(EXTRA_NO_STATUS_BAR, true); // 호출한 화면에서 상태바가 보이지 않는 경우에 대한 처리
            }
        }
        return intent;
    }

    /**
     * Opens this screen for a result (request 1000) from a screen outside the profile, such as the
     * messenger's bridge: a picture from the album.
     */
    public static void startForResult(Activity activity) {
        // The no-type overload limits the picker to still images.
        startForResult(activity, ProfileMediaType.IMAGE_ONLY);
    }

    public static void startForResult(Activity activity, ProfileMediaType pickerType) {
        // Uses SCHEME as the entry point, so the DEFAULT branch of openMediaPicker never sets
        // extra_include_image for these callers.
        activity.startActivityForResult(createIntent(activity, pickerType, ProfileMediaEntryPoint.SCHEME), 1000);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Manual binding: missingId is updated before each lookup, so if a progress bar is absent
        // the exception below names the exact ID that was not found.
        View view = getLayoutInflater().inflate(R.layout.profile_media_change_activity, null, false);
        int missingId = R.id.pb_progress;
        ProgressBar progressBar = ViewBindings.findChildViewById(view, R.id.pb_progress);
        if (progressBar != null) {
            missingId = R.id.pb_progress_bg;
            ProgressBar progressBackground = ViewBindings.findChildViewById(view, R.id.pb_progress_bg);
            if (progressBackground != null) {
                RelativeLayout layout = (RelativeLayout) view;
                // Binding only happens when both bars exist; otherwise control falls through to
                // the throw after this block.
                binding = new ViewGroupVariantHolder(layout, progressBar, progressBackground, layout, 1);
                setContentView(layout);
                setStatusBarOverlay(true);
                ((RelativeLayout) binding.thirdView).setVisibility(View.GONE);
                requestManager = ImageLoader.getRequestManager(this);

                // Both colors are the same gray, so the arc is one solid color. It is set on
                // secondView and held at 100, while firstView's white arc takes the upload
                // progress in setUploadProgress.
                ArcDrawable progressDrawable = new ArcDrawable();
                int[] entries = new int[2];
                entries[0] = 0xff646464;
                entries[1] = 0xff646464;
                ArcDrawable.ArcDrawableState progressState = progressDrawable.state;
                progressState.useSolidColor = false;
                progressState.colors = entries;
                // Marks the sweep for recomputation and redraws so the new colors take effect
                // before the drawable is attached.
                progressDrawable.sweepDirty = true;
                progressDrawable.invalidateSelf();
                ((ProgressBar) binding.secondView).setProgressDrawable(progressDrawable);
                ((ProgressBar) binding.secondView).setProgress(100);
                ArcDrawable progressBackgroundDrawable = new ArcDrawable();
                int[] backgroundEntries = {ColorResources.Compat.getColor(this, R.color.white_100),
                        ColorResources.Compat.getColor(this, R.color.white_100)};
                ArcDrawable.ArcDrawableState backgroundState = progressBackgroundDrawable.state;
                backgroundState.useSolidColor = false;
                backgroundState.colors = backgroundEntries;
                progressBackgroundDrawable.sweepDirty = true;
                progressBackgroundDrawable.invalidateSelf();
                ((ProgressBar) binding.firstView).setProgressDrawable(progressBackgroundDrawable);

                // Called before the restore check so a recreated instance is also chromeless for
                // the moment before it finishes.
                getSupportActionBar().hide();

                // The fields below are filled only from the launch intent and are not saved, so a
                // recreated instance closes instead of running with them empty.
                if (savedInstanceState != null) {
                    finish();
                    return;
                }

                Intent intent = getIntent();

                if (intent.getBooleanExtra(EXTRA_NO_STATUS_BAR, false)) {
                    // Mirrors the caller's full-screen state so the status bar does not pop in
                    // over a full-screen caller.
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
                pickerType = (ProfileMediaType) intent.getSerializableExtra(EXTRA_PROFILE_TYPE);
                mediaUrl = intent.getStringExtra(EXTRA_MEDIA_URL);
                mediaMimeType = intent.getStringExtra(EXTRA_MEDIA_MIME_TYPE);
                activityId = intent.getStringExtra("EXTRA_ACTIVITY_ID");
                mediaKey = intent.getStringExtra("EXTRA_MEDIA_KEY");
                fromType = (ProfileMediaEntryPoint) intent.getSerializableExtra(EXTRA_PICKER_FROM);
                isProfileActivity = intent.getBooleanExtra(EXTRA_IS_PROFILE_ACTIVITY, false);
                passTrim = intent.getBooleanExtra(EXTRA_PASS_TRIM, false);
                // At least one of type, URL or media key is needed to know what to change; with
                // none the screen has nothing to do.
                if (pickerType == null && mediaUrl == null && mediaKey == null) {
                    finish();
                    return;
                }
                toastHelper = new ToastWrapper(this);
                ((ProfileMediaView.ProfileMediaActionListener) getViewListener()).onRetryRequested();
                return;
            }
        }
        // Reached only when a required progress bar is missing from the layout.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The timer keeps a reference to this activity, so it is stopped here so it cannot tick
        // after the screen is gone.
        if (progressTimer != null) {
            progressTimer.cancel();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A screen already closing ignores results, and super is skipped as well.
        if (isFinishing()) {
            return;
        }
        if (requestCode == REQ_OPEN_MEDIA_PICKER) {
            if (resultCode == Activity.RESULT_OK) {
                MediaSelectionInfo mediaSelection =
                        data.getParcelableExtra(MediaPickerActivity.MEDIA_SELECTION);
                MediaItem croppedItem =
                        data.getParcelableExtra("KEY_CROPPED_ITEM");
                // A returned activityId replaces the one from the launch intent only when present;
                // the returned media key is passed on as a parameter and never stored in the
                // field.
                String activityId = data.getStringExtra("EXTRA_ACTIVITY_ID");
                String mediaKey = data.getStringExtra("EXTRA_MEDIA_KEY");
                if (activityId != null) {
                    this.activityId = activityId;
                }
                handleMediaSelection(mediaSelection, croppedItem, data, mediaKey);
            } else {
                finish();
            }
        } else if (requestCode == REQ_CODE_CAPTURE) {
            if (resultCode == Activity.RESULT_OK) {
                ProfileMediaView.ProfileMediaActionListener viewListener = (ProfileMediaView.ProfileMediaActionListener) getViewListener();
                data.getBooleanExtra("extra_is_image", true);
                viewListener.onRetryRequested();
            } else {
                finish();
            }
        } else if (requestCode == 1011) {
            if (resultCode == Activity.RESULT_OK) {
                MediaItem croppedItem =
                        data.getParcelableExtra("KEY_CROPPED_ITEM");
                // The cropped item is wrapped into a single-item selection; passing a null key
                // means a missing selection and item end in finish rather than an upload.
                handleMediaSelection(MediaSelectionInfo.createWithSingleItem(
                        croppedItem, 1), croppedItem, data, null);
            } else {
                finish();
            }
        } else if (requestCode == 1010) {
            if (resultCode == Activity.RESULT_OK) {
                MediaItem croppedItem =
                        data.getParcelableExtra("KEY_CROPPED_ITEM");
                MediaSelectionInfo mediaSelection =
                        data.getParcelableExtra(MediaPickerActivity.MEDIA_SELECTION);
                handleMediaSelection(mediaSelection, croppedItem, data, null);
            } else {
                finish();
            }
        }
        // Runs after handling for every request code, including ones not matched above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final CommonView.Presenter createPresenter() {
        return new ProfileMediaPresenter(this, new ProfileMediaVideoUploadPresenter());
    }

    @Override
    public final void onHandleBackPressed() {
        //프로필 변경 업로드 중 뒤로가기를 차단하기 위함
    }

    /**
     * Picks the first usable source in order: a non-empty selection, then a cropped item, then the
     * stored activityId with the given key, otherwise it closes the screen.
     */
    public final void handleMediaSelection(
            MediaSelectionInfo mediaSelection, MediaItem croppedItem, Intent data, String mediaKey) {
        if (mediaSelection != null && !mediaSelection.getSelections().isEmpty()) {
            // The focus rectangle is converted from corners to origin and size; Rect(10, 20, 110,
            // 220) becomes MediaRegion(10, 20, 100, 200).
            Rect tempFocusPoint = data.getParcelableExtra("EXTRA_MEDIA_THUMBNAIL_FOCUS_POSITION");
            final ProfileMediaView.MediaRegion focusPoint;
            if (tempFocusPoint != null) {
                focusPoint = new MediaRegion(tempFocusPoint.left, tempFocusPoint.top, tempFocusPoint.width(), tempFocusPoint.height());
            } else {
                focusPoint = null;
            }
            // Missing timing extras default to 0, which is also what the cropped-item branch
            // passes.
            long thumbnailTimePosition =
                    data.getLongExtra("EXTRA_MEDIA_THUMBNAIL_TIME_POSITION", 0);
            long startTimeMillis =
                    data.getLongExtra("EXTRA_MEDIA_START_TIME_MILLIS", 0);
            long endTimeMillis =
                    data.getLongExtra("EXTRA_MEDIA_END_TIME_MILLIS", 0);
            ((ProfileMediaView.ProfileMediaActionListener) getViewListener()).onMediaSelected(
                    mediaSelection.get(0),
                    thumbnailTimePosition, focusPoint, startTimeMillis, endTimeMillis);
        } else if (croppedItem != null) {
            ((ProfileMediaView.ProfileMediaActionListener) getViewListener()).onMediaSelected(croppedItem, 0, null,
                    0, 0);
        } else {
            // Uses this.activityId, which may have been updated in onActivityResult, together with
            // the key passed in, not the mediaKey field.
            if ((this.activityId != null) && (mediaKey != null)) {
                ((ProfileMediaView.ProfileMediaActionListener) getViewListener()).uploadProfileImage(this.activityId, mediaKey);
            } else {
                finish();
            }
        }
    }

    @Override
    public final void setUploading(boolean uploading) {
        // Only a true value reports RESULT_OK with no data; false still closes the screen, leaving
        // the result unset.
        if (uploading) {
            setResult(RESULT_OK, null);
        }
        finish();
    }

    @Override
    public final void closeMediaPicker() {
        // Reports success to the caller and closes, exactly as setUploading(true) does.
        setUploading(true);
    }

    @Override
    public final void showUploadStarted() {
        ((RelativeLayout) binding.thirdView).setVisibility(View.VISIBLE);
    }

    @Override
    public final void showInvalidMediaError() {
        // The toast is centered before every message this screen shows.
        toastHelper.center();
        toastHelper.showResourceMessage(R.string.message_for_unsupported_media_type_by_kage);
    }

    @Override
    public final void setUploadProgress(final int progress) {
        // Stored as a float so showUploadComplete can subtract it from 100 directly.
        this.progressValue = progress;
        ((ProgressBar) binding.firstView).setProgress(progress);
    }

    @Override
    public final void showUploadSuccess() {
        ((RelativeLayout) binding.thirdView).setVisibility(View.GONE);
        // Success stops any running ease-out, leaving the ring where it is, since its container is
        // hidden just before.
        if (progressTimer != null) {
            progressTimer.cancel();
        }
    }

    @Override
    public final void showUploadError() {
        toastHelper.center();
        toastHelper.showResourceMessage(R.string.message_for_profile_change_failure);
    }

    @Override
    public final void showUploadComplete() {
        // Guard against repeated completion calls: for example, progress 60 gives a remainder of
        // 40, and later calls do nothing because the timer is never cleared.
        if (progressTimer == null) {
            this.progressRemainder = 100 - progressValue;
            progressTimer = new ProgressCountDownTimer(this, 7000, 350);
            progressTimer.start();
        }
    }

    @Override
    public final void showAccount(AccountModel account) {
        BusEvent event = new ProfileChangedEvent();
        event.data = account;
        // Posted on the default bus so any subscriber can refresh with the new account; this
        // screen does not subscribe itself.
        EventBus.getDefault().post(event);
    }

    @Override
    public final void closeScreen() {
        // Only a success toast is shown here, with the wording chosen by whether the screen was
        // launched with a media URL; closing happens through setUploading.
        if (this.mediaUrl != null) {
            toastHelper.center();
            toastHelper.showResourceMessage(R.string.message_for_profile_change_success);
        } else {
            toastHelper.center();
            toastHelper.showResourceMessage(R.string.message_for_profile_change_success2);
        }
    }

    @Override
    public final void openMediaPicker() {
        // A picker type decides the source first; without one, a media key is preferred over a
        // media URL, and with neither the call does nothing.
        if (pickerType != null) {
            if (pickerType == ProfileMediaType.STORY_PROFILE) {
                AccountModel account =
                        AccountPreference.Companion.getInstance().getAccount();
                // A default image has nothing to reuse, so the screen reports that and closes.
                if (account.isDefaultProfileImage()) { // 기본 이미지일 경우
                    toastHelper.center();
                    toastHelper.showResourceMessage(R.string.message_not_use_default_profile_image_for_talk_profile);
                    finish();
                } else {
                    showWaitingDialog();
                    // The policy is fixed to USE_SMALL, so only that case runs: the video is used
                    // only when both the square URL and the small square URL are non-empty.
                    ProfileVideoInfo.UrlPolicy policy = ProfileVideoInfo.UrlPolicy.USE_SMALL;
                    String originalMediaUrl = account.getProfileVideoUrlSquare();
                    String downloadTargetMediaUrl = account.getProfileVideoUrlSquareSmall();
                    String microSmallUrl = account.getProfileVideoUrlSquareMicroSmall();
                    boolean hasToDownloadImageOnly = false;
                    String downloadTargetImageUrl = account.getProfileImageUrl();

                    // 정책에 필요한 동영상 URL 이 없으면 프로필 이미지를 받는다.
                    switch (policy) {
                        case USE_SMALL:
                            // For example, a square URL with an empty small URL switches to
                            // downloading the profile image instead of any video.
                            if (StringUtils.isEmpty(originalMediaUrl) || StringUtils.isEmpty(downloadTargetMediaUrl)) {
                                hasToDownloadImageOnly = true;
                                downloadTargetImageUrl = account.getProfileImageUrl();
                            }
                            break;

                        case USE_MICRO_SMALL:
                            if (StringUtils.isEmpty(originalMediaUrl) || StringUtils.isEmpty(microSmallUrl)) {
                                hasToDownloadImageOnly = true;
                                downloadTargetImageUrl = account.getProfileImageUrl();
                            }
                            break;

                        case USE_MICRO_SMALL_WITH_SMALL:
                            if (StringUtils.isEmpty(originalMediaUrl)
                                    || (StringUtils.isEmpty(downloadTargetMediaUrl) && StringUtils.isEmpty(microSmallUrl))) {
                                hasToDownloadImageOnly = true;
                                downloadTargetImageUrl = account.getProfileImageUrl();
                            }
                            break;

                        default:
                            hasToDownloadImageOnly = true;
                            break;
                    }
                    if (hasToDownloadImageOnly) {
                        // Each listener receives the downloaded resource and continues the change
                        // from it; the waiting dialog shown above stays up until then.
                        ImageLoader.downloadFile(requestManager, downloadTargetImageUrl, new ImageResourceListener(this));
                    } else {
                        // The small URL must be present to reach this branch, and the download
                        // uses that small square URL.
                        ImageLoader.downloadFile(requestManager, downloadTargetMediaUrl, new VideoResourceListener(this));
                    }
                }
            } else {
                Intent pickerIntent = null;
                if (pickerType == ProfileMediaType.IMAGE_ONLY) {
                    // 프로필 이미지 변경시에는 단일 선택만 가능
                    String mimeTypes = "image/png," + "image/jpeg," + "image/webp";
                    pickerIntent = MediaPickerActivity
                            .getIntent(this, mimeTypes, 1, MediaTargetType.PROFILE);
                } else if (pickerType == ProfileMediaType.GIF_VIDEO) {
                    // Combines GIF with every video subtype for animated profiles, also limited to
                    // one item.
                    String mimeTypes = MediaTypes.joinMimeTypes("image/gif", "video/*");
                    pickerIntent = MediaPickerActivity
                            .getIntent(this, mimeTypes, 1, MediaTargetType.PROFILE);
                } else if (pickerType == ProfileMediaType.STORY_MEDIA) {
                    pickerIntent = StoryAlbumActivity.getIntent(this, MediaTargetType.PROFILE);
                } else if (pickerType == ProfileMediaType.DEFAULT) {
                    // The default-image screen may also offer the current image, but only when
                    // opened from the profile and the account already has a non-default image.
                    Intent intent = new Intent(this, ProfileMediaDefaultImageActivity.class)
                            .putExtra("extra_include_image",
                                    fromType == ProfileMediaEntryPoint.PROFILE
                                            && !AccountPreference.Companion.getInstance().getAccount().isDefaultProfileImage());
                    // Its result arrives under REQ_CODE_CAPTURE, and the early return keeps the
                    // generic picker launch below from running too.
                    this.startActivityForResult(intent, ProfileMediaChangeActivity.REQ_CODE_CAPTURE);
                    return;
                }
                // Album and picker results both come back under REQ_OPEN_MEDIA_PICKER and are
                // handled by the same branch.
                startActivityForResult(pickerIntent, REQ_OPEN_MEDIA_PICKER);
            }
        } else if (mediaKey != null) {
            ((ProfileMediaView.ProfileMediaActionListener) getViewListener()).uploadProfileImage(activityId, mediaKey);
        } else if (mediaUrl != null) {
            showWaitingDialog();
            // The URL source is downloaded and then handled by the generic resource listener,
            // behind the same waiting dialog.
            ImageLoader.downloadFileSafe(this, mediaUrl, new ProfileMediaResourceListener(this));
        }
    }

    @Override
    public final void finish() {
        // Every close in this class, including the guard paths in onCreate, goes through this
        // override.
        super.finish();
        // 빈 애니메이션을 주어 기본 애니메이션 적용을 막음
        overridePendingTransition(0, 0);
    }

    @Override
    public final String getActivityId() {
        // May return the value replaced by a picker result rather than the one from the launch
        // intent.
        return this.activityId;
    }
}
