// Stands in for androidx.core.os.CancellationSignal under its renamed name m0.d_2: a() is cancel(); the
// library signal it wraps is handed to FingerprintManagerCompat by k0.b_2.
package m0;

import androidx.core.os.CancellationSignal;

public final class d_2 {
    public final CancellationSignal signal = new CancellationSignal();

    public d_2() {
    }

    /** cancel */
    public void a() {
        signal.cancel();
    }

    public boolean isCanceled() {
        return signal.isCanceled();
    }
}
