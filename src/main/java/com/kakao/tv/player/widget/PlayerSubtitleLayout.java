/*
 * Shows a selectable list of subtitle names in a flow layout and reports the user's choice or a
 * dismissal to a single Listener. The presenter's observed subtitle list is copied into the
 * subtitles field while one item view per entry is rebuilt, so child index N in the flow layout
 * always matches subtitles.get(N). Taps on the root layout or the close image call onDismiss. A
 * tap on an item looks its index up in that list and calls onSubtitleSelected. Screen-mode changes
 * from the presenter are passed to applyScreenMode in the parent class.
 */
package com.kakao.tv.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;

import com.kakao.story.R;
import com.kakao.tv.player.common.SyriNiaEnums;
import com.kakao.tv.player.models.Subtitle;
import com.kakao.tv.player.widget.screensize.KTVScreenSizeLayout;
import com.kakao.tv.player.widget.tag.KTVFlowLayout;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.player.VideoPlayerPresenter;

import kotlin.Unit;

import z8.b_2;

public final class PlayerSubtitleLayout extends KTVScreenSizeLayout implements View.OnClickListener {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Holds one inflated item view per subtitle, in the same order as subtitles.
     */
    public final KTVFlowLayout flowLayout;
    public Listener listener;
    /**
     * Mirror of the last observed list; indexes here line up with flowLayout's children and are
     * used to resolve item taps.
     */
    public final ArrayList<Subtitle> subtitles;

    public interface Listener {
        void onDismiss();

        void onSubtitleSelected(Subtitle subtitle);
    }

    public PlayerSubtitleLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 4, 0);
    }

    /**
     * Bit 2 of defaultsMask drops the attribute set; the two-argument constructor passes 4, so bit
     * 2 is clear and the attributes are kept, while defStyleAttr is always 0 on this path.
     */
    public PlayerSubtitleLayout(Context context, AttributeSet attributeSet, int defaultsMask, int marker) {
        this(context, (defaultsMask & 2) != 0 ? null : attributeSet, 0);
    }

    /**
     * Empty on purpose: applyScreenMode calls this for MINI mode, and this view needs no work
     * there.
     */
    @Override
    public final void onStart() {
    }

    public PlayerSubtitleLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        this.subtitles = new ArrayList<>();
        // The layout must be inflated into this view before the findViewById calls below, or they
        // would find nothing.
        View.inflate(context, R.layout.ktv_player_subtitle_layout, this);
        class KTVImageClickListener extends Lambda implements kotlin.jvm.functions.Function1 {
            KTVImageClickListener() {
                super(1);
            }

            public final void handleClick(View view) {
                Intrinsics.checkNotNullParameter(view, "it");
                Listener listener = PlayerSubtitleLayout.this.listener;
                if (listener != null) {
                    listener.onDismiss();
                }
            }

            @Override
            public final Object invoke(Object o) {
                handleClick((View) o);
                return Unit.INSTANCE;
            }
        }
        b_2.z(this, new KTVImageClickListener());
        View flowView = findViewById(R.id.ktv_flow_layout);
        Intrinsics.checkNotNullExpressionValue(flowView, "findViewById(R.id.ktv_flow_layout)");
        KTVFlowLayout layout = (KTVFlowLayout) flowView;
        this.flowLayout = layout;
        layout.setOnClickChildListener(new KTVFlowLayout.OnClickChildListener() {
            @Override
            public final void onChildClick(int index, View view) {
                Intrinsics.checkNotNullParameter(view, "view");
                // getOrNull returns null for an out-of-range index, so a tap is ignored instead of
                // throwing; for example, with 3 subtitles an index of 5 does nothing.
                Subtitle subtitle = CollectionsKt.getOrNull(PlayerSubtitleLayout.this.subtitles, index);
                if (subtitle != null) {
                    Listener listener = PlayerSubtitleLayout.this.listener;
                    if (listener != null) {
                        listener.onSubtitleSelected(subtitle);
                    }
                }
            }
        });
        View closeView = findViewById(R.id.ktv_image_close);
        Intrinsics.checkNotNullExpressionValue(closeView, "findViewById(R.id.ktv_image_close)");
        class KTVImageClickListener2 extends Lambda implements kotlin.jvm.functions.Function1 {
            KTVImageClickListener2() {
                super(1);
            }

            public final void handleClick(View view) {
                Intrinsics.checkNotNullParameter(view, "it");
                Listener listener = PlayerSubtitleLayout.this.listener;
                if (listener != null) {
                    listener.onDismiss();
                }
            }

            @Override
            public final Object invoke(Object o) {
                handleClick((View) o);
                return Unit.INSTANCE;
            }
        }
        b_2.z((ImageView) closeView, new KTVImageClickListener2());
    }

    @Override
    public final void onResume() {
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "v");
        // Only the layout itself or the close image dismisses; clicks from any other view are
        // ignored.
        if (view != this && view.getId() != R.id.ktv_image_close) {
            return;
        }
        Listener listener = this.listener;
        if (listener != null) {
            listener.onDismiss();
        }
    }

    public final void setListener(Listener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listener = listener;
    }

    /**
     * Both observers are bound to getLifecycleOwner(), so updates arrive only while that owner is
     * active.
     */
    public final void setPlayerPresenter(VideoPlayerPresenter videoPlayerPresenter) {
        Intrinsics.checkNotNullParameter(videoPlayerPresenter, "presenter");
        videoPlayerPresenter.viewState.subtitles.observe(getLifecycleOwner(), new Observer() {
            @Override
            public final void onChanged(Object o) {
                List list = (List) o;
                // A null value is treated as an empty list, which clears both the stored subtitles
                // and the item views.
                if (list == null) {
                    list = CollectionsKt.emptyList();
                }
                ArrayList<Subtitle> arrayList = PlayerSubtitleLayout.this.subtitles;
                // Clearing before adding, and removing all views before rebuilding, keeps the list
                // and the children the same length and in the same order.
                arrayList.clear();
                arrayList.addAll(list);
                ViewGroup viewGroup = PlayerSubtitleLayout.this.flowLayout;
                viewGroup.removeAllViews();
                for (Subtitle subtitle : (List<Subtitle>) list) {
                    View inflate = View.inflate(PlayerSubtitleLayout.this.getContext(), R.layout.ktv_player_subtitle_item, null);
                    // If the item layout is not an AppCompatTextView, no text is set, but the view
                    // is still added so indexes stay aligned.
                    TextView textView = inflate instanceof AppCompatTextView ? (AppCompatTextView) inflate : null;
                    if (textView != null) {
                        textView.setText(subtitle.getOriginName());
                    }
                    // The selected flag lets the item's state-based styling mark the current
                    // subtitle.
                    inflate.setSelected(subtitle.isSelected());
                    viewGroup.addView(inflate);
                }
            }
        });
        videoPlayerPresenter.headerState.screenMode.observe(getLifecycleOwner(), new Observer() {
            @Override
            public final void onChanged(Object o) {
                SyriNiaEnums.ScreenMode screenMode = (SyriNiaEnums.ScreenMode) o;
                // A null screen mode is ignored and leaves the current scale and mode as they are.
                if (screenMode != null) {
                    PlayerSubtitleLayout.this.applyScreenMode(screenMode);
                }
            }
        });
    }
}
