package bindings;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the rich scrap card (fl_richscrap_container) included in write_article_activity: the card is both the root and the
 * container the preview is added to. type tells which layout variant was bound.
 */
public final class RichScrapContainerBinding implements ViewBinding {
    public final int type;
    public final CardView rootView;
    public final CardView card;

    public RichScrapContainerBinding(int type, CardView rootView, CardView card) {
        this.type = type;
        this.rootView = rootView;
        this.card = card;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
