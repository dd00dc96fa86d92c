/*
 * Single-method hook that receives an object, its source JsonElement and the Gson instance.
 */
package com.kakao.story.data.response;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

public interface GsonPostCallback {
    void onPostDeserialize(GsonPostCallback gsonPostInterface, JsonElement json, Gson context);
}
