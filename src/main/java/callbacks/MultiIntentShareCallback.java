package callbacks;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.widget.Toast;

import com.kakao.sdk.share.model.SharingResult;
import com.kakao.story.R;

import app.logging.AppLog;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Completion of a link share from the browser: the result's intent opens the share in the
 * messenger app; a failure is logged and reported with a toast.
 */
public final class MultiIntentShareCallback implements Function2<SharingResult, Throwable, Unit> {

    public final Context context;

    public MultiIntentShareCallback(Context context) {
        this.context = context;
    }

    @Override
    public Unit invoke(SharingResult result, Throwable error) {
        if (result != null && result.intent != null) {
            try {
                context.startActivity(result.intent);
                return Unit.INSTANCE;
            } catch (ActivityNotFoundException e) {
                error = e;
            }
        }
        if (error != null) {
            AppLog.logThrowable(error);
        }
        Toast.makeText(context, R.string.error_message_for_unknown_error, Toast.LENGTH_SHORT).show();
        return Unit.INSTANCE;
    }
}
