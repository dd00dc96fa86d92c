/*
 * Captures one photo through an external camera app and returns it as a media selection. onCreate
 * reads the target type, the prior selection and the facing from the intent. capture then picks an
 * output file, checks the camera permission and launches a camera intent whose output points at
 * that file. onActivityResult dispatches on request code to the permission screen, the camera
 * itself, or a crop screen used only for message targets. A finished capture is registered as
 * media, then handleCaptureResult applies its EXIF rotation and builds the result for the target
 * type.
 */
package com.kakao.story.ui.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import bitmap.ImageEditState;

import com.kakao.base.application.TempFileManager;
import com.kakao.story.R;
import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.data.loader.MediaItem;
import com.kakao.story.data.model.Hardware;
import com.kakao.story.data.preferences.AppConfigPreference;
import com.kakao.story.ui.activity.media.MediaTargetType;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.PageCodeTag;
import com.kakao.story.ui.permission.PermissionActivity;
import com.kakao.story.ui.permission.PermissionTranslucentActivity;
import com.kakao.story.ui.permission.PermissionType2;
import com.kakao.story.util.IntentUtils;
import com.kakao.story.util.MediaUtils;
import com.kakao.story.util.ObjectRegistry;
import com.kakao.story.util.ToastUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@PageCodeTag(LogPageType.CameraCapture)
public class CameraActivity extends StoryBaseFragmentActivity {
    /**
     * Every entry must be granted before the camera starts, and both startCaptureWithPermission
     * and the permission result check the whole array.
     */
    private static final PermissionType2[] REQUIRED_PERMISSIONS = new PermissionType2[]{PermissionType2.CAMERA};
    private File cameraOutputFile;
    private String facing;
    MediaSelectionInfo prevMediaSelectionInfo;
    MediaSelectionInfo selectionInfo;
    MediaTargetType targetType;
    Intent camera = null; // last camera intent built in getCameraIntentList()

    public CameraActivity() {
        super();
        // Default facing. onCreate overwrites it with the intent extra, which may be null, and
        // null then behaves as the back camera because only "front" is matched.
        this.facing = "back";
    }

    private void capture() {
        // A US-locale pattern keeps the name in ASCII digits whatever the device locale, and
        // captures taken in different seconds get different names.
        String fileName = "STORY_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg";
        File path = new File(TempFileManager.getPicturesDir(), "KakaoStory");
        if(!path.exists()) {
            path.mkdirs();
        }
        // Must be set before the camera intent is built, because getCameraIntent derives the
        // output Uri from this file.
        this.cameraOutputFile = new File(path, fileName);
        this.startCaptureWithPermission();
    }

