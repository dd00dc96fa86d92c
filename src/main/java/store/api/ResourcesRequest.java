/*
 * Describes a request for one resource by id, under the digital_item segment unless an alias
 * replaces it, carrying the client's configured headers.
 */
package store.api;

import android.support.v4.media.a_2;

import java.util.Collections;
import java.util.Map;

public final class ResourcesRequest extends a_2 {
    public final ItemStoreClient client;
    public final String resourceId;

    public ResourcesRequest(final ItemStoreClient client, final String resourceId) {
        super(0);
        this.client = client;
        this.resourceId = resourceId;
    }

    @Override public final String s() {
        return client.getBaseUrl() + "/" + client.getStoreSegment("digital_item")
            + "/resources/" + resourceId;
    }

    @Override public final Map<String, String> p() {
        // Without a config an empty map is returned instead of null.
        return client.config == null ? Collections.<String, String>emptyMap() : client.config.headers;
    }
}
