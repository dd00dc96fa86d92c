// WebSettings under the WebView glue's boundary interface (androidx.webkit's WebSettingsAdapter,
// reached through the glue's converter), under a short name.
package websettings;

import android.webkit.WebSettings;

import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

import webfeatures.WebViewGlue;

public final class SettingsAdapters {
    /** The settings' counterpart in the WebView APK. */
    public final WebSettingsBoundaryInterface boundary;

    private SettingsAdapters(WebSettingsBoundaryInterface boundary) {
        this.boundary = boundary;
    }

    public static SettingsAdapters getAdapter(WebSettings webSettings) {
        WebViewProviderFactoryBoundaryInterface factory = WebViewGlue.getFactory();
        if (factory == null) {
            throw new UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK");
        }
        WebkitToCompatConverterBoundaryInterface converter =
                WebViewGlue.castTo(WebkitToCompatConverterBoundaryInterface.class, factory.getWebkitToCompatConverter());
        return new SettingsAdapters(WebViewGlue.castTo(WebSettingsBoundaryInterface.class, converter.convertSettings(webSettings)));
    }
}
