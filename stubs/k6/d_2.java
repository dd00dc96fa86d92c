package k6;

import com.google.android.gms.common.GoogleApiAvailability;

/** The renamed holder of GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE. */
public final class d_2 {
    public static final int a = GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE;

    private d_2() {
    }
}
