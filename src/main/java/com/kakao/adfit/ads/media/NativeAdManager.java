/*
 * Drives a video ad: it binds a container and its media view to a MediaController and decides when
 * playback may start. Center-button clicks pause, resume, or ask for data-charge consent before
 * playing. Player state changes and onResume post message 0 to visibilityHandler. Each handled
 * message starts muted playback or pauses by visibility, then posts itself again while
 * shouldKeepPolling holds. Visibility polling does nothing until setContainerView stores a
 * container, and unbind or onDestroy releases the controller.
 */
package com.kakao.adfit.ads.media;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.kakao.adfit.ads.AdListener;
import com.kakao.adfit.ads.OnPrivateAdEventListener;
import com.kakao.adfit.ads.R;
import com.kakao.adfit.ads.media.widget.OnCenterButtonClickListener;
import com.kakao.adfit.ads.media.widget.PlayerEventListener;
import com.kakao.adfit.common.Logger2;
import com.kakao.adfit.common.NetworkUtils;

public class NativeAdManager implements OnCenterButtonClickListener, PlayerEventListener {
  public MediaController controller;
  /**
   * Set once the user accepts the data-charge dialog, and reset only by the constructor, so later
   * clicks play without asking.
   */
  public boolean dataChargeConfirmed;
  /**
   * Bit set read by isFlagOn: bit 4 allows autoplay on any network and bit 2 allows it only on
   * Wi-Fi, so the default 1 sets neither.
   */
  public int flags = 1;
  public MediaAdView mediaAdView;
  public ViewGroup containerView;
  /**
   * True after a poll has seen the container visible, so autoplay fires at most once per visible
   * stretch.
   */
  public boolean startPending = false;

  @SuppressWarnings("WeakerAccess")
  public NativeAdManager(Context context) {
    controller = new MediaController(context);
    dataChargeConfirmed = false;
  }

