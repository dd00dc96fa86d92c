/*
 * Groups an ImageView and a SpanRespectingTextView with the RelativeLayout that holds them. All
 * three come from the caller, and getRoot returns the RelativeLayout as the binding's root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.kakao.story.ui.widget.SpanRespectingTextView;

import androidx.viewbinding.ViewBinding;

public final class SpanTextBinding implements ViewBinding {
    public final ImageView imageView;
    public final SpanRespectingTextView textView;
    public final RelativeLayout root;

    public SpanTextBinding(RelativeLayout root, ImageView imageView, SpanRespectingTextView textView) {
        this.root = root;
        this.imageView = imageView;
        this.textView = textView;
    }

	@Override
	public final View getRoot() {
		return root;
	}
}
