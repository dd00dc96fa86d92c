/*
 * Retention view for photos. Butter Knife binds its media list, container, tooltip, title, write
 * and menu views plus two pixel dimensions. The nested CenterLayoutManager smooth-scrolls the list
 * so the target item ends up centered rather than just visible, at a speed per pixel scaled by
 * screen density. On activity destroy it runs the base teardown and then calls c() on the
 * adapter's disposables when both exist.
 */
package com.kakao.story.ui.retention;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDimen;
import butterknife.BindView;

import com.kakao.story.R;
import com.kakao.story.data.loader.MediaItem;
import com.kakao.story.ui.common.recyclerview.SafeLinearLayoutManager;
import com.kakao.story.ui.layout.BaseLayout;
import com.kakao.story.ui.layout.WriteRetentionTooltipView;

import app.story.shared.ui.adapter.DisposableAdapter;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class PhotoRetentionView extends BaseLayout {

    @BindDimen(R.dimen.write_retention_view_item_photo_width)
    public int photoWidth;

    @BindDimen(R.dimen.feed_retention_write_width_divider_width)
    public int divider;

    @BindView(R.id.rv_media_list)
    public RecyclerView rvMediaList;
    @BindView(R.id.retention_child)
    public View mediaContainer;
    @BindView(R.id.tooltip)
    public WriteRetentionTooltipView tooltipView;
    @BindView(R.id.tv_write_retention_photo_title)
    public TextView titleView;
    @BindView(R.id.iv_write)
    public View ivWrite;
    @BindView(R.id.iv_menu)
    public View ivMenu;

    public MediaAdapter adapter;

    protected PhotoRetentionView() {
        super((Activity) null, 0, false);
    }

    @Override
    public boolean hasObserver() {
        return false;
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        if (adapter != null) {
            // Both null checks are needed, because the adapter may never have been set and its
            // disposables field may be null.
            e1.c.m.a disposables = adapter.disposables;
            if (disposables != null) {
                disposables.c();
            }
        }
    }

    @Override
    public void registerEventBus() {

    }

    @Override
    public void unRegisterEventBus() {

    }

    public class MediaAdapter extends DisposableAdapter<MediaItem> {
    }

    public class CenterLayoutManager extends SafeLinearLayoutManager {
        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
            // A new scroller is built on each call and aimed at the given position; the state
            // argument goes unused.
            RecyclerView.SmoothScroller smoothScroller = new CenterSmoothScroller(
                    recyclerView.getContext());
            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        }

        protected CenterLayoutManager() {
            super(null, 0, false);
        }

        public class CenterSmoothScroller extends LinearSmoothScroller {

            public CenterSmoothScroller(Context context) {
                super(context);
            }

            // offset that puts the view's center on the box's center
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                // Example: box 0 to 1000 and view 100 to 300 give a box center of 500 and a view
                // center of 200, so dt is 300 and the view moves until it is centered.
                // snapPreference is ignored.
                return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
            }

            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds per pixel fall as density rises. At 420 dpi one pixel takes about
                // 0.17 ms, so a 1000-pixel scroll takes roughly 167 ms.
                return 70f / displayMetrics.densityDpi;
            }
        }
    }
}
