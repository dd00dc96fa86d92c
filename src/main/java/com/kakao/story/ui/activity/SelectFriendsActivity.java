/*
 * Lets the user pick friends and hands the choice on in one of several modes chosen by boolean
 * intent extras: message mode opens the message writer, chemistry mode opens
 * FortuneTransparentActivity, and other modes return the picks as an activity result. The
 * controller builds the screen and reports the user's picks through the listener methods here. Its
 * adapter reports taps on partial-friend history entries back to this activity. The activity and
 * the controller both observe the shared FriendStore singleton from onCreate until onDestroy.
 * Companion builds the launch intents that set those extras.
 */
package com.kakao.story.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.kakao.story.data.SmallProfilePair;
import com.kakao.story.data.model.PartialFriendHistoryModel;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.data.model.SelectedProfileModel;
import com.kakao.story.ui.activity.message.WriteMessageActivity;
import com.kakao.story.ui.locky.FortuneTransparentActivity;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.PageCodeTag;
import com.kakao.story.util.ObjectRegistry;

import app.adapter.FriendSelectAdapter;

import app.feed.RemoveFriendHistoryCallback;
import app.feed.BundleBuilder;
import app.feed.FriendStore;
import app.feed.ObservableViewModel;

import app.api2.ApiCallback;
import app.api2.ServiceLocator;
import app.api3.FriendService;

import app.ui.navigation.Navigator;

import app.feed.ui.SelectFriendsController;

import java.util.ArrayList;
import java.util.List;

