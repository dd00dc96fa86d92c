/*
 * Relays WebView chrome events from a StoryWebView to its listener, and handles full-screen video
 * and geolocation prompts itself. Window, progress and title events go straight to
 * storyWebView.listener when one is set, and are dropped otherwise. onShowCustomView moves the
 * video view into the web view's videoFullScreenLayout, hides the action bar and sets the
 * full-screen and keep-screen-on flags. onHideCustomView undoes each of those steps. The two
 * methods are linked only through that layout's visibility, which isVideoFullScreen reads, and
 * both cast the constructor's context to Activity.
 */
package com.kakao.story.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.kakao.story.R;
import com.kakao.story.ui.activity.FileChooserWebChromeClient;
import com.kakao.story.util.DialogUtilsKt;

import text.StringFormatter;

public final class StoryWebChromeClient extends FileChooserWebChromeClient {
    private final StoryWebView storyWebView;
    /**
     * Must be an Activity for the full-screen methods, which cast it without a check.
     */
    private final Context context;

    public StoryWebChromeClient(final StoryWebView storyWebView, final Context context) {
        this.storyWebView = storyWebView;
        this.context = context;
    }

    @Override
    public final void onCloseWindow(final WebView view) {
        final StoryWebView.StoryWebViewListener listener = this.storyWebView.listener;
        if (listener != null) {
            listener.onCloseWindow(view);
        }
    }

    @Override
    public final boolean onCreateWindow(final WebView view, final boolean dialog, final boolean isUserGesture, final Message resultMsg) {
        boolean consumed = false;
        final StoryWebView.StoryWebViewListener listener = this.storyWebView.listener;
        if (listener != null) {
            consumed = listener.onCreateWindow(view, dialog, isUserGesture, resultMsg);
        }
        return consumed;
    }

    @Override
    public final void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
        // The message resource has a url placeholder, which is filled with the requesting origin.
        final StringFormatter formatter = StringFormatter.from(this.storyWebView.getContext(), R.string.msg_browser_geolocation_permission);
        formatter.put(origin, "url");
        final String message = formatter.format().toString();
        DialogUtilsKt.showResourceDialog(this.storyWebView.getContext(), -1, message,
                new Runnable() {
                    @Override
                    public void run() {
                        // Grants access for this request only. The last false keeps WebView from
                        // remembering the choice, so the same origin is asked again next time.
                        callback.invoke(origin, true, false);
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        callback.invoke(origin, false, false);
                    }
                },
                R.string.button_allow,
                R.string.label_for_block
        );
    }

    @Override
    public final void onHideCustomView() {
        final StoryWebView storyWebView = this.storyWebView;
        // Full screen is known only by the layout being visible. This guard makes a second call,
        // or a call before any video, do nothing.
        if (storyWebView.isVideoFullScreen()) {
            try {
                // Hiding and emptying the layout drops the video view that onShowCustomView added,
                // before the web view is shown again.
                storyWebView.videoFullScreenLayout.setVisibility(View.GONE);
                storyWebView.videoFullScreenLayout.removeAllViews();

                storyWebView.setVisibility(View.VISIBLE);
                final Activity activity = (Activity) this.context;
                // Portrait is forced back, whatever orientation the activity had before full
                // screen.
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                StoryWebView.applyActionBarState(storyWebView, activity, true);
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

                final StoryWebView.StoryWebViewListener listener = storyWebView.listener;
                if (listener != null) {
                    listener.onHideCustomView();
                }
            } catch (IllegalStateException e) {
            } catch (NullPointerException e) {
            }
        }
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        final StoryWebView.StoryWebViewListener listener = this.storyWebView.listener;
        if (listener != null) {
            listener.onProgressChanged(newProgress);
        }
    }

    @Override
    public final void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);

        final StoryWebView.StoryWebViewListener listener = this.storyWebView.listener;
        if (listener != null) {
            // The listener receives the title together with the view's current URL.
            listener.onReceivedTitle(title, view.getUrl());
        }
    }

    @Override
    public final void onShowCustomView(final View view, final WebChromeClient.CustomViewCallback customViewCallback) {
        final StoryWebView storyWebView = this.storyWebView;
        // Without a layout from setVideoFullScreenLayout, nothing here changes and the listener is
        // not told.
        if (storyWebView.videoFullScreenLayout != null) {
            // INVISIBLE, unlike GONE, keeps the web view's place in its parent while the video
            // layout covers it.
            storyWebView.setVisibility(View.INVISIBLE);
            storyWebView.videoFullScreenLayout.setVisibility(View.VISIBLE);
            storyWebView.videoFullScreenLayout.addView(view);

            final Activity activity = (Activity) this.context;
            // Sensor orientation lets the device rotate the video; onHideCustomView forces
            // portrait back.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            StoryWebView.applyActionBarState(storyWebView, activity, false);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            final StoryWebView.StoryWebViewListener listener = storyWebView.listener;
            if (listener != null) {
                listener.onShowCustomView();
            }
        }
    }
}
