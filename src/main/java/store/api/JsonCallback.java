/*
 * Receives either the parsed JSON body of a successful call or its error.
 */
package store.api;

import app.pool.SimplePool;

import org.json.JSONObject;

/**
 * Generic callback interface
 *
 */
public interface JsonCallback {
    void onSuccess(JSONObject jsonObject);
    void onFailure(SimplePool error);
}
