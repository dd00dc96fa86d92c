/*
 * Shows what is left after a live broadcast ends: a finish image, a message and a horizontal list
 * of clip links. The constructor inflates a given or default layout, looks up the child views,
 * wires the close button, and sets up a ClipLinkAdapter when the list is a RecyclerView. onStart
 * switches to the mini layout with a half-size image, while onResume and onPause go back to the
 * normal layout at full scale. Most state changes end in updateLayoutForConfiguration, which
 * rewires the ConstraintLayout links between the message and the list based on screen mode,
 * orientation and list visibility.
 */
package com.kakao.tv.player.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kakao.story.R;
import com.kakao.tv.player.common.SyriNiaEnums;
import com.kakao.tv.player.models.impression.ClipLink;
import com.kakao.tv.player.widget.image.KTVImageView;

import java.util.List;

import app.playerui.LiveFinishBridge;
import app.playerui.LiveFinishClickHandler;
import app.playerui.NoOpLiveClickListener;

import app.ui.decoration.SpacingItemDecoration;

import cliplink.ClipLinkAdapter;

import util.CoroutineUtils;

public class PlayerLiveFinishLayout extends BasePlayerFinishLayout {
    /**
     * Stays null unless the list view is a RecyclerView. In that case showClipLinks drops the data
     * and only recomputes the constraints.
     */
    public ClipLinkAdapter adapter;