    private void cropForMessage(int rotate) {
        // Posted to the main looper because this is reached from the media scan or upload
        // callbacks, which need not run on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ImageEditState editState = new ImageEditState();
                editState.sourceUri = Uri.fromFile(CameraActivity.this.cameraOutputFile);
                // The edit state is handed over by registry key rather than parcelled, and the
                // crop result comes back with request code 100.
                String imageState = ObjectRegistry.put(editState);
                Intent intent = ImageCropActivity.getIntent(CameraActivity.this, imageState, true);
                CameraActivity.this.startActivityForResult(intent, 100);
                CameraActivity.this.overridePendingTransition(0, 0);
            }
        });
    }

    private Intent getCameraIntent() {
        File file = this.cameraOutputFile;
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        intent.putExtra("android.intent.extra.screenOrientation", 1);

        // The camera app writes straight to cameraOutputFile through this content Uri, so the
        // authority must match the app's FileProvider declaration.
        intent.putExtra("output", FileProvider.getUriForFile(this, "com.kakao.story.fileProvider", file));

        // All three front-facing extras are added together; any facing other than exactly "front",
        // null included, adds none.
        if("front".equals(this.facing)) {
            intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
            intent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);
            intent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
        }

        return intent;
    }

    /**
     * Builds one explicit, labelled intent per activity that can take the capture intent, each
     * with its own fresh output extra. The last one built is also kept in the camera field, which
     * startCameraActivity uses when exactly one app matched.
     */
    private List<LabeledIntent> getCameraIntentList() {
        Intent intent = this.getCameraIntent();
        PackageManager packageManager = this.getPackageManager();
        List<ResolveInfo> resList = packageManager.queryIntentActivities(intent, 0);
        List<LabeledIntent> intentList = new ArrayList<>();
        int last = resList.size();
        for(int i = 0; i < last; ++i) {
            ResolveInfo resInfo = resList.get(i);
            String packageName = resInfo.activityInfo.packageName;
            Intent camera = this.getCameraIntent();
            ComponentName comp = new ComponentName(resInfo.activityInfo.packageName, resInfo.activityInfo.name);
            camera.setComponent(comp);
            camera.setPackage(packageName);
            this.camera = camera;
            LabeledIntent labeledIntent = new LabeledIntent(camera, packageName, resInfo.loadLabel(packageManager), resInfo.icon);
            intentList.add(labeledIntent);
        }
        return intentList;
    }

    public static Intent getIntent(Context context, String mimeType, MediaTargetType mediaTargetType) {
        Intent intent = new Intent(context, CameraActivity.class).putExtra("EXTRA_IMAGE_TARGET", mediaTargetType);
        intent.setType(mimeType);
        return intent;
    }

    /**
     * Same as getIntent plus the facing extra that onCreate reads.
     */
    public static Intent getIntentForScheme(Context context, String mimeType, MediaTargetType mediaTargetType, String facing) {
        Intent intent = new Intent(context, CameraActivity.class).putExtra("EXTRA_IMAGE_TARGET", mediaTargetType).putExtra("facing", facing);
        intent.setType(mimeType);
        return intent;
    }

    private void handelCropResult(Intent intent) {
        // Reuses the crop screen's result intent and copies its cropped item under the media
        // selection key the caller reads.
        MediaItem croppedItem = (MediaItem)intent.getParcelableExtra("KEY_CROPPED_ITEM");
        intent.putExtra(MediaPickerActivity.MEDIA_SELECTION, croppedItem);
        this.setResult(Activity.RESULT_OK, intent);
        this.finish();
    }

    private void handleCaptureResult(Uri result) {
        File f = this.cameraOutputFile;
        // When the output file is missing, nothing is returned and the activity stays open.
        if(f != null && f.exists()) {
            String path = this.cameraOutputFile.getAbsolutePath();
            int rotate = 0;
            try {
                // EXIF orientation maps to a rotation: 3 gives 180, 6 gives 90 and 8 gives 270.
                // Any other value, or a read failure swallowed below, leaves 0.
                int orientation = new androidx.exifinterface.media.ExifInterface(path).getAttributeInt("Orientation", 1);

                switch(orientation) {
                    case 3: {
                        rotate = 180;
                        break;
                    }
                    case 6: {
                        rotate = 90;
                        break;
                    }
                    case 8: {
                        rotate = 270;
                    }
                }
            }
            catch(Exception unused_ex) {
            }

            MediaTargetType mediaTargetType = this.targetType;
            // Comment targets add the photo to the existing selection and return it at once, while
            // message targets go to cropping instead.
            if(mediaTargetType == MediaTargetType.COMMENT || mediaTargetType == MediaTargetType.MESSAGE) {
                if(mediaTargetType == MediaTargetType.MESSAGE) {
                    this.cropForMessage(rotate);
                    return;
                }

                this.selectionInfo.add(MediaItem.fromUriWithOrientation(result, rotate));
                Intent temp = new Intent();
                temp.putExtra(MediaPickerActivity.MEDIA_SELECTION, this.selectionInfo);
                this.setResult(Activity.RESULT_OK, temp);
                this.finish();
                return;
            }

            // A profile target keeps only the new photo, so the selection is emptied first; other
            // targets append to what was passed in.
            if(mediaTargetType == MediaTargetType.PROFILE) {
                this.selectionInfo.clear();
            }

            MediaItem mediaItem = MediaItem.fromUriWithOrientation(result, rotate);
            this.selectionInfo.add(mediaItem);
            Intent tempIntent = new Intent();
            // This result also carries the photo Uri with an image/jpeg type, which
            // CameraSchemeControlActivity uses to choose the image editor.
            tempIntent.setDataAndType(mediaItem.getUri(), "image/jpeg");
            tempIntent.putExtra(MediaPickerActivity.MEDIA_SELECTION, this.selectionInfo);
            this.setResult(Activity.RESULT_OK, tempIntent);
            this.finish();
        }
    }

    private void startCameraActivity() {
        List<LabeledIntent> intentList = this.getCameraIntentList();
        Intent camera = this.getCameraIntent();
        PackageManager packageManager = this.getPackageManager();
        // When the counts match, the plain implicit intent is launched and the system resolves it.
        // Otherwise a single entry uses the saved explicit intent, and several entries become a
        // chooser seeded with the first, with the rest offered as initial intents.
        if(packageManager.queryIntentActivities(camera, 0).size() != intentList.size()) {
            if(intentList.size() == 1) {
                camera = this.camera;
            }
            else {
                camera = Intent.createChooser(intentList.remove(0), this.getResources().getString(R.string.camera));
                camera.putExtra("android.intent.extra.INITIAL_INTENTS", (Parcelable[])intentList.toArray(new LabeledIntent[intentList.size()]));
            }
        }

        // If nothing can handle the final intent, for example with no camera app installed, a
        // not-supported toast is shown and the activity closes.
        if(!IntentUtils.canResolve(this, camera)) {
            ToastUtils.showResourceToast(R.string.error_message_for_not_supported_feature_in_device);
            this.finish();
            return;
        }

        try {
            this.startActivityForResult(camera, 0);
        }
        catch(Exception e) {
            e.printStackTrace();
            ToastUtils.showResourceToast(R.string.error_message_for_not_supported_feature_in_device);
            this.finish();
        }
    }

    private void startCaptureWithPermission() {
        // If any permission is missing, the translucent permission screen starts with request code
        // 1001 and the camera waits for its result. Otherwise the camera launches directly.
        for(PermissionType2 permissionType2 : REQUIRED_PERMISSIONS) {
            if(!PermissionActivity.PermissionChecks.isPermissionGroupGranted(this, permissionType2)) {
                Intent checkPermission = PermissionActivity.createIntent(this, PermissionTranslucentActivity.class, REQUIRED_PERMISSIONS);
                checkPermission.addFlags(0x24000000);
                this.startActivityForResult(checkPermission, 1001);
                return;
            }
        }

        this.startCameraActivity();
    }

    @Override
    public void onActivityResult(int request, int result, Intent data) {
        super.onActivityResult(request, result, data);

        // Requests 0 (the camera) and 22000 fall through to the capture handling below. 100 is the
        // crop screen, 1001 the permission screen, and any other code is ignored.
        if(request != 0) {
            if(request == 100) {
                // -1 is RESULT_OK; a cancelled crop closes the activity without a result.
                if(result == -1) {
                    this.handelCropResult(data);
                    return;
                }
                this.finish();
                return;
            }

            if(request == 1001) {
                PermissionType2[] permissionTypes = REQUIRED_PERMISSIONS;
                int last2 = permissionTypes.length;
                for(int index = 0; index < last2; ++index) {
                    PermissionType2 type = permissionTypes[index];
                    // A denial of any required permission ends the activity instead of launching
                    // the camera.
                    if(!PermissionActivity.PermissionChecks.isPermissionGroupGranted(this, type)) {
                        this.finish();
                        return;
                    }
                }

                this.startCameraActivity();
                return;
            }

            if(request != 22000) {
                return;
            }
        }

        // Cleared on both success and cancel, before the outcome is handled.
        GlobalApplication.AppContextHolder.getInstance().isCameraLaunched = false;
        if(result == -1) {
            // On newer releases the file goes through MediaUtils.submitUpload with a gif or jpeg
            // type chosen from the path, and its callback supplies the Uri, while an error closes
            // the activity. Older releases scan the file and use the scanned Uri.
            if(Hardware.INSTANCE.isOverThanR()) {
                MediaUtils.submitUpload(this.cameraOutputFile.getAbsolutePath(), new MediaUtils.MediaCallback() {
                    @Override
                    public void onDidError(String errorMessage) {
                        CameraActivity.this.finish();
                    }

                    @Override
                    public void onDidSuccess(Uri uri) {
                        handleCaptureResult(uri);
                    }
                }, (MediaUtils.isGifPath(this.cameraOutputFile.getAbsolutePath()) ? "image/gif" : "image/jpeg"));
            }
            else {
                MediaUtils.scanMediaFile(this.cameraOutputFile.getAbsolutePath(), new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        handleCaptureResult(uri);
                    }
                });
            }
        }
        else {
            this.finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing selection is replaced by an empty one capped at the configured photo upload
        // maximum.
        this.selectionInfo = (MediaSelectionInfo)this.getIntent().getParcelableExtra(MediaPickerActivity.MEDIA_SELECTION);
        this.prevMediaSelectionInfo = (MediaSelectionInfo)this.getIntent().getParcelableExtra(MediaPickerActivity.PREV_MEDIA_SELECTION);
        this.targetType = (MediaTargetType)this.getIntent().getSerializableExtra("EXTRA_IMAGE_TARGET");
        this.facing = this.getIntent().getStringExtra("facing");
        if(this.selectionInfo == null) {
            this.selectionInfo = new MediaSelectionInfo(AppConfigPreference.obtain().getPhotoUploadMaxCount());
        }

        // The "called" flag written in onSaveInstanceState stops a recreated activity from
        // launching a second capture. The activity then only restores the output path, so the
        // pending camera result can still find the file.
        if(savedInstanceState == null || !savedInstanceState.getBoolean("called")) {
            this.capture();
            return;
        }

        String path = savedInstanceState.getString("output");
        if(!TextUtils.isEmpty(path)) {
            this.cameraOutputFile = new File(path);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("called", true);
        File output = this.cameraOutputFile;
        if(output != null) {
            outState.putString("output", output.getAbsolutePath());
        }
    }
}
