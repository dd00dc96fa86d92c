package com.kakao.base.application;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.kakao.base.activity.ActivityLockManager;
import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.data.model.Hardware;

import java.io.File;

import ob.Disposable;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import qb.AppRestarter;

/**
 * Singleton that builds storage directories and temp file paths and restarts the process. It
 * registers itself with the application so disposeAll clears the singleton.
 */
public final class TempFileManager implements Disposable {

    public static volatile TempFileManager instance = null;
    /**
     * 3 * 1024 * 1024 = 3,145,728 bytes.
     */
    private static final long MIN_FREE_SPACE = 3L * 1024L * 1024L; // 3MB
    public boolean restarting = false;

    public static boolean hasEnoughSpace() {
        // A failed lookup yields -1, so unreadable storage counts as not enough space.
        return getAvailableBytes() >= MIN_FREE_SPACE;
    }

    public static File getDeletableDir() {
        File dir = GlobalApplication.Companion.getInstance().getDir("tmp", Context.MODE_PRIVATE);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        dir = new File(dir, "deletable");
        if (!dir.exists()) {
            dir.mkdirs();
        }

        return dir;
    }

    /**
     * deletable 폴더 아래에 임시 파일 객체를 만든다.
     *
     * @return 생성된 파일 객체
     */
    public static File createTempFile() {
        String extension = "";

        if (TextUtils.isEmpty(extension)) {
            extension = "tmp";
        }
        // Only the File object is built; nothing is created on disk. Names are unique per
        // millisecond: two calls in the same millisecond with the same extension give the same
        // path.
        File outputFile = new File(TempFileManager.getDeletableDir(),
                "temp_" + System.currentTimeMillis() + "." + extension);
        return outputFile;
    }

    /**
     * TempFileManager 로 임시 생성된 파일들을 위한 공간 가용 확인.
     *
     * @return 임시 파일 생성 가능 공간.
     */
    public static long getAvailableBytes() {
        long result = -1;
        try {
            final String rootPath = TempFileManager.getInstance().getStorageRoot().getPath();
            StatFs tmpFileStatFs = new StatFs(rootPath);
            // Free bytes for this app, e.g. 4096-byte blocks with 1,000 available give 4,096,000
            // bytes.
            result = tmpFileStatFs.getBlockSizeLong() *
                    tmpFileStatFs.getAvailableBlocksLong();
        } catch (Exception ignored) {
        }

        return result;
    }

    /**
     * 임시 파일들의 기준 저장소 위치.
     *
     * @return root 파일
     */
    public static File getStorageRoot() {
        if (Hardware.INSTANCE.isOverThanR()) {
            // On Android R and above the app-specific external directory is used; it can be null
            // when shared storage is unavailable.
            return GlobalApplication.Companion.getInstance().getExternalFilesDir(null);
        } else {
            return Environment.getExternalStorageDirectory();
        }
    }