    // In full-screen portrait the list sits under the message; otherwise the message sits above the visible list.
    public final void updateLayoutForConfiguration(Configuration configuration) {
        // In ConstraintLayout.LayoutParams, -1 is UNSET and 0 is PARENT_ID. This branch covers
        // every mode other than FULL, and also FULL in landscape.
        if (getScreenMode() != SyriNiaEnums.ScreenMode.FULL || configuration.orientation != Configuration.ORIENTATION_PORTRAIT) {
            View view = textMessage;
            if (view != null) {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                // A child whose params are not ConstraintLayout params is skipped without error,
                // so these rules apply only when the inflated layout puts the child directly
                // inside a ConstraintLayout.
                if (!(layoutParams instanceof ConstraintLayout.LayoutParams)) {
                    layoutParams = null;
                }
                ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) layoutParams;
                if (layoutParams2 != null) {
                    View view2 = getListView();
                    // Anchoring the message above the list only while the list is VISIBLE keeps
                    // the message from sitting above an empty gap. When the list is hidden or
                    // gone, the message moves to the parent bottom instead.
                    if (view2 != null && view2.getVisibility() == VISIBLE) {
                        View listView1 = getListView();
                        layoutParams2.bottomToTop = listView1 != null ? listView1.getId() : -1;
                        layoutParams2.bottomToBottom = -1;
                    } else {
                        layoutParams2.bottomToTop = -1;
                        layoutParams2.bottomToBottom = 0;
                    }

                    view.setLayoutParams(layoutParams2);
                }
            }
            View view3 = getListView();
            if (view3 != null) {
                ViewGroup.LayoutParams layoutParams3 = view3.getLayoutParams();
                if (!(layoutParams3 instanceof ConstraintLayout.LayoutParams)) {
                    layoutParams3 = null;
                }
                ConstraintLayout.LayoutParams layoutParams4 = (ConstraintLayout.LayoutParams) layoutParams3;
                if (layoutParams4 != null) {
                    // The list drops any top link and is pinned to the parent bottom, which leaves
                    // the message above it as the only vertical chain.
                    layoutParams4.topToBottom = -1;
                    layoutParams4.bottomToBottom = 0;
                    view3.setLayoutParams(layoutParams4);
                }
            }
        } else {
            // Full-screen portrait reverses the order. The message is pinned to the parent bottom
            // and the list hangs below the message.
            View textMessage = this.textMessage;
            if (textMessage != null) {
                ViewGroup.LayoutParams layoutParams5 = textMessage.getLayoutParams();
                if (!(layoutParams5 instanceof ConstraintLayout.LayoutParams)) {
                    layoutParams5 = null;
                }
                ConstraintLayout.LayoutParams layoutParams6 = (ConstraintLayout.LayoutParams) layoutParams5;
                if (layoutParams6 != null) {
                    layoutParams6.bottomToTop = -1;
                    layoutParams6.bottomToBottom = 0;
                    textMessage.setLayoutParams(layoutParams6);
                }
            }
            View listView = getListView();
            if (listView != null) {
                ViewGroup.LayoutParams layoutParams7 = listView.getLayoutParams();
                if (!(layoutParams7 instanceof ConstraintLayout.LayoutParams)) {
                    layoutParams7 = null;
                }
                ConstraintLayout.LayoutParams layoutParams8 = (ConstraintLayout.LayoutParams) layoutParams7;
                if (layoutParams8 != null) {
                    // The link uses the same resource id that textMessage was found by. A custom
                    // layout therefore needs that id on the message view for the list to attach.
                    layoutParams8.topToBottom = R.id.ktv_text_message;
                    layoutParams8.bottomToBottom = -1;
                    listView.setLayoutParams(layoutParams8);
                }
            }
        }
        requestLayout();
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Portrait sets "H,16:9", which makes the image height follow its width. For example, a
        // 1080 px wide image gets a height of about 607 px. Landscape clears the ratio so the
        // constraints alone set the size.
        View imageFinish = this.imageFinish;
        if (imageFinish != null) {
            ViewGroup.LayoutParams layoutParams = imageFinish.getLayoutParams();
            if (!(layoutParams instanceof ConstraintLayout.LayoutParams)) {
                layoutParams = null;
            }
            ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) layoutParams;
            if (layoutParams2 != null) {
                if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    layoutParams2.dimensionRatio = "H,16:9";
                } else {
                    layoutParams2.dimensionRatio = "";
                }
                imageFinish.setLayoutParams(layoutParams2);
            }
        }
        requestLayout();

        // Uses the incoming configuration rather than getResources(), so the constraints follow
        // the orientation being switched to.
        updateLayoutForConfiguration(configuration);
    }

    @Override
    public final void onStart() {
        // Mini state: the compact finish block is shown and the normal block hidden. Unlike
        // onResume and onPause, this leaves the message and list constraints as they are.
        View view = layoutMiniFinish;
        if (view != null) {
            CoroutineUtils.setVisible(view, true);
        }
        View view2 = layoutNormal;
        if (view2 != null) {
            CoroutineUtils.setVisible(view2, false);
        }
        // nonScaleOption, when true, keeps the finish image at whatever scale it already has in
        // every state.
        if (!nonScaleOption) {
            View view3 = imageFinish;
            if (view3 != null) {
                view3.setScaleX(0.5f);
            }
            View view4 = imageFinish;
            if (view4 != null) {
                view4.setScaleY(0.5f);
            }
        }
    }

    @Override
    public final void onFullscreenChanged(boolean z) {
        // The close button is shown exactly when the flag is true, with no screen-mode check.
        View view = imageClose;
        if (view != null) {
            CoroutineUtils.setVisible(view, z);
        }
    }

    @Override
    public final void onResume() {
        // Returns to the normal state. This does the same work as onPause: normal block shown,
        // mini block hidden, image back at scale 1, and constraints rebuilt from the current
        // resource configuration.
        View view = layoutMiniFinish;
        if (view != null) {
            CoroutineUtils.setVisible(view, false);
        }
        View view2 = layoutNormal;
        if (view2 != null) {
            CoroutineUtils.setVisible(view2, true);
        }
        if (!nonScaleOption) {
            View view3 = imageFinish;
            if (view3 != null) {
                view3.setScaleX(1.0f);
            }
            View view4 = imageFinish;
            if (view4 != null) {
                view4.setScaleY(1.0f);
            }
        }
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        updateLayoutForConfiguration(configuration);
    }

    /**
     * Gates showMessage; while it is false, showMessage does nothing.
     */
    public boolean allowCoverThumbnail;
    public final void setAllowCoverThumbnail(boolean z) {
        this.allowCoverThumbnail = z;
    }

    public final boolean getAllowCoverThumbnail() {
        return this.allowCoverThumbnail;
    }

    @Override
    public final void showMessage(String str) {
        // The string is treated as an image source for the finish image, not as text for the
        // message view. Null or empty strings are ignored. The layout's background resource is
        // cleared before the load, so only the loaded image shows.
        if (allowCoverThumbnail && str != null && str.length() != 0) {
            View view = imageFinish;
            if (!(view instanceof KTVImageView)) {
                view = null;
            }
            KTVImageView kTVImageView = (KTVImageView) view;
            if (kTVImageView != null) {
                kTVImageView.setBackgroundResource(0);
                KTVImageView.loadImage(kTVImageView, str);
            }
        }
    }

    @Override
    public final void onPause() {
        View view = layoutMiniFinish;
        if (view != null) {
            CoroutineUtils.setVisible(view, false);
        }
        View view2 = layoutNormal;
        if (view2 != null) {
            CoroutineUtils.setVisible(view2, true);
        }
        if (!nonScaleOption) {
            View view3 = imageFinish;
            if (view3 != null) {
                view3.setScaleX(1.0f);
            }
            View view4 = imageFinish;
            if (view4 != null) {
                view4.setScaleY(1.0f);
            }
        }
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        updateLayoutForConfiguration(configuration);
    }

    @Override
    public final void setLoading(boolean z) {
        // The list is VISIBLE exactly when the flag is true. Constraints are rebuilt afterwards
        // because the message's anchoring depends on that visibility.
        ViewGroup listView = this.listView;
        if (listView != null) {
            CoroutineUtils.setVisible(listView, z);
        }
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        updateLayoutForConfiguration(configuration);
    }


    @Override
    public final void showClipLinks(List<ClipLink> list) {
        // The list is assigned by reference, and notifyDataSetChanged rebinds every row from it.
        if (adapter != null) {
            adapter.clipLinks = list;
            adapter.notifyDataSetChanged();
        }
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        updateLayoutForConfiguration(configuration);
    }

    public PlayerLiveFinishLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0, null);
    }

    @Override
    public int getLayoutResourceId() {
        return layoutResId;
    }

    public PlayerLiveFinishLayout(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, null);
    }

    /**
     * Public and non-final. updateLayoutForConfiguration reads the list through this method, while
     * setLoading uses the field directly.
     */
    public View getListView() {
        return listView;
    }
    public final int layoutResId;
    public final View imageClose;
    public final View imageFinish;
    public final View layoutMiniFinish;
    public final View layoutNormal;
    public final ViewGroup listView;
    public final View textMessage;
    public PlayerLiveFinishLayout(Context context, AttributeSet attrs, int defStyle, Integer layoutId) {
        super(context, attrs, defStyle);

        // A null layoutId selects the default live-finish layout. The id used is kept for
        // getLayoutResourceId.
        layoutResId = layoutId != null ? layoutId.intValue() : R.layout.ktv_player_live_finish_layout;
        inflate(context, layoutResId, this);
        layoutNormal = findViewById(R.id.ktv_layout_normal);
        layoutMiniFinish = findViewById(R.id.ktv_layout_mini_finish);
        imageFinish = findViewById(R.id.ktv_image_finish);
        textMessage = findViewById(R.id.ktv_text_message);
        listView = (ViewGroup) findViewById(R.id.ktv_recycler_recommend);
        imageClose = findViewById(R.id.ktv_image_close);
        if (imageClose != null) {
            CoroutineUtils.setOnClick(imageClose, new LiveFinishClickHandler(this));
        }
        // Only a RecyclerView gets an adapter, spacing and a layout manager; any other ViewGroup
        // is left as inflated.
        RecyclerView recyclerView = listView instanceof RecyclerView ? (RecyclerView) listView : null;
        if (recyclerView != null) {
            adapter = new ClipLinkAdapter(new LiveFinishBridge(this));
            // The three spacing values are pixel sizes read from dimension resources at
            // construction, so they do not follow later configuration changes.
            recyclerView.addItemDecoration(new SpacingItemDecoration(context.getResources().getDimensionPixelSize(R.dimen.completion_fullscreen_recommend_pager_padding_left), context.getResources().getDimensionPixelSize(R.dimen.completion_recommend_pager_padding_right), context.getResources().getDimensionPixelSize(R.dimen.completion_recommend_pager_item_padding_right)));
            recyclerView.setAdapter(adapter);
            // Orientation 0 is LinearLayoutManager.HORIZONTAL, not reversed.
            recyclerView.setLayoutManager(new LinearLayoutManager(context, 0, false));
        }
        // Setting any click listener makes this layout clickable, so taps on its empty areas are
        // consumed here instead of reaching the views beneath it.
        setOnClickListener(NoOpLiveClickListener.INSTANCE);
    }
}
