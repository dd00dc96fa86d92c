/*
 * Embeds one SyriNia player in a 16:9 container and connects it to app preferences, event-bus
 * pausing, video logs and a fullscreen dialog. The constructor configures the player, stores the
 * player header value in the static AppConfig and installs a PlayerListener. That listener records
 * play timing, posts VideoPauseEvent so other layouts stop, opens links and shares, and forwards
 * completion, cover clicks and autoplay refusals to PlaybackCallback. loadVideo stores the ids,
 * picks a video profile and launches the ready request on the view's presenter, using the header
 * value the constructor stored. makeVideoLog and sendVideoLog turn the timing fields into start
 * and pause logs, while onEventMainThread and stopVideo pause this player when another one starts.
 */
package com.kakao.story.ui.layout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.kakao.base.activity.ActivityTracker;
import com.kakao.story.R;
import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.android.receiver.NetworkConnectivityReceiver;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.preferences.Preferences;
import com.kakao.story.ui.log.PageMeta;
import com.kakao.story.ui.log.ClickLogAction;
import com.kakao.story.ui.log.LogSender;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.log.LoggablePage;
import com.kakao.story.ui.widget.AspectRatioRelativeLayout;
import com.kakao.story.util.IntentUtils;
import com.kakao.story.util.UriUtils;
import com.kakao.tv.player.common.SyriNiaEnums;
import com.kakao.tv.common.model.VideoProfile;
import com.kakao.tv.player.models.VideoRequest;
import com.kakao.tv.player.models.enums.VideoType;
import com.kakao.tv.player.models.metadata.ClipMetaData;
import com.kakao.tv.player.view.SyriNiaPlayerView;

import java.util.Map;

import ads.AdMode;
import ads.LinearMode;

import api.ApiWhenMappings;
import api.PlayerApiClient;
import api.ReadyRequestTask;

import app.feed.ui.ViewProvider2;

import callback.FullscreenCallback;

import common.AppUtils;

import config.AppConfig;

import coroutine.Coroutines;

import debug.Logger;

import device.ClientInfo;

import events.VideoPauseEvent;

import fullscreen.FullscreenManager;
import fullscreen.FullscreenShowListener;

import http.HttpRequest;

import listener.PlayerListener;

import network.NetworkUtils;

import playerstate.PlayerState;

import presenter.PlayerPresenter;
import presenter.PlayerWhenMappings;
import presenter.ReadyFailureCallback;
import presenter.ReadySuccessCallback;

import share.KakaoLinkSender;

import trace.KatzLogger;

import tvplayer.FullscreenDialog;
import tvplayer.PlayerSettings;

import urls.ApiUrl;

import v1.MusicObjectModel;

/**
 * Hosts one SyriNia player inside a 16:9 container. The container is given this layout as its
 * SyriNiaInfoSupplier. The enclosing view layer receives activity lifecycle calls and play, stop
 * and autoplay requests.
 */
public final class SyriNiaObjectLayout extends BaseLayout<MusicObjectModel> implements AspectRatioRelativeLayout.SyriNiaInfoSupplier {
    /**
     * Null when the supplied view has no syrinia_player child, so every use checks for null; a
     * view built by inflateLayout always has one, because inflateLayout throws otherwise.
     */
    public SyriNiaPlayerView playerView;
    /**
     * Set by loadVideo and read by onShareKakaoLink, which shares this id.
     */
    public String videoId;
    /**
     * Sent as the "id" field of every video log.
     */
    public String clipId;
    /**
     * Player position saved by each start log, that is makeVideoLog(false), and sent as "sts" in
     * every later log, including pause logs.
     */
    public long stopPosition;
    /**
     * Wall-clock milliseconds of the first state-3 report since the last reset, sent as "vts"; -1
     * means no playback yet, and onCompletion and resumeVideo set it back to -1.
     */
    public long firstPlayMillis;
    /**
     * Wall-clock milliseconds of the latest state-3 report; 0 means no span is open. A pause log
     * turns it into "pd" and clears it: a start at 10,000 and a pause at 25,000 give a pd of
     * 15,000.
     */
    public long playStartMillis;

