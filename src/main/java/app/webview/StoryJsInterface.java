/*
 * Bridges a StoryWebView and the page's JavaScript. getSelection and setSelectionChangeEvent
 * inject scripts that read window.getSelection() and call onChangeSelection on the object named by
 * getJsInterfaceTag. The scripts therefore work only when this object is reachable in the page
 * under that name. onChangeSelection hands non-empty text to the web view and clears the selection
 * otherwise.
 */
package app.webview;

import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;

import com.kakao.story.ui.widget.StoryWebView;
import com.kakao.story.util.StringUtils;

import kotlin.jvm.internal.Intrinsics;

public final class StoryJsInterface {

    private static final String TAG_JS_INTERFACE = "TAG_JS_INTERFACE";

    public static final Companion Companion = new Companion();

    private final StoryWebView webView;
    private final Listener storyJSInterfaceListener;

    public StoryJsInterface(final StoryWebView webView, final Listener storyJSInterfaceListener) {
        Intrinsics.checkNotNullParameter(webView, "webView");
        this.webView = webView;
        this.storyJSInterfaceListener = storyJSInterfaceListener;
    }

    private void loadJavaScript(final String javascriptStr, final ValueCallback<String> valueCallback) {
        // The script is prefixed with "javascript:", and a null callback discards the result.
        webView.evaluateJavascript("javascript:" + javascriptStr, valueCallback);
    }

    /**
     * Exposed to page scripts and also used to build the script text, so the name the scripts call
     * always matches this constant.
     */
    @JavascriptInterface
    public String getJsInterfaceTag() {
        return TAG_JS_INTERFACE;
    }

    public void getSelection() {
        loadJavaScript("(function () {" +
                "   var text;" +
                "   if (window.getSelection) {" +
                "       text = window.getSelection().toString();" +
                "   }" +
                getJsInterfaceTag() + ".onChangeSelection(text);" +
                "})();", null);
    }

    @JavascriptInterface
    public void onChangeSelection(final String text) {
        if (storyJSInterfaceListener != null) {
            // the listener is always the web view itself
            StoryWebView view = (StoryWebView) storyJSInterfaceListener;
            if (!StringUtils.isEmpty(text)) {
                view.selectedText = text;
                view.handler.post(view.selectionRunnable);
            } else {
                view.clearSelection();
            }
        }
    }

    public void setSelectionChangeEvent() {
        // Each call adds another document listener, so calling it twice would report each
        // selection change twice.
        loadJavaScript("(function () {" +
                "document.addEventListener('selectionchange', function() {" +
                "   var text;" +
                "   if (window.getSelection) {" +
                "       text = window.getSelection().toString();" +
                "   }" +
                getJsInterfaceTag() + ".onChangeSelection(text);" +
                "}, false);" +
                "})();", null);
    }

    public interface Listener {
    }

    public static final class Companion {
    }
}
