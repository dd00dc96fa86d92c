package tab;

import store.api.ResultListener;

import app.rensario.data.ItemListResult;

/**
 * Loads the availability of the emoticon tab's items from the store.
 */
public final class TabItemsLoader {
    private TabItemsLoader() {
    }

    /**
     * Receives the tab items' list result, or the error, wrapped in an ApiResult.
     */
    public interface ResultHandler extends ResultListener<ItemListResult> {
    }
}
