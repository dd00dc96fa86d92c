/*
 * Applies the volume seek bar to both the edit info and the live player; starting and stopping
 * tracking do nothing.
 */
package com.kakao.story.ui.video;

import android.widget.SeekBar;

public final class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final VideoEditFragment owner;

    public VolumeSeekListener(VideoEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        VideoEditFragment owner = this.owner;
        owner.editInfo.setVolumeFromUI(progress);

        // Progress is divided by 100 to give the player's volume, so 80 becomes 0.8. volumeDirty
        // is set only when an audio renderer exists.
        owner.videoEditor.volume = (float)progress / 100.0f;
        if (owner.videoEditor.videoRenderer.audioRenderer != null) {
            owner.videoEditor.videoRenderer.audioRenderer.volumeDirty = true;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
