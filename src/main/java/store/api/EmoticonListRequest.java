/*
 * Describes a paged emoticon list request: the pack id and page number become the last two path
 * parts, and the client's configured headers go along unchanged.
 */
package store.api;

import android.support.v4.media.a_2;

import java.util.Collections;
import java.util.Map;

/**
 * Emoticon 리스트 요청
 *
 */
public final class EmoticonListRequest extends a_2 {
    public final ItemStoreClient client;
    public final int packId;
    public final int pageNum;

    public EmoticonListRequest(final ItemStoreClient client, final int packId, final int pageNum) {
        super(0);
        this.client = client;
        this.packId = packId;
        this.pageNum = pageNum;
    }

    @Override public final String s() {
        // With base B, no alias, pack 12 and page 3, this yields B/item_store/emoticons/12/3.
        return String.format("%s/%s/emoticons/%d/%d",
                client.getBaseUrl(), client.getStoreSegment("item_store"), packId, pageNum);
    }

    @Override public final Map<String, String> p() {
        return client.config == null ? Collections.<String, String>emptyMap() : client.config.headers;
    }

}
