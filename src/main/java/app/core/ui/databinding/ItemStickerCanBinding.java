package app.core.ui.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of rct_item_sticker_can: the views its callers read, found by id.
 */
public final class ItemStickerCanBinding implements ViewBinding {
    public final ImageView rootView;

    public ItemStickerCanBinding(ImageView rootView) {
        this.rootView = rootView;
    }

    @Override
    public ImageView getRoot() {
        return this.rootView;
    }
}