    /**
     * 사진 저장 경로.
     *
     * @return 사진 폴더, 없으면 null
     */
    public static File getPicturesDir() {
        File pictures = null;
        if (Hardware.INSTANCE.isOverThanR()) {
            pictures = GlobalApplication.Companion.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        } else {
            pictures = new File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    "KakaoStory");
        }
        // The R+ directory may be null, so this method may return null.
        if (pictures != null) {
            if (!pictures.exists()) {
                pictures.mkdirs();
            }
        }
        return pictures;
    }

    /**
     * saved_temp 폴더를 리턴한다.
     */
    public static File getSavedTempDir() {
        File savedTempDir = new File(getStorageRoot(), "saved_temp");
        if (!savedTempDir.exists()) {
            savedTempDir.mkdirs();
        }

        return savedTempDir;
    }

    /**
     * saved_temp 폴더 아래에 주어진 확장자의 임시 파일 객체를 만든다.
     * create tempfile with extension.
     */
    public static File createTempFileWithExtension(String fileExtension) {
        String extension = fileExtension;

        if (TextUtils.isEmpty(extension)) {
            extension = "tmp";
        }
        File outputFile = new File(TempFileManager.getSavedTempDir(),
                "temp_" + System.currentTimeMillis() + "." + extension);
        return outputFile;
    }

    /**
     * 영상 파일이 저장되는 폴더를 리턴한다.
     */
    public static File getVideoDir() {
        File videoDir = new File(getSavedTempDir(), "video");
        if (!videoDir.exists()) {
            videoDir.mkdirs();
        }

        return videoDir;
    }

    /**
     * saved_temp/video 폴더 아래에 임시 영상 파일 객체를 만든다.
     */
    public static File createTempVideoFile(String fileExtension) {
        String extension = fileExtension;

        if (TextUtils.isEmpty(extension)) {
            extension = "tmp";
        }
        File outputFile = new File(getVideoDir(),
                "temp_" + System.currentTimeMillis() + "." + extension);
        return outputFile;
    }

    /**
     * It just do 'makedir' if does not exist.
     *
     * @return tmp directory
     */
    public static File getTempDir() {
        File tmpDir = new File(getStorageRoot(), "tmp");
        if (!tmpDir.exists()) {
            tmpDir.mkdirs();
        }

        return tmpDir;
    }

    /**
     * It returns File of directory path + temp_(timestamp in the millis) under local directory.
     *
     * @param extension parameter for file extension. If this parameter is null or empty, tmp is going to be set by default.
     * @return temp file with given extension
     */
    public static File createTempFileInTempDir(String extension) {
        if (TextUtils.isEmpty(extension)) {
            extension = "tmp";
        }
        return new File(getTempDir() + "/temp_" + System.currentTimeMillis() + "." + extension);
    }

    public static File getVideoMakerDir() {
        File imageOutputDir = new File(getStorageRoot(), "video_maker");
        if (!imageOutputDir.exists()) {
            imageOutputDir.mkdirs();
        }

        // .nomedia keeps the media scanner from indexing generated files; a failure to create it
        // is only logged.
        File noMedia = new File(imageOutputDir, ".nomedia");
        if (!noMedia.exists()) {
            try {
                noMedia.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return imageOutputDir;
    }

    public static TempFileManager getInstance() {
        // Double-checked locking; volatile makes the constructed instance visible to other
        // threads. After dispose() clears it, the next call creates and registers a new one.
        if (instance == null) {
            synchronized (TempFileManager.class) {
                if (instance == null) {
                    instance = new TempFileManager();
                    // Requires the application instance to exist already.
                    BaseGlobalApplication.ApplicationAccessor.getInstance().addDisposable(instance);
                }
            }
        }
        return instance;
    }

    /**
     * 현재 화면을 닫고 종료 알림을 보낸 뒤 앱 프로세스를 재시작한다.
     */
    public final void restartApplication() {
        final BaseGlobalApplication application = BaseGlobalApplication.ApplicationAccessor.getInstance();
        // Ignores repeat calls until the delayed task has run.
        if (restarting) {
            return;
        }
        restarting = true;

        Activity activity = ActivityLockManager.instanceHolder.getInstance().currentActivity;
        if (activity != null) {
            try {
                activity.finish();
            } catch (Exception e) {
            }
        }

        // Receivers get the termination notice about 500 ms before resources are released and the
        // process is killed.
        LocalBroadcastManager
                .getInstance(application)
                .sendBroadcast(new Intent("ApplicationHelper.NOTIFICATION_APPLICATION_WILL_BE_TERMINATED"));

        BaseGlobalApplication.ApplicationAccessor.getInstance().mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // This also disposes this manager, clearing instance.
                BaseGlobalApplication.ApplicationAccessor.getInstance().disposeAll();
                final Context context = application;
                final ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                // kill current process
                if (Integer.parseInt(Build.VERSION.SDK) < 8) {
                    am.restartPackage(context.getPackageName());
                    android.os.Process.killProcess(android.os.Process.myPid());

                } else {
                    // The launcher screen is asked for before the process ends, not on a thread
                    // the kill would take with it.
                    new AppRestarter(context).run();
                    am.restartPackage(context.getPackageName());
                    android.os.Process.killProcess(android.os.Process.myPid());
                }

                restarting = false;
            }
        }, 500);
    }

    /**
     * Releases what the app holds when it leaves for good: every registered disposable, this
     * manager among them.
     */
    public final void release() {
        BaseGlobalApplication.ApplicationAccessor.getInstance().disposeAll();
    }

    /**
     * Closes the app for good (the close button of the forced update): the screens of the task
     * are finished, receivers get the termination notice, everything is released and the process
     * ends.
     */
    public final void terminateApp() {
        final BaseGlobalApplication application = BaseGlobalApplication.ApplicationAccessor.getInstance();
        Activity activity = ActivityLockManager.instanceHolder.getInstance().currentActivity;
        if (activity != null) {
            activity.finishAffinity();
        }
        LocalBroadcastManager
                .getInstance(application)
                .sendBroadcast(new Intent("ApplicationHelper.NOTIFICATION_APPLICATION_WILL_BE_TERMINATED"));
        release();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /** Whether the shared external storage is mounted and writable. */
    public final boolean canUseExternalStorage(Context context) {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public final String getApplicationPackageName() {
        return BaseGlobalApplication.ApplicationAccessor.getInstance().getPackageName();
    }

    @Override
    public final void dispose() {
        instance = null;
    }
}
