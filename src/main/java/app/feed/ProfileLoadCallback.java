/*
 * Handles a profile response in one of two modes, chosen by the constructor that was used. In
 * pager mode it turns a successful profile into a single SmallProfilePair, hands it to the
 * MessageBgPager and notifies it, and ignores failures. In loader mode it clears the loader's
 * fetched flag first. A failure status then becomes an EMPTY, DISCONNECTED or ERROR state, while
 * success copies the profile, articles, sections, highlight content and mutual friend info into
 * the loader and rebuilds its items. Both loader outcomes end with refresh(true), except a success
 * with a null response.
 */
package app.feed;

import com.kakao.story.data.SmallProfilePair;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.data.model.ProfileWithExtraModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.api2.ApiCallback;
import com.kakao.story.data.model.AccountModel;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.HighlightContentModel;
import com.kakao.story.data.model.SectionModel;
import kotlin.jvm.internal.Intrinsics;
import app.prefs.AccountPreference;
import app.evrivex.callback.EvriVexStateListener;

/**
 * Handles a profile response either for a MessageBgPager (by profile id) or, as the first-page
 * profile response, for a ProfileActivityLoader.
 */
public final class ProfileLoadCallback extends ApiCallback<ProfileWithExtraModel> {

    /**
     * Set only by the pager constructor; it is 0 in loader mode.
     */
    public final int profileId;

    public final MessageBgPager presenter;

    /**
     * Null in pager mode. In loader mode it holds the EvriVexStateListener, which therefore has to
     * be a ProfileActivityList.Callback2.
     */
    public final ProfileActivityList.Callback2 callback;
    /**
     * Set only by the loader constructor. Both handlers test it for null to decide which mode
     * applies.
     */
    public final ProfileActivityLoader loader;

    public ProfileLoadCallback(int profileId, MessageBgPager presenter) {
        this.profileId = profileId;
        this.presenter = presenter;
        this.callback = null;
        this.loader = null;
    }

    public ProfileLoadCallback(ProfileActivityLoader profileActivityLoader, EvriVexStateListener evriVexStateListener) {
        this.loader = profileActivityLoader;
        this.callback = evriVexStateListener;
        this.profileId = 0;
        this.presenter = null;
    }

    /**
     * For a MessageBgPager failures are ignored, and the presenter keeps its current profile pairs.
     */
    @Override
    public void onApiNotSuccess(final int i, final Object obj) {
        if (this.loader == null) {
            return;
        }
        ProfileActivityLoader profileActivityLoader = this.loader;
        // The fetched flag is cleared whatever the status is.
        profileActivityLoader.fetched = false;
        // Example: 404 gives EMPTY, -1 gives DISCONNECTED, and 500 or any other code gives ERROR.
        ProfileActivityList.LoadState loadState = 404 == i ? ProfileActivityList.LoadState.EMPTY : i == -1 ? ProfileActivityList.LoadState.DISCONNECTED : ProfileActivityList.LoadState.ERROR;
        // Only the EMPTY case calls onDone, and only when a callback was given.
        if (loadState == ProfileActivityList.LoadState.EMPTY) {
            ProfileActivityList.Callback2 callback = this.callback;
            if (callback != null) {
                Object[] objArr = new Object[5];
                objArr[0] = profileActivityLoader.profileType;
                AccountModel account = AccountPreference.Companion.getInstance().getAccount();
                // checkNotNull throws if no account is stored, so this path requires an account in
                // AccountPreference.
                Intrinsics.checkNotNull(account);
                objArr[1] = Integer.valueOf(account.getId());
                objArr[2] = Integer.valueOf(profileActivityLoader.pageIndex);
                objArr[3] = Integer.valueOf(profileActivityLoader.accountId);
                objArr[4] = profileActivityLoader.profileUri;
                String.format("Type:%s, currentProfileId:%d, profileId:%d, accountId:%d, profileUri:%s", Arrays.copyOf(objArr, 5));
                callback.onDone();
            }
        }
        // The state is set before refresh(true) runs, so the refresh sees the final state.
        profileActivityLoader.setState(loadState);
        profileActivityLoader.refresh(true);
    }

