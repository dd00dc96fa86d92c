// Stand-in for the WebView support library boundary interface WebViewProviderFactoryBoundaryInterface
// (org.chromium.support_lib_boundary): the WebView APK's glue answers calls made through a proxy of it
// by this name. These are the members webfeatures.WebViewGlue calls.
package org.chromium.support_lib_boundary;

import java.lang.reflect.InvocationHandler;

public interface WebViewProviderFactoryBoundaryInterface {
    InvocationHandler getWebkitToCompatConverter();

    String[] getSupportedFeatures();
}
