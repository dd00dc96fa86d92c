package app.config;

import com.kakao.story.data.preferences.AppConfigPreference;

/**
 * The app configuration the server hands out, kept in AppConfigPreference. Writes to it are
 * committed lazily; sync() writes what is pending so that the next screens and a later process
 * read the same configuration.
 */
public final class ConfigStore {
    public static final class Holder {
        public static final ConfigStore INSTANCE = new ConfigStore();

        private Holder() {
        }
    }

    private ConfigStore() {
    }

    public void sync() {
        AppConfigPreference preference = AppConfigPreference.obtain();
        if (preference != null) {
            preference.commit();
        }
    }
}
