/*
 * Turns the result of a default-template validation into a call of the caller's callback. A
 * ValidationResult is made into a SharingResult through IntentClient.buildSharingResult, while a
 * missing result passes on the received throwable. templateArgs is always null here.
 */
package share;

import android.content.Context;

import android.support.v4.media.a_2;

import com.kakao.sdk.share.model.SharingResult;
import com.kakao.sdk.share.model.ValidationResult;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DefaultShareContinuation extends a_2 {
    public final Function2<SharingResult, Throwable, Unit> callback;
    public final ShareClient client;
    public final Context context;
    public final Map<String, String> templateArgs;

    public DefaultShareContinuation(Function2 callback2, ShareClient client2, Context context2) {
        super(0);
        this.callback = callback2;
        this.client = client2;
        this.context = context2;
        this.templateArgs = null;
    }

    @Override
    public final void t(Throwable th, Object result) {
        ValidationResult validationResult = (ValidationResult) result;
        Function2<SharingResult, Throwable, Unit> callback2 = this.callback;
        if (validationResult != null) {
            // The try also covers the callback, so a throwable from buildSharingResult or from the
            // callback itself leads to another call with null and that throwable.
            try {
                callback2.invoke(IntentClient.buildSharingResult(this.client.intentClient, this.context, validationResult, this.templateArgs), null);
            } catch (Throwable th2) {
                callback2.invoke(null, th2);
            }
        } else {
            callback2.invoke(null, th);
        }
    }
}
