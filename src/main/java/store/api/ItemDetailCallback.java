/*
 * Turns an item detail JSON response into an ItemDetail and hands it to the listener wrapped in an
 * ApiResult; a failure is passed on wrapped the same way. Missing string fields become empty
 * strings and missing numeric fields become zero. Brand entries are converted one by one into the
 * detail's category list.
 */
package store.api;

import com.kakao.itemstore.data.CategoryItem;

import api.ApiResult;

import app.rensario.data.ItemDetail;

import app.rensario.listener.ItemInfoCallback;

import app.pool.SimplePool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ItemDetailCallback implements JsonCallback {
    public final ResultListener listener;

    public ItemDetailCallback(final ItemInfoCallback listener) {
        this.listener = listener;
    }

    @Override public final void onSuccess(final JSONObject jsonObject) {
        final ItemDetail itemDetail = new ItemDetail();
        jsonObject.optString("pay_code", "");
        itemDetail.title = jsonObject.optString("title", "");
        itemDetail.name = jsonObject.optString("name", "");
        itemDetail.price = jsonObject.optString("price", "");
        itemDetail.originalPrice = jsonObject.optString("original_price", "");
        itemDetail.durationLabel = jsonObject.optString("duration", "");
        itemDetail.previewUrl = jsonObject.optString("preview_url", "");
        // The JSON keys and field names differ here: play_url fills detailUrl and sound_url fills
        // previewOption, so map by the key.
        itemDetail.detailUrl = jsonObject.optString("play_url", "");
        itemDetail.previewOption = jsonObject.optString("sound_url", "");
        // optInt without a fallback yields 0 when the key is absent.
        itemDetail.previewCount = jsonObject.optInt("preview_num");
        itemDetail.remainingChoco = jsonObject.optInt("credit");

        // The parsed type is not used; every item is treated as an emoticon
        ItemDetail.ItemType.getValue(jsonObject.optString("type"));
        itemDetail.itemType = ItemStoreClient.ProductKind.EMOTICON;
        itemDetail.buyButtonLabel = jsonObject.optString("buy_btn", "");
        itemDetail.buyUrl = jsonObject.optString("buy_url", "");
        itemDetail.giftButtonLabel = jsonObject.optString("gift_btn", "");
        itemDetail.giftUrl = jsonObject.optString("gift_url", "");

        final JSONArray brands = jsonObject.optJSONArray("brands");
        // With no brands array the list stays an empty immutable list, not null; an empty array
        // gives an empty ArrayList instead.
        List<CategoryItem> list = Collections.emptyList();
        if(brands != null) {
            list = new ArrayList<>();
            for (int i = 0; i < brands.length(); i++) {
                // Each element goes through CategoryItem.a in array order.
                list.add(CategoryItem.a(brands.optJSONObject(i)));
            }
        }
        itemDetail.categoryItems = list;

        jsonObject.optString("event_period", "");
        jsonObject.optString("event_description", "");
        itemDetail.emqImage = jsonObject.optString("event_image", "");
        itemDetail.titleImage = jsonObject.optString("title_image", "");

        // The listener is called once, after every field has been set.
        final ApiResult result = new ApiResult(itemDetail);
        listener.onResult(result);
    }

    @Override public final void onFailure(final SimplePool error) {
        final ApiResult result = new ApiResult(error);
        listener.onResult(result);
    }
}