    @Override
    public void onApiSuccess(final ProfileWithExtraModel profileWithExtraModel) {
        // Loader mode handles the response entirely, and the pager is never touched.
        if (this.loader != null) {
            onLoaderProfile(profileWithExtraModel);
            return;
        }
        // A null response or a null profile leaves the pager's pairs unchanged and sends no
        // update.
        ProfileModel profileModel = profileWithExtraModel != null ? profileWithExtraModel.getProfile() : null;

        if (profileModel != null) {

            String displayName = profileModel.getDisplayName();

            String profileThumbnailUrl = profileModel.getProfileThumbnailUrl();
            boolean messageReceivedBomb = profileModel.getMessageReceivedBomb();

            // The pair uses the id given at construction, not the id inside the returned profile.
            SmallProfilePair profilePair = new SmallProfilePair(profileId, displayName, profileThumbnailUrl, messageReceivedBomb);
            ArrayList<SmallProfilePair> profilePairs = new ArrayList<SmallProfilePair>();
            profilePairs.add(profilePair);
            // A new one-element list replaces the old list rather than being appended to it.
            presenter.profilePairs = profilePairs;
            presenter.notifyUpdated(null);
        }
    }

    /**
     * Runs on success in loader mode. A null response only clears fetched and skips the refresh.
     * The loader's fields are rewritten inside a block synchronized on the loader, so code that
     * locks the same object sees either the old data or the complete update. The refreshing flag
     * and refresh(true) are set after the lock is released.
     */
    private void onLoaderProfile(ProfileWithExtraModel profileWithExtraModel) {
        ProfileActivityLoader profileActivityLoader = this.loader;
        profileActivityLoader.fetched = false;
        if (profileWithExtraModel != null) {
            synchronized (profileActivityLoader) {
                ProfileModel profileModel = profileActivityLoader.profile = profileWithExtraModel.getProfile();
                // For the user's own profile (type ME), the stored account's image URL and
                // thumbnail URL are updated to match the new profile.
                if (profileActivityLoader.profileType == ProfileActivityLoader.ProfileKeyType.ME && profileModel != null) {
                    AccountModel account2 = AccountPreference.Companion.getInstance().getAccount();
                    if (account2 != null) {
                        ProfileModel profile = profileActivityLoader.profile;
                        account2.setProfileImageUrl(profile != null ? profile.getProfileImageUrl() : null);
                    }
                    AccountModel account3 = AccountPreference.Companion.getInstance().getAccount();
                    if (account3 != null) {
                        ProfileModel profile2 = profileActivityLoader.profile;
                        account3.setProfileThumbnailUrl(profile2 != null ? profile2.getProfileThumbnailUrl() : null);
                    }
                }
                ProfileModel profile3 = profileActivityLoader.profile;
                // pageIndex takes the profile id, or 0 when the response has no profile.
                profileActivityLoader.pageIndex = profile3 != null ? profile3.getId() : 0;
                List<ActivityModel> articleList = profileWithExtraModel.getArticleList();
                ArrayList arrayList = profileActivityLoader.activities;
                // Activities and sectionLoaded are reset before refilling. A null article list
                // leaves activities empty, which leads to EMPTY below.
                arrayList.clear();
                profileActivityLoader.sectionLoaded = false;
                if (articleList != null) {
                    arrayList.addAll(articleList);
                }
                List<SectionModel> sectionList = profileWithExtraModel.getSectionList();
                // Unlike the article list, a null section list or a null highlight content throws
                // here instead of being skipped.
                Intrinsics.checkNotNullExpressionValue(sectionList, "getSectionList(...)");
                ArrayList arrayList2 = profileActivityLoader.sections;
                arrayList2.clear();
                arrayList2.addAll(sectionList);
                HighlightContentModel highlightContentModel = profileWithExtraModel.getHighlightContentModel();
                Intrinsics.checkNotNullExpressionValue(highlightContentModel, "getHighlightContentModel(...)");
                profileActivityLoader.highlightContent = highlightContentModel;
                profileActivityLoader.mutualFriendInfo = profileWithExtraModel.getMutualFriendInfo();
                // Example: zero articles gives EMPTY, and one or more gives LOADED.
                profileActivityLoader.setState(profileActivityLoader.activities.isEmpty() ? ProfileActivityList.LoadState.EMPTY : ProfileActivityList.LoadState.LOADED);
                profileActivityLoader.buildItems();
                profileActivityLoader.putActivities(profileActivityLoader.activities, true);
            }
            profileActivityLoader.refreshing = !isEndOfStream();
            profileActivityLoader.refresh(true);
        }
    }
}
