package app.api3;

import com.kakao.story.data.model.InitAppModel;
import com.kakao.story.data.model.VersionInfoModel;
import com.kakao.story.data.preferences.AppConfigPreference;
import com.kakao.story.data.response.AppSchemeResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AppService {

	@GET("app/init_data")
	retrofit2.Call<InitAppModel> getInitAppData();

	/**
	 * "os" goes in as a query parameter. Null leaves it out.
	 */
	@GET("release")
	retrofit2.Call<VersionInfoModel> getVersionInfo(@Query("os") String os);

	@GET("webtoapp2")
	retrofit2.Call<AppSchemeResponse> getAppScheme(@Query("url") String url);

	/**
	 * The response has no body, so callers read the result from success or failure alone.
	 */
	@GET("app/registerable")
	retrofit2.Call<Void> isRegisterable();

	@GET("app/configs")
	retrofit2.Call<AppConfigPreference> getAppConfigs();

	/**
	 * Asked before the login page switches to the agreements page; success means the page can be
	 * shown. The response has no body.
	 */
	@GET("app/agreements")
	retrofit2.Call<Void> getAgreements();
}
