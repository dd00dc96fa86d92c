package bindings;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the scrap card (fl_scrap_container) included in write_article_activity: the card is both the root and the
 * container the preview is added to. type tells which layout variant was bound.
 */
public final class ScrapContainerBinding implements ViewBinding {
    public final int type;
    public final CardView rootView;
    public final CardView card;

    public ScrapContainerBinding(int type, CardView rootView, CardView card) {
        this.type = type;
        this.rootView = rootView;
        this.card = card;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
