/*
 * Posts a comment to "activities/{id}/comments" with its text, optional decorators and a from tag,
 * and parses the reply into an ActivityModel.
 */
package com.kakao.story.data.api;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.DecoratorModel;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class PostCommentApi extends PostApi {
    private String activityId;

    public PostCommentApi(String activityId, CharSequence text, List<DecoratorModel> decoratorModels,
                          String from) {
        this.activityId = activityId;
        addParam("text", text);

        // When decorators are present, each is serialised into one JSON array that is sent as a
        // string. An entry whose toJSON throws is printed and skipped, so the rest still go out.
        // The emoticon log call runs only in this branch, so a plain-text comment sends none.
        if (decoratorModels != null && decoratorModels.size() != 0) {
            JSONArray arr = new JSONArray();

            for (DecoratorModel decoratorModel : decoratorModels) {
                try {
                    arr.put(decoratorModel.toJSON());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            DecoratorModel.sendLogWhenSendEmoticon(decoratorModels);
            addParam("decorators", arr.toString());
        }
        addParam("from", from);
    }

    @Override
    protected final String getPath() {
        return "activities/" + activityId + "/comments";
    }

    @Override
    public final Object parseResponse(String str) {
        ActivityModel parseResult;
        parseResult = JsonHelper.fromJson(str, ActivityModel.class);
        return parseResult;
    }
}
