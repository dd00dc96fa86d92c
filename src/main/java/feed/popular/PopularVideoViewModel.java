/*
 * Holds the current play state, which starts at INIT, and the position of the item that state
 * applies to.
 */
package feed.popular;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class PopularVideoViewModel extends ViewModel {
    public final MutableLiveData<PlayState> state = new MutableLiveData<>();
    public int position;

    {
        state.setValue(PlayState.INIT);
    }
}
