// The WebView APK's support-library glue under a short name (androidx.webkit's WebViewGlueCommunicator):
// reached through the WebView class loader, and spoken to through proxies of the boundary interfaces.
package webfeatures;

import android.webkit.WebView;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;

public final class WebViewGlue {
    private static final String FETCHER_CLASS = "org.chromium.support_lib_glue.SupportLibReflectionUtil";
    private static final String FETCHER_METHOD = "createWebViewProviderFactory";

    /** The WebView features this side knows how to use, told to the glue when it is fetched. */
    private static final String[] LIBRARY_FEATURES = {"FORCE_DARK", "FORCE_DARK_BEHAVIOR", "ALGORITHMIC_DARKENING"};

    private static boolean fetched;
    private static WebViewProviderFactoryBoundaryInterface factory;
    private static Set<String> webViewFeatures = Collections.emptySet();

    private WebViewGlue() {
    }

    /** The glue's provider factory, or null when the WebView APK carries no support-library glue. */
    public static synchronized WebViewProviderFactoryBoundaryInterface getFactory() {
        if (!fetched) {
            fetched = true;
            try {
                Class<?> fetcher = Class.forName(FETCHER_CLASS, false, WebView.getWebViewClassLoader());
                Method create = fetcher.getDeclaredMethod(FETCHER_METHOD, InvocationHandler.class);
                InvocationHandler libraryInfo = (proxy, method, args) ->
                        "getSupportedFeatures".equals(method.getName()) ? LIBRARY_FEATURES.clone() : null;
                factory = castTo(WebViewProviderFactoryBoundaryInterface.class, (InvocationHandler) create.invoke(null, libraryInfo));
                webViewFeatures = new HashSet<>(Arrays.asList(factory.getSupportedFeatures()));
            } catch (Throwable e) {
                // No WebView, or one too old for the glue: it supports no feature.
                factory = null;
                webViewFeatures = Collections.emptySet();
            }
        }
        return factory;
    }

    /** The features the loaded WebView APK reports, empty without glue. */
    public static synchronized Set<String> getWebViewFeatures() {
        getFactory();
        return webViewFeatures;
    }

    /** A proxy of the boundary interface whose calls the glue's handler answers. */
    public static <T> T castTo(Class<T> boundary, InvocationHandler handler) {
        return boundary.cast(Proxy.newProxyInstance(WebViewGlue.class.getClassLoader(), new Class<?>[]{boundary}, handler));
    }
}
