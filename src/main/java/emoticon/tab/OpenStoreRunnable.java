package emoticon.tab;

import android.content.Context;
import android.content.Intent;

import com.kakao.digital_item.activity.StoreMainActivity;

/**
 * Opens the emoticon store; posted by StoreTab after its click is recorded.
 */
public final class OpenStoreRunnable implements Runnable {
    public final Context context;

    public OpenStoreRunnable(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        // As with the settings screen, a failure to start the activity leaves the tap without
        // effect.
        try {
            context.startActivity(new Intent(context, StoreMainActivity.class));
        } catch (Exception ignored) {
        }
    }
}
