package bindings;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.kakao.story.ui.widget.NonPropagatingLinearLayout;

/**
 * Binding of the shared article card included in write_article_activity (fl_article_container):
 * the card and the layout inside it that keeps clicks from reaching the card. type tells which
 * layout variant was bound.
 */
public final class ArticleContainerBinding implements ViewBinding {
    public final CardView rootView;
    public final NonPropagatingLinearLayout nonClickLayout;
    public final CardView card;
    public final int type;

    public ArticleContainerBinding(CardView rootView, NonPropagatingLinearLayout nonClickLayout, CardView card, int type) {
        this.rootView = rootView;
        this.nonClickLayout = nonClickLayout;
        this.card = card;
        this.type = type;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
