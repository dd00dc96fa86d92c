package app.api3;

import com.kakao.story.data.model.InitAppModel;
import com.kakao.story.data.model.VersionInfoModel;
import com.kakao.story.data.preferences.AppConfigPreference;
import com.kakao.story.data.response.AppSchemeResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AppService {

	@GET("app/init_data")
	sn.b_2<InitAppModel> getInitAppData();

	/**
	 * "os" goes in as a query parameter. Null leaves it out.
	 */
	@GET("release")
	sn.b_2<VersionInfoModel> getVersionInfo(@Query("os") String os);

	@GET("webtoapp2")
	sn.b_2<AppSchemeResponse> getAppScheme(@Query("url") String url);

	/**
	 * The response has no body, so callers read the result from success or failure alone.
	 */
	@GET("app/registerable")
	sn.b_2<Void> isRegisterable();

	@GET("app/configs")
	sn.b_2<AppConfigPreference> getAppConfigs();
}