@PageCodeTag(LogPageType.NewFriendSearch)
public final class SelectFriendsActivity extends BaseControllerActivity
        implements SelectFriendsController.SelectFriendsListener,
        ObservableViewModel.OnUpdateListener<ObservableViewModel> {

    /**
     * Holds the factory methods that build the launch intent for each mode.
     */
    public static final Companion Companion = new Companion();
    private SelectFriendsController layout;
    /**
     * The process-wide store, shared with other screens, so anything registered on it must be
     * unregistered when this activity ends.
     */
    private FriendStore model;
    private boolean isForMessage;
    private boolean isForPartial;
    private boolean isForChemistry;
    private boolean isFirstWriting;

    public SelectFriendsActivity() {
        this.model = FriendStore.Companion.getInstance();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 is the one set when the message writer is started, so a successful send
        // closes this picker too.
        if (requestCode == 10 && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each flag defaults to false, so an intent from the default-mode factory leaves every
        // mode off except where it sets one explicitly.
        isForMessage = getIntent().getBooleanExtra("EXTRA_IS_FOR_MESSAGE", false);
        isForPartial = getIntent().getBooleanExtra("EXTRA_IS_FOR_PARTIAL", false);
        isFirstWriting = getIntent().getBooleanExtra("EXTRA_IS_FIRST_WRITING", false);
        isForChemistry = getIntent().getBooleanExtra("EXTRA_IS_FOR_CHEMISTRY", false);

        boolean isMustRead = getIntent().getBooleanExtra("EXTRA_IS_MUST_READ", false);
        layout = new SelectFriendsController(this, isForMessage, isForPartial, isFirstWriting, isMustRead, isForChemistry);
        // Wired before any load is started, so controller and adapter callbacks already reach this
        // activity.
        layout.listener5 = this;
        layout.getAdapter().historyListener = this;

        setContentView(layout.getView());
        setOptionsMenuListener(layout);

        // Ids passed in by the caller become the controller's pendingIds; without the extra the
        // controller keeps its own value.
        if (getIntent().hasExtra("EXTRA_REQUESTED_USER")) {
            ArrayList<Integer> requestedUsers = getIntent().getIntegerArrayListExtra("EXTRA_REQUESTED_USER");
            layout.pendingIds = requestedUsers;
        }

        // Registration comes before the loads below, so both observers are attached by the time
        // the store reports data.
        model.registerObserver(layout);
        model.registerObserver(this);

        // Message mode sets dirty and calls fetchFriends, partial mode sets pendingReload before
        // loading from the database, and every other mode only loads from the database.
        if (isForMessage) {
            model.dirty = true;
            model.fetchFriends(true, null);
        } else if (isForPartial) {
            model.pendingReload = true;
            model.loadFromDatabase();
        } else {
            model.loadFromDatabase();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The store outlives this activity, so both observers are removed here or it would keep
        // calling a destroyed screen.
        model.unregisterObserver(layout);
        model.unregisterObserver(this);
    }

    @Override
    public void onSelectFriends(ArrayList<SmallProfilePair> ids) {
        Intent intent = new Intent();
        // The same list goes out twice: once under the value ObjectRegistry.put returns, and once
        // directly, so the caller can read either key.
        intent.putExtra("EXTRA_RECEIVED_USER", ObjectRegistry.put(ids));
        intent.putExtra("EXTRA_RECEIVED_USER_DATA", ids);
        if (isForPartial) {
            // Only partial mode reports the must-read checkbox back to the caller.
            intent.putExtra("EXTRA_IS_MUST_READ", layout.mustReadCheckBox.isChecked());
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onSelectFriendsForMessage(ArrayList<SmallProfilePair> ids) {
        Intent intent = WriteMessageActivity.Companion.getIntent(this, ids);
        Navigator navigator = new Navigator(this);
        // Ties the message writer's result to the check in onActivityResult.
        navigator.requestCode = 10;
        navigator.startIntent(intent, true);
    }

    @Override
    public void onSelectFriendsForChemistry(ArrayList<SmallProfilePair> ids) {
        Intent chemistryIntent;
        // Copies the three lowercase extras set by getIntentForChemistry under new key names,
        // starts the next screen with no transition, and closes this picker.
        if (getIntent() != null) {
            String feedId = getIntent().getStringExtra("feed_id");
            String type = getIntent().getStringExtra("type");
            String hashtag = getIntent().getStringExtra("hashtag");
            Navigator navigator = new Navigator(this);
            navigator.transition = Navigator.TransitionStyle.STILL;
            chemistryIntent = new Intent(navigator.context, FortuneTransparentActivity.class);
            chemistryIntent.putExtra("FEED_ID", feedId);
            chemistryIntent.putExtra("TYPE", type);
            chemistryIntent.putExtra("HASHTAG", hashtag);
            chemistryIntent.putParcelableArrayListExtra("profile_id", ids);
            navigator.startIntent(chemistryIntent, true);
            finish();
        }
    }

    /**
     * Nothing is done here; the controller, registered on the store separately, reacts to its
     * updates.
     */
    @Override
    public void onUpdated(ObservableViewModel observable, BundleBuilder serviceParam) {
    }

    @Override
    public void onClickDeletePartialFriendHistory(final PartialFriendHistoryModel model, final View view) {
        ApiCallback<Void> callback = new ApiCallback<Void>() {
            @Override
            public void onApiSuccess(Void result) {
                // Runs only after the server confirms the delete; the entry is then dropped from
                // the adapter's list by equality.
                FriendSelectAdapter adapter = layout.getAdapter();
                ArrayList histories = adapter.partialFriendHistories;
                histories.remove(model);
                // With no history left, the adapter falls back to its base items
                if (histories.isEmpty()) {
                    adapter.setFriends(adapter.friends);
                }
                adapter.notifyDataSetChanged();
            }
        };
        // this.model is the FriendStore while the bare model is the tapped history entry; both go
        // to RemoveFriendHistoryCallback, which wraps the UI callback above.
        ServiceLocator.getService(FriendService.class)
                .deleteRecentSpecificFriend(model.getId(), "part")
                .enqueue(new RemoveFriendHistoryCallback(this.model, model, callback));
    }

    @Override
    public void onClickPartialFriendHistory(PartialFriendHistoryModel model) {
        List<Integer> profileIds = model.getProfileIds();
        // An entry is applied whole or not at all: if its id count fails exceedsLimit, the current
        // selection is left untouched.
        if (!layout.exceedsLimit(profileIds.size())) {
            SelectedProfileModel selectedProfiles = layout.selectedProfiles;
            // The entry replaces the current selection rather than merging with it.
            selectedProfiles.removeAll();
            ArrayList<ProfileModel> profiles = new ArrayList<>();
            for (Integer profileId : profileIds) {
                ProfileModel profile = FriendStore.Companion.getInstance().getProfile(profileId.intValue());
                // Ids the store has no profile for are skipped, so an entry of 4 ids with 1
                // unknown selects only 3.
                if (profile != null) {
                    profiles.add(profile);
                }
            }
            selectedProfiles.add(profiles);
            // Title and empty state are refreshed only after the new selection is in place.
            layout.updateTitle();
            layout.updateEmptyState();
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Default mode; a null list adds no preselection, and like every factory here it sets
         * SINGLE_TOP.
         */
        public final Intent getIntent(Context context, ArrayList<Integer> requestedUser) {
            Intent intent = new Intent(context, SelectFriendsActivity.class);
            if (requestedUser != null) {
                intent.putIntegerArrayListExtra("EXTRA_REQUESTED_USER", requestedUser);
            }
            intent.putExtra("EXTRA_IS_FOR_MESSAGE", false);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            return intent;
        }

        /**
         * Message mode takes no preselected users.
         */
        public final Intent getIntent(Context context) {
            Intent intent = new Intent(context, SelectFriendsActivity.class);
            intent.putExtra("EXTRA_IS_FOR_MESSAGE", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            return intent;
        }

        /**
         * The lowercase keys here are the ones onSelectFriendsForChemistry reads back.
         */
        public final Intent getIntentForChemistry(Context context, String feedId, String type, String hashTag) {
            Intent intent = new Intent(context, SelectFriendsActivity.class);
            intent.putExtra("EXTRA_IS_FOR_CHEMISTRY", true);
            intent.putExtra("feed_id", feedId);
            intent.putExtra("type", type);
            intent.putExtra("hashtag", hashTag);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            return intent;
        }

        /**
         * EXTRA_IS_MUST_READ here enables the must-read option in the controller; the result sends
         * back the checkbox state under the same key.
         */
        public final Intent getIntentForPartiaFriends(Context context, ArrayList<Integer> requestedUser, boolean isFirstWriting, boolean isMustReadAvailable) {
            Intent intent = new Intent(context, SelectFriendsActivity.class);
            if (requestedUser != null) {
                intent.putIntegerArrayListExtra("EXTRA_REQUESTED_USER", requestedUser);
            }
            intent.putExtra("EXTRA_IS_FOR_PARTIAL", true);
            intent.putExtra("EXTRA_IS_FIRST_WRITING", isFirstWriting);
            intent.putExtra("EXTRA_IS_MUST_READ", isMustReadAvailable);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            return intent;
        }
    }
}
