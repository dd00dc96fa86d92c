// Stand-in for the WebView support library boundary interface WebSettingsBoundaryInterface
// (org.chromium.support_lib_boundary). Maven Central serves it only inside androidx.webkit 1.4.0,
// which lacks setAlgorithmicDarkeningAllowed; these are the members the project's files call.
package org.chromium.support_lib_boundary;

public interface WebSettingsBoundaryInterface {
    void setForceDark(int forceDarkMode);

    void setForceDarkBehavior(int forceDarkBehavior);

    void setAlgorithmicDarkeningAllowed(boolean allow);
}
