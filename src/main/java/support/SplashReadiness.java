/*
 * Polled by the pre-draw listeners before each frame to decide whether it draws.
 */
package support;

public interface SplashReadiness {
    boolean isReady();
}
