package app.ui.binding;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the music card included in write_article_activity (rl_music_container): the card is
 * its only view.
 */
public final class MusicContainerBinding implements ViewBinding {
    public final CardView root;

    public MusicContainerBinding(CardView root) {
        this.root = root;
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}
