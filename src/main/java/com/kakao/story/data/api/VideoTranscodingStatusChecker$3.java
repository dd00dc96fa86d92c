/*
 * Runnable that CheckThread posts once polling reaches 100 percent, calling
 * statusListener.onSuccess on the handler's thread.
 */
package com.kakao.story.data.api;

class VideoTranscodingStatusChecker$3 implements Runnable
{
   public final VideoTranscodingStatusChecker checker;

   public VideoTranscodingStatusChecker$3(VideoTranscodingStatusChecker outerInstance)
   {
      this.checker = outerInstance;
   }

   @Override
   public final void run()
   {
      this.checker.statusListener.onSuccess();
   }
}
