package qb;

import android.content.Context;
import android.content.Intent;

/**
 * Starts the app anew from its launcher screen (TempFileManager.restartApplication, after the old
 * process has released everything and before it is killed).
 */
public final class AppRestarter extends Thread {

    public final Context context;

    public AppRestarter(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
