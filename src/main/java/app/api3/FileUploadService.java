/*
 * Declares upload calls whose target comes from each call's @Url argument rather than a fixed
 * path. A RequestBody argument is sent as given, without passing through a converter.
 */
package app.api3;

import com.kakao.story.data.model.FileUploadResultModel;
import com.kakao.story.data.model.VideoFileUploadResultModel;
import com.kakao.story.data.model.VideoUploadStatusModel;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface FileUploadService {
	@POST
	retrofit2.Call<FileUploadResultModel> uploadFile(@Url String url, @Body RequestBody requestBody);

	/**
	 * Polls a video upload's status at whatever address the caller passes in.
	 */
	@GET
	retrofit2.Call<VideoUploadStatusModel> getVideoUploadStatus(@Url() String url);

	@POST
	retrofit2.Call<VideoFileUploadResultModel> uploadVideo(@Url String url, @Body RequestBody requestBody);
}
