package lifecycle;

import androidx.lifecycle.MutableLiveData;

/**
 * A value the player publishes to its overlays (such as the guide message of a preview).
 */
public class PlayerLiveData<T> extends MutableLiveData<T> {
    public PlayerLiveData() {
        super();
    }

    public PlayerLiveData(T value) {
        super(value);
    }
}
