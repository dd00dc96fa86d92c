package share;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.google.gson.Gson;
import com.kakao.sdk.share.model.SharingResult;
import com.kakao.sdk.share.model.ValidationResult;

import java.util.HashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Turns a validated share template into the intent that opens the share in the talk app, and tells
 * whether that app can take it.
 */
public final class IntentClient {
    public static final Lazy<IntentClient> kakaotalkShareIntentClient = LazyKt.lazy(() -> new IntentClient(new IntentResolver()));

    public final IntentResolver intentResolver;

    public IntentClient(IntentResolver intentResolver) {
        this.intentResolver = intentResolver;
    }

    /**
     * The template's own arguments, overlaid with the caller's, go with the template id and
     * message. Throws when no installed app takes the share.
     */
    public static SharingResult buildSharingResult(IntentClient client, Context context, ValidationResult validationResult, Map<String, String> templateArgs) {
        Map<String, String> args = new HashMap<>();
        if (validationResult.templateArgs != null) {
            args.putAll(validationResult.templateArgs);
        }
        if (templateArgs != null) {
            args.putAll(templateArgs);
        }
        Uri.Builder uri = new Uri.Builder().scheme("kakaolink").authority("send")
                .appendQueryParameter("linkver", "4.0")
                .appendQueryParameter("template_id", String.valueOf(validationResult.templateId))
                .appendQueryParameter("template_args", new Gson().toJson(args));
        if (validationResult.templateMsg != null) {
            uri.appendQueryParameter("template_json", validationResult.templateMsg.toString());
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri.build()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (client.intentResolver.resolve(context, intent) == null) {
            throw new IllegalStateException("No app takes the share");
        }
        return new SharingResult(intent);
    }

    /**
     * Finds the activity that would take an intent, or null.
     */
    public static final class IntentResolver {
        public ResolveInfo resolve(Context context, Intent intent) {
            return context.getPackageManager().resolveActivity(intent, 0);
        }
    }
}
