/*
 * Callback for one transcoding-status request that stores its outcome in the result counter of the
 * owning VideoTranscodingStatusChecker$4 rather than returning it. On success, code 200 maps to
 * the reported percent, codes 414 and 415 map to RESULT_CODE_V2_RESTRICTED, and anything else maps
 * to RESULT_ERROR. A failed call stores RESULT_EXCEPTION for an IOException and RESULT_ERROR
 * otherwise.
 */
package com.kakao.story.data.api;

import com.kakao.story.data.model.ErrorModel;
import com.kakao.story.data.model.VideoUploadStatusModel;

import java.io.IOException;

import app.api2.ApiCallback;

class VideoTranscodingStatusChecker$4$1 extends ApiCallback
{
   public final VideoTranscodingStatusChecker$4 transcodingStatusChecker;

   public VideoTranscodingStatusChecker$4$1(VideoTranscodingStatusChecker$4 transcodingStatusChecker)
   {
      this.transcodingStatusChecker = transcodingStatusChecker;
   }

   @Override
   public final void onApiSuccess(Object model)
   {
      VideoUploadStatusModel resultModel = (VideoUploadStatusModel) model;
      int code = 0;
      int percentage = 0;
      // A null body leaves code at 0, so the check below also lands on RESULT_ERROR.
      if(resultModel != null) {
         code = resultModel.getCode();
         percentage = resultModel.getPercent();
      } else {
         this.transcodingStatusChecker.result.set(VideoTranscodingStatusChecker.RESULT_ERROR);
      }

      if(code == 200) {
         // For example, code 200 with percent 37 stores 37, which CheckThread reports as progress
         // and keeps polling on.
         this.transcodingStatusChecker.result.set(percentage);
      } else if(code == 415 || code == 414) { // both codes are reported as restricted
         this.transcodingStatusChecker.result.set(VideoTranscodingStatusChecker.RESULT_CODE_V2_RESTRICTED);
      } else {
         this.transcodingStatusChecker.result.set(VideoTranscodingStatusChecker.RESULT_ERROR);
      }

   }

   @Override
   public final void onApiNotSuccess(int status, Object apiErrorResult)
   {
      if(apiErrorResult instanceof IOException) {
         this.transcodingStatusChecker.result.set(VideoTranscodingStatusChecker.RESULT_EXCEPTION);

      } else {
         this.transcodingStatusChecker.result.set(VideoTranscodingStatusChecker.RESULT_ERROR);
      }
   }

   /**
    * Returns false, leaving the error model unhandled here.
    */
   @Override
   public final boolean onErrorModel(int status, ErrorModel errorModel) {return false;}
}
