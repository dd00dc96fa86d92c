/*
 * Describes a request for one emoticon's details, addressed as base/segment/emoticon/id, carrying
 * the client's configured headers, or none when no config is set.
 */
package store.api;

import android.support.v4.media.a_2;

import java.util.Collections;
import java.util.Map;

public final class EmoticonDetailRequest extends a_2 {
    public final ItemStoreClient client;
    public final String emoticonId;

    public EmoticonDetailRequest(final ItemStoreClient client, final String emoticonId) {
        super(0);
        this.client = client;
        this.emoticonId = emoticonId;
    }

    @Override public final String s() {
        // The segment falls back to item_store when the config has no alias.
        return client.getBaseUrl() + "/" + client.getStoreSegment("item_store")
            + "/emoticon/" + emoticonId;
    }

    @Override public final Map<String, String> p() {
        return client.config == null ? Collections.<String, String>emptyMap() : client.config.headers;
    }
}
