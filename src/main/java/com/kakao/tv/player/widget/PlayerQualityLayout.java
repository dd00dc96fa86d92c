/*
 * Shows a closable panel listing the available video qualities as a flow of labels and reports
 * which one the user picks. setPlayerPresenter takes a snapshot of the presenter's quality list,
 * puts their names into the QualityFlowLayout in list order and marks the first selected entry. A
 * child click is mapped back by index into that same list and passed to
 * QualityListener.onQualitySelected. Clicks on the background or the close icon call onClose.
 * Label padding depends on whether the display width is at or below a dimension threshold, and it
 * is recomputed on every configuration change.
 */
package com.kakao.tv.player.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.Observer;

import com.kakao.story.R;
import com.kakao.tv.player.common.SyriNiaEnums;
import com.kakao.tv.player.models.VideoQuality;
import com.kakao.tv.player.widget.screensize.KTVScreenSizeLayout;
import com.kakao.tv.player.widget.tag.KTVFlowLayout;
import com.kakao.tv.player.widget.tag.QualityFlowLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import app.player.VideoPlayerPresenter;

import util.CoroutineUtils;

public final class PlayerQualityLayout extends KTVScreenSizeLayout implements View.OnClickListener {
    public static final int DEFAULT_SCREEN_MODE_POS = 0;
    public QualityListener listener;
    public final QualityFlowLayout qualityFlowLayout;
    /**
     * Null until setPlayerPresenter runs, so child clicks before then are ignored. Its order must
     * match the labels given to the flow layout, because clicks are resolved by position.
     */
    public List<VideoQuality> qualities;
    /**
     * Pixel width at or below which the smaller horizontal padding is used. It is read before
     * updateChildPadding first runs.
     */
    public final int smallWidthThresholdPx;

    public interface QualityListener {
        void onClose();

        void onQualitySelected(VideoQuality videoQuality);
    }

    @Override
    public void onStart() {
    }

    public PlayerQualityLayout(Context context, AttributeSet attributeSet) {
        // The mask 4 has bit 2 clear (4 & 2 == 0), so the given attribute set is kept.
        this(context, attributeSet, 4, 0);
    }

    // Bit 2 of the mask drops the attribute set; the style attribute is always 0.
    public PlayerQualityLayout(Context context, AttributeSet attributeSet, int defaultsMask, int reserved) {
        this(context, (defaultsMask & 2) != 0 ? null : attributeSet, 0);
    }

    public PlayerQualityLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.smallWidthThresholdPx = context.getResources().getDimensionPixelSize(R.dimen.ktv_layout_width_size_threshold_dp);
        View.inflate(context, R.layout.ktv_player_quality_layout, this);
        // Tapping the panel background closes it in the same way as the close icon.
        CoroutineUtils.setDebouncedClickListener(this, new Function1() {
            @Override
            public Object invoke(Object obj) {
                QualityListener listener = PlayerQualityLayout.this.listener;
                if (listener != null) {
                    listener.onClose();
                }
                return Unit.INSTANCE;
            }
        });
        View flowView = findViewById(R.id.ktv_flow_layout);
        QualityFlowLayout qualityFlowLayout = (QualityFlowLayout) flowView;
        this.qualityFlowLayout = qualityFlowLayout;
        qualityFlowLayout.setOnClickChildListener(new KTVFlowLayout.OnClickChildListener() {
            @Override
            public final void onChildClick(int index, View view) {
                List<VideoQuality> qualities = PlayerQualityLayout.this.qualities;
                if (qualities != null) {
                    // getOrNull returns null for an index outside the list, so a stray index
                    // selects nothing.
                    VideoQuality videoQuality = CollectionsKt.getOrNull(qualities, index);
                    PlayerQualityLayout playerQualityLayout = PlayerQualityLayout.this;
                    if (videoQuality != null) {
                        QualityListener listener = playerQualityLayout.listener;
                        if (listener != null) {
                            listener.onQualitySelected(videoQuality);
                        }
                    }
                }
            }
        });
        View closeView = findViewById(R.id.ktv_image_close);
        CoroutineUtils.setDebouncedClickListener((ImageView) closeView, new Function1() {
            @Override
            public Object invoke(Object obj) {
                QualityListener listener = PlayerQualityLayout.this.listener;
                if (listener != null) {
                    listener.onClose();
                }
                return Unit.INSTANCE;
            }
        });
        // This runs last because it needs both the threshold and qualityFlowLayout to be set.
        updateChildPadding();
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    public final void setListener(QualityListener qualityListener) {
        this.listener = qualityListener;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Rotation or resizing changes the display width, so the padding choice is redone here.
        updateChildPadding();
    }

    @Override
    public void onClick(View view) {
        // Forwards to onClose only for the panel itself or the close icon, and only when a
        // listener is set.
        if (view == this || view.getId() == R.id.ktv_image_close) {
            QualityListener qualityListener = this.listener;
            if (qualityListener != null) {
                qualityListener.onClose();
            }
        }
    }

    public final void setPlayerPresenter(VideoPlayerPresenter videoPlayerPresenter) {
        List<VideoQuality> list;
        // Reads the current value once instead of observing it, so later changes to the
        // presenter's list do not reach this panel. A null value becomes an empty list.
        List<VideoQuality> value = videoPlayerPresenter.viewState.qualities.getValue();
        if (value == null) {
            list = CollectionsKt.emptyList();
        } else {
            list = value;
        }
        this.qualities = list;
        QualityFlowLayout qualityFlowLayout = this.qualityFlowLayout;
        // Names are added in list order, so child index i in the flow layout refers to
        // qualities.get(i).
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (VideoQuality videoQuality : list) {
            arrayList.add(videoQuality.getName());
        }
        qualityFlowLayout.setQualities(arrayList);
        QualityFlowLayout selectionLayout = this.qualityFlowLayout;
        Iterator<VideoQuality> it = list.iterator();
        // Finds the index of the first selected quality. For example, with [unselected, selected,
        // selected] the loop stops at 1. With no selected entry, or an empty list, it reaches the
        // end and sets -1.
        int selectedIndex = 0;
        while (true) {
            if (!it.hasNext()) {
                selectedIndex = -1;
                break;
            } else if (it.next().isSelected()) {
                break;
            } else {
                selectedIndex++;
            }
        }
        selectionLayout.setSelectedIndex(Integer.valueOf(selectedIndex));
        videoPlayerPresenter.headerState.screenMode.observe(getLifecycleOwner(), new Observer<SyriNiaEnums.ScreenMode>() {
            @Override
            public final void onChanged(SyriNiaEnums.ScreenMode screenMode) {
                if (screenMode == null) {
                    return;
                }
                PlayerQualityLayout.this.applyScreenMode(screenMode);
            }
        });
    }

    public final void updateChildPadding() {
        int paddingRes;
        Resources resources = getResources();
        Resources metricsResources = getResources();
        // Compares the whole display width, not the view's own width. For example, with a 600 px
        // threshold, a 540 px wide display gets the small padding and a 1080 px one gets the
        // regular padding.
        if (metricsResources.getDisplayMetrics().widthPixels <= this.smallWidthThresholdPx) {
            paddingRes = R.dimen.ktv_quality_margin_horizontal_half_small;
        } else {
            paddingRes = R.dimen.ktv_quality_margin_horizontal_half;
        }
        this.qualityFlowLayout.setChildPaddingHorizontal(resources.getDimensionPixelSize(paddingRes));
    }
}
