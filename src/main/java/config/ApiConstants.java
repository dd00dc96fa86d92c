package config;

import android.content.Context;

import app.endpoints.TvEndpoint;
import app.environment.ServerEnvironment;
import com.kakao.story.android.application.GlobalApplication;
import loader.ImageLoader;

/**
 * Settings the host app gives the player. With no image loader factory set, the player's image
 * views load images themselves (memory cache and a background download).
 */
public final class ApiConstants {
    public static ImageLoader.Factory imageLoaderFactory;
    private static final Config config = new Config();

    /** The player's server settings (TvPlayerApi and TvSdkApi build their base URLs from them). */
    public static Config getConfig() {
        return config;
    }

    /** The running application's context. */
    public static Context getContext() {
        return GlobalApplication.Companion.getAppContext();
    }

    /**
     * The server the player's API calls go to: its phase (endpoint.values) and number
     * (endpoint.sdkVersion); production server 1 unless the host changes them.
     */
    public static final class Config {
        public final TvEndpoint endpoint = new TvEndpoint(0);

        Config() {
            endpoint.values = ServerEnvironment.production;
            endpoint.sdkVersion = 1;
        }
    }

    private ApiConstants() {
    }
}
