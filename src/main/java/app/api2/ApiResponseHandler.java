/*
 * Holds the response handling shared by the callback adapters: header checks, end-of-stream
 * tracking, cookie copying, error-body parsing and default reactions to server errors. On a
 * successful response the adapters run checkResponseHeaders and setEndOfStream before
 * onApiSuccess. A failed response goes through handleError, which turns the error body into an
 * ErrorModel or MaintenanceModel and offers it to onErrorModel or onMaintenanceModel before
 * falling back to onApiNotSuccess. The beforeApiResult, onApiNotSuccess and afterApiResult hooks
 * do nothing here and are meant for subclasses. A static appConfigUpdating flag kept outside this
 * class is shared by every instance.
 */
package app.api2;

import android.app.Activity;
import android.content.Context;
import android.webkit.CookieManager;

import com.kakao.base.activity.ActivityLockManager;
import com.kakao.base.application.TempFileManager;
import com.kakao.story.R;
import com.kakao.story.data.model.ErrorModel;
import com.kakao.story.data.model.MaintenanceModel;
import com.kakao.story.data.preferences.AppConfigPreference;
import com.kakao.story.util.DialogHelper;
import com.kakao.story.util.DialogUtils;

import app.api3.AppService;
import app.common.PreferenceKeys;
import kotlin.collections.CollectionsKt;
import kotlin.io.TextStreamsKt;
import retrofit2.Response;
import app.singleton.SingletonHolder;

import de.greenrobot.event.EventBus;

import event.UuidChangedEvent;

import logout.LogoutHandler;

