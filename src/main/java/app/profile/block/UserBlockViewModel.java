/*
 * Wraps a mutable list of ProfileModel as a ContentList. Equality, hash code and text form are all
 * derived from that list alone.
 */
package app.profile.block;

import com.kakao.story.data.model.ProfileModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.widget.adapter.ContentList;

public final class UserBlockViewModel implements ContentList {
    public List<ProfileModel> profileModelList;

    public UserBlockViewModel() {
        this(null);
    }

    /**
     * The argument is never read. Both constructors start the model with a new empty ArrayList.
     */
    public UserBlockViewModel(Object ignored) {
        this.profileModelList = new ArrayList<>();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof UserBlockViewModel)) {
            return false;
        }
        final UserBlockViewModel userBlockViewModel = (UserBlockViewModel) o;
        // Objects.equals compares the lists element by element, so two models holding equal
        // profiles in the same order are equal.
        return Objects.equals(this.profileModelList, userBlockViewModel.profileModelList);
    }

    @Override
    public int hashCode() {
        return this.profileModelList.hashCode();
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("UserBlockViewModel(profileModelList=");
        sb.append(this.profileModelList);
        sb.append(')');
        return sb.toString();
    }
}
