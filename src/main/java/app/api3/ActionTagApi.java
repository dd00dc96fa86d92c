/*
 * Declares one Retrofit GET that fetches the action tag list.
 */
package app.api3;

import com.kakao.story.data.model.ActionTagResponse;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ActionTagApi {
    @GET("actiontags")
    Call<ActionTagResponse> getActionTags();
}
