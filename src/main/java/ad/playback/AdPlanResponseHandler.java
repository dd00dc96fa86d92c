/*
 * Turns an HTTP reply for the ad plan into a VMapModel and forwards it to the success callback, a
 * PlaylistLoadCallback, routing each failure to the error callback, an AdErrorCallback. A parse
 * error already of the ad exception type passes through unchanged, any other exception is wrapped
 * as an unknown-error exception, and transport failures from onError are wrapped as a network
 * exception.
 */
package ad.playback;

import com.kakao.tv.ad.exception.KTVAdException;
import com.kakao.tv.ad.exception.KTVAdNetworkException;
import com.kakao.tv.ad.exception.KTVAdUnknownException;
import com.kakao.tv.ad.http.AdResponse;

import ad.model.VMapModel;
import ad.network.HttpClient;
import ad.parser.VmapParser;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class AdPlanResponseHandler implements HttpClient.HttpCallback {
    public final Function1 $errorCallback;
    public final Function1 $successCallback;

    public AdPlanResponseHandler(AdErrorCallback $errorCallback, PlaylistLoadCallback $successCallback) {
        this.$errorCallback = $errorCallback;
        this.$successCallback = $successCallback;
    }

    @Override // ad.network.HttpClient.HttpCallback
    public final void onResponse(AdResponse response) {
        Function1 errorCallback = this.$errorCallback;
        Intrinsics.checkNotNullParameter(response, "response");
        try {
            if (false) {
                throw (KTVAdException) null;
            }
            VMapModel vastResponse = new VmapParser(response.getBodyString()).parseVmap();
            // Exceptions thrown by the success callback itself fall into the same catch blocks and
            // are also reported as errors.
            this.$successCallback.invoke(vastResponse);
        } catch (KTVAdException e) {
            errorCallback.invoke(e);
        } catch (Exception e) {
            errorCallback.invoke(new KTVAdUnknownException(e));
        }
    }

    @Override // ad.network.HttpClient.HttpCallback
    public final void onError(Throwable throwable) {
        Intrinsics.checkNotNullParameter(throwable, "throwable");
        KTVAdNetworkException exception = new KTVAdNetworkException(throwable);
        this.$errorCallback.invoke(exception);
    }
}
