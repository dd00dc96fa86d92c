/*
 * Keeps a list of profiles loaded from the followee endpoint with the ALL filter, fetched through
 * LoadStateHolder.load with a ProfileListCallback that replaces the contents. The list is created
 * lazily, so profiles stays null until addProfiles is first called.
 */
package app.feed;

import com.kakao.story.data.model.ProfileModel;

import app.api2.StoryApi;
import app.api3.FriendService;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public final class ProfileList extends LoadStateHolder {

    public List<ProfileModel> profiles;

    public static final int DEFAULT_FILTER = 0;

    /**
     * Each constant carries the string that loadProfiles passes to getFollowees as the filter.
     */
    public enum ProfileFilter {
        STORY("story"), OFFICIAL("official"), ALL("all");

        ProfileFilter(String value) {
            this.value = value;
        }

        private final String value;

        public final String getValue() {
            return this.value;
        }
    }

    @Override
    public final Collection<ProfileModel> getProfiles() {
        return profiles;
    }

    @Override
    public final String getLabel() {
        return null;
    }

    /**
     * A null items argument still creates the list and leaves it empty. Non-null items are
     * appended to whatever is already there.
     */
    public final synchronized void addProfiles(List<? extends ProfileModel> items) {
        if (this.profiles == null) {
            this.profiles = new LinkedList<>();
        }
        if (items != null) {
            this.profiles.addAll(items);
        }
    }

    public final void loadProfiles() {
        final String s = ProfileFilter.ALL.getValue();
        load(StoryApi.apiRetrofit.create(FriendService.class).getFollowees(s), new ProfileListCallback(this));
    }
}
