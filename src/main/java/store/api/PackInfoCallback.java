/*
 * Reads a resource pack description into a ResourcePack and passes it, or the failure, to the
 * listener as an ApiResult.
 */
package store.api;

import api.ApiResult;

import app.rensario.data.ResourcePack;

import app.download.ItemResourceListener;

import app.pool.SimplePool;

import org.json.JSONObject;

/**
 * 리소스 팩 정보 콜백
 * {
 "type": "sticker",
 "expired_at": null,
 "version": "1443600000",
 "pack_size": 12345,
 "count": 7
 }
 *
 */
public final class PackInfoCallback implements JsonCallback {
    public final ResultListener listener;

    public PackInfoCallback(final ItemResourceListener listener) {
        this.listener = listener;
    }

    @Override public final void onSuccess(final JSONObject jsonObject) {
        final ResourcePack result = new ResourcePack();
        // "sticker" in any case maps to STICKER, and a missing or other type gives NONE.
        result.resourceType = ItemStoreClient.PackType.getValue(jsonObject.optString("type", ""));
        // A JSON null, as in "expired_at": null, yields the fallback 0, the same as a missing key.
        result.expiredAt = jsonObject.optLong("expired_at", 0);
        // version stays a string, for example "1443600000", and is not parsed as a number.
        result.version = jsonObject.optString("version", "");
        result.packSize = jsonObject.optLong("pack_size", 0);
        result.count = jsonObject.optInt("count", 0);

        final ApiResult apiResult = new ApiResult(result);
        listener.onResult(apiResult);
    }

    @Override public final void onFailure(final SimplePool error) {
        final ApiResult result = new ApiResult(error);
        listener.onResult(result);
    }
}
