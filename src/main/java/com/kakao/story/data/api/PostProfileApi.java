/*
 * Sends a profile registration as a POST form to profiles, with both terms flags fixed to true,
 * and parses the reply into a RegisterResponse.
 */
package com.kakao.story.data.api;

import android.text.TextUtils;

import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.data.response.RegisterResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class PostProfileApi extends PostApi<RegisterResponse> {

    public PostProfileApi(String name, String profileImageUrl, boolean allowProfileInfoAgreed,
                          boolean eventsAgreed) {
        addParam("terms_agreement", "true");
        addParam("privacy_agreement", "true");
        addParam("name", name);
        // Booleans pass through addParam's toString and are sent as true or false; a null name is
        // dropped without error.
        addParam("allow_profile_info_collect_agreement", allowProfileInfoAgreed);
        addParam("allow_events_agreement", eventsAgreed);
        if (!TextUtils.isEmpty(profileImageUrl)) {
            addParam("profile_image_url", profileImageUrl);
        }
    }

    @Override
    public String getPath() {
        return "profiles";
    }

    @Override
    public RegisterResponse parseResponse(String str) throws JSONException {
        JSONObject obj = new JSONObject(str);
        RegisterResponse responseModel = new RegisterResponse();
        // A missing profile object makes optJSONObject return null, which is passed as is to
        // ProfileModel.create; a missing select_category reads as false.
        responseModel.profile = ProfileModel.create(obj.optJSONObject("profile"));
        responseModel.selectCategory = obj.optBoolean("select_category", false);
        return responseModel;
    }
}
