/*
 * One callback object that serves many single-method listener interfaces. Each instance is built
 * with a kind and a target. Methods with several branches switch on kind and cast target to the
 * type that branch needs. Methods without a switch ignore kind and assume one target type. A kind
 * paired with the wrong target fails with a ClassCastException when the callback fires.
 */
package app.input;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.firebase.encoders.EncodingException;
import com.kakao.story.android.service.StoryFirebaseMessagingService;
import com.kakao.story.ui.activity.FileChooserWebChromeClient;
import com.kakao.story.ui.widget.StoryWebView;

import app.ui.binding.MediaThumbnailBinding;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import app.feed.ui.MediaObjectPresenter;
import app.feed.ui.VideoListView;
import app.feed.ui.PhotoListView;
import kotlin.jvm.internal.Intrinsics;

public final class SwitchCallback implements com.google.android.datatransport.runtime.retries.Function,
        com.google.android.exoplayer2.util.ListenerSet.Event<player.Player.Listener>, eventdispatch.EventDispatcher.Event, mediacodec.MediaCodecScoring.ScoreProvider,
        com.google.firebase.inject.Deferred.DeferredHandler, com.google.android.gms.tasks.Continuation, StoryFirebaseMessagingService.TokenCallback,
        SwipeRefreshLayout.OnRefreshListener, io.reactivex.functions.Consumer,
        FileChooserWebChromeClient.OnFileChooserListener {
    /**
     * Chooses the branch in apply, invoke and onRefresh; other methods ignore it.
     */
    public final int kind;
    /**
     * The object a callback acts on; its runtime type must match what the method, or its branch
     * for this kind, casts it to.
     */
    public final Object target;

    public SwitchCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
        // Sets the bitmap delivered by the stream on the presenter's thumbnail view.
        app.feed.ui.BaseLayout layout = (MediaObjectPresenter) this.target;
        Bitmap bitmap = (Bitmap) obj;
        ((MediaThumbnailBinding) layout.getBinding()).thumbnail.setImageBitmap(bitmap);
    }

    @Override
    public final Object apply(Object obj) {
        try {
            switch (this.kind) {
                // Posts one batched log request as gzip-compressed JSON and turns the reply into
                // an HttpResponse of status code, redirect URL and next-request wait in
                // milliseconds.
                case 2: {
                    cct.CctTransportBackend backend = (cct.CctTransportBackend) this.target;
                    cct.CctTransportBackend.HttpRequest request = (cct.CctTransportBackend.HttpRequest) obj;
                    URL url = request.url;
                    String tag = "TRuntime.".concat("CctTransportBackend");
                    // Logs only when the tag is loggable at level 4.
                    if (Log.isLoggable(tag, 4)) {
                        Log.i(tag, String.format("Making request to: %s", url));
                    }
                    HttpURLConnection httpURLConnection = (HttpURLConnection) request.url.openConnection();
                    // Connect timeout is fixed at 30000 ms; the read timeout comes from the
                    // backend.
                    httpURLConnection.setConnectTimeout(30000);
                    httpURLConnection.setReadTimeout(backend.readTimeout);
                    httpURLConnection.setDoOutput(true);
                    // Redirects are not followed automatically; a 301, 302 or 307 is returned
                    // below with its Location so the caller can decide where to retry.
                    httpURLConnection.setInstanceFollowRedirects(false);
                    httpURLConnection.setRequestMethod("POST");
                    httpURLConnection.setRequestProperty("User-Agent", "datatransport/3.3.0 android/");
                    httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
                    httpURLConnection.setRequestProperty("Content-Type", "application/json");
                    httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
                    String apiKey = request.apiKey;
                    if (apiKey != null) {
                        httpURLConnection.setRequestProperty("X-Goog-Api-Key", apiKey);
                    }
                    // Resources close in reverse order, so the gzip stream finishes its trailer
                    // before the connection's stream closes and before the response code is read.
                    try (OutputStream outputStream = httpURLConnection.getOutputStream();
                         OutputStream gZIPOutputStream = new GZIPOutputStream(outputStream)) {
                        jsonencoding.JsonDataEncoder encoder = backend.dataEncoder;
                        cctmodel.BatchedLogRequest body = request.requestBody;
                        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(gZIPOutputStream));
                        jsonencoding.JsonEncoderConfig config = encoder.config;
                        jsonencoding.JsonObjectEncoder objectEncoder = new jsonencoding.JsonObjectEncoder(writer,
                                config.objectEncoders, config.valueEncoders, config.fallbackEncoder,
                                config.ignoreNullValues);
                        objectEncoder.add(body);
                        objectEncoder.closeNesting();
                        // The BufferedWriter is never closed, so this flush is what pushes its
                        // buffered JSON into the gzip stream before that stream closes.
                        objectEncoder.jsonWriter.flush();
                    } catch (ConnectException | UnknownHostException e) {
                        logging.Logging.error("CctTransportBackend", "Couldn't open connection, returning with 500", e);
                        return new cct.CctTransportBackend.HttpResponse(500, null, 0L);
                    } catch (EncodingException | IOException e) {
                        logging.Logging.error("CctTransportBackend", "Couldn't encode request, returning with 400", e);
                        return new cct.CctTransportBackend.HttpResponse(400, null, 0L);
                    }
                    int responseCode = httpURLConnection.getResponseCode();
                    Integer statusCode = responseCode;
                    String statusTag = "TRuntime.".concat("CctTransportBackend");
                    if (Log.isLoggable(statusTag, 4)) {
                        Log.i(statusTag, String.format("Status Code: %d", statusCode));
                    }
                    logging.Logging.debug(httpURLConnection.getHeaderField("Content-Type"), "CctTransportBackend",
                            "Content-Type: %s");
                    logging.Logging.debug(httpURLConnection.getHeaderField("Content-Encoding"), "CctTransportBackend",
                            "Content-Encoding: %s");
                    cct.CctTransportBackend.HttpResponse response;
                    // Example: a 307 with a Location header becomes (307, that URL, 0). A 503
                    // becomes (503, null, 0). Only a 200 reads the body.
                    if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
                        if (responseCode != 200) {
                            return new cct.CctTransportBackend.HttpResponse(responseCode, null, 0L);
                        }
                        try (InputStream inputStream = httpURLConnection.getInputStream();
                             InputStream gZIPInputStream = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding"))
                                     ? new GZIPInputStream(inputStream) : inputStream) {
                            long nextRequestMillis = cctmodel.LogResponse.fromJson(
                                    new BufferedReader(new InputStreamReader(gZIPInputStream))).nextRequestWaitMillis;
                            response = new cct.CctTransportBackend.HttpResponse(responseCode, null, nextRequestMillis);
                        }
                    } else {
                        String headerField = httpURLConnection.getHeaderField("Location");
                        // If the header is missing, new URL throws and the exception leaves apply
                        // through the final catch.
                        response = new cct.CctTransportBackend.HttpResponse(responseCode, new URL(headerField), 0L);
                    }
                    return response;
                }
                default: {
                    // Groups cursor rows into the map by the id in column 0, building a set of
                    // Metadata from columns 1 and 2.
                    Map map = (Map) this.target;
                    Cursor cursor = (Cursor) obj;
                    com.google.android.datatransport.Encoding encoding = eventstore.SQLiteEventStore.DEFAULT_ENCODING;
                    // moveToNext starts from the cursor's current position, so rows before it are
                    // skipped; an empty cursor leaves the map unchanged.
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(0);
                        Set set = (Set) map.get(id);
                        // The set is created on the first row for an id, so later rows with that
                        // id add to the same set.
                        if (set == null) {
                            set = new HashSet<>();
                            map.put(id, set);
                        }
                        set.add(new eventstore.SQLiteEventStore.Metadata(cursor.getString(1), cursor.getString(2)));
                    }
                    return null;
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throw keyword only lets the compiler accept that this
            // path ends.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void handle(com.google.firebase.inject.Provider provider) {
        ((rollouts.RemoteConfigInterop) provider.get()).registerRolloutsSubscriber();
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Registering RemoteConfig Rollouts subscriber", null);
        }
    }

    @Override
    public final void invoke(player.Player.Listener listener) {
        switch (this.kind) {
            // Kind 4 reports new playback parameters. Every other kind reports track changes from
            // the captured playback info.
            case 4:
                listener.onPlaybackParametersChanged((com.google.android.exoplayer2.PlaybackParameters) this.target);
                return;
            default: {
                player.PlaybackInfo playbackInfo = ((player.PlayerImpl.PlaybackInfoUpdate) this.target).playbackInfo;
                listener.onTracksChanged(playbackInfo.trackGroups, playbackInfo.trackSelectorResult.selections);
                return;
            }
        }
    }

    @Override
    public final int getScore(Object obj) {
        Format format = (Format) this.target;
        MediaCodecInfo codecInfo = (MediaCodecInfo) obj;
        Pattern profilePattern = mediacodec.MediaCodecScoring.PROFILE_PATTERN;
        int score = -1;
        try {
            score = codecInfo.isFormatSupported(format) ? 1 : 0;
        } catch (MediaCodecUtil.DecoderQueryException ignored) {
        }
        return score;
    }

    @Override
    public final Object then(com.google.android.gms.tasks.Task task) {
        CountDownLatch latch = (CountDownLatch) this.target;
        ExecutorService executor = crashlytics.CrashlyticsUtils.TASK_EXECUTOR;
        latch.countDown();
        return null;
    }

    @Override
    public final void onTokenReceived(String token) {
        ((app.push.PushNotifier) this.target).senderKey = token;
    }

    @Override
    public final void sendTo(Object obj) {
        // The same exception instance is sent to each listener this event is delivered to.
        DefaultDrmSessionManager.MissingSchemeDataException exception = (DefaultDrmSessionManager.MissingSchemeDataException) this.target;
        ((drmevents.DrmSessionEventListener) obj).onDrmSessionManagerError(exception);
    }

    @Override
    public final void onOpen(ValueCallback valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // When the web view has no listener, the file chooser request is dropped and the value
        // callback is never called.
        StoryWebView.StoryWebViewListener webViewListener = ((StoryWebView) this.target).listener;
        if (webViewListener != null) {
            webViewListener.openFileChooser(valueCallback, fileChooserParams);
        }
    }

    @Override
    public final void onRefresh() {
        switch (this.kind) {
            // Kind 11 hides the empty view before fetching, so the empty state does not show
            // during the reload.
            case 11: {
                PhotoListView seeAgainView = (PhotoListView) this.target;
                // Fails fast if the target is null, before any view or presenter is touched.
                Intrinsics.checkNotNullParameter(seeAgainView, "this$0");
                seeAgainView.emptyViewHelper.hideView();
                seeAgainView.presenter.fetchFirst();
                return;
            }
            case 12: {
                VideoListView messageListView = (VideoListView) this.target;
                Intrinsics.checkNotNullParameter(messageListView, "this$0");
                messageListView.presenter.firstFetch();
                return;
            }
            case 14: {
                com.kakao.story.ui.layout.main.feed.FeedListLayout feedListLayout = (com.kakao.story.ui.layout.main.feed.FeedListLayout) this.target;
                int initialPosition = com.kakao.story.ui.layout.main.feed.FeedListLayout.INITIAL_POSITION;
                Intrinsics.checkNotNullParameter(feedListLayout, "this$0");
                // The ad layout is reset before the listener reloads the list; a missing listener
                // leaves only the reset done.
                feedListLayout.getAdLayout().reset();
                com.kakao.story.ui.layout.main.feed.FeedListLayout.Listener listener = feedListLayout.getListener();
                if (listener != null) {
                    listener.onRefreshList();
                }
                return;
            }
            // Kinds 12, 13 and 14 have their own cases; every other kind refreshes a message list
            // controller.
            default: {
                app.click.MessageListController messageListController = (app.click.MessageListController) this.target;
                Intrinsics.checkNotNullParameter(messageListController, "this$0");
                messageListController.listener.onRefreshList();
                return;
            }
        }
    }

    // Rethrows checked exceptions from apply without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
