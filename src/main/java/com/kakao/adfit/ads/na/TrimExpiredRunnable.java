/*
 * Removes expired binders from TalkNativeAdCache in one pass, running on the main thread when
 * scheduleTrimIfNeed posts it.
 */
package com.kakao.adfit.ads.na;

import com.kakao.adfit.ads.talk.TalkNativeAdBinder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

final class TrimExpiredRunnable implements Runnable {
   public static final TrimExpiredRunnable INSTANCE;

   @Override
   public final void run() {
      // Clearing the flag first lets a later lookup schedule another sweep if new expirations
      // appear.
      TalkNativeAdCache.trimScheduled.set(false);
      // Builds a replacement map of unexpired entries; three entries with one expired leave two.
      HashMap<String, TalkNativeAdBinder> retained = new HashMap<>();
      Iterator<Map.Entry<String, TalkNativeAdBinder>> iterator = TalkNativeAdCache.map.entrySet().iterator();

      while(iterator.hasNext()) {
         Map.Entry<String, TalkNativeAdBinder> entry = iterator.next();
         if (entry.getValue().isNotExpired()) {
            retained.put(entry.getKey(), entry.getValue());
         }
      }

      TalkNativeAdCache.map = retained;
   }

   static {
      INSTANCE = new TrimExpiredRunnable();
   }
}
