/*
 * Defines three Retrofit GET requests that validate a share template by id, by default template
 * object or by scrape URL. Each returns a ValidationResult and fixes link_ver in the path.
 */
package share;

import com.kakao.sdk.share.model.ValidationResult;
import com.kakao.sdk.template.model.DefaultTemplate;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ShareApi {

	@GET("/v2/api/kakaolink/talk/template/validate?link_ver=4.0")
	Call<ValidationResult> validateTemplate(@Query("template_id") long templateId, @Query("template_args") Map<String, String> templateArgs);

	@GET("/v2/api/kakaolink/talk/template/default?link_ver=4.0")
	Call<ValidationResult> validateDefaultTemplate(@Query("template_object") DefaultTemplate defaultTemplate);

	/**
	 * Retrofit leaves out null query values, so scrapLink sends only request_url.
	 */
	@GET("/v2/api/kakaolink/talk/template/scrap?link_ver=4.0")
	Call<ValidationResult> validateScrapTemplate(@Query("request_url") String requestUrl, @Query("template_id") Long templateId, @Query("template_args") Map<String, String> templateArgs);
}
