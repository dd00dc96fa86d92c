/*
 * Listens for many unrelated interfaces. Each method casts target to the object it acts on, and
 * kind picks a branch where one method serves two uses. apply either records cursor rows as
 * dropped events (kind 0) or loads a media item's bitmap sized for a thumbnail. onActivityResult
 * either forwards a permission map or, for kind 4, turns an auth-code activity result into an
 * error or into a redirect URL sent to a ResultReceiver. The other methods pass one event on to
 * the target.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.view.MenuItem;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.widget.PopupMenu;

import app.common.AppConfig;
import app.feed.ui.MediaObjectPresenter;
import app.feed.ui.MoreTextViewHolder;
import app.glide.transform.ImageLoader;
import app.glide.transform.ImageOptions;
import app.util2.DiagnosticsReporter;

import bitmap.ImageDecodeKt;

import com.google.firebase.messaging.FirebaseMessaging;
import com.kakao.sdk.auth.TalkAuthCodeActivity;
import com.kakao.sdk.common.model.AuthError;
import com.kakao.sdk.common.model.AuthErrorCause;
import com.kakao.sdk.common.model.AuthErrorResponse;
import com.kakao.sdk.common.model.ClientError;
import com.kakao.sdk.common.model.ClientErrorCause;
import com.kakao.story.R;
import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.data.loader.MediaItem;
import com.kakao.story.ui.LinkClickHandler;
import com.kakao.story.ui.activity.ImageCropActivity;
import com.kakao.story.ui.layout.main.feed.FeedActivityItemLayout;
import com.kakao.story.ui.permission.PermissionActivity;
import com.kakao.story.ui.evrivex.EvriVexLayout;
import com.kakao.story.ui.widget.ClearableEditText;
import com.kakao.story.ui.widget.StoryWebViewLayout;
import com.kakao.story.util.MediaUtils;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;

import firebase.messaging.f0_2;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.internal.Util;
import kotlin.jvm.internal.Intrinsics;

public final class TaskCallback
      implements i4.d_2.b_2, r7.e_2, androidx.activity.result.ActivityResultCallback, io.reactivex.functions.Consumer, StoryWebViewLayout.StoryWebViewLayoutListener,
      ClearableEditText.Listener, MoreTextViewHolder.Listener, io.reactivex.functions.Function, LinkClickHandler.LinkActionCallback, PopupMenu.OnMenuItemClickListener, EventListener.Factory {

    /**
     * Read only by apply, where 0 selects the cursor branch, and by onActivityResult, where 4
     * selects the auth branch; the other methods ignore it.
     */
    public final int kind;
    /**
     * Each method casts this to the type it needs, so an instance built with one target type works
     * only through the matching method.
     */
    public final Object target;

    public TaskCallback(int kind, Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void a(Object subscriber) {
        f0_2 task = (f0_2) subscriber;
        FirebaseMessaging messaging = (FirebaseMessaging) this.target;
        if (messaging.f.b()) {
            if (task.h.a() != null) {
                boolean isDone;
                // Reading g inside synchronized(task) makes visible any write to it made while
                // holding the same lock.
                synchronized (task) {
                    isDone = task.g;
                }
                if (!isDone) {
                    task.e(0L);
                    return;
                }
            }
        }
    }

    @Override
    public void accept(Object bitmap) {
        ImageCropActivity activity = (ImageCropActivity) this.target;
        // Passes the emitted bitmap to the crop screen's static preview setter.
        ImageCropActivity.setPreviewBitmap(activity, (Bitmap) bitmap);
    }

    @Override
    public Object apply(Object obj) {
        if (this.kind == 0) {
            ClientHealthMetricsStore store = (ClientHealthMetricsStore) this.target;
            Cursor cursor = (Cursor) obj;

            // getClass() throws NullPointerException when the target is null, before any row is
            // read.
            store.getClass();

            while (cursor.moveToNext()) {
                int updatedCount = cursor.getInt(0);
                String updatedCountStr = cursor.getString(1);
                // Each row gives an int from column 0 and a string from column 1, recorded with
                // reason MESSAGE_TOO_OLD; this branch returns null once the cursor is exhausted.
                store.recordLogEventDropped(updatedCount, LogEventDropped.Reason.MESSAGE_TOO_OLD, updatedCountStr);
            }

        } else {
            MediaObjectPresenter presenter = (MediaObjectPresenter) this.target;
            MediaItem item = (MediaItem) obj;
            presenter.getClass();

            if (item.isImage()) {
                MediaItem mediaItem = presenter.mediaItem;
                int thumbMaxSize;
                int w;
                String url;
                int h;

                // Non-animated media use the edited file, else the thumbnail; animated types need the full file.
                if (!MediaUtils.isGifMimeType(mediaItem.mimeType) && !MediaUtils.isGifPath(mediaItem.mediaPath)) {
                    url = mediaItem.preprocessedPath != null ? mediaItem.preprocessedPath : mediaItem.thumbnailPath;
                } else {
                    url = mediaItem.mediaPath;
                }
                // When no path is known or the file no longer exists, the item's URI is loaded
                // instead and its bounds are read from that URI through the context.
                if (url == null) {
                    url = presenter.mediaItem.getUri().toString();
                    BitmapFactory.Options options = ImageDecodeKt.readImageBounds(presenter.getContext(), presenter.mediaItem.getUri());
                    w = options.outWidth;
                    h = options.outHeight;
                } else if (new File(url).exists() == false) {
                    url = presenter.mediaItem.getUri().toString();
                    BitmapFactory.Options options = ImageDecodeKt.readImageBounds(presenter.getContext(), presenter.mediaItem.getUri());
                    w = options.outWidth;
                    h = options.outHeight;
                } else {
                    BitmapFactory.Options options = ImageDecodeKt.readImageBoundsFromPath(url);
                    w = options.outWidth;
                    h = options.outHeight;
                }

                // A zero width or height means the bounds could not be read, so the size falls
                // back to a quarter of the screen; for example, 1080×2340 gives 270×585.
                if (w == 0 || h == 0) {
                    w = AppConfig.screenWidth / 4;
                    h = AppConfig.screenHeight / 4;
                } else {
                    GlobalApplication app = GlobalApplication.AppHelper.getInstance();
                    thumbMaxSize = app.getResources().getDimensionPixelSize(R.dimen.write_article_thumbnail_image_max_size);
                    // Makes the shorter side equal thumbMaxSize and keeps the aspect ratio with
                    // integer division; with a maximum of 300, 3000×4000 becomes 300×400 and
                    // 4000×3000 becomes 400×300.
                    if (w < h) {
                        h = h * thumbMaxSize / w;
                        w = thumbMaxSize;
                    } else {
                        w = w * thumbMaxSize / h;
                        h = thumbMaxSize;
                    }
                }

                ImageLoader loader = ImageLoader.INSTANCE;
                Context context = presenter.getContext();
                // The Glide preload returns a future, and the get below blocks the calling thread
                // for up to 2000 ms.
                com.bumptech.glide.request.FutureTarget future = ImageLoader.preloadBitmap(context, url, ImageOptions.argbSizedOptions(w, h));

                try {
                    return (Bitmap) future.get(2000L, TimeUnit.MILLISECONDS);
                } catch (InterruptedException | ExecutionException | TimeoutException exception) {
                    // On interruption, failure or timeout, the trace is printed and control falls
                    // through to return null.
                    exception.printStackTrace();
                }
            } else {
                // Items that are not images show their duration first, then read the thumbnail
                // file, or the media file for animated types.
                presenter.showTimestamp(presenter.mediaItem.durationMillis);

                MediaItem mediaItem = presenter.mediaItem;
                String url = null;
                if (!MediaUtils.isGifMimeType(mediaItem.mimeType) && !MediaUtils.isGifPath(mediaItem.mediaPath)) {
                    url = mediaItem.thumbnailPath;
                } else {
                    url = mediaItem.mediaPath;
                }
                // Unlike the image branch, there is no URI fallback: if the bounds cannot be read,
                // an exception is logged and the method returns null.
                BitmapFactory.Options options = ImageDecodeKt.readImageBoundsFromPath(url);
                int w = options.outWidth;
                int h;

                if (w != 0 && (h = options.outHeight) != 0) {
                    GlobalApplication app = GlobalApplication.AppHelper.getInstance();
                    int thumbMaxSize = app.getResources().getDimensionPixelSize(R.dimen.write_article_thumbnail_image_max_size);
                    if (w < h) {
                        // Uses the same shorter-side scaling, with the multiplication done first;
                        // with a maximum of 300, 720×1280 becomes 300×533.
                        h = thumbMaxSize * h / w;
                        w = thumbMaxSize;
                    } else {
                        w = w * thumbMaxSize / h;
                        h = thumbMaxSize;
                    }
                    return ImageDecodeKt.decodeScaledBitmap(w, h, url);
                }
                DiagnosticsReporter.logException(new Exception("doImageItemJob/doVideoItemJob : no thumbnail file"));
            }
        }

        return null;
    }

    @Override
    public void onActivityResult(Object result) {
        // Any kind other than 4 treats the result as a permission map for PermissionActivity.
        if (this.kind != 4) {
            PermissionActivity.onPermissionResult((PermissionActivity) this.target, (Map) result);

        } else {
            TalkAuthCodeActivity activity = (TalkAuthCodeActivity) this.target;
            ActivityResult result2 = (ActivityResult) result;

            Bundle result3;
            String error;
            String errorDecription;
            Uri url;

            int i = TalkAuthCodeActivity.i;
            Intrinsics.checkNotNullParameter(activity, "this$0");

            result3 = new Bundle();
            Intent dataIntent = result2.getData();

            // A missing data intent or a cancelled result code ends as a Cancelled client error;
            // any other code except RESULT_OK throws IllegalArgumentException.
            if ((dataIntent == null || (result2.getResultCode() == 0)) || result2.getResultCode() == Activity.RESULT_CANCELED) {
                activity.R2(new ClientError(ClientErrorCause.Cancelled));
                return ;
            }

            if (result2.getResultCode() != Activity.RESULT_OK) {
                throw new IllegalArgumentException();
            }

            Bundle datas = dataIntent.getExtras();

            // Missing extras are reported as an Unknown client error with a message.
            if (datas == null) {
                activity.R2(new ClientError(ClientErrorCause.Unknown, "No result from KakaoTalk."));
                return ;

            } else {
                error = datas.getString(activity.g);
                errorDecription = datas.getString(activity.h);
                // An error of access_denied counts as cancellation. Any other error name gets the
                // AuthErrorCause that md.f_2.a returns, or Unknown if it returns none, and a
                // default description when none is given, and is sent as an AuthError with status
                // 302.
                if (Intrinsics.areEqual(error, "access_denied")) {
                    activity.R2(new ClientError(ClientErrorCause.Cancelled));

                } else if(error != null) {
                    AuthErrorCause cause = md.f_2.a(error, AuthErrorCause.class);
                    if (cause == null) {
                        cause = AuthErrorCause.Unknown;
                    }
                    if (errorDecription == null) {
                        errorDecription =  "no error description";
                    }
                    AuthErrorResponse errorResponse = new AuthErrorResponse(error, errorDecription);
                    activity.R2(new AuthError(302, cause, errorResponse) );

                } else {
                    // With no error, the redirect URL extra is parsed and sent under key.url with
                    // code -1, the value of RESULT_OK, to the stored ResultReceiver; the activity
                    // then closes with no transition animation.
                    String str = datas.getString("com.kakao.sdk.talk.redirectUrl");
                    url = Uri.parse(str);
                    result3.putParcelable("key.url", url);
                    ResultReceiver resultReceiver = activity.e;
                    if (resultReceiver != null) {
                        resultReceiver.send(-1, result3);
                        activity.finish();
                        activity.overridePendingTransition(0, 0);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("resultReceiver");
                        // A null receiver ends here; if Intrinsics.throwUninitializedPropertyAccessException
                        // returns, throw null raises a NullPointerException.
                        throw null;
                    }
                }
            }
        }
    }

    @Override
    public EventListener create(Call call) {
        // OkHttp asks this factory for a listener per call, and every call receives the same
        // target instance, so any state it keeps is shared across calls.
        return (EventListener) this.target;
    }

    @Override
    public void f(i4.x_2.a_2 aspectRatioCallBack) {
        i4.m_2.b_2 data = (i4.m_2.b_2) this.target;
        // Forwards a value read from the target to aspectRatioCallBack.a.
        aspectRatioCallBack.a(data.b.f);
    }

    /**
     * StoryWebViewLayout's retry: the target is the browser screen, whose web view loads again.
     */
    @Override
    public void onReload() {
        com.kakao.story.ui.widget.StoryWebView webView = ((com.kakao.story.ui.browser.StoryBrowserActivity) this.target).getWebView();
        // A null web view turns the reload into a no-op.
        if (webView != null) {
            webView.reload();
        }
    }

    @Override
    public void onAction() {
        // Forwards the click with the layout's current model; nothing happens if no event listener
        // is set.
        FeedActivityItemLayout view = (FeedActivityItemLayout) this.target;
        Intrinsics.checkNotNullParameter(view, "this$0");
        FeedActivityItemLayout.FeedEventListener listener = view.eventListener;
        if (listener != null) {
            listener.onClickContentUrl(view.getModel());
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        EvriVexLayout view = (EvriVexLayout) this.target;
        int i = EvriVexLayout.zeroDp;
        Intrinsics.checkNotNullParameter(view, "this$0");
        // checkNotNull throws if the popup passes a null item; otherwise every item goes to
        // handleMenuItem and is reported as handled by returning true.
        Intrinsics.checkNotNull(menuItem);
        view.handleMenuItem(menuItem);
        return true;
    }
}
