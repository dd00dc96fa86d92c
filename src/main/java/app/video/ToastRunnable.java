/*
 * Shows the stored message as a short toast by passing g1_2.c to Toast.makeText; run it on a
 * thread with a Looper, as Toast requires.
 */
package app.video;

import android.widget.Toast;

import androidx.datastore.preferences.protobuf.g1_2;

public final class ToastRunnable implements Runnable {

    public final String message;

    public ToastRunnable(String message) {
        this.message = message;
    }

    @Override public void run() {
        Toast.makeText(g1_2.c, this.message, Toast.LENGTH_SHORT).show();
    }
}
