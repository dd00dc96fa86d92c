/*
 * Adapts a Retrofit callback for ValidationResult to the continuation it holds. Each outcome makes
 * exactly one call to t, with either an error and null or null and the body.
 */
package share;

import android.support.v4.media.a_2;

import com.kakao.sdk.share.model.ValidationResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Hands a validation call's outcome to a share continuation: the body on success, else the error.
 */
public final class ShareContinuationCallback implements Callback<ValidationResult> {
    public final a_2 continuation;

    public ShareContinuationCallback(a_2 continuation) {
        this.continuation = continuation;
    }

    @Override
    public void onResponse(Call<ValidationResult> call, Response<ValidationResult> response) {
        // Only 2xx codes count as success. Any other code is wrapped in an HttpException, so it
        // reaches the continuation the same way a network failure does.
        if (response.isSuccessful()) {
            continuation.t(null, response.body());
        } else {
            continuation.t(new HttpException(response), null);
        }
    }

    @Override
    public void onFailure(Call<ValidationResult> call, Throwable throwable) {
        continuation.t(throwable, null);
    }
}
