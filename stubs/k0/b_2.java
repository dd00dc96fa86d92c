// Stands in for androidx.core.hardware.fingerprint.FingerprintManagerCompat under its renamed name k0.b_2:
// a is the context, a(crypto, signal, callback) is authenticate, a_2 its API 23 helper (c gets the
// platform manager, d hasEnrolledFingerprints, e isHardwareDetected), d_2 the CryptoObject (b its
// cipher). AuthCallback and AuthResult are the callback and result types FingerprintUiHelper names.
package k0;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

import javax.crypto.Cipher;

public class b_2 {
    public final Context a;

    public b_2(Context context) {
        this.a = context;
    }

    /** authenticate: the result reaches callback on the main thread. */
    public void a(d_2 crypto, CancellationSignal cancel, final AuthCallback callback) {
        FingerprintManagerCompat.CryptoObject cryptoObject =
                crypto != null && crypto.b != null ? new FingerprintManagerCompat.CryptoObject(crypto.b) : null;
        FingerprintManagerCompat.from(a).authenticate(cryptoObject, 0, cancel,
                new FingerprintManagerCompat.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationError(int errMsgId, CharSequence errString) {
                        callback.onAuthenticationError(errMsgId, errString);
                    }

                    @Override
                    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                        callback.onAuthenticationHelp(helpString);
                    }

                    @Override
                    public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                        FingerprintManagerCompat.CryptoObject object = result.getCryptoObject();
                        callback.onAuthenticationSucceeded(new AuthResult(
                                object != null && object.getCipher() != null ? new d_2(object.getCipher()) : null));
                    }

                    @Override
                    public void onAuthenticationFailed() {
                        callback.onAuthenticationFailed();
                    }
                }, null);
    }

    /** The platform calls behind the compat checks (API 23 and later). */
    public static final class a_2 {
        private a_2() {
        }

        /** The platform fingerprint manager, or null below API 23 or without fingerprint hardware. */
        public static FingerprintManager c(Context context) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || context == null) {
                return null;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)) {
                return null;
            }
            return context.getSystemService(FingerprintManager.class);
        }

        /** hasEnrolledFingerprints */
        public static boolean d(FingerprintManager manager) {
            return manager.hasEnrolledFingerprints();
        }

        /** isHardwareDetected */
        public static boolean e(FingerprintManager manager) {
            return manager.isHardwareDetected();
        }
    }

    /** CryptoObject holding a cipher */
    public static class d_2 {
        public final Cipher b;

        public d_2(Cipher cipher) {
            this.b = cipher;
        }
    }

    public static final class AuthResult {
        public final d_2 cryptoObject;

        public AuthResult(d_2 cryptoObject) {
            this.cryptoObject = cryptoObject;
        }
    }

    public abstract static class AuthCallback {
        public void onAuthenticationError(int errMsgId, CharSequence errString) {
        }

        public void onAuthenticationHelp(CharSequence helpString) {
        }

        public void onAuthenticationSucceeded(AuthResult result) {
        }

        public void onAuthenticationFailed() {
        }
    }
}
