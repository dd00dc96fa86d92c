package theme;

import androidx.appcompat.app.AppCompatDelegate;

/**
 * The app's night-mode setting under its short name: AppCompatDelegate's default night mode
 * (-1 follows the system, 1 light, 2 dark).
 */
public final class DarkModeSetting {

    private DarkModeSetting() {
    }

    public static int getMode() {
        return AppCompatDelegate.getDefaultNightMode();
    }
}
