package app.context;

import android.content.Context;

import com.kakao.story.android.application.GlobalApplication;

/**
 * Gives the player's image helpers (ImageShapes) the application context, for loading resources
 * outside a view.
 */
public final class ApiConstants {
    private ApiConstants() {
    }

    /** The running application's context. */
    public static Context a() {
        return GlobalApplication.Companion.getAppContext();
    }
}
