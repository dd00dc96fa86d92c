package bindings;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the music card included in write_article_activity (rl_music_container): the card is
 * its only view.
 */
public final class MusicContainerBinding implements ViewBinding {
    public final CardView card;

    public MusicContainerBinding(CardView card) {
        this.card = card;
    }

    @Override
    public View getRoot() {
        return this.card;
    }
}
