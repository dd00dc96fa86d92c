/*
 * Zero-argument function that, each time it is invoked, returns the intensity value text view from
 * the image editor page's current binding, not a stored reference.
 */
package app.feed.ui;

import android.widget.TextView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TextViewIntensityGetter extends Lambda implements Function0 {
    public final ImageEditorPageView this$0;

    public TextViewIntensityGetter(ImageEditorPageView imageEditorPageView) {
        super(0);
        this.this$0 = imageEditorPageView;
    }

    @Override
    public final Object invoke() {
        TextView textView = this.this$0.getBinding().tvIntensityValue;
        return textView;
    }
}
