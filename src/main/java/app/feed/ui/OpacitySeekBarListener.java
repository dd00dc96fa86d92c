/*
 * Links an opacity SeekBar to the image editor page. While the thumb moves, the value label shows
 * the offset value. When the touch ends, the same value is applied as a fraction through
 * setIntensity.
 */
package app.feed.ui;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.NonNull;

import com.kakao.story.util.ViewFadeUtils;

public final class OpacitySeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final ImageEditorPageView owner;

    public OpacitySeekBarListener(@NonNull ImageEditorPageView owner2) {
        this.owner = owner2;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The label shows progress plus 30, so progress 0 reads "30" and progress 70 reads "100".
        // It updates for changes not made by the user as well.
        this.owner.getIntensityValueView().setText(String.valueOf(progress + 30));
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        if (seekBar != null) {
            this.owner.getIntensityValueView().setVisibility(View.VISIBLE);
            this.owner.getIntensityValueView().setText(String.valueOf(seekBar.getProgress() + 30));
            // The label is made visible and given its current value before the fade-in, so it
            // never fades in showing an old number.
            ViewFadeUtils.fadeInViews(this.owner.getIntensityValueView());
        }
    }

    @Override
    @SuppressLint({"NewApi"})
    public final void onStopTrackingTouch(SeekBar seekBar) {
        if (seekBar != null) {
            // Same offset, as a fraction: progress 40 gives (40 + 30) / 100 = 0.7.
            this.owner.setIntensity(((float) (seekBar.getProgress() + 30)) / 100.0f);
        }
    }
}
