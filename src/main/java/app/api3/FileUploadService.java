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
	sn.b_2<FileUploadResultModel> uploadFile(@Url String url, @Body RequestBody requestBody);

	@GET
	sn.b_2<VideoUploadStatusModel> getVideoUploadStatus(@Url() String url);

	@POST
	sn.b_2<VideoFileUploadResultModel> uploadVideo(@Url String url, @Body RequestBody requestBody);
}
