/*
 * Builds the player's settings panel with quality, subtitle, share, report and close controls.
 * Each tap goes to a SettingListener, and the panel shows quality and subtitle state pushed from a
 * VideoPlayerPresenter. The constructor inflates the layout, finds the views and wires their
 * clicks. setPlayerPresenter then subscribes to the presenter's LiveData fields, so screen mode,
 * subtitle visibility and the quality label follow it. Two observers share the qualities and
 * isPanelVisible fields, and updateQualityViews reads both, so an update to either redraws the
 * quality views from the latest values of both. Button end margins are picked from the display
 * width at construction and again on every configuration change.
 */
package com.kakao.tv.player.widget;

import static kotlin.collections.CollectionsKt.emptyList;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import com.kakao.story.R;
import com.kakao.tv.player.common.SyriNiaEnums;
import com.kakao.tv.common.model.VideoProfile;
import com.kakao.tv.player.models.VideoQuality;
import com.kakao.tv.player.widget.screensize.KTVScreenSizeLayout;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import app.player.VideoPlayerPresenter;

import util.CoroutineUtils;

public final class PlayerSettingLayout extends KTVScreenSizeLayout {
    public static final int DEFAULT_INDEX = 0;
    public final TextView textQuality;
    public final TextView textQualityAuto;
    public final View imageQuality;
    public final View textQualityCaption;
    public final View textSubtitle;
    public final View textSubtitleCaption;
    public final View textShare;
    public final View imageShare;
    public final View textReport;
    public final View imageReport;

    /**
     * Display width in pixels at or below which the smaller button margin is used; read once from
     * resources in the constructor.
     */
    public final int widthThreshold;

    /**
     * Receiver of every button callback; it stays null until setOnPlayerSettingLayoutListener is
     * called, and every click handler checks for null, so taps before then do nothing.
     */
    public SettingListener settingListener;

    /**
     * Latest quality list from the presenter; it is never null, because a null update is replaced
     * with an empty list.
     */
    public List<VideoQuality> qualities = emptyList();
    /**
     * Whether the presenter enabled quality selection; it controls the visibility of all four
     * quality views and keeps its old value when a null update arrives.
     */
    public boolean isPanelVisible;

    public PlayerSettingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerSettingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        widthThreshold = context.getResources().getDimensionPixelSize(R.dimen.ktv_layout_width_size_threshold_dp);
        View.inflate(context, R.layout.ktv_player_setting_layout, this);

