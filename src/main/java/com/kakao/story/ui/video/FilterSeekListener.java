/*
 * Maps the filter-intensity seek bar onto the edit info and the on-screen number by adding 30 to
 * the raw progress, so progress 0 shows as 30.
 */
package com.kakao.story.ui.video;

import android.view.View;
import android.widget.SeekBar;

import com.kakao.story.util.ViewFadeUtils;

public final class FilterSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final VideoEditFragment owner;

    public FilterSeekListener(VideoEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        VideoEditFragment owner = this.owner;
        // For example, progress 45 gives 75, which is stored as intensity 0.75 and shown as "75".
        final int _progress = progress + 30;
        final float newIntensity = (float)_progress / 100.0f;
        owner.editInfo.setFilterIntensity(newIntensity);
        owner.intensityText.setText(String.valueOf(_progress));
        owner.showFilterName(false);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        VideoEditFragment owner = this.owner;
        owner.intensityText.setVisibility(View.VISIBLE);
        owner.intensityText.setText(String.valueOf(seekBar.getProgress() + 30));
        ViewFadeUtils.fadeInViews(owner.intensityText);
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // Only the release passes the final value to onIntensityChanged. During the drag, the
        // value goes straight into editInfo and the label.
        int progress = seekBar.getProgress();
        VideoEditFragment owner = this.owner;
        final int _progress = progress + 30;
        final float newIntensity = (float)_progress / 100.0f;
        owner.onIntensityChanged(newIntensity);
    }
}
