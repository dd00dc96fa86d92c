/*
 * Drives one native-ad video in a MediaAdView, keeping its duration and playback position in the
 * video asset so they survive across players. The constructor wires the view only when the asset
 * has a VAST model; otherwise it puts the view into its error state. After wiring, visibility and
 * Wi-Fi updates start autoplay or pause according to the play policy. The center button pauses
 * playback, or starts it after an optional data-charge alert. playMedia handles first use by
 * initializing and preparing asynchronously, and the observer's state 1 callback seeks to the
 * saved position and re-enters playMedia. release() and state 7 dispose both subscriptions.
 */
package com.kakao.adfit.ads.na;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.kakao.adfit.ads.AdViewability;
import com.kakao.adfit.ads.R;
import com.kakao.adfit.ads.media.MediaAdView;
import com.kakao.adfit.ads.media.NativeAdVideoPlayPolicy;
import com.kakao.adfit.ads.media.vast.VastModel;
import com.kakao.adfit.ads.media.widget.MediaStateListener;
import com.kakao.adfit.ads.media.widget.OnCenterButtonClickListener;
import com.kakao.adfit.common.util.ConnectivityObserver;
import com.kakao.adfit.common.util.DisposableHolder;
import com.kakao.adfit.common.util.ViewableSubject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class NativeAdVideoPlayer {
   private final MediaStateListener mediaObserver;
   private final DisposableHolder networkDisposable;
   private final Handler mainHandler;
   /**
    * Set only when the user accepts the data-charge alert and never reset here, so once it is set
    * later manual plays skip the alert.
    */
   private boolean dataChargeConfirmed;
   /**
    * Last visibility applied by onViewableChanged; it starts false, so the first true report runs
    * the autoplay check.
    */
   private boolean visible;
   private final MediaAdView mediaAdView;
   private final VastModel vastModel;
   private final NativeAdVideoPlayPolicy playPolicy;
   private final AdViewability.ViewableEvent viewableEvent;
   /**
    * Carries the autoplay flag across the asynchronous prepare, because the state 1 callback
    * re-enters playMedia with it.
    */
   private boolean prepareToAutoPlay;
   private final NativeAdAssets.VideoAsset videoAsset;
   private final Function0<Unit> onError;
   private final DisposableHolder viewableDisposable;
   private final OnCenterButtonClickListener centerButtonClickListener;
   /**
    * Latest value from ConnectivityObserver; it stays false until the subscription reports, so the
    * data-charge alert can show before then.
    */
   private boolean wifiConnected;

   private final int getDurationTime() {
      return this.videoAsset.getDuration();
   }

   private final void setDurationTime(int duration) {
      this.videoAsset.setDuration(duration);
   }

   private final int getProgress() {
      return this.videoAsset.getProgress();
   }

   private final void setProgress(int progress) {
      this.videoAsset.setProgress(progress);
   }

   private final boolean isAutoPlayEnabled() {
      return this.playPolicy.getAutoPlayEnabled();
   }

   private final boolean isWifiAutoPlayEnabled() {
      return this.playPolicy.getWifiAutoPlayEnabled();
   }

   /**
    * Does nothing when the player state is 100; otherwise it releases the view, detaches both
    * listeners and disposes the visibility and connectivity subscriptions.
    */
   public final void release() {
      if (this.mediaAdView.getPlayerState() == 100) {
         return;
      }

      this.mediaAdView.release();
      this.mediaAdView.unregisterMediaObserver(this.mediaObserver);
      this.mediaAdView.setOnCenterButtonClickListener((OnCenterButtonClickListener)null);
      this.viewableDisposable.dispose();
      this.networkDisposable.dispose();
   }

   /**
    * Ignored while the viewable event is disabled, and then visible is not updated either;
    * repeated values are filtered. Becoming hidden pauses only if the view is playing.
    */
   private final void onViewableChanged(boolean isVisible) {
      if (!this.viewableEvent.isEnabled()) {
         return;
      }

      if (this.visible == isVisible) {
         return;
      }

      this.visible = isVisible;
      if (isVisible) {
         // Example: autoplay off, Wi-Fi autoplay on, Wi-Fi not connected gives no play now, but
         // visible is stored as true, so a later Wi-Fi connect starts playback through
         // onWifiConnectedChanged.
         if (this.isAutoPlayEnabled() || this.isWifiAutoPlayEnabled() && this.wifiConnected) {
            this.autoPlay(this.mediaAdView);
            return;
         }
      } else if (!isVisible && this.mediaAdView.isPlaying()) {
         this.mediaAdView.pause();
         return;
      }

      return;
   }

   /**
    * Stores the state even when nothing plays; losing Wi-Fi does not pause a running video.
    */
   private final void onWifiConnectedChanged(boolean connected) {
      this.wifiConnected = connected;
      if (this.isWifiAutoPlayEnabled() && connected && this.visible) {
         this.autoPlay(this.mediaAdView);
      }
   }

   private final void play(MediaAdView view) {
      this.playMedia(view, false);
   }

   private final void autoPlay(MediaAdView view) {
      this.playMedia(view, true);
   }

   /**
    * No-op while preparing or playing. State -1 triggers initialization and, only if the view
    * reaches state 0, an async prepare whose state 1 callback calls back in here; any other state
    * plays only when the view reports it is ready.
    */
   private final void playMedia(MediaAdView view, boolean autoPlay) {
      if (view.isPreparing() || view.isPlaying()) {
         return;
      }

      if (view.getPlayerState() == -1) {
         view.initMedia();
         if (view.getPlayerState() == 0) {
            this.prepareToAutoPlay = autoPlay;
            view.prepareAsync();
         } else {
            // An initialization that does not reach state 0 is reported to the view as an error
            // instead of preparing.
            view.onError();
         }
      } else if (view.isReadyForPlay()) {
         // Both manual and automatic starts begin muted.
         view.mute();
         view.playOrResume(autoPlay);
      }
   }

   public NativeAdVideoPlayer(MediaAdView mediaAdView, NativeAdAssets.VideoAsset videoAsset, NativeAdVideoPlayPolicy playPolicy, ViewableSubject viewableSubject, AdViewability.ViewableEvent viewableEvent, Function0<Unit> onError) {
      this.mediaAdView = mediaAdView;
      this.videoAsset = videoAsset;
      this.playPolicy = playPolicy;
      this.viewableEvent = viewableEvent;
      this.onError = onError;
      this.mainHandler = new Handler(Looper.getMainLooper());
      this.mediaObserver = (MediaStateListener)(new MediaStateListener() {
         @Override
         public final void onPlayerStateChanged(int state) {
            switch(state) {
            case 1:
               // Duration is read from the view when it reports state 1 and stored in the asset
               // for later panel setup.
               NativeAdVideoPlayer.this.setDurationTime(NativeAdVideoPlayer.this.mediaAdView.getDuration());
               // Restore the saved position and start playback once the prepare callback has returned
               NativeAdVideoPlayer.this.mainHandler.post(new Runnable() {
                  @Override
                  public final void run() {
                     // The posted task can run after the state has become 100, so it checks again
                     // before touching the view.
                     if (NativeAdVideoPlayer.this.mediaAdView.getPlayerState() == 100) {
                        return;
                     }

                     // A saved progress of 0 starts from the beginning; a saved progress of 5000
                     // seeks to 5000 before playback.
                     if (NativeAdVideoPlayer.this.getProgress() > 0) {
                        NativeAdVideoPlayer.this.mediaAdView.seekTo(NativeAdVideoPlayer.this.getProgress());
                     }

                     NativeAdVideoPlayer.this.playMedia(NativeAdVideoPlayer.this.mediaAdView, NativeAdVideoPlayer.this.prepareToAutoPlay);
                  }
               });
               return;
            case 3:
               NativeAdVideoPlayer.this.mediaAdView.mute();
               return;
            case 6:
               // State 6 clears the saved progress so a later prepare does not seek to the old
               // position.
               NativeAdVideoPlayer.this.setProgress(0);
               NativeAdVideoPlayer.this.mediaAdView.mute();
               return;
            case 7:
               // Disposing first stops further visibility and Wi-Fi callbacks from trying to
               // autoplay before the error callback runs; the media observer stays registered.
               NativeAdVideoPlayer.this.viewableDisposable.dispose();
               NativeAdVideoPlayer.this.networkDisposable.dispose();
               NativeAdVideoPlayer.this.onError.invoke();
               return;
            default:
               return;
            }
         }

         @Override
         public final void onMuteChanged(boolean muted) {
         }

         @Override
         public final void onProgressChanged(int duration, int position) {
            // A position at or past the duration is stored as 0, so duration 30000 with position
            // 30000 saves 0 and the next start is from the beginning, while position 12000 is
            // saved as is.
            NativeAdVideoPlayer.this.setProgress(position >= duration ? 0 : position);
         }
      });
      this.centerButtonClickListener = (OnCenterButtonClickListener)(new OnCenterButtonClickListener() {
         @Override
         public final void onCenterButtonClicked() {
            if (NativeAdVideoPlayer.this.mediaAdView.getPlayerState() == 100) {
               return;
            } else {
               if (NativeAdVideoPlayer.this.mediaAdView.isPlaying()) {
                  NativeAdVideoPlayer.this.mediaAdView.pause();
               } else {
                  boolean skipAlert;
                  switch(NativeAdVideoPlayer.this.mediaAdView.getPlayerState()) {
                  // States 3 and 6 never show the data-charge alert, even without Wi-Fi.
                  case 3:
                  case 6:
                     skipAlert = true;
                     break;
                  default:
                     skipAlert = false;
                     break;
                  }

                  // Ask for confirmation before playing without Wi-Fi, since it may incur data charges
                  if (!skipAlert && !NativeAdVideoPlayer.this.dataChargeConfirmed && !NativeAdVideoPlayer.this.wifiConnected) {
                     (new AlertDialog.Builder(NativeAdVideoPlayer.this.mediaAdView.getContext())).setMessage(R.string.adfit_str_message_for_data_charge_alert).setPositiveButton(android.R.string.ok, (DialogInterface.OnClickListener)(new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                           // Only the positive button plays; the negative button just closes the
                           // dialog and leaves the flag false, so the alert returns on the next
                           // click.
                           NativeAdVideoPlayer.this.dataChargeConfirmed = true;
                           NativeAdVideoPlayer.this.play(NativeAdVideoPlayer.this.mediaAdView);
                        }
                     })).setNegativeButton(android.R.string.no, (DialogInterface.OnClickListener)null).show();
                  } else {
                     NativeAdVideoPlayer.this.play(NativeAdVideoPlayer.this.mediaAdView);
                  }
               }

            }
         }
      });
      // With no model, both holders are set to empty ones so release() can still dispose them, and
      // no observer is registered, so onError is not invoked from here.
      this.vastModel = this.videoAsset.getModel();
      VastModel model = this.vastModel;
      if (model == null) {
         this.viewableDisposable = DisposableHolder.Companion.empty();
         this.networkDisposable = DisposableHolder.Companion.empty();
         this.mediaAdView.onError();
      } else {
         this.mediaAdView.registerMediaObserver(this.mediaObserver);
         this.mediaAdView.setOnCenterButtonClickListener((OnCenterButtonClickListener)this.centerButtonClickListener);
         this.mediaAdView.enableAudioFocusPolicy(true);
         this.mediaAdView.setVastModel(model);
         // The panel starts from the asset's stored duration and progress, so a player built for
         // the same asset shows the earlier position.
         this.mediaAdView.initVideoPanel(this.getDurationTime(), this.getProgress());
         this.viewableDisposable = viewableSubject.subscribe(new Function1<Boolean, Unit>() {
            @Override
            public final Unit invoke(Boolean isVisible) {
               NativeAdVideoPlayer.this.onViewableChanged(isVisible);
               return Unit.INSTANCE;
            }
         });
         ConnectivityObserver connectivityObserver = ConnectivityObserver.INSTANCE;
         Context context = this.mediaAdView.getContext();
         this.networkDisposable = connectivityObserver.subscribe(context, new Function1<Boolean, Unit>() {
            @Override
            public final Unit invoke(Boolean connected) {
               NativeAdVideoPlayer.this.onWifiConnectedChanged(connected);
               return Unit.INSTANCE;
            }
         });
      }

   }
}
