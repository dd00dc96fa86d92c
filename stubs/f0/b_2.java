package f0;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

/**
 * The renamed name of androidx.core.app.ActivityCompat as the callers use it; each member hands on
 * to the library.
 */
public final class b_2 {

    /**
     * The API level (TIRAMISU) from which android.permission.POST_NOTIFICATIONS is a runtime
     * permission; below it the rationale check does not apply to that permission.
     */
    public static final int b = android.os.Build.VERSION_CODES.TIRAMISU;

    private b_2() {
    }

    /** ActivityCompat.requestPermissions. */
    public static void c(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /** The rationale check from API 32. */
    public static final class d_2 {
        public static boolean a(Activity activity, String permission) {
            return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        }
    }

    /** The rationale check on API 31. */
    public static final class c_2 {
        public static boolean b(Activity activity, String permission) {
            return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        }
    }

    /** The rationale check before API 31. */
    public static final class b_3 {
        public static boolean c(Activity activity, String permission) {
            return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        }
    }
}
