/*
 * Tracks a profile video upload and reports its stages to the view through model-update codes.
 * progressListener turns bytes written into a percentage. resultListener handles the account API
 * result: it logs failures and gives a sync of the returned account to MainThreadDispatcher.
 * startTranscodingStatusCheck sets up a VideoTranscodingStatusChecker for an uploaded video's
 * access key. The upload callbacks read uploadStartTime from this presenter and call back into it.
 */
package com.kakao.story.ui.profilemedia;

import android.os.Handler;
import android.os.Looper;

import app.api2.ApiCallback;
import app.logging.AppLog;
import app.profile.media.VideoTranscodingListener;
import app.profile.setting.AccountSyncRunnable;
import lib.app.common.thread.NamedThreadFactory;
import app.ui.base.BaseModelView;
import app.upload.MultipartFormBuilder;

import com.kakao.story.data.api.VideoTranscodingStatusChecker;
import com.kakao.story.data.model.AccountModel;
import com.kakao.story.data.preferences.AppConfigPreference;
import com.kakao.story.util.MainThreadDispatcher;

import java.util.concurrent.Executors;

import support.DispatchRunnable;

public final class ProfileMediaVideoUploadPresenter extends BaseModelView {
    public AccountModel account;
    public String accessKey;
    public long uploadStartTime;
    public final MultipartFormBuilder.ProgressListener progressListener =
            new MultipartFormBuilder.ProgressListener() {
                @Override
                public final void onProgress(final long written, final long total) {
                    final Object[] data = new Object[1];
                    // Float division keeps the fraction, so 512 of 2048 bytes gives 25. With a
                    // total of 0, the cast gives 0 when nothing was written and Integer.MAX_VALUE
                    // otherwise.
                    data[0] = (int) (100 * ((float) written / total));
                    onModelUpdated(4, data);
                }
            };

    public final ApiCallback resultListener = new ApiCallback() {
        /** {@inheritDoc} */
        @Override
        public final void beforeApiResult(int rawStatusCode) { }

        @Override
        public final void onApiNotSuccess(final int statusCode, final Object error) {
            AppLog.error("Upload Error : " + statusCode + ", " + error);
            onModelApiNotSucceed(2);
        }

        @Override
        public final void onApiSuccess(Object response) {
            final AccountModel account = (AccountModel) response;
            // The account goes to an AccountSyncRunnable, and a DispatchRunnable carrying this
            // presenter, code 18 and the account is passed alongside it to MainThreadDispatcher.
            MainThreadDispatcher.postBackgroundWithCancel(new AccountSyncRunnable(account, 1), new DispatchRunnable(ProfileMediaVideoUploadPresenter.this, 18, account));
        }
    };

    public ProfileMediaVideoUploadPresenter() {
        new ApiCallback() {
            @Override
            public final void beforeApiResult(int rawStatusCode) { }

            @Override
            public final void onApiNotSuccess(final int statusCode, final Object error) {
                AppLog.error("Upload Error : " + statusCode + ", " + error);
                onModelApiNotSucceed(2);
            }

            @Override
            public final void onApiSuccess(Object response) {
                final Void result = (Void) response;
                onModelUpdated(2);
            }
        };
    }

    public static void startTranscodingStatusCheck(ProfileMediaVideoUploadPresenter presenter, String key) {
        VideoTranscodingListener videoTranscodingListener = new VideoTranscodingListener(presenter, key);
        // The long literal makes the product a long, so a large config value cannot overflow an
        // int.
        long profileDurationMs = AppConfigPreference.obtain().getProfileDuration() * 1000L;
        VideoTranscodingStatusChecker statusChecker = new VideoTranscodingStatusChecker();
        Looper mainLooper = Looper.getMainLooper();
        // The checker's handler is bound to the main looper, and each call creates its own
        // single-thread executor named transcoding_status.
        statusChecker.handler = new Handler(mainLooper);
        statusChecker.videoKey = key;
        statusChecker.statusListener = videoTranscodingListener;
        statusChecker.duration = profileDurationMs;
        // Fast polling around the duration is switched on only for a positive duration. At 0,
        // fastPolling is left unset.
        if (profileDurationMs > 0L) {
            statusChecker.fastPolling = true;
        }
        statusChecker.executor = Executors.newSingleThreadExecutor(new NamedThreadFactory("transcoding_status"));
        statusChecker.startChecking();
    }
}
