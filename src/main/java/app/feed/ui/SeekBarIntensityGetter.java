/*
 * Zero-argument function that, each time it is invoked, reads the controller layout's fifthView
 * from the image editor page binding and returns it cast to SeekBar. The cast throws if that view
 * is not a SeekBar.
 */
package app.feed.ui;

import android.widget.SeekBar;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SeekBarIntensityGetter extends Lambda implements Function0 {
    public final ImageEditorPageView this$0;

    public SeekBarIntensityGetter(ImageEditorPageView imageEditorPageView) {
        super(0);
        this.this$0 = imageEditorPageView;
    }

    @Override
    public final Object invoke() {
        SeekBar seekBar = (SeekBar) this.this$0.getBinding().layoutController.fifthView;
        return seekBar;
    }
}
