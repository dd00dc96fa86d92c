/*
 * Callback for a tap on a feed image, given the tapped view and an int index.
 */
package feed;

import android.widget.ImageView;

public interface OnFeedImageClickListener {
    void onFeedImageClick(ImageView imageView, int i10);
}
