/*
 * Process-wide cache of TalkNativeAdBinder objects keyed by client id. Lookups return only
 * unexpired binders. When any expired entry is present, a lookup schedules a single sweep one
 * second later on the main thread, which TrimExpiredRunnable performs by replacing the map. The
 * AtomicBoolean flag keeps at most one sweep pending at a time.
 */
package com.kakao.adfit.ads.na;

import android.os.Handler;
import android.os.Looper;

import com.kakao.adfit.ads.talk.TalkNativeAdBinder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class TalkNativeAdCache {
   public static final TalkNativeAdCache INSTANCE;
   private static final Handler mainHandler;
   /**
    * Non-final and package-visible because clear(List) and TrimExpiredRunnable replace the whole
    * map instead of removing entries.
    */
   static HashMap<String, TalkNativeAdBinder> map;
   /**
    * True from scheduling until TrimExpiredRunnable starts running.
    */
   static final AtomicBoolean trimScheduled;

   private TalkNativeAdCache() {
   }

   /**
    * A second put for the same client id replaces the earlier binder.
    */
   public final void put(String clientId, TalkNativeAdBinder binder) {
      map.put(clientId, binder);
   }

   /**
    * An expired binder yields null here but stays in the map until the scheduled sweep removes it.
    */
   public final TalkNativeAdBinder get(String clientId) {
      this.scheduleTrimIfNeed();
      TalkNativeAdBinder binder = map.get(clientId);
      if (binder != null && binder.isNotExpired()) {
         return binder;
      }
      return null;
   }

   public final void clear() {
      map.clear();
   }

   /**
    * Copies every entry whose key is not listed; for a map {a, b, c} and list [b, x] the result is
    * {a, c}, and x is ignored.
    */
   public final void clear(List<String> clientIds) {
      HashMap<String, TalkNativeAdBinder> retained = new HashMap<>();
      Iterator<Map.Entry<String, TalkNativeAdBinder>> iterator = map.entrySet().iterator();

      while(iterator.hasNext()) {
         Map.Entry<String, TalkNativeAdBinder> entry = iterator.next();
         if (!clientIds.contains(entry.getKey())) {
            retained.put(entry.getKey(), entry.getValue());
         }
      }

      map = retained;
   }

   // Schedules a single delayed removal of expired binders when any are present
   private final void scheduleTrimIfNeed() {
      if (!trimScheduled.get()) {
         boolean hasExpired = false;
         if (!map.isEmpty()) {
            Iterator<Map.Entry<String, TalkNativeAdBinder>> iterator = map.entrySet().iterator();

            while(iterator.hasNext()) {
               if (iterator.next().getValue().isExpired()) {
                  hasExpired = true;
                  break;
               }
            }
         }

         // compareAndSet lets only one of two callers that both saw false post the sweep.
         if (hasExpired && trimScheduled.compareAndSet(false, true)) {
            mainHandler.postDelayed(TrimExpiredRunnable.INSTANCE, 1000L);
         }
      }
   }

   static {
      INSTANCE = new TalkNativeAdCache();
      map = new HashMap<>();
      trimScheduled = new AtomicBoolean(false);
      mainHandler = new Handler(Looper.getMainLooper());
   }
}