import messaging.DeleteInstanceTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Headers;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ApiResponseHandler<T> {
    /**
     * Confirm action for the server-message dialog in onErrorModel, read through the overridable
     * getter.
     */
    private Runnable makeErrorConfirmButtonRunnable;

    /**
     * Overwritten by each successful response's end-of-stream header and read back through
     * isEndOfStream.
     */
    private boolean isEndOfStream;

    /**
     * True only when the value is exactly "true"; a missing header, null headers or a value such
     * as "TRUE" gives false.
     */
    public final void setEndOfStream(Headers headers) {
        isEndOfStream = "true".equals(headers != null ?
                headers.get(PreferenceKeys.HEADER_EOS) : null);
    }

    public final void setEndOfStream(boolean isEndOfStream) {
        this.isEndOfStream = isEndOfStream;
    }

    /**
     * Runs on each successful response before onApiSuccess, so the push-token, config and
     * control-data headers are acted on before the body is used.
     */
    public final void checkResponseHeaders(Headers headers) {
        if ("true".equals(headers.get(PreferenceKeys.HEADER_INVALID_PUSH_TOKEN))) {
            new Thread(new DeleteInstanceTask(0)).start();
        }

        String headerUuid = headers.get(PreferenceKeys.HEADER_APP_CONFIG_UUID);

        // Refresh the app config once when the server's UUID differs from the stored one
        if (!StoryApi.appConfigUpdating) {
            String localUuid = AppConfigPreference.obtain().getString("UUID", null);
            // Objects.equals treats two nulls as equal, so nothing is fetched when neither the
            // header nor a stored UUID exists, while a header with nothing stored does trigger a
            // fetch.
            if (!Objects.equals(headerUuid, localUuid)) {
                // The flag is set before enqueueing so responses arriving meanwhile skip the
                // refresh; it is still set when the config request's own headers pass through
                // here, so that request cannot start a second one.
                StoryApi.appConfigUpdating = true;
                StoryApi.apiRetrofit.create(AppService.class).getAppConfigs()
                        .enqueue(new ApiCallback<AppConfigPreference>() {
                            @Override
                            public void onApiSuccess(AppConfigPreference obj) {
                                // The UUID is stored only once the configs arrive, so after a
                                // failed fetch the next response with a differing header tries
                                // again.
                                AppConfigPreference.obtain().putString("UUID", headerUuid);
                                EventBus.getDefault().post(new UuidChangedEvent());
                                AppConfigPreference.obtain().toString();
                            }

                            @Override
                            public boolean onErrorModel(int statusCode, ErrorModel obj) {
                                return true;
                            }

                            @Override
                            public void afterApiResult(int statusCode, Object object) {
                                StoryApi.appConfigUpdating = false;
                            }
                        });
            }
        }

        SingletonHolder.Accessor.get();
        headers.get("X-Dummy");
        String controlDataHeaderValue = headers.get(PreferenceKeys.HEADER_CONTROL_DATA);
        // An empty value passes this test but is skipped by the length check below.
        if (controlDataHeaderValue == null) return;

        if (controlDataHeaderValue.length() > 0) {
            Pattern semiCollonPattern = Pattern.compile(";");
            Matcher matcher = semiCollonPattern.matcher(controlDataHeaderValue);
            List tokens;

            // The manual split keeps empty pieces: "a=1;b=2" gives "a=1" and "b=2", while "a;"
            // gives "a" and an empty string.
            if (!matcher.find()) {
                tokens = CollectionsKt.listOf(controlDataHeaderValue);
            } else {
                ArrayList<String> found = new ArrayList<>(10);
                int start = 0;
                do {
                    found.add(controlDataHeaderValue.substring(start, matcher.start()));
                    start = matcher.end();
                } while (matcher.find());
                found.add(controlDataHeaderValue.substring(start));
                tokens = found;
            }

            String[] token = (String[]) tokens.toArray(new String[0]);

            // The key/value pairs are split but not used further
            for (String x : token) {
                Pattern equals = Pattern.compile("=");
                Matcher equalsMatcher = equals.matcher(x);
                List equalTokens;

                // Each piece is split at every "=", so "k=v=w" yields three parts rather than a
                // key and one value.
                if (!equalsMatcher.find()) {
                    equalTokens = CollectionsKt.listOf(x);
                } else {
                    ArrayList<String> parts = new ArrayList<>(10);
                    int start = 0;
                    do {
                        parts.add(x.substring(start, equalsMatcher.start()));
                        start = equalsMatcher.end();
                    } while (equalsMatcher.find());
                    parts.add(x.substring(start));
                    equalTokens = parts;
                }

                String[] splittedEquals = (String[]) equalTokens.toArray(new String[0]);
            }
        }
    }

    public final boolean isEndOfStream() {
        return isEndOfStream;
    }

    public abstract void onApiSuccess(T t);

    public Runnable getMakeErrorConfirmButtonRunnable() {
        return makeErrorConfirmButtonRunnable;
    }

    /**
     * Only 503 is parsed as a MaintenanceModel; 302, 500, 400, 401, 403, 404 and every other
     * status go to handleErrorObject. For example, 503 reaches onMaintenanceModel and 429 reaches
     * onErrorModel.
     */
    public final void handleError(int statusCode, Response<T> response) {
        Object obj;
        try {
            obj = (!(statusCode == 302 || statusCode == 500) &&
                    !(statusCode == 400 || statusCode == 401 || statusCode == 403 || statusCode == 404)) ?
                    statusCode == 503 ?
                            handleManintenaceObject(response) :
                            handleErrorObject(response, statusCode) :
                    handleErrorObject(response, statusCode);
        } catch (Exception e) {
            // Any failure while reading or parsing, including a null model rejected in
            // handleErrorObject, becomes a default ErrorModel, so onErrorModel still runs.
            obj = ErrorModel.defaultErrorModel(e);
        }

        // Stays false when maintenance parsing returned null, so neither model hook runs and
        // onApiNotSuccess receives null.
        boolean handled = false;

        if (obj instanceof ErrorModel) {
            handled = onErrorModel(statusCode, (ErrorModel) obj);
        } else if (obj instanceof MaintenanceModel) {
            handled = onMaintenanceModel(statusCode, (MaintenanceModel) obj);
        }

        beforeApiResult(statusCode);
        // The base onErrorModel returns false on every path, so this fallback follows unless a
        // subclass overrides it, while onMaintenanceModel always returns true and suppresses it.
        if (!handled) {
            onApiNotSuccess(statusCode, obj);
        }
    }

    /**
     * An empty or non-JSON body makes the JSONObject constructor throw, which gives a default
     * model; a null from ErrorModel.create throws out to handleError's catch.
     */
    private ErrorModel handleErrorObject(Response<T> response, int statusCode) throws IOException {
        String errorBody = getErrorString(response);
        try {
            return Objects.requireNonNull(ErrorModel.create(new JSONObject(errorBody), statusCode));
        } catch (JSONException e) {
            e.printStackTrace();
            return ErrorModel.defaultErrorModel(e);
        }
    }

    /**
     * Any parse failure yields null instead of an exception, which handleError leaves unhandled.
     */
    private MaintenanceModel handleManintenaceObject(Response<T> response) throws IOException {
        String errorBody = getErrorString(response);
        MaintenanceModel object;
        try {
            object = MaintenanceModel.create(new JSONObject(errorBody));
        } catch (Exception e) {
            object = null;
        }
        return object;
    }

    /**
     * Reads the error body as UTF-8 line by line. The collector adds no separators, so a
     * multi-line body comes back joined, and a missing body gives an empty string.
     */
    private String getErrorString(Response<T> response) throws IOException {
        BufferedReader buffReader = null;
        StringBuilder errorBuff = new StringBuilder();
        try {
            ResponseBody responseBody = response.errorBody();
            if (responseBody != null) {
                InputStream is = responseBody.byteStream();
                if (is != null) {
                    Charset charset = StandardCharsets.UTF_8;
                    buffReader = new BufferedReader(new InputStreamReader(is, charset), 8192);
                }
            }

            if (buffReader != null) {
                TextStreamsKt.forEachLine(buffReader, new ErrorBodyCollector(errorBuff));
            }
        } catch (Exception e) {
            // The line reader can throw an IOException without declaring it
            if (!(e instanceof IOException)) {
                throw e;
            }
            // The IOException is printed and whatever was read so far is returned.
            e.printStackTrace();
        }

        if (buffReader != null) {
            buffReader.close();
        }
        return errorBuff.toString();
    }

    public void onApiNotSuccess(int code, Object data) {
    }

    public void afterApiResult(int statusCode, Object result) {
    }

    public void beforeApiResult(int statusCode) {
    }

    /**
     * Copies each Set-Cookie value into the WebView CookieManager under the request URL; a cookie
     * the manager rejects is printed and skipped without stopping the rest.
     */
    public final void setCookie(Response<T> response, String url) {
        Map<String, List<String>> headerMap = response.raw().headers().toMultimap();
        if (headerMap.containsKey("Set-Cookie")) {
            List<String> cookies = headerMap.get("Set-Cookie");
            if (cookies != null) {
                for (String cookieStr : cookies) {
                    try {
                        CookieManager.getInstance().setCookie(url, cookieStr);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * A 401 status or NOT_STORY_USER logs out. NOT_AGREEMENT and NOT_ALLOWED_PLUS_USER_TO_WITHDRAW
     * show nothing, and neither does any code whose value is at most SPAM's. Every path returns
     * false.
     */
    public boolean onErrorModel(int statusCode, ErrorModel errorModel) {
        ErrorModel.Code errorCode = errorModel.getCode();

        if (statusCode != 401 && ErrorModel.Code.NOT_STORY_USER != errorCode) {
            if (ErrorModel.Code.NOT_AGREEMENT == errorCode || ErrorModel.Code.NOT_ALLOWED_PLUS_USER_TO_WITHDRAW == errorCode) {
                return false;
            }
            String message = null;
            // Only codes numbered above SPAM reach the dialogs below.
            if (errorCode.value() > ErrorModel.Code.SPAM.value()) {
                if (ErrorModel.Code.PROFILE_NOT_FOUND == errorCode || ErrorModel.Code.MESSAGE_RECEIVER_DOES_NOT_EXIST == errorCode) {
                    // With no current activity, these two codes fall through to the server-message
                    // dialog instead of the fixed text.
                    if (ActivityLockManager.Companion.getInstance().currentActivity != null) {
                        Activity currentActivity = ActivityLockManager.Companion.getInstance().currentActivity;
                        Context currentActivity1 = ActivityLockManager.Companion.getInstance().currentActivity;

                        if (currentActivity1 != null) {
                            message = currentActivity1.getString(R.string.error_message_for_withraw_member);
                        }
                        DialogHelper.showText(currentActivity, message);
                        return false;
                    }
                } else if (ErrorModel.Code.NOT_FOUND_RESOURCE == errorCode && ActivityLockManager.Companion.getInstance().currentActivity != null) {
                    Activity currentActivity = ActivityLockManager.Companion.getInstance().currentActivity;
                    Context currentActivity2 = ActivityLockManager.Companion.getInstance().currentActivity;

                    if (currentActivity2 != null) {
                        message = currentActivity2.getString(R.string.notify_not_found_resource);
                    }
                    DialogHelper.showText(currentActivity, message);
                    return false;
                }

                // Every other code shows the server's own message with the confirm runnable, and
                // only when that message is non-empty.
                message = errorModel.getMessage();
                if (message != null && message.length() > 0) {
                    DialogUtils.showDialog(ActivityLockManager.Companion.getInstance().currentActivity, message, getMakeErrorConfirmButtonRunnable());
                }
            }
            return false;

        } else {
            LogoutHandler.INSTANCE.logout();
            return false;
        }
    }

    public static void showMaintenancePage() {
        TempFileManager.getInstance().restartApplication();
    }

    /**
     * Shows the title and message, with DeleteInstanceTask(2) as the dialog action, when the
     * message is non-empty. Returns true in every case, so onApiNotSuccess is skipped even when no
     * dialog appears.
     */
    public boolean onMaintenanceModel(int statusCode, MaintenanceModel maintenanceModel) {
        String message = maintenanceModel.getMessage();
        String title = maintenanceModel.getTitle();

        if (message != null && message.length() > 0) {
            DialogHelper.showTitledText(ActivityLockManager.Companion.getInstance().currentActivity, title, message, new DeleteInstanceTask(2), 48);
        }
        return true;
    }


}
