/*
 * Loads a profile with its activities and highlight, then later pages of activities. load picks
 * one of four ProfileService endpoints by profileType, each asking for "activities,highlight" with
 * the given cursor and filter, and ProfileLoadCallback handles the reply. loadMore fetches the
 * page after the last held activity, which ActivityListCallback then appends. Both return early
 * while LOADING. loadMore also needs refreshing to be true and at least one held activity.
 */
package app.feed;

import app.api2.StoryApi;
import com.kakao.story.data.model.ProfileModel;
import kotlin.enums.EnumEntries;
import app.api3.ProfileService;
import app.evrivex.callback.EvriVexStateListener;
import kotlin.enums.EnumEntriesKt;

public final class ProfileActivityLoader extends ProfileActivityList {
    public int accountId;
    public String filter;
    public String profileUri;
    /**
     * Chooses the endpoint in load; defaults to the caller's own profile.
     */
    public ProfileKeyType profileType = ProfileKeyType.ME;
    /**
     * While this is null, isMyProfile reports true.
     */
    public ProfileModel profile;

    public enum ProfileKeyType {
        ME("ME"),
        PROFILE_ID("PROFILE_ID"),
        ACCOUNT_ID("ACCOUNT_ID"),
        PROFILE_URI("PROFILE_URI");

        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
        /**
         * The same text as the constant's name, and toString returns it.
         */
        private final String type;

        ProfileKeyType(String str) {
            this.type = str;
        }

        public static EnumEntries<ProfileKeyType> getEntries() {
            return $ENTRIES;
        }

        public final String getType() {
            return this.type;
        }

        @Override
        public final String toString() {
            return this.type;
        }
    }

    @Override
    public final boolean isMyProfile() {
        // Decided only by whether profile is null, so it is also true before any profile has been
        // assigned.
        return this.profile == null;
    }

    public final void load(EvriVexStateListener evriVexStateListener, String str) {
        if (getState() == LoadState.LOADING) {
            return;
        }
        setState(LoadState.LOADING);
        this.fetched = true;
        // Blocks loadMore until a callback sets refreshing again.
        this.refreshing = false;
        // Observers refresh before the request so they can show LOADING.
        refresh(true);
        ProfileLoadCallback profileLoadCallback = new ProfileLoadCallback(this, evriVexStateListener);
        ProfileService profileService = StoryApi.apiRetrofit.create(ProfileService.class);
        String str2 = "activities,highlight";
        switch (this.profileType) {
            case ME:
                profileService.getMyProfile(str2, str, this.filter).enqueue(profileLoadCallback);
                break;
            case ACCOUNT_ID:
                // ACCOUNT_ID sends accountId, PROFILE_URI sends profileUri, and PROFILE_ID sends
                // pageIndex as the profile id.
                profileService.searchProfileByAccountId(String.valueOf(this.accountId), str2, str, this.filter).enqueue(profileLoadCallback);
                break;
            case PROFILE_URI:
                profileService.searchProfileByUri(this.profileUri, str2, str, this.filter).enqueue(profileLoadCallback);
                break;
            case PROFILE_ID:
                profileService.getProfile(String.valueOf(this.pageIndex), str2, str, this.filter).enqueue(profileLoadCallback);
                break;
            default:
                break;
        }
    }

    /**
     * The page of posts after the last one held, while more remain (refreshing); ActivityListCallback
     * appends it.
     */
    public final void loadMore(String from) {
        if (getState() == LoadState.LOADING || !this.refreshing || this.activities.isEmpty()) {
            return;
        }
        setState(LoadState.LOADING);
        // The id of the last held activity is the paging anchor; the empty case has already
        // returned, so the index is valid.
        String since = this.activities.get(this.activities.size() - 1).getId();
        StoryApi.apiRetrofit.create(ProfileService.class).getProfileActivities(String.valueOf(this.pageIndex), null, from, this.filter, since)
                .enqueue(new ActivityListCallback(this));
    }

    @Override
    public final ProfileModel getProfile() {
        return this.profile;
    }
}
