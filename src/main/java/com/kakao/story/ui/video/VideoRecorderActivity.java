/*
 * Activity that records a video with the system camera and passes it to the clip editor. onCreate
 * chooses the edit mode and a FileProvider output file, then either requests permissions (request
 * 1001) or starts capture (22000). After a successful capture, the file goes through MediaUtils,
 * and handleCaptureResult opens VideoClipEditorActivity (1000), whose OK result is returned before
 * finishing. outputPath and outputUri survive recreation through onSaveInstanceState.
 */
package com.kakao.story.ui.video;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.kakao.base.application.TempFileManager;
import com.kakao.story.R;
import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.data.model.Hardware;
import com.kakao.story.data.model.VideoEditInfo;
import com.kakao.story.data.preferences.AppConfigPreference;
import com.kakao.story.ui.activity.StoryBaseFragmentActivity;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.PageCodeTag;
import com.kakao.story.ui.permission.PermissionActivity;
import com.kakao.story.ui.permission.PermissionTranslucentActivity;
import com.kakao.story.ui.permission.PermissionType2;
import com.kakao.story.util.MediaUtils;
import com.kakao.story.util.ToastUtils;

import java.io.File;
import java.io.Serializable;

@PageCodeTag(LogPageType.StoryVideoRecord2)
public class VideoRecorderActivity extends StoryBaseFragmentActivity {

    /**
     * The same list drives the initial check, the permission screen request and the check of its
     * result.
     */
    public static final PermissionType2[] REQUIRED_PERMISSIONS = {PermissionType2.RECORD_AUDIO, PermissionType2.CAMERA};

    public String outputPath;
    public Uri outputUri;

    public VideoEditInfo.Mode editMode = VideoEditInfo.Mode.MODE_TRIM;

    public final Intent getVideoIntent() {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // outputUri must already be set, as onCreate ensures before capture starts.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // LG hardware gets no limit. Others get 30000 ms, or in profile mode the configured
        // duration times 2000. The int cast applies before dividing by 1000, so a profile duration
        // of 15 gives 30000 and a 30-second limit.
        if (!Hardware.INSTANCE.isHardwareLg()) {
            long maxRecordingTime = 30000L;
            if (editMode == VideoEditInfo.Mode.MODE_PROFILE) {
                long configureValue = AppConfigPreference.obtain().getProfileDuration();
                maxRecordingTime = configureValue * 1000L * 2;
            }
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, (int)maxRecordingTime / 1000);
        }

