/*
 * Declares log uploads, either as a raw string or as a list of entries, plus a GET to a URL chosen
 * at call time.
 */
package app.api3;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

import com.kakao.story.ui.log.SendingData;

import java.util.List;

public interface LogService {
    @GET
    Call<Void> getUrl(@Url String url);

    @POST("logs")
    Call<Void> postLog(@Body String log);

    @POST("logs")
    Call<Void> postLogs(@Body List<SendingData> logs);
}
