/*
 * Turns an HTTP reply for a break's playlist into an AdTrackingList and passes it to
 * AdController.PlaylistCallback, routing each failure to AdController.ErrorCallback. A parse error
 * already of the ad exception type is forwarded unchanged, any other exception is wrapped as an
 * unknown-error exception, and transport failures reported through onError are wrapped as a
 * network exception.
 */
package ad.playback;

import com.kakao.tv.ad.exception.KTVAdException;
import com.kakao.tv.ad.exception.KTVAdNetworkException;
import com.kakao.tv.ad.exception.KTVAdUnknownException;
import com.kakao.tv.ad.http.AdResponse;

import ad.model.AdTrackingList;
import ad.network.HttpClient;
import ad.parser.VastParser;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class PlaylistResponseHandler implements HttpClient.HttpCallback {
    public final Function1 $errorCallback;
    public final Function1 $successCallback;

    public PlaylistResponseHandler(AdController.ErrorCallback $errorCallback, AdController.PlaylistCallback $successCallback) {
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
            AdTrackingList adListList = new VastParser(response.getBodyString()).parse();
            // Exceptions thrown while processing the playlist in the success callback are caught
            // here too and reported as errors.
            this.$successCallback.invoke(adListList);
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
