package imagecallback;

import kotlin.jvm.functions.Function0;
import loader.ImageLoader;

/**
 * Hands an image loader's failure on to the caller's failure callback.
 */
public final class FailCallbackAdapter implements ImageLoader.FailCallback {
    public final Function0<?> onFail;

    public FailCallbackAdapter(Function0<?> onFail) {
        this.onFail = onFail;
    }

    @Override
    public void onFailed() {
        onFail.invoke();
    }
}
