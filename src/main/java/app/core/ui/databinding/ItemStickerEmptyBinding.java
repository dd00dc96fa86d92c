package app.core.ui.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of rct_item_sticker_empty: the views its callers read, found by id.
 */
public final class ItemStickerEmptyBinding implements ViewBinding {
    public final TextView rootView;

    public ItemStickerEmptyBinding(TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    public TextView getRoot() {
        return this.rootView;
    }
}
