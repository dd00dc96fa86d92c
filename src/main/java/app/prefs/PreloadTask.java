package app.prefs;

import com.kakao.story.data.preferences.AppConfigPreference;

/**
 * Posted on the main looper once the app config has been stored: parses the stored hashtag image
 * effects ahead of their first use, so the screens that read them find the parsed map cached.
 */
public final class PreloadTask implements Runnable {

    @Override
    public final void run() {
        AppConfigPreference.obtain().getHashtagEffects();
    }
}
