/*
 * Holds the one boolean flag from a feed deletion response, readable as a field or through
 * accessors.
 */
package com.kakao.story.data.model;

public class DeleteFeedResponseModel {
    public boolean unfollowingAlert;

    public boolean isUnfollowingAlert() {
        return unfollowingAlert;
    }

    public void setUnfollowingAlert(boolean unfollowingAlert) {
        this.unfollowingAlert = unfollowingAlert;
    }
}
