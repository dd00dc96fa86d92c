// Stand-in for the WebView support library boundary interface WebkitToCompatConverterBoundaryInterface
// (org.chromium.support_lib_boundary): the WebView APK's glue answers calls made through a proxy of it
// by this name. This is the member websettings.SettingsAdapters calls.
package org.chromium.support_lib_boundary;

import android.webkit.WebSettings;

import java.lang.reflect.InvocationHandler;

public interface WebkitToCompatConverterBoundaryInterface {
    InvocationHandler convertSettings(WebSettings webSettings);
}
