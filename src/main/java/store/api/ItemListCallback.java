/*
 * Turns one page of an item list response into a CategoryItemPage and passes it, or the failure,
 * to the listener inside an ApiResult.
 */
package store.api;

import com.kakao.itemstore.data.CategoryItem;

import api.ApiResult;

import app.rensario.data.CategoryItemPage;

import app.pool.SimplePool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 아이템 리스트 콜백
 * {
 *     "eof": false,
 *     "total": 10,
 *     “items”: [...]
 * }
 *
 */
public final class ItemListCallback implements JsonCallback {
    public final ResultListener listener;

    public ItemListCallback(final ResultListener listener) {
        this.listener = listener;
    }

    @Override public final void onSuccess(final JSONObject jsonObject) {
        final CategoryItemPage page = new CategoryItemPage();
        // A missing eof defaults to true, so the page is then treated as the last one.
        page.endOfFile = jsonObject.optBoolean("eof", true);
        // The total count is stored in offset, and a missing total gives 0.
        page.offset = jsonObject.optInt("total", 0);

        final JSONArray itemArray = jsonObject.optJSONArray("items");
        // Without an items array, page.items is never assigned and keeps whatever CategoryItemPage
        // sets by default.
        if (itemArray != null) {
            final List<CategoryItem> list = new ArrayList<>();
            for (int i = 0; i < itemArray.length(); i++) {
                // Items keep the array's order.
                list.add(CategoryItem.a(itemArray.optJSONObject(i)));
            }
            page.items = list;
        }

        final ApiResult result = new ApiResult(page);
        listener.onResult(result);
    }

    @Override public final void onFailure(final SimplePool error) {
        final ApiResult result = new ApiResult(error);
        listener.onResult(result);
    }
}
