// The WebView features under short names (androidx.webkit's WebViewFeatureInternal): each is
// supported by the framework from an API level, by the WebView APK when its glue reports it, or both.
package webfeatures;

import android.os.Build;

public final class WebFeatureSupport {
    private static final int NO_FRAMEWORK = Integer.MAX_VALUE;

    public static final WebFeatureSupport algorithmicDarkening = new WebFeatureSupport("ALGORITHMIC_DARKENING", "ALGORITHMIC_DARKENING", NO_FRAMEWORK);
    public static final WebFeatureSupport forceDark = new WebFeatureSupport("FORCE_DARK", "FORCE_DARK", Build.VERSION_CODES.Q);
    public static final WebFeatureSupport forceDarkStrategy = new WebFeatureSupport("FORCE_DARK_STRATEGY", "FORCE_DARK_BEHAVIOR", NO_FRAMEWORK);

    private static final WebFeatureSupport[] ALL = {algorithmicDarkening, forceDark, forceDarkStrategy};

    /** The name callers ask for, and the name the WebView glue reports. */
    public final String publicName;
    public final String webViewName;
    private final int frameworkSdk;

    private WebFeatureSupport(String publicName, String webViewName, int frameworkSdk) {
        this.publicName = publicName;
        this.webViewName = webViewName;
        this.frameworkSdk = frameworkSdk;
    }

    public boolean isSupportedByFramework() {
        return Build.VERSION.SDK_INT >= frameworkSdk;
    }

    public boolean isSupportedByWebView() {
        return WebViewGlue.getWebViewFeatures().contains(webViewName);
    }

    /** Whether the feature of this public name works here, by the framework or the WebView. */
    public static boolean isFeatureSupported(String feature) {
        boolean known = false;
        for (WebFeatureSupport support : ALL) {
            if (support.publicName.equals(feature)) {
                known = true;
                if (support.isSupportedByFramework() || support.isSupportedByWebView()) {
                    return true;
                }
            }
        }
        if (!known) {
            throw new RuntimeException("Unknown feature " + feature);
        }
        return false;
    }
}
