/*
 * Describes a request for a free item, addressed by item id under the item_store segment, whose
 * headers are the client's configured ones plus an optional referer.
 */
package store.api;

import android.support.v4.media.a_2;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 무료 아이템 요청
 *
 */
public final class FreeItemRequest extends a_2 {
    public final ItemStoreClient client;
    public final String itemId;
    public final String referer;

    public FreeItemRequest(final ItemStoreClient client, final String itemId, final String referer) {
        super(0);
        this.client = client;
        this.itemId = itemId;
        this.referer = referer;
    }

    @Override public final String s() {
        return client.getBaseUrl() + "/" + client.getStoreSegment("item_store")
                + "/free/" + itemId;
    }

    @Override public final Map<String, String> p() {
        // Copying into a new map keeps the referer out of the config.headers map, which the other
        // requests return directly; a null referer adds no header.
        final Map<String, String> headers = new HashMap<>(client.config == null
            ? Collections.<String, String>emptyMap() : client.config.headers);
        if (referer != null) {
            headers.put("referer", referer);
        }
        return headers;
    }
}
