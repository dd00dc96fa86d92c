/*
 * When run, opens the emoticon settings screen from the given context. Any exception from
 * startActivity is caught and dropped, so a failed launch does nothing.
 */
package emoticon.tab;

import android.content.Context;
import android.content.Intent;

import com.kakao.digital_item.activity.EmoticonSettingsActivity;

public final class OpenSettingRunnable implements Runnable {
    public final Context context;

    public OpenSettingRunnable(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        try {
            context.startActivity(new Intent(context, EmoticonSettingsActivity.class));
        } catch (Exception ignored) {
        }
    }
}
