// The framework's WebSettings calls of API 29 under a short name (androidx.webkit's ApiHelperForQ).
package webfeatures;

import android.webkit.WebSettings;

public final class FrameworkSettings {
    private FrameworkSettings() {
    }

    @SuppressWarnings("deprecation")
    public static void setForceDark(WebSettings webSettings, int forceDark) {
        webSettings.setForceDark(forceDark);
    }
}
