/*
 * Horizontal row split between a centered replay button and a completion area that callers fill.
 * Each measure pass rearranges the pair by orientation. Landscape offsets the button and hides the
 * completion area. Portrait re-centres the button and shows the completion area only in NORMAL
 * completion mode. Click listeners set on the layout go to the replay button instead.
 */
package com.kakao.tv.player.layout;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.kakao.tv.player.R;
import com.kakao.tv.player.common.SyriNiaEnums;

public class ReplayLayout extends LinearLayout {

    private ImageView replayButton;
    private RelativeLayout completionLayout;
    private SyriNiaEnums.CompletionMode completionMode;
    private RelativeLayout replayButtonContainer;
    int bottomMargin;

    public ReplayLayout(Context context) {
        super(context);
        initViews();
    }

    public ReplayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        bottomMargin = getResources().getDimensionPixelSize(R.dimen.syrinia_replay_bottom_margin);

        replayButton = new ImageView(getContext());
        replayButton.setImageResource(R.drawable.ktv_btn_replay_normal);

        // Both children share one params object: width 0 with weight 1 each splits the row evenly,
        // and any change to it affects both.
        LayoutParams layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;

        replayButtonContainer = new RelativeLayout(getContext());
        replayButtonContainer.setLayoutParams(layoutParams);
        replayButtonContainer.addView(replayButton);
        replayButtonContainer.setGravity(Gravity.CENTER);

        // Added first, so in the default horizontal orientation the button takes the left half.
        addView(replayButtonContainer);

        completionLayout = new RelativeLayout(getContext());
        completionLayout.setLayoutParams(layoutParams);

        addView(completionLayout);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public final void hideCompletionView() {
        completionLayout.setVisibility(GONE);
    }

    public final void showCompletionView() {
        completionLayout.setVisibility(VISIBLE);
    }

    public void setCompletionMode(SyriNiaEnums.CompletionMode completionMode) {
        this.completionMode = completionMode;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        boolean isLandscape = getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (isLandscape) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                // The cast holds because RelativeLayout.addView gave the button
                // RelativeLayout.LayoutParams, and the margin is written just before
                // super.onMeasure measures the children.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) replayButton.getLayoutParams();
                layoutParams.bottomMargin = bottomMargin;
            } else {
                // Older releases instead pad the container's top by the same amount and pin the
                // button to top centre.
                replayButtonContainer.setPadding(0, bottomMargin, 0, 0);
                replayButtonContainer.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
            }

            // With the completion area gone, the button container is the only weighted child and
            // takes the whole row.
            hideCompletionView();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) replayButton.getLayoutParams();
                layoutParams.bottomMargin = 0;
            } else {
                replayButtonContainer.setPadding(0, 0, 0, 0);
                replayButtonContainer.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
            }

            // Any other mode, or a null mode, leaves the completion area's visibility as it was,
            // for example gone after a landscape pass.
            if (completionMode == SyriNiaEnums.CompletionMode.NORMAL) {
                showCompletionView();
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // The button takes this layout's id, so listeners that check v.getId() see the layout's
        // id; super is not called, so taps outside the button are not wired.
        replayButton.setId(getId());
        replayButton.setOnClickListener(l);
    }

}
