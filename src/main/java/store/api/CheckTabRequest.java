/*
 * Describes a check_tab request for a set of item ids. It builds the address from the client's
 * base and store segment, reuses the client's configured headers, and sends all ids as one
 * parameter holding the array's JSON text.
 */
package store.api;

import android.support.v4.media.a_2;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

/**
 * Tab 아이템 요청
 *
 */
public final class CheckTabRequest extends a_2 {
    public final ItemStoreClient client;
    public final JSONArray itemIds;

    public CheckTabRequest(final ItemStoreClient client, final JSONArray itemIds) {
        super(0);
        this.client = client;
        this.itemIds = itemIds;
    }

    @Override public final String s() {
        return client.getBaseUrl() + "/" + client.getStoreSegment("digital_item") + "/check_tab";
    }

    @Override public final Map<String, String> p() {
        return client.config == null ? Collections.<String, String>emptyMap() : client.config.headers;
    }

    @Override public final Map<String, String> q() {
        final Map<String, String> params = new HashMap<>(1);
        // The whole array goes into one value, so ids a and b become ["a","b"].
        params.put("item_ids", itemIds.toString());
        return params;
    }
}