        return intent;
    }

    public final void handleCaptureResult(Uri uri) {
        VideoEditInfo async = VideoEditInfo.createVideoEditInfo(uri);
        async.setMode(this.editMode);
        async.setCreatedByUser(true);

        // Request 1000 makes onActivityResult finish this activity with the editor's result.
        Intent editInfoIntent = VideoClipEditorActivity.createEditInfoIntent(this, async);
        editInfoIntent.setDataAndType(async.getUri(), "video/mp4");
        startActivityForResult(editInfoIntent, 1000);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If any required permission group is still denied, the activity finishes. Otherwise
        // capture starts.
        if (requestCode == 1001) {
            PermissionType2[] permissions = REQUIRED_PERMISSIONS;
            int count = permissions.length;

            for(int index = 0; index < count; ++index) {
                if (!PermissionActivity.PermissionChecks.isPermissionGroupGranted(this, permissions[index])) {
                    this.finish();
                    return;
                }
            }

            this.startCameraActivity();
        } else {
            if (requestCode == 22000) {
                GlobalApplication.AppHelper.getInstance().initialized = false;
                // -1 is Activity.RESULT_OK. Any other result deletes the output file and finishes.
                if (resultCode == -1) {
                    // When isOverThanR() is true, the success callback of submitUpload passes the
                    // new uri to handleCaptureResult. Otherwise scanMediaFile gets a
                    // MediaScanListener for this activity.
                    if (Hardware.INSTANCE.isOverThanR()) {
                        MediaUtils.submitUpload(this.outputPath, new MediaUtils.MediaCallback() {
                            public void onDidError(String message) {
                            }

                            public void onDidSuccess(Uri uri) {
                                VideoRecorderActivity.this.handleCaptureResult(uri);
                            }
                        }, "video/mp4");
                    } else {
                        MediaUtils.scanMediaFile(this.outputPath, new MediaScanListener(this));
                    }
                } else {
                    (new File(this.outputPath)).delete();
                    this.finish();
                }
            }

            // The editor's data is returned only on RESULT_OK, and the activity finishes either
            // way.
            if (requestCode == 1000) {
                if (resultCode == -1) {
                    this.setResult(Activity.RESULT_OK, data);
                }

                this.finish();
            }

        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getIntent().getStringExtra("face");
        Serializable modeExtra = this.getIntent().getSerializableExtra("extra_edit_mode");
        VideoEditInfo.Mode mode;
        // A missing extra falls back to MODE_TRIM. Any other Serializable must be a
        // VideoEditInfo.Mode or the cast throws.
        if (modeExtra == null) {
            mode = VideoEditInfo.Mode.MODE_TRIM;
        } else {
            mode = (VideoEditInfo.Mode)modeExtra;
        }

        this.editMode = mode;
        // On recreation only the saved path and its uri are rebuilt, and capture is not restarted,
        // so the pending camera result refers to the same file.
        if (savedInstanceState != null && savedInstanceState.getBoolean("called")) {
            this.outputPath = savedInstanceState.getString("output");
            if (this.outputPath != null) {
                File outputFile = new File(this.outputPath);
                this.outputUri = FileProvider.getUriForFile(this, "com.kakao.story.fileProvider", outputFile);
            }
        } else {
            // The pictures directory is created if absent. The name includes the current
            // milliseconds, so launches in different milliseconds get different files.
            StringBuilder builder = new StringBuilder();
            TempFileManager instance = TempFileManager.getInstance();
            String PICTURE_EXTENSION = "";
            File picturesDir = TempFileManager.getPicturesDir();
            File directory = new File(picturesDir, PICTURE_EXTENSION);
            if (!directory.exists()) {
                directory.mkdirs();
            }
            String PICTURE_PREFIX = "";
            builder.append(directory.getAbsolutePath());
            String separator = "/";
            builder.append(separator);
            builder.append(System.currentTimeMillis());
            builder.append(PICTURE_PREFIX);
            this.outputPath = builder.toString();
            File outputFile = new File(this.outputPath);
            this.outputUri = FileProvider.getUriForFile(this, "com.kakao.story.fileProvider", outputFile);
            PermissionType2[] permissions = REQUIRED_PERMISSIONS;

            PermissionType2[] permissionTypes = permissions;
            int count = permissions.length;

            // The first ungranted permission value sends all REQUIRED_PERMISSIONS to the
            // permission screen and returns. Types with no values are skipped.
            for (int index = 0; index < count; ++index) {
                PermissionType2 permissionType = permissionTypes[index];
                if (permissionType.getValues().length != 0) {
                    String[] values = permissionType.getValues();

                    for(String value : values) {
                        if (!PermissionActivity.PermissionChecks.isPermissionGranted(this, value)) {
                            Intent intent = PermissionActivity.createIntent(this, PermissionTranslucentActivity.class, permissions);
                            intent.addFlags(603979776);
                            this.startActivityForResult(intent, 1001);
                            return;
                        }
                    }
                }
            }
            this.startCameraActivity();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Set on every save so a recreated activity restores state instead of starting a new
        // capture.
        outState.putBoolean("called", true);
        if (this.outputPath != null) {
            outState.putString("output", this.outputPath);
        }
    }

    public final void startCameraActivity() {
        Intent intent = this.getVideoIntent();

        Hardware hardware = Hardware.INSTANCE;
        // When isOverThanR() is false, LG and Samsung hardware get a fixed target package. Other
        // hardware leaves the intent open.
        if (!hardware.isOverThanR()) {
            String packageName;
            if (hardware.isHardwareLg()) {
                packageName = "";
            } else if (hardware.isHardwareSamsung()) {
                packageName = "";
            } else {
                packageName = null;
            }

            if (packageName != null) {
                intent.setPackage(packageName);
            }
        }

        // If both launches throw, a not-supported toast is shown and the activity finishes.
        try {
            this.startActivityForResult(intent, 22000);
        } catch (Exception exception) {
            exception.printStackTrace();

            // Retry with a fresh intent that has no target package set.
            try {
                this.startActivityForResult(this.getVideoIntent(), 22000);
            } catch (Exception retryException) {
                retryException.printStackTrace();
                ToastUtils.showResourceToast(R.string.error_message_for_not_supported_feature_in_device);
                this.finish();
            }
        }

    }
}
