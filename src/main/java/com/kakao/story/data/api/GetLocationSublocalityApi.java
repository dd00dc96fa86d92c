/*
 * Sends a request through PostApi to "locationtags/sublocality", adding no parameters here, and
 * parses the reply into a SubLocalityResponse.
 */
package com.kakao.story.data.api;

import com.kakao.story.data.response.SubLocalityResponse;

public class GetLocationSublocalityApi extends PostApi {
    @Override
    protected final String getPath() {
        return "locationtags/sublocality";
    }

    @Override
    protected final Object parseResponse(String str) {
        return JsonHelper.fromJson(str, SubLocalityResponse.class);
    }
}
