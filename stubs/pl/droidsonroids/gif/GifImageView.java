// Stand-in for android-gif-drawable's GifImageView (pl.droidsonroids.gif), whose served AAR decodes through a
// native library that can't load in the JVM: the ImageView that shows a GifDrawable or the frames set on it.
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {
    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