  /**
   * Pauses if playing, and resumes directly in states 3 and 6. Otherwise it plays if autoplay is
   * allowed, consent was given or Wi-Fi is up, and if none of these hold it shows a confirm
   * dialog.
   */
  public void onCenterButtonClicked() {
    if (controller.isPlaying()) {
      controller.pause();
      return;
    }
    int state = controller.getState();
    if (state == 3 || state == 6) {
      controller.requestPlay();
      return;
    }
    if (isPlayableOnCurrentNetwork() || dataChargeConfirmed) {
      controller.requestPlay();
      return;
    }
    // Wi-Fi alone is enough for a user-started play, even with neither autoplay flag set.
    if (containerView != null && NetworkUtils.isWifiConnected(containerView.getContext())) {
      controller.requestPlay();
      return;
    }
    // Falls back to the media view's context when no container is bound, so one of the two views
    // must be set.
    Context context = containerView != null ? containerView.getContext() : mediaAdView.getContext();
    new AlertDialog.Builder(context)
        .setNegativeButton(android.R.string.no, null)
        .setPositiveButton(
            android.R.string.ok,
            new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                dataChargeConfirmed = true;
                controller.requestPlay();
              }
            })
        .setMessage(R.string.adfit_str_message_for_data_charge_alert)
        .show();
  }

  @Override
  public void onProgressChanged(int current, int duration) {
    // ignore
  }

  @Override
  public void onMuteChanged(boolean isMuted) {
    // ignore
  }

  /**
   * Replaces the whole bit set rather than adding a bit; pass combined values, e.g. 2 | 4 = 6.
   */
  public void setFlag(int flag) {
    this.flags = flag;
  }

  /**
   * True only when every bit of flag is set: flags 6 with flag 2 gives 6 & 2 = 2, true, while
   * flags 1 gives 0, false.
   */
  public boolean isFlagOn(int flag) {
    return ((this.flags & flag) == flag);
  }

  public void onDestroy() {
    visibilityHandler.removeMessages(0);
    unbind();
  }

  /**
   * Acts only in playback status 2; it drops queued polls and pauses.
   */
  public void onPause() {
    if (controller.getPlaybackStatus() != 2) {
      return;
    }
    visibilityHandler.removeMessages(0);
    if (controller.isPlaying()) {
      controller.pause();
    }
  }

  /**
   * In playback status 2 it restarts polling after 1 ms unless a poll is queued, and clears
   * startPending so the next visible poll may autoplay.
   */
  public void onResume() {
    if (controller.getPlaybackStatus() != 2) {
      return;
    }
    if (visibilityHandler.hasMessages(0)) {
      return;
    }
    startPending = false;
    visibilityHandler.sendEmptyMessageDelayed(0, 1);
  }

  public void setContainerClickable(boolean clickable) {
    controller.setContainerClickable(clickable);
  }

  /**
   * The controller receives even null, but a null argument leaves this.containerView unchanged. A
   * container without an adfit_media child keeps the current media view, because setMediaAdView
   * ignores null.
   */
  public void setContainerView(ViewGroup containerView) {
    controller.setContainerView(containerView);
    if (containerView == null) {
      Logger2.warn("ContainerView is null");
      return;
    }
    this.containerView = containerView;

    MediaAdView mediaAdView = (MediaAdView) containerView.findViewById(R.id.adfit_media);
    if (mediaAdView == null) {
      Logger2.debug("MediaAdView is null");
    }
    setMediaAdView(mediaAdView);
  }

  public void setClientId(String clientId) {
    controller.setClientId(clientId);
  }

  public void setTag(int tag, Object data) {
    controller.setTag(tag, data);
  }

  public void setProfileIconView(ImageView profileIconView) {
    controller.setProfileIconView(profileIconView);
  }

  public void setProfileNameView(TextView profileNameView) {
    controller.setProfileNameView(profileNameView);
  }

  public void setCallToAction(Button callToActionButton) {
    controller.setCallToAction(callToActionButton);
  }

  public void setTitleView(TextView titleView) {
    controller.setTitleView(titleView);
  }

  public void setOnPrivateAdEventListener(OnPrivateAdEventListener privateAdEventListener) {
    controller.setOnPrivateAdEventListener(privateAdEventListener);
  }

  public void setAdListener(AdListener adListener) {
    controller.setAdListener(adListener);
  }

  public void setMediaAdView(MediaAdView mediaAdView) {
    if (mediaAdView == null) {
      return;
    }

    // Detach from a replaced view first so its events stop reaching this manager.
    if (this.mediaAdView != null && this.mediaAdView != mediaAdView) {
      this.mediaAdView.unregisterMediaObserver(this);
      this.mediaAdView.setOnCenterButtonClickListener(null);
    }

    controller.attachMediaAdView(mediaAdView);
    this.mediaAdView = mediaAdView;
    this.mediaAdView.enableAudioFocusPolicy(true);
    this.mediaAdView.setOnCenterButtonClickListener(this);
    this.mediaAdView.registerMediaObserver(this);
  }

  public void loadAd() {
    controller.load();
  }

  public void block() {
    controller.block();
  }

  public void unbind() {
    if (this.containerView != null) {
      this.containerView = null;
    }

    if (this.mediaAdView != null) {
      this.mediaAdView.unregisterMediaObserver(this);
      this.mediaAdView = null;
    }

    controller.release();
  }

  /**
   * True while autoplay is allowed and the state is 0 to 4 or 6; otherwise true only while
   * playing.
   */
  public final boolean shouldKeepPolling() {
    if (isPlayableOnCurrentNetwork()) {
      int state = controller.getState();
      switch (state) {
        case 0:
        case 1:
        case 2:
        case 3:
        case 4:
        case 6:
          return true;
      }
    }
    return controller.isPlaying();
  }

  @Override
  public void onPlayerStateChanged(int playerState) {
    switch (playerState) {
      case 0:
      case 1:
      case 2:
      case 4:
        // State 0 also queues an immediate poll and resets startPending unless a poll is already
        // queued; the 500 ms poll below is queued as well.
        if (playerState == 0) {
          if (!visibilityHandler.hasMessages(0)) {
            startPending = false;
            visibilityHandler.sendEmptyMessageDelayed(0, 1);
          }
        }
        visibilityHandler.sendEmptyMessageDelayed(0, 500);
        break;
      default:
        // ignore
    }
  }

  /**
   * Check whether current state is autoPlay-able
   * @return true if current state is autoPlay-able. false, otherwise
   */
  public final boolean isPlayableOnCurrentNetwork() {
    // Flag 4 wins over flag 2.
    if (isFlagOn(4)) {
      return true;
    }

    if (isFlagOn(2)) {
      // Without a container the Wi-Fi check cannot run, so the result is false.
      return containerView != null && NetworkUtils.isWifiConnected(containerView.getContext());
    }

    return false;
  }

  @SuppressLint("HandlerLeak")
  public Handler visibilityHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      // With no container bound the poll ends without posting itself again.
      if (containerView == null) {
        return;
      }

      if (controller.ready) {
        if (controller.isContainerVisible(containerView)) {
          // 보이는 상태에서 자동재생 가능하면 음소거로 재생
          if (!startPending && isPlayableOnCurrentNetwork() && !controller.isPlaying()) {
            controller.start();
            controller.setMuted(true);
          }
          // Set even when nothing started, so a user's pause while visible is not undone by the
          // next poll.
          startPending = true;
        } else {
          // isVisible false 처리가 필요한 경우 pause 핸들링
          if (controller.isPlaying()) {
            controller.pause();
          }
          startPending = false;
        }
      }
      // while visible state change, start or pause
      if (shouldKeepPolling()) {
        // Polls every 500 ms once ready, and every 100 ms before that.
        visibilityHandler.sendEmptyMessageDelayed(0, controller.ready ? 500 : 100);
      }
    }
  };
}
