/*
 * Holds one profile question and its answer, with counts, like state, permission and the
 * questioner and answerer profiles, as a serializable embedded object.
 */
package com.kakao.story.data.response;

import com.kakao.story.data.model.EmbeddedObject;

import java.io.Serializable;

public class ProfileQuestionAnswerResponse implements EmbeddedObject, Serializable {
    public boolean isBlinded;
    public int commentCount;
    public String activityId;

    /**
     * Inner (non-static) class, so each Profile instance is tied to an enclosing response
     * instance.
     */
    public class Profile implements Serializable {
        public String displayName;
        public String profileImageUrl;
        public String profileThumbnailUrl;
        public int id;
    }

    public ProfileQuestionAnswerResponse() {

    }

    public long answeredAt;

    public int suggestedQuestionId;

    public String question;
    public String answer;
    public int likeCount;
    public boolean liked;
    public String likedEmotion;


    public String placeholder;
    public int answererId;
    public int questionerId;
    public long id;
    public PermissionType permission;
    public Profile questioner;
    public Profile answerer;

    /**
     * Defaults to QNA so a freshly built response reports its kind without a setter call;
     * setObjectType can override it.
     */
    private ObjectType objectType = ObjectType.QNA;

    @Override
    public ObjectType getObjectType() {
        return objectType;
    }

    @Override
    public void setObjectType(ObjectType objectType) {
        this.objectType = objectType;
    }

    /**
     * Starts null and stays so until setObjectService is called.
     */
    private ObjectService objectService;

    @Override
    public ObjectService getObjectService() {
        return objectService;
    }

    @Override
    public void setObjectService(ObjectService objectService) {
        this.objectService = objectService;
    }
}
