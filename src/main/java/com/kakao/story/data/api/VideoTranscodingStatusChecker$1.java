/*
 * Progress Runnable that CheckThread posts to the handler for each positive poll result; run reads
 * statusListener and calls no listener method.
 */
package com.kakao.story.data.api;

class VideoTranscodingStatusChecker$1 implements Runnable
{
   public final VideoTranscodingStatusChecker checker;

   public VideoTranscodingStatusChecker$1(VideoTranscodingStatusChecker outerInstance, int percentage)
   {
      this.checker = outerInstance;
   }

   @Override
   public final void run()
   {
      this.checker.statusListener.getClass();
   }
}