        // Tapping the panel's own background, outside any button, calls onClose, just as the close
        // image does.
        CoroutineUtils.setOnClick(this, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View it) {
                if (settingListener != null) settingListener.onClose();
                return Unit.INSTANCE;
            }
        });

        textQuality = (TextView) findViewById(R.id.ktv_text_quality);
        textQualityAuto = (TextView) findViewById(R.id.ktv_text_quality_auto);
        imageQuality = findViewById(R.id.ktv_image_quality);
        // The quality image and its caption trigger the same callback, as do the subtitle pair,
        // the share pair and the report pair below.
        CoroutineUtils.setOnClick(imageQuality, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View it) {
                if (settingListener != null) settingListener.onQualityClick();
                return Unit.INSTANCE;
            }
        });

        textQualityCaption = findViewById(R.id.ktv_text_quality_caption);
        CoroutineUtils.setOnClick(textQualityCaption, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View it) {
                if (settingListener != null) settingListener.onQualityClick();
                return Unit.INSTANCE;
            }
        });

        textSubtitle = findViewById(R.id.ktv_text_subtitle);
        CoroutineUtils.setOnClick(textSubtitle, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View it) {
                if (settingListener != null) settingListener.onSubtitleClick();
                return Unit.INSTANCE;
            }
        });

        textSubtitleCaption = findViewById(R.id.ktv_text_subtitle_caption);
        CoroutineUtils.setOnClick(textSubtitleCaption, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View it) {
                if (settingListener != null) settingListener.onSubtitleClick();
                return Unit.INSTANCE;
            }
        });

        textShare = findViewById(R.id.ktv_text_share);
        CoroutineUtils.setOnClick(textShare, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View it) {
                if (settingListener != null) settingListener.onShareClick();
                return Unit.INSTANCE;
            }
        });

        imageShare = findViewById(R.id.ktv_image_share);
        imageShare.setContentDescription(CoroutineUtils.getString(context, R.string.content_description_shared));
        CoroutineUtils.setOnClick(imageShare, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View it) {
                if (settingListener != null) settingListener.onShareClick();
                return Unit.INSTANCE;
            }
        });

        textReport = findViewById(R.id.ktv_text_report);
        CoroutineUtils.setOnClick(textReport, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View it) {
                if (settingListener != null) settingListener.onReportClick();
                return Unit.INSTANCE;
            }
        });

        imageReport = findViewById(R.id.ktv_image_report);
        imageReport.setContentDescription(CoroutineUtils.getString(context, R.string.content_description_report));
        CoroutineUtils.setOnClick(imageReport, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View it) {
                if (settingListener != null) settingListener.onReportClick();
                return Unit.INSTANCE;
            }
        });
        CoroutineUtils.setOnClick(findViewById(R.id.ktv_image_close), new Function1<View, Unit>() {
            @Override
            public Unit invoke(View it) {
                if (settingListener != null) settingListener.onClose();
                return Unit.INSTANCE;
            }
        });

        // Runs last because it reads the layout params of imageQuality, textSubtitle and
        // imageShare, which must already be assigned.
        applyButtonMargins();
    }

    public final void applyButtonMargins() {
        // Compares the display width, not this view's width, with widthThreshold: with a threshold
        // of 600, a 600-pixel-wide display gets the small margin and a 601-pixel one gets the
        // regular margin.
        int margin = getResources().getDimensionPixelSize(getResources().getDisplayMetrics().widthPixels <= widthThreshold ? R.dimen.ktv_setting_button_margin_small : R.dimen.ktv_setting_button_margin);
        // Each params object is written back with setLayoutParams so the view lays out again with
        // the new end margin.
        imageQuality.setLayoutParams(updateLayoutParams(imageQuality.getLayoutParams(), margin));
        textSubtitle.setLayoutParams(updateLayoutParams(textSubtitle.getLayoutParams(), margin));
        imageShare.setLayoutParams(updateLayoutParams(imageShare.getLayoutParams(), margin));
    }

    // Sets the end margin on margin layout params; any other params yield null.
    private static ViewGroup.MarginLayoutParams updateLayoutParams(ViewGroup.LayoutParams params, int margin) {
        ViewGroup.MarginLayoutParams marginParams = params instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) params : null;
        if (marginParams != null) {
            marginParams.setMarginEnd(margin);
        }
        return marginParams;
    }

    /**
     * These lifecycle callbacks need no work in this panel.
     */
    @Override public final void onStart() {}
    @Override public final void onResume() {}
    @Override public final void onPause() {}

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A rotation or window resize can change the display width, so the margin is chosen again.
        applyButtonMargins();
    }

    public final void setOnPlayerSettingLayoutListener(@NonNull SettingListener listener) {
        this.settingListener = listener;
    }

    public final void setPlayerPresenter(@NonNull VideoPlayerPresenter presenter) {
        // Each observer is tied to the owner from getLifecycleOwner(); every call of this method
        // registers four new observers.
        presenter.headerState.screenMode.observe(getLifecycleOwner(), new Observer<SyriNiaEnums.ScreenMode>() {
            @Override public void onChanged(SyriNiaEnums.ScreenMode mode) {
                // Null screen modes are skipped, so applyScreenMode only receives real values.
                if (mode != null) {
                    applyScreenMode(mode);
                }
            }
        });
        presenter.viewState.subtitles.observe(getLifecycleOwner(), new Observer<List<?>>() {
            @Override public void onChanged(List<?> subtitles) {
                // Subtitle controls appear only with two or more entries; null, an empty list and
                // a single-entry list all hide both views.
                if (subtitles != null && !subtitles.isEmpty() && subtitles.size() != 1) {
                    CoroutineUtils.setVisible(textSubtitle, true);
                    CoroutineUtils.setVisible(textSubtitleCaption, true);
                } else {
                    CoroutineUtils.setVisible(textSubtitle, false);
                    CoroutineUtils.setVisible(textSubtitleCaption, false);
                }
            }
        });
        presenter.viewState.qualityEnabled.observe(getLifecycleOwner(), new Observer<Boolean>() {
            @Override public void onChanged(Boolean enabled) {
                if (enabled != null) {
                    // A null value is skipped, keeping the previous panel state.
                    isPanelVisible = enabled;
                    updateQualityViews();
                }
            }
        });
        presenter.viewState.qualities.observe(getLifecycleOwner(), new Observer<List<VideoQuality>>() {
            @Override public void onChanged(List<VideoQuality> list) {
                // A null list becomes empty, which leaves no selected entry, so the label is
                // cleared and the auto badge hidden.
                qualities = list != null ? list : emptyList();
                updateQualityViews();
            }
        });
    }

    /**
     * Recomputes visibility, text size and label of the quality views from qualities and
     * isPanelVisible only, so the two observers can call it in either order.
     */
    private void updateQualityViews() {
        boolean isAutoQuality = false;
        VideoQuality quality = null;
        // Only the first selected entry counts; any later selected entries are ignored.
        for (VideoQuality item : qualities) {
            if (item.isSelected()) {
                quality = item;
                break;
            }
        }
        if (quality != null && quality.getVideoProfile() == VideoProfile.AUTO) {
            isAutoQuality = true;
        }
        CoroutineUtils.setVisible(imageQuality, isPanelVisible);
        // The auto badge needs both the panel enabled and the selected profile to be AUTO; the
        // other three quality views depend on isPanelVisible alone.
        CoroutineUtils.setVisible(textQualityAuto, isPanelVisible && isAutoQuality);
        CoroutineUtils.setVisible(textQuality, isPanelVisible);
        CoroutineUtils.setVisible(textQualityCaption, isPanelVisible);
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, matching the pixel size read from resources; AUTO
        // mode uses its own text size.
        textQuality.setTextSize(0, (float) getResources().getDimensionPixelSize(isAutoQuality ? R.dimen.ktv_quality_text_size_auto : R.dimen.ktv_quality_text_size));

        // Stays empty when no entry is selected.
        String label = "";
        VideoQuality selectedQuality = null;

        for (VideoQuality item : qualities) {
            if (item.isSelected()) {
                selectedQuality = item;
                break;
            }
        }

        if (selectedQuality != null) {
            // In AUTO mode the label shows the first entry reporting isPlaying, and falls back to
            // the selected entry's own name when none does.
            if (selectedQuality.getVideoProfile() == VideoProfile.AUTO) {
                VideoQuality playingQuality = null;

                for (VideoQuality item : qualities) {
                    if (item.isPlaying()) {
                        playingQuality = item;
                        break;
                    }
                }

                String indicator = "P";

                String subLabel = (playingQuality != null ? playingQuality : selectedQuality).getName();

                // Case-sensitive search for the first "P", keeping only what comes before it:
                // "1080P" gives "1080", a name starting with "P" gives an empty label, and a name
                // without "P" is shown whole.
                int endIndex = StringsKt.indexOf(subLabel, indicator, 0, false);
                if (endIndex > -1) {
                    int startIndex = 0;
                    label = subLabel.substring(startIndex, endIndex);
                } else {
                    label = subLabel;
                }
            } else {
                String indicator = "P";

                // For a fixed selection, the selected entry's own name is cut at the first "P" in
                // the same way, so "480P" shows "480".
                String subLabel = selectedQuality.getName();

                int endIndex = StringsKt.indexOf(subLabel, indicator, 0, false);
                if (endIndex > -1) {
                    int startIndex = 0;
                    label = subLabel.substring(startIndex, endIndex);
                } else {
                    label = subLabel;
                }
            }
        }
        textQuality.setText(label);
    }

    /**
     * Panel actions, each called with no arguments on a click; nothing in this class hides the
     * panel on onClose, so that is up to the receiver.
     */
    public static interface SettingListener {
        void onSubtitleClick();
        void onClose();
        void onShareClick();
        void onQualityClick();
        void onReportClick();
    }
}
