/*
 * Debounces scroll events on a feed grid. Each scroll posts a DispatchRunnable to the main-thread
 * handler, to run 300 ms later, unless the previously posted one is still queued. A burst of
 * scrolling therefore triggers one delayed check rather than one per event.
 */
package app.feed2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.recyclerview.widget.RecyclerView;

import app.tasks.DispatchRunnable;

import app.exploration.FeedGridFragment;

public final class DelayedScrollListener extends RecyclerView.OnScrollListener {
   /**
    * The last runnable posted. It is kept only so the next scroll can ask the handler whether that
    * runnable is still waiting.
    */
   public DispatchRunnable pendingRunnable;
   public final FeedGridFragment page;
   public final Handler handler;

   @Override
   public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      super.onScrolled(recyclerView, dx, dy);
      this.scheduleCheck(recyclerView, 300);
   }

   public final void scheduleCheck(RecyclerView recyclerView, int delayMillis) {
      DispatchRunnable pending = this.pendingRunnable;
      // postAtTime uses the runnable as its own token, and runnable messages carry a what of 0.
      // hasMessages(0, pending) is therefore true only while that exact runnable is queued. Once
      // it has run, the next scroll posts a fresh one.
      if (pending == null || !this.handler.hasMessages(0, pending)) {
         DispatchRunnable runnable = new DispatchRunnable(this, 17, recyclerView);
         // Uses uptime rather than wall-clock time, which is what Handler.postAtTime expects.
         this.handler.postAtTime(runnable, runnable, SystemClock.uptimeMillis() + (long)delayMillis);
         this.pendingRunnable = runnable;
      }
   }

   public DelayedScrollListener(FeedGridFragment page) {
      this.page = page;
      this.handler = new Handler(Looper.getMainLooper());
   }
}
