/*
 * Plain data holder pairing a reacting profile with its emotion string, id and creation time.
 */
package com.kakao.story.data.model;

public class FriendEmotionModel {

    public long id;
    public ProfileModel actor;
    public String emotion;
    public String createdAt;
}
