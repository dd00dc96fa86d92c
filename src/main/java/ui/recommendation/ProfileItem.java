/*
 * Profile data read by recommendation rows and follow callbacks; it extends the follow widget's
 * ProfileInfo with counts, image, status and user ID.
 */
package ui.recommendation;

import com.kakao.story.data.model.ProfileStatusModel;
import com.kakao.story.ui.widget.ProfileFollowable;

import java.io.Serializable;

public interface ProfileItem extends ProfileFollowable.ProfileInfo {

    public enum ProfileType implements Serializable {
        Profile,
        RecommendFriend
    }

    int getFollowerCount();

    boolean getIsBirthday();

    String getProfileImageUrl();

    ProfileStatusModel getStatusObjectModel();

    int getUserId();

    boolean hasProfile();

    void setIsFollowing(boolean following);
}
