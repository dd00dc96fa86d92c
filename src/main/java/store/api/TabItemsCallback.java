/*
 * Parses a tab items response into an ItemListResult holding the server time and one
 * ItemAvailability per entry. It then delivers that result, or the failure, to the listener in an
 * ApiResult.
 */
package store.api;

import api.ApiResult;

import app.rensario.data.ItemAvailability;
import app.rensario.data.ItemListResult;

import app.pool.SimplePool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import tab.TabItemsLoader;

/**
 * Tab 아이템 콜백
 * {
 *     "now": 1111111111,
 *     "tab_items": [
 *       {
 *         "item_id": "1234",
 *         "item_version": "1",
 *         "expired_at": 1111111111,
 *         "available_to_buy": "false"
 *       }, ...
 *     ]
 * }
 *
 */
public final class TabItemsCallback implements JsonCallback {
    public final ResultListener listener;

    public TabItemsCallback(final TabItemsLoader.ResultHandler listener) {
        this.listener = listener;
    }

    @Override public final void onSuccess(final JSONObject jsonObject) {
        final ItemListResult result = new ItemListResult();
        result.serverTime = jsonObject.optLong("now", 0);

        final JSONArray items = jsonObject.optJSONArray("tab_items");
        // A missing tab_items leaves an empty immutable list rather than null.
        List<ItemAvailability> list = Collections.emptyList();
        if (items != null) {
            list = new ArrayList<>();
            for (int i = 0; i < items.length(); i++) {
                final JSONObject item = items.optJSONObject(i);
                // item_id has no fallback, so a missing id reads as the empty string.
                final String itemId = item.optString("item_id");
                final String itemVersion = item.optString("item_version", "");
                // A missing or null expired_at becomes 0.
                final long expiredAt = item.optLong("expired_at", 0);
                // The string "false", as in the example, parses as false; a missing flag defaults
                // to true, so the item counts as buyable.
                final boolean availableToBuy = item.optBoolean("available_to_buy", true);
                // Entries keep the array's order.
                list.add(new ItemAvailability(itemId, itemVersion, expiredAt, availableToBuy));
            }
        }
        result.items = list;

        final ApiResult apiResult = new ApiResult(result);
        listener.onResult(apiResult);
    }

    @Override public final void onFailure(final SimplePool error) {
        final ApiResult result = new ApiResult(error);
        listener.onResult(result);
    }
}
