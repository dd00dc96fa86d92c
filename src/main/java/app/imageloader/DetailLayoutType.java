package app.imageloader;

import android.widget.ImageView;

/**
 * Loads an item's detail images into their views; the item detail screen hands one to its pager.
 */
public interface DetailLayoutType {

    void loadImage(ImageView imageView, String url);
}
