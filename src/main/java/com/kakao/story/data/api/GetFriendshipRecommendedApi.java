/*
 * Requests friend recommendations from "friendship/recommends" and turns the JSON object into a
 * list of RecommendedFriendGroupModel groups. Four boolean fields decide both which sections are
 * asked for as query parameters and which sections of the reply are read, so the request and the
 * parsing stay in step. The constructor turns on only talkEnabled, so as written only the "talk"
 * section can produce a group. Each section that is read becomes one group tagged with its own
 * type. Groups with empty lists are dropped before the list is returned.
 */
package com.kakao.story.data.api;

import android.text.TextUtils;

import com.kakao.story.data.model.Hardware;
import com.kakao.story.data.model.RecommendedFriendGroupModel;
import com.kakao.story.data.model.RecommendedFriendModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetFriendshipRecommendedApi extends GetApi {
    /**
     * These initial true values are all overwritten in the constructor before any parameter is
     * added or any response is parsed.
     */
    private boolean storyEnabled = true;
    private boolean storyChannelEnabled = true;
    private boolean talkEnabled = true;
    private boolean newRecommendEnabled = true;

    public GetFriendshipRecommendedApi(ApiListener<List<RecommendedFriendGroupModel>> listener) {
        storyEnabled = false;
        storyChannelEnabled = false;
        talkEnabled = true;
        newRecommendEnabled = false;

        addParam("mccmnc", Hardware.INSTANCE.getUsimOperator());
        // The flags are added after being set above, so the request carries exactly the sections
        // that parseResponse later reads.
        addParam("story", storyEnabled);
        addParam("story_channel", storyChannelEnabled);
        addParam("talk", talkEnabled);
        addParam("new_recommend", newRecommendEnabled);

        setListener(listener);
    }

    /**
     * Pairs the section's server-reported count with the parsed list. The count is not checked
     * against the list size.
     */
    private static RecommendedFriendGroupModel createGroup(RecommendedFriendGroupModel.Type type,
                                                           int count,
                                                           List<RecommendedFriendModel> data) {
        return new RecommendedFriendGroupModel(type, count, data);
    }

    @Override
    protected final String getPath() {
        return "friendship/recommends";
    }

    @Override
    public final Object parseResponse(String str) throws JSONException {
        JSONObject obj = new JSONObject(str);
        // Sections are appended in the fixed order story, talk, story_channel, new_recommend,
        // which sets the order of the returned groups.
        List<RecommendedFriendGroupModel> list = new ArrayList<>();

        // A section is read only when its flag is on and its key exists. Its value is re-parsed
        // from string form, and a missing count becomes 0 through optInt.
        if (storyEnabled && obj.has("story")) {
            JSONObject story = new JSONObject(obj.optString("story"));

            int count = story.optInt("count");
            String data = story.optString("data");

            // An absent data key gives an empty string from optString, so the section is skipped.
            // A data string that is not a JSON array makes the JSONArray constructor throw a
            // JSONException out of parseResponse.
            if (!TextUtils.isEmpty(data)) {
                list.add(createGroup(RecommendedFriendGroupModel.Type.STORY_USER, count,
                        RecommendedFriendModel.createList(new JSONArray(data))));
            }
        }

        // The talk section is tagged NON_STORY_USER; no group type is named after talk.
        if (talkEnabled && obj.has("talk")) {
            JSONObject talk = new JSONObject(obj.optString("talk"));

            int count = talk.optInt("count");
            String data = talk.optString("data");

            if (!TextUtils.isEmpty(data)) {
                list.add(createGroup(RecommendedFriendGroupModel.Type.NON_STORY_USER, count,
                        RecommendedFriendModel.createList(new JSONArray(data))));
            }
        }

        if (storyChannelEnabled && obj.has("story_channel")) {
            JSONObject storyChannel = new JSONObject(obj.optString("story_channel"));

            int count = storyChannel.optInt("count");
            String data = storyChannel.optString("data");

            if (!TextUtils.isEmpty(data)) {
                list.add(createGroup(RecommendedFriendGroupModel.Type.STORY_CHANNEL, count,
                        RecommendedFriendModel.createList(new JSONArray(data))));
            }
        }

        if (newRecommendEnabled && obj.has("new_recommend")) {
            JSONObject newRecommend = new JSONObject(obj.optString("new_recommend"));

            int count = newRecommend.optInt("count");
            String data = newRecommend.optString("data");

            if (!TextUtils.isEmpty(data)) {
                list.add(createGroup(RecommendedFriendGroupModel.Type.STORY_NEW_RECOMMEND, count,
                        RecommendedFriendModel.createList(new JSONArray(data))));
            }
        }

        // Removal goes through the iterator, so the list can shrink during the walk without a
        // ConcurrentModificationException. A group whose parsed list is empty is removed, so the
        // caller can receive an empty list overall.
        final Iterator<RecommendedFriendGroupModel> iterator = list.iterator();
        while (iterator.hasNext()) {
            RecommendedFriendGroupModel recommendedFriendGroupModel = iterator.next();
            if (recommendedFriendGroupModel.getList().size() == 0) {
                iterator.remove();
            }
        }
        return list;
    }
}
