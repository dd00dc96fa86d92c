/*
 * Callable that performs one blocking status request for checker.videoKey on the executor. It
 * returns the outcome code the callback left in result: a percent, or one of the negative RESULT_
 * codes.
 */
package com.kakao.story.data.api;

import android.support.v4.media.session.a_2;

import com.kakao.story.data.model.VideoUploadStatusModel;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import retrofit2.Call;

import app.api2.ApiCallback;
import app.api2.StoryApi;

import app.api3.FileUploadService;

class VideoTranscodingStatusChecker$4 implements Callable
{
   public final VideoTranscodingStatusChecker checker;

   /**
    * Starts at 0, so a call in which the callback sets nothing returns 0, which CheckThread treats
    * as no progress yet.
    */
   public volatile AtomicInteger result;

   public VideoTranscodingStatusChecker$4(VideoTranscodingStatusChecker outerInstance)
   {
      this.checker = outerInstance;
      this.result = new AtomicInteger();
   }

   @Override
   public final Object call()
   {
      ApiCallback<VideoUploadStatusModel> callback = new VideoTranscodingStatusChecker$4$1(this);
      String queryUrl = a_2.g(
              // The system property story.video_upload.base_url points the status host at another server (this machine in tests).
              System.getProperty("story.video_upload.base_url", "https://video-upload.example/"),
              "status/" + checker.videoKey,
              "/"
      );

      Call<VideoUploadStatusModel> service = StoryApi.apiRetrofit.create(FileUploadService.class).getVideoUploadStatus(queryUrl);
      try {
         // execute blocks this executor thread until the response arrives, and the response goes
         // straight to the callback on the same thread.
         callback.onResponse(service, service.execute());
      } catch (IOException e) {
         e.printStackTrace();
         // A transport failure also goes to the callback, so it alone decides the stored code.
         callback.onFailure(service, e);
      }
      return this.result.get();
   }
}
