/*
 * Runnable that CheckThread posts for every failing end of polling, calling
 * statusListener.onFailure on the handler's thread.
 */
package com.kakao.story.data.api;

class VideoTranscodingStatusChecker$2 implements Runnable
{
   public final VideoTranscodingStatusChecker checker;

   public VideoTranscodingStatusChecker$2(VideoTranscodingStatusChecker outerInstance)
   {
      this.checker = outerInstance;
   }

   @Override
   public final void run()
   {
      this.checker.statusListener.onFailure();
   }
}