    /**
     * Optional receiver of player events; every call site checks it for null first.
     */
    public PlaybackCallback playbackCallback;

    /**
     * Source of the "aid" value in each log; loadVideo sets it, and it may be null.
     */
    public ActivityModel activity;

    /**
     * Passed to the player at the end of the constructor.
     */
    public final PlayerListener playerListener;

    /**
     * Set by handleAutoPlay when the player is not ready; onNotifyClipMetaData then retries once
     * and clears it.
     */
    public boolean startAutoPlay;

    /**
     * Only FEED selects the CLEAR completion mode and passes true to P; loadVideo also hands the
     * constant's name to Q.
     */
    public enum LayoutType {
        FEED,
        DETAIL,
        AD,
        DISCOVERY,
    }

    /**
     * onCompleted comes from onCompletion, onAutoPlayBlocked from handleAutoPlay when preferences
     * forbid autoplay, and onCoverPlayClick from the cover view's play button.
     */
    public interface PlaybackCallback {
        void onCompleted();

        void onAutoPlayBlocked();

        void onCoverPlayClick();
    }

    /**
     * Inflates syrinia_object_layout through inflateLayout, which throws if the player view is
     * missing.
     */
    public SyriNiaObjectLayout(Context context, LayoutType type) {
        this(context, inflateLayout(context), type);
    }

