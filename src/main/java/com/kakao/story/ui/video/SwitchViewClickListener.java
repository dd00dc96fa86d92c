/*
 * Click listener that returns a VideoEditFragment to its filter title row, using the mode given at
 * construction to choose which panel to hide.
 */
package com.kakao.story.ui.video;

import android.view.View;

public final class SwitchViewClickListener implements View.OnClickListener {
    public final int mode;

    public final VideoEditFragment holder;

    public SwitchViewClickListener(VideoEditFragment fragment, int mode) {
        this.mode = mode;
        this.holder = fragment;
    }

    @Override
    public final void onClick(View clickedView) {
        int mode = this.mode;
        VideoEditFragment fragment = this.holder;
        // Mode 0 only hides the volume panel. Every other value first re-applies the stored
        // filterIntensity through onIntensityChanged, then hides the intensity panel.
        switch (mode) {
            case 0:
                fragment.filterTitleLayout.setVisibility(View.VISIBLE);
                fragment.volumeLayout.setVisibility(View.GONE);
                break;
            default:
                fragment.onIntensityChanged(fragment.filterIntensity);
                fragment.filterTitleLayout.setVisibility(View.VISIBLE);
                fragment.intensityLayout.setVisibility(View.GONE);
                break;
        }
    }
}
