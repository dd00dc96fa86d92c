/*
 * Tracks scrolling in a banner list and picks which video banner holder should act as the main
 * one. onScrolled debounces scroll events into one runnable posted 300 ms ahead on the main
 * looper. findMostVisibleHolder scans the attached children and keeps video holders that lie fully
 * inside the screen width. Along the way it flags or turns off their video overlays, then chooses
 * one of the kept holders.
 */
package app.feed2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import androidx.appcompat.app.r_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kakao.story.data.model.Hardware;
import com.kakao.story.media.VideoMediaPlayer;
import com.kakao.story.ui.widget.AbstractVideoWidget;
import com.kakao.story.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import app.exploration.BannerAdapter;
import app.exploration.FeedGridFragment;

public final class VisibleItemScrollListener extends RecyclerView.OnScrollListener {
   /**
    * The runnable most recently posted by onScrolled, checked against the handler queue so that
    * only one is pending at a time.
    */
   public r_2 pendingRunnable;
   public final FeedGridFragment page;
   public final Handler handler;

   @Override
   public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      super.onScrolled(recyclerView, dx, dy);
      r_2 pending = this.pendingRunnable;
      // The runnable serves as its own message token. hasMessages(0, pending) is false once it has
      // run or if it was never posted, and either case allows a new post.
      if (pending == null || !this.handler.hasMessages(0, pending)) {
         r_2 runnable = new r_2(this, 17, recyclerView);
         this.handler.postAtTime(runnable, runnable, SystemClock.uptimeMillis() + (long)300);
         pendingRunnable = runnable;
      }
   }

   /**
    * Returns the holder to treat as the main video, or null in several cases: media calls are not
    * allowed, the list is null or hidden, the page exists but is not visible, the layout manager
    * is not a LinearLayoutManager, or no video holder fits fully on screen. The scan also updates
    * the video widgets of the holders it passes.
    */
   public final BannerAdapter.VideoBannerViewHolder findMostVisibleHolder(RecyclerView recyclerView, BannerAdapter.VideoBannerViewHolder selectedHolder) {
      if (!VideoMediaPlayer.isMediaMethodAllowed()) {
         return null;
      } else if (recyclerView != null && recyclerView.isShown()) {
         FeedGridFragment fragment = this.page;
         // A null page does not stop the search. Only a page that exists and reports itself not
         // visible returns null.
         if (fragment != null && !fragment.isPageVisible()) {
            return null;
         } else {
            RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
            LinearLayoutManager layoutManager = lm instanceof LinearLayoutManager ? (LinearLayoutManager)lm : null;

            if (layoutManager != null) {
               int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
               // The count is derived from adapter positions but used as a child index range. For
               // example, first 5 and last 7 give 3, so children 0, 1 and 2 are examined.
               int visibleItemCount = layoutManager.findLastVisibleItemPosition() - firstVisibleItem + 1;
               int[] recyclerViewPosition = new int[2];
               recyclerView.getLocationOnScreen(recyclerViewPosition);
               List all = new ArrayList();

               for (int i = 0; i < visibleItemCount; ++i) {
                  View child = recyclerView.getChildAt(i);
                  if (child != null) {
                     RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(child);
                     if (holder instanceof BannerAdapter.VideoBannerViewHolder) {
                        BannerAdapter.VideoBannerViewHolder videoHolder = (BannerAdapter.VideoBannerViewHolder)holder;
                        // only holders lying entirely within the screen width are candidates
                        if (videoHolder.isVideoPlaying()) {
                           int center = ViewUtils.getScreenCenterX(videoHolder.itemView);
                           // Integer halving rounds down, so a 401-wide child uses 200 on each
                           // side of its centre.
                           int halfWidth = child.getWidth() / 2;
                           // Inclusive bounds: on a 1080-wide screen, a 400-wide item centred at 540
                           // spans 340 to 740 and qualifies. Centred at 150 it starts at -50 and
                           // does not.
                           if (center - halfWidth >= 0 && center + halfWidth <= Hardware.INSTANCE.getScreenWidth()) {
                              AbstractVideoWidget videoPlayer = videoHolder.getVideoView();
                              if (videoPlayer != null) {
                                 videoPlayer.isVisible = true;
                              }
                              all.add(holder);
                           } else {
                              // A holder that crosses either screen edge is left out of the
                              // candidates, and its widget gets onOverlayToggled(false).
                              AbstractVideoWidget videoPlayer = videoHolder.getVideoView();
                              if (videoPlayer != null) {
                                 videoPlayer.onOverlayToggled(false);
                              }
                           }
                        } else {
                           int center = ViewUtils.getScreenCenterX(videoHolder.itemView);
                           int halfWidth = child.getWidth() / 2;
                           if (center - halfWidth >= 0 && center + halfWidth <= Hardware.INSTANCE.getScreenWidth()) {
                              all.add(holder);
                           } else {
                              AbstractVideoWidget videoPlayer = videoHolder.getVideoView();
                              if (videoPlayer != null) {
                                 videoPlayer.onOverlayToggled(false);
                              }
                           }
                        }
                     }
                  }
               }

               if (all.isEmpty()) {
                  return null;
               } else {
                  // Keeps child order, so when several candidates are playing, the one with the
                  // lowest child index wins.
                  ArrayList playing = new ArrayList();
                  for (Object element : all) {
                     if (((BannerAdapter.VideoBannerViewHolder)element).isVideoPlaying()) {
                        playing.add(element);
                     }
                  }

                  // With no selected holder the reference centre is 0, so any candidate with a
                  // positive centre counts as next.
                  int selectedCenter = selectedHolder != null ? ViewUtils.getScreenCenterX(selectedHolder.itemView) : 0;
                  ArrayList nextInView = new ArrayList();
                  for (Object element : all) {
                     BannerAdapter.VideoBannerViewHolder viewHolder = (BannerAdapter.VideoBannerViewHolder)element;
                     // The comparison is strict, so a candidate whose centre equals the selected
                     // one, such as the selected holder itself, is not next.
                     if (ViewUtils.getScreenCenterX(viewHolder.itemView) > selectedCenter) {
                        nextInView.add(element);
                     }
                  }

                  // prefer a playing holder, then one to the right of the selected holder, then the first one
                  Object chosen;
                  // Example: no candidate playing, candidates centred at 200 and 800, selected
                  // holder at 200. nextInView is then [800] and that holder is chosen. With the
                  // selected holder at 800, nothing lies further right and the one at 200 is
                  // returned.
                  if (!playing.isEmpty()) {
                     chosen = playing.get(0);
                  } else if (!nextInView.isEmpty()) {
                     chosen = nextInView.get(0);
                  } else {
                     chosen = all.get(0);
                  }

                  BannerAdapter.VideoBannerViewHolder result = (BannerAdapter.VideoBannerViewHolder)chosen;
                  all.clear();
                  return result;
               }
            } else {
               return null;
            }
         }
      } else {
         return null;
      }
   }

   public VisibleItemScrollListener(FeedGridFragment page) {
      this.page = page;
      // The handler is bound to the main looper, so the debounced runnables run on the UI thread
      // whichever thread built the listener.
      this.handler = new Handler(Looper.getMainLooper());
   }

   public static final class EmptyState {
   }
}
