package app.brand;

import config.ApiConstants;

/**
 * Names the app that calls the player's API (the "from" header): the running app's package.
 */
public final class AppCodeProvider {
    private AppCodeProvider() {
    }

    public static String detectAppCode() {
        return ApiConstants.getContext().getPackageName();
    }
}