    /**
     * The view from getView() must contain vg_player_container, or setHeightRatio below throws a
     * NullPointerException; viewToInflate is also the source view attached to the PAUSE_OTHERS
     * events this layout posts.
     */
    public SyriNiaObjectLayout(Context context, View viewToInflate, LayoutType type) {
        super(context, new ViewProvider2(1, viewToInflate));
        AspectRatioRelativeLayout vgContainer =
                getView().findViewById(R.id.vg_player_container);

        SyriNiaPlayerView syriNiaPlayerView = getView().findViewById(R.id.syrinia_player);
        this.playerView = syriNiaPlayerView;
        // The arguments are positional; only the completion mode depends on the layout type, CLEAR
        // for FEED and NORMAL for the others.
        PlayerSettings playerSettings =
                new PlayerSettings(
                        LinearMode.SKIPP_ABLE_LINEAR,
                        AdMode.NORMAL,
                        SyriNiaEnums.PlayerType.FEED,
                        true,
                        false,
                        false,
                        false,
                        false,
                        false,
                        false,
                        true,
                        true,
                        true,
                        false,
                        false,
                        true,
                        LayoutType.FEED == type ? SyriNiaEnums.CompletionMode.CLEAR : SyriNiaEnums.CompletionMode.NORMAL,
                        0x7fffffff
                );

        SyriNiaPlayerView playerView = this.playerView;
        if (playerView != null) {
            playerView.setPlayerSettings(playerSettings);
        }

        // Copied into the static AppConfig.headerValue, which loadVideo reads when building
        // request headers, so a layout has to be constructed before any ready request runs.
        String headerValue = GlobalApplication.Companion.getInstance().getAppComponent().getPlayerConfig().getHeaderValue();
        AppConfig.headerValue = headerValue;

        // 0.5625 is 9/16, the height share of a 16:9 frame; the container also receives this
        // layout as its SyriNiaInfoSupplier.
        vgContainer.setHeightRatio(0.5625f);
        vgContainer.setSyriNiaInfoSupplier(this);
        SyriNiaPlayerView playerView2 = this.playerView;

        if (playerView2 != null) {
            playerView2.v(com.kakao.tv.player.common.SyriNiaEnums.ScreenMode.NORMAL);
        }

        SyriNiaPlayerView playerView3 = this.playerView;
        if (playerView3 != null) {
            playerView3.P(LayoutType.FEED == type);
        }
        SyriNiaPlayerView playerView4 = this.playerView;
        if (playerView4 != null) {
            playerView4.setBackgroundOnPause(true);
        }

        // -1 marks that no playback has started yet.
        this.firstPlayMillis = -1L;

        this.playerListener = new PlayerListener() {

            @Override
            public final void onNotifyClipMetaData(ClipMetaData clipMetaData) {
                Logger.debug("SyriNiaObjectLayout", "onNotifyClipMetaData()");
                SyriNiaObjectLayout layout = SyriNiaObjectLayout.this;
                if (layout.startAutoPlay) {
                    handleAutoPlay(layout);
                    layout.startAutoPlay = false;
                }
            }

            @Override
            public final void onClickFullscreenBtn(boolean isFullscreen) {
                // Passes FULL or NORMAL to v, matching the button state, then closes any open
                // fullscreen dialog.
                SyriNiaPlayerView playerView = SyriNiaObjectLayout.this.playerView;
                if (playerView != null) {
                    playerView.v(isFullscreen ? com.kakao.tv.player.common.SyriNiaEnums.ScreenMode.FULL : com.kakao.tv.player.common.SyriNiaEnums.ScreenMode.NORMAL);
                }
                if (FullscreenManager.isShowing()) {
                    FullscreenManager.dismiss(false);
                }

                StringBuilder stringBuilder = new StringBuilder("onClickFullscreenBtn() -> ");
                stringBuilder.append(isFullscreen);
                Logger.debug("SyriNiaObjectLayout", stringBuilder.toString());
            }

            @Override
            public final void onClickCloseBtn() {
                // v receives FULL while the dialog is still showing; the dialog is dismissed right
                // after.
                SyriNiaPlayerView playerView = SyriNiaObjectLayout.this.playerView;
                if (playerView != null) {
                    playerView.v(FullscreenManager.isShowing() ? com.kakao.tv.player.common.SyriNiaEnums.ScreenMode.FULL : com.kakao.tv.player.common.SyriNiaEnums.ScreenMode.NORMAL);
                }
                Logger.debug("SyriNiaObjectLayout", "onClickCloseBtn()");
                if (FullscreenManager.isShowing()) {
                    FullscreenManager.dismiss(false);
                }
            }

            @Override
            public final void onClickCoverViewPlayBtn() {
                Logger.debug("SyriNiaObjectLayout", "onClickCoverViewPlayBtn()");
                PlaybackCallback playbackCallback = SyriNiaObjectLayout.this.playbackCallback;
                if (playbackCallback != null) {
                    playbackCallback.onCoverPlayClick();
                }
            }

            @Override
            public final void onClickControllerArea() {
                Logger.debug("SyriNiaObjectLayout", "onClickControllerArea()");
                SyriNiaObjectLayout layout = SyriNiaObjectLayout.this;
                Activity currentActivity = ActivityTracker.Companion.getInstance().currentActivity;
                if (currentActivity != null) {
                    currentActivity.setRequestedOrientation(4);
                }

                if (!FullscreenManager.isShowing() && layout.playerView != null) {
                    Context layoutContext = layout.getContext();
                    SyriNiaPlayerView layoutPlayerView = layout.playerView;
                    FullscreenCallback fullscreenCallback = new FullscreenCallback(layout);
                    if (!FullscreenManager.isShowing()) {
                        FullscreenManager manager = FullscreenManager.getInstance();
                        // F's result is read before the dialog takes the player view and is passed
                        // to FullscreenShowListener.
                        boolean wasPlaying = layoutPlayerView.F();
                        // Any earlier dialog reference is dropped and replaced by the new active
                        // dialog, so the manager tracks only one dialog.
                        if (manager.dialog != null) {
                            manager.dialog = null;
                        }
                        FullscreenDialog dialog = new FullscreenDialog(layoutContext, layoutPlayerView, fullscreenCallback);
                        manager.dialog = dialog;
                        dialog.active = true;
                        dialog.setOnShowListener(new FullscreenShowListener(manager, wasPlaying));
                        manager.dialog.show();
                    }
                }
            }

            @Override
            public final void onPlayerState(int state) {
                Logger.debug("SyriNiaObjectLayout", "onPlayerState() -> " + state);
                if (state == 3) {
                    playStartMillis = System.currentTimeMillis();
                    if (firstPlayMillis == -1) {
                        firstPlayMillis = playStartMillis;
                    }
                    // The start log is built before the event is posted, so the "sts" it records
                    // is this player's position.
                    SyriNiaObjectLayout.this.sendVideoLog(SyriNiaObjectLayout.this.makeVideoLog(false), ClickLogAction._CO_A_314);
                    VideoPauseEvent videoPauseEvent = new VideoPauseEvent(VideoPauseEvent.Type.PAUSE_OTHERS);
                    // Tagging the event with this view lets this layout's own handler skip it
                    // while other registered layouts stop.
                    videoPauseEvent.sourceView = viewToInflate;
                    AppUtils.getEventBus().post(videoPauseEvent);
                    return;
                }
                if (state != 4) {
                    return;
                }
                SyriNiaObjectLayout.this.sendVideoLog(SyriNiaObjectLayout.this.makeVideoLog(true), ClickLogAction._CO_A_315);
            }

            @Override
            public final void onCompletion() {
                // The pause log is sent before the timing fields are cleared, so it still carries
                // vts and pd; the reset then makes the next play count as a first play.
                Logger.debug("SyriNiaObjectLayout", "onCompletion() ");
                SyriNiaObjectLayout layout = SyriNiaObjectLayout.this;
                layout.sendVideoLog(layout.makeVideoLog(true), ClickLogAction._CO_A_315);
                if (FullscreenManager.isShowing()) {
                    FullscreenManager.dismiss(false);
                }
                layout.firstPlayMillis = -1L;
                layout.playStartMillis = 0L;

                PlaybackCallback playbackCallback = layout.playbackCallback;
                if (playbackCallback != null) {
                    playbackCallback.onCompleted();
                }
            }

            @Override
            public final void onOpenUrl(String s) {
                boolean unresolved;
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(s));
                unresolved = intent.resolveActivity(context.getPackageManager()) == null;
                if (!unresolved) {
                    context.startActivity(intent);
                } else {
                    CustomToastLayout customToastLayout = new CustomToastLayout(context);
                    customToastLayout.setIcon(0);
                    customToastLayout.setMessageRes(R.string.kakao_talk_install_error);
                    customToastLayout.showToast(0);
                }
            }

            @Override
            public final void onResumeRequested() {
                Logger.debug("SyriNiaObjectLayout", "onResumeRequested()");
            }

            @Override
            public final void onReadyCoverView() {
                Logger.debug("SyriNiaObjectLayout", "onReadyCoverView()");
            }

            @Override
            public final void onPrepared() {
                Logger.debug("SyriNiaObjectLayout", "onPrepared()");
            }

            @Override
            public final void onMediaPlayerError() {
                Logger.debug("SyriNiaObjectLayout", "onMediaPlayerError()");
            }

            @Override
            public final boolean openLink(String s) {
                Logger.debug("SyriNiaObjectLayout", "openLink() -> ".concat(s));
                return UriUtils.openUrl(context, s);
            }

            @Override
            public final void onShareKakaoLink(String str, String str2, Map<String, String> map) {
                if (IntentUtils.isPackageInstalled("com.kakao.talk")) {
                    KakaoLinkSender kakaoLinkSender = (KakaoLinkSender) KakaoLinkSender.instance.getValue();
                    if (kakaoLinkSender.isAvailable(context)) {
                        KakaoLinkSender kakaoLinkSender2 = (KakaoLinkSender) KakaoLinkSender.instance.getValue();
                        String str3 = SyriNiaObjectLayout.this.videoId;
                        KakaoLinkSender.shareVideo(kakaoLinkSender2, context, str3, ShareResultCallback.INSTANCE, 28);

                        return;
                    }
                }

                Context context2 = context;
                CustomToastLayout customToastLayout = new CustomToastLayout(context2);
                customToastLayout.setIcon(0);
                customToastLayout.setMessageRes(R.string.kakao_link_kakao_talk_install_error);
                customToastLayout.showToast(0);
            }
        };
        // This is the same reference as this.playerView, read before the listener was created.
        if (syriNiaPlayerView != null) {
            syriNiaPlayerView.setPlayerListener(this.playerListener);
        }
    }

    /**
     * Does nothing when videoIdParam is null. Otherwise it stores the ids and the activity, builds
     * a VideoRequest with autoPlay false and, if a player exists, starts the request that matches
     * the request type. Whether playback starts on its own is decided later by handleAutoPlay.
     */
    public static void loadVideo(SyriNiaObjectLayout syriNiaObjectLayout,
                                 String linkId,
                                 String clipIdParam,
                                 String videoIdParam,
                                 LayoutType type,
                                 ActivityModel activityParam) {
        try {
            if (videoIdParam != null) {
                syriNiaObjectLayout.videoId = videoIdParam;
                syriNiaObjectLayout.clipId = clipIdParam;
                syriNiaObjectLayout.activity = activityParam;

                Preferences.VideoProfileSetting videoProfileSetting =
                        Preferences.getInstance().getVideoProfileSetting();

                // ALWAYS gives HIGH, and WIFI gives HIGH only while
                // NetworkConnectivityReceiver.wifiConnected is true; any other case keeps BASE.
                // For example, the WIFI setting on mobile data gives BASE.
                VideoProfile videoProfile = VideoProfile.BASE;
                if (videoProfileSetting == Preferences.VideoProfileSetting.ALWAYS) {
                    videoProfile = VideoProfile.HIGH;
                } else if (videoProfileSetting == Preferences.VideoProfileSetting.WIFI &&
                        NetworkConnectivityReceiver.wifiConnected) {
                    videoProfile = VideoProfile.HIGH;
                }

                VideoRequest.Builder videoRequestBuilder = new VideoRequest.Builder(videoIdParam);
                videoRequestBuilder.profile(videoProfile);
                videoRequestBuilder.autoPlay(false);

                SyriNiaPlayerView player = syriNiaObjectLayout.playerView;
                if (player != null) {
                    // Q receives the layout type's name, for example "DETAIL".
                    SyriNiaPlayerView.Q(player, type.name());
                }
                SyriNiaPlayerView playerView2 = syriNiaObjectLayout.playerView;
                if (playerView2 != null) {
                    VideoRequest request = videoRequestBuilder.build();
                    playerView2.w();
                    playerView2.I();
                    VideoType videoType = request.getType();
                    // Case numbers come from PlayerWhenMappings, indexed by the ordinal of the
                    // request type; unmapped types fall to the default branch and load nothing.
                    switch (PlayerWhenMappings.$SwitchMap$com$kakao$tv$player$models$enums$VideoType[videoType.ordinal()]) {
                        case 1:
                        case 2: {
                            // Clip and live links: reset the presenter and request the ready info
                            PlayerPresenter presenter = playerView2.T;
                            // The presenter takes the new request and its default sections, is
                            // marked unloaded and is cleared before the network call, so the ready
                            // callbacks start from a fresh state.
                            presenter.setupRequest(request);
                            presenter.videoRequest = request;
                            presenter.section = presenter.defaultSection;
                            presenter.section2 = presenter.defaultSection2;
                            presenter.loaded = false;
                            presenter.clearState();
                            String headerValue = AppConfig.headerValue;
                            String clientId = ClientInfo.getClientId();
                            String section = presenter.section;
                            String section2 = presenter.section2;
                            ReadySuccessCallback onSuccess = new ReadySuccessCallback(presenter);
                            ReadyFailureCallback onFailure = new ReadyFailureCallback(presenter);
                            PlayerApiClient apiClient = presenter.apiClient;
                            String service = presenter.service;
                            VideoType requestType = request.getType();
                            String path;
                            // Picks the ready endpoint. A type without a path throws a checked
                            // Exception, which the outer catch rethrows unchanged through
                            // sneakyThrow.
                            switch (ApiWhenMappings.$SwitchMap$com$kakao$tv$player$models$enums$VideoType[requestType.ordinal()]) {
                                case 1:
                                    path = "/katz/v3/app/cliplink/{LINK_ID}/ready";
                                    break;
                                case 2:
                                    path = "/katz/v3/app/livelink/{LINK_ID}/ready";
                                    break;
                                default:
                                    throw new Exception("Invalid video type. videoRequest=" + request);
                            }
                            // The URL is built from the client id, service and both sections.
                            // {LINK_ID} becomes the request's link id, and autoPlay and
                            // continuousPlay are both sent as false.
                            ApiUrl.Builder urlBuilder = apiClient.newUrlBuilder(clientId, service, section, section2);
                            urlBuilder.path(path);
                            urlBuilder.pathParam("LINK_ID", request.getLinkId());
                            urlBuilder.queryParam("fbId", request.getFbId());
                            urlBuilder.queryParam("referer", request.getReferer());
                            Context sdkContext = AppConfig.getContext();
                            urlBuilder.queryParam("connectionType", NetworkUtils.Companion.getConnectionType(sdkContext));
                            Boolean disabled = Boolean.FALSE;
                            urlBuilder.queryParam("autoPlay", disabled);
                            urlBuilder.queryParam("continuousPlay", disabled);
                            String url = new ApiUrl(urlBuilder).build();
                            KatzLogger.log("[Katz]requestReady=".concat(url));
                            HttpRequest.Builder requestBuilder = new HttpRequest.Builder(url);
                            // The headers are built from the static header value that the
                            // constructor stored.
                            requestBuilder.headers(apiClient.createHeaders(headerValue));
                            HttpRequest readyRequest = new HttpRequest(requestBuilder);
                            // The request runs as a ReadyRequestTask launched through Coroutines,
                            // so loadVideo returns before any response; the result reaches the
                            // ReadySuccessCallback or ReadyFailureCallback bound to this
                            // presenter.
                            Coroutines.launch(apiClient, null, new ReadyRequestTask(apiClient, readyRequest, onSuccess, onFailure, null), 3);
                            break;
                        }
                        case 3: {
                            PlayerPresenter presenter = playerView2.T;
                            // This type shows the presenter's error with the
                            // syrinia_error_invalid_url text instead of loading.
                            String message = presenter.context.getString(R.string.syrinia_error_invalid_url);
                            PlayerPresenter.showError(presenter, 1, message, null, 12);
                            break;
                        }
                        default:
                            break;
                    }
                }
            }
        } catch (Throwable thrown) {
            // The checked Exception from the endpoint switch is rethrown as is, so loadVideo needs
            // no throws clause.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Inflates without a parent and checks that the syrinia_player child exists, throwing a
     * NullPointerException that names the missing resource. The root is cast to
     * AspectRatioRelativeLayout, so the layout file's root has to be of that type.
     */
    private static AspectRatioRelativeLayout inflateLayout(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.syrinia_object_layout, null, false);
        SyriNiaPlayerView playerView = (SyriNiaPlayerView) AppUtils.findChildViewById(R.id.syrinia_player, view);
        if (playerView != null) {
            return (AspectRatioRelativeLayout) view;
        }
        throw new NullPointerException(
                "Missing required view with ID: "
                        + view.getResources().getResourceName(R.id.syrinia_player));
    }

    /**
     * Ready means the presenter's state is PlayerState.Loaded with ready set. When the player is
     * ready and no fullscreen dialog is showing, it plays through Y if the setting is ALWAYS, or
     * WIFI while Wi-Fi is connected; otherwise it reports onAutoPlayBlocked. Trace: the first call
     * finds the player not ready and sets the flag; metadata then arrives with ready true under
     * WIFI on mobile data, so onAutoPlayBlocked fires and the listener clears the flag.
     */
    public static void handleAutoPlay(SyriNiaObjectLayout layout) {
        SyriNiaPlayerView playerView = layout.playerView;
        boolean ready;
        if (playerView != null) {
            PlayerState state = playerView.T.playerState;
            ready = state instanceof PlayerState.Loaded && ((PlayerState.Loaded) state).ready;
        } else {
            ready = false;
        }
        // Not ready yet: retry once the clip metadata arrives
        if (!ready && !layout.startAutoPlay) {
            layout.startAutoPlay = true;
        }
        boolean readyNow;
        if (playerView != null) {
            PlayerState state = playerView.T.playerState;
            readyNow = state instanceof PlayerState.Loaded && ((PlayerState.Loaded) state).ready;
        } else {
            readyNow = false;
        }
        // A ready player with a fullscreen dialog showing neither plays nor reports a block.
        if (readyNow && !FullscreenManager.isShowing()) {
            Preferences.AutoPlaySetting setting = Preferences.getInstance().getAutoPlaySetting();
            if (setting == Preferences.AutoPlaySetting.ALWAYS
                    || setting == Preferences.AutoPlaySetting.WIFI && NetworkConnectivityReceiver.wifiConnected) {
                SyriNiaPlayerView player = layout.playerView;
                if (player != null) {
                    player.Y();
                }
            } else {
                // onAutoPlayBlocked is called when the setting does not allow autoplay.
                PlaybackCallback playbackCallback = layout.playbackCallback;
                if (playbackCallback != null) {
                    playbackCallback.onAutoPlayBlocked();
                }
            }
        }
    }

    @Override
    public final void onActivityDestroy() {
        super.onActivityDestroy();
        SyriNiaPlayerView playerView = this.playerView;
        if (playerView != null) {
            playerView.onActivityDestroy();
        }
        unRegisterEventBus();
        FullscreenManager.dismiss(true);
    }

    @Override
    public final boolean hasObserver() {
        return true;
    }

    /**
     * Duration and position come from the fullscreen player while its dialog shows, and otherwise
     * from the inline player, or 0 when there is none. Start logs first save the position into
     * stopPosition.
     */
    public final JsonObject makeVideoLog(boolean isPause) {
        SyriNiaPlayerView playerView = this.playerView;
        long duration;
        if (playerView != null) {
            duration = playerView.getDuration();
        } else {
            duration = 0L;
        }
        SyriNiaPlayerView playerView2 = this.playerView;
        long position = playerView2 != null ? playerView2.getCurrentPosition() : 0L;
        if (FullscreenManager.isShowing() && FullscreenManager.getFullscreenPlayer() != null) {
            SyriNiaPlayerView fullscreenPlayer = FullscreenManager.getFullscreenPlayer();
            duration = fullscreenPlayer.getDuration();
            SyriNiaPlayerView fullscreenPlayer2 = FullscreenManager.getFullscreenPlayer();
            position = fullscreenPlayer2.getCurrentPosition();
            if (!isPause) {
                SyriNiaPlayerView fullscreenPlayer3 = FullscreenManager.getFullscreenPlayer();
                stopPosition = fullscreenPlayer3.getCurrentPosition();
            }
        } else if (!isPause) {
            SyriNiaPlayerView playerView3 = this.playerView;
            stopPosition = playerView3 != null ? playerView3.getCurrentPosition() : 0L;
        }
        // No duration means no log; sendVideoLog then receives null as its video value.
        if (duration == 0L) {
            return null;
        }
        JsonObject videoLog = new JsonObject();
        videoLog.addProperty("src", "ktv");
        videoLog.addProperty("id", clipId);
        videoLog.addProperty("d", duration);
        videoLog.addProperty("sts", stopPosition);
        videoLog.addProperty("vts", firstPlayMillis);
        Preferences.AutoPlaySetting setting = Preferences.getInstance().getAutoPlaySetting();
        // Follows the same rule handleAutoPlay uses: true for ALWAYS, or for WIFI while Wi-Fi is
        // connected.
        Boolean autoPlay = setting == Preferences.AutoPlaySetting.ALWAYS
                || setting == Preferences.AutoPlaySetting.WIFI && NetworkConnectivityReceiver.wifiConnected;
        videoLog.add("auto_play", autoPlay == null ? JsonNull.INSTANCE : new JsonPrimitive(autoPlay));
        // Pause logs add "ets", the current position, and, when a span is open, "pd" as now minus
        // playStartMillis, which also closes the span.
        if (isPause) {
            videoLog.addProperty("ets", position);
            if (playStartMillis != 0L) {
                videoLog.addProperty("pd", System.currentTimeMillis() - playStartMillis);
                playStartMillis = 0L;
            }
        }
        Log.w("SyriNiaObjectLayout",
                new StringBuilder("syrinia log ").append(isPause ? "isPause : " : "isStart").append(" makeVideoLog : ")
                        .append(videoLog).toString());
        return videoLog;
    }

    @Override
    public final void onActivityPause() {
        SyriNiaPlayerView playerView = this.playerView;
        if (playerView != null) {
            playerView.onActivityPause();
        }

        if (FullscreenManager.isShowing()) {
            SyriNiaPlayerView player = FullscreenManager.getFullscreenPlayer();
            if (player != null) {
                player.onActivityPause();
            }
        }
    }

    @Override
    public final void onActivityResume() {
        SyriNiaPlayerView playerView = this.playerView;
        if (playerView != null) {
            playerView.onActivityResume();
        }

        if (FullscreenManager.isShowing()) {
            SyriNiaPlayerView player = FullscreenManager.getFullscreenPlayer();
            if (player != null) {
                player.onActivityResume();
            }
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        unRegisterEventBus();
        stopVideo();
    }

    /**
     * Only PAUSE_OTHERS is handled. It stops this player unless the event's sourceView equals this
     * layout's view, so the layout that posted it keeps playing; an event without a sourceView
     * stops every registered layout.
     */
    public final void onEventMainThread(VideoPauseEvent event) {
        VideoPauseEvent.Type eventType = event.type;
        VideoPauseEvent.Type PAUSE_OTHERS = VideoPauseEvent.Type.PAUSE_OTHERS;
        if (eventType == PAUSE_OTHERS) {
            boolean shouldStop = true;
            View sourceView = event.sourceView;
            if (sourceView != null) {
                shouldStop = !sourceView.equals(getView());
            }
            if (shouldStop) {
                stopVideo();
            }
        }
    }

    /**
     * Returns at once when B reports true. Otherwise any play span logged since the last reset is
     * closed with a pause log, and firstPlayMillis goes back to -1 so the next state-3 report
     * counts as a first play. H and then S are called on the player.
     */
    public final void resumeVideo() {
        SyriNiaPlayerView playerView = this.playerView;
        if (playerView != null && playerView.B())
            return;

        if (this.firstPlayMillis != -1) {
            sendVideoLog(makeVideoLog(true), ClickLogAction._CO_A_315);
        }
        this.firstPlayMillis = -1;

        SyriNiaPlayerView playerView2 = this.playerView;
        if (playerView2 != null) {
            playerView2.H();
        }

        SyriNiaPlayerView playerView3 = this.playerView;
        if (playerView3 != null) {
            playerView3.S();
        }
    }

    public final void sendVideoLog(JsonObject videoLog,
                                   LogCode pageLogCode) {
        ActivityModel activityModel = this.activity;
        // "aid" is the activity id, or an empty string when there is no activity or it has no id.
        String activity = (activityModel != null)
                ? activityModel.getActivityId()
                : null;
        if (activity == null) {
            activity = "";
        }
        LoggablePage storyPage = getStoryPage();
        // The page comes from getStoryPage, and the action code is built from the given log code,
        // either the start code or the pause code.
        LogCodeResolver.ActionCode clickLog = LogCodeResolver.ActionCode.ActionCodeFactory.create(pageLogCode);
        PageMeta extraParams = new PageMeta();
        extraParams.put("aid", activity);
        extraParams.put("video", videoLog);

        LogSender.send(storyPage, clickLog, extraParams, 8);
    }

    @Override
    public final void registerEventBus() {
        // Checks registration first, so repeated calls register only once; unRegisterEventBus
        // applies the same check before unregistering.
        if (!AppUtils.getEventBus().isRegistered(this)) {
            AppUtils.getEventBus().register(this);
        }
    }

    public final void stopVideo() {
        SyriNiaPlayerView playerView = this.playerView;

        // Acts only when F reports true or the presenter's pendingPlay is set.
        boolean playing =
                (playerView != null && playerView.F()) ||
                        (this.playerView != null &&
                                this.playerView.T.pendingPlay);

        if (!playing) return;

        SyriNiaPlayerView playerView2 = this.playerView;
        if (playerView2 != null) {
            playerView2.T.pause();

            View view = playerView2.y;
            // R is called only while the player's view y is visible.
            if (view != null && view.getVisibility() == View.VISIBLE) {
                playerView2.R();
            }
        }
    }

    @Override
    public final void unRegisterEventBus() {
        if (AppUtils.getEventBus().isRegistered(this)) {
            AppUtils.getEventBus().unregister(this);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so this cast performs no check and the original Throwable propagates
        // unchanged. The method never returns, and its RuntimeException return type only lets
        // callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
