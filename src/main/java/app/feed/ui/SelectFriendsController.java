/*
 * Drives a friend-picking screen in a mode chosen at construction. Message and chemistry modes
 * hand a single tapped profile straight to the listener. The other modes toggle tapped profiles in
 * a shared SelectedProfileModel and commit the whole selection from the menu's done item. The
 * adapter and this controller both observe that model, so each change reruns update, which
 * refreshes the counted title, the done item, the empty placeholder and the must-read row.
 * onUpdated runs after each friend load, applies pending preselected ids once and rebuilds the
 * partial-history section.
 */
package app.feed.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;

import app.adapter.FriendSectionAdapter;
import app.adapter.ContactItem;
import app.adapter.FriendSelectAdapter;
import app.adapter.ProfileComparator;
import app.adapter.SelectedFriendAdapter;
import app.common.PreferenceKeys;
import app.feed.BundleBuilder;
import app.feed.FriendStore;
import app.feed.LoadStateHolder;
import app.followee.BaseProfileListView;
import app.followee.PartialFriendHistoriesView;
import app.prefs2.CachedPreferences;
import kotlin.collections.CollectionsKt;
import text.StringFormatter;
import app.ui.binding.SelectFriendsActivityBinding;
import com.kakao.story.R;
import com.kakao.story.data.SmallProfilePair;
import com.kakao.story.data.model.PartialFriendHistoryModel;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.data.model.SelectedProfileModel;
import com.kakao.story.data.preferences.AppConfigPreference;
import com.kakao.story.ui.activity.BaseControllerActivity;
import com.kakao.story.util.DialogUtils;
import com.kakao.story.util.ToastUtils;
import com.kakao.story.util.ViewUtils;
import util.DensityUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public final class SelectFriendsController extends BaseProfileListView<SelectFriendsActivityBinding> implements FriendSelectAdapter.FriendSelectListener, BaseControllerActivity.OptionsMenuListener, Observer {
    /**
     * Receives the results; while null, taps and commits deliver nothing.
     */
    public SelectFriendsListener listener5;
    public final RecyclerView selectedList;
    public final RelativeLayout mustReadLayout;
    public final CheckBox mustReadCheckBox;
    public final LinearLayout emptyLayout;
    /**
     * Title resource picked by mode in the constructor; shown whenever nothing is selected.
     */
    public final int titleRes;
    public FriendSelectAdapter adapter3;
    public final boolean partialPermission;
    public final boolean forMessage;
    public final boolean mustRead;
    public final SelectedProfileModel selectedProfiles;
    public final LinearLayoutManager layoutManager2;
    public final SelectedFriendAdapter selectedAdapter;
    /**
     * Holds the negation of the must_read_optional argument, so it is true exactly when the
     * must-read checkbox is hidden.
     */
    public final boolean mustReadOptional;
    public final boolean forChemistry;
    /**
     * Null until onCreateOptionsMenu inflates the menu, and it stays null in message and chemistry
     * modes.
     */
    public MenuItem doneMenuItem;
    /**
     * Profile ids to preselect on the next load; set to null once applied.
     */
    public ArrayList<Integer> pendingIds;
    /**
     * Set once pending ids are applied; lets the done item enable with nothing selected outside
     * partial mode.
     */
    public boolean pendingLoaded;

    public SelectFriendsController(Context context, boolean p_for_message, boolean p_partial_permission, boolean must_read_optional, boolean must_read, boolean for_chemistry) {
        super(context, SelectFriendsActivityBinding.inflate(LayoutInflater.from(context)), null);
        forMessage = p_for_message;

        partialPermission = p_partial_permission;
        mustRead = must_read;
        forChemistry = for_chemistry;
        setupSideIndexer();
        setHintCount(R.string.text_for_search_in_friends);

        this.mustReadOptional = !must_read_optional;
        selectedProfiles = new SelectedProfileModel();

        // getAdapter returns the adapter stored by createAdapter, so that adapter must already
        // exist at this point.
        FriendSelectAdapter adapter = getAdapter();
        adapter.messageMode = forMessage;
        adapter.recentHidden = partialPermission;
        // Partial mode gets a history group and a select-all group, each created only if absent,
        // and both disabled and unselected.
        if (partialPermission) {
            if (adapter.partialHistoryGroup == null) {
                ContactItem historyGroup = new ContactItem(0, "history", "", true);
                adapter.partialHistoryGroup = historyGroup;
                historyGroup.enabled = false;
                historyGroup.selected = false;
            }
            if (adapter.selectAllGroup == null) {
                adapter.selectAllGroup = new ContactItem(1, "select all", "", true);
                adapter.selectAllGroup.enabled = false;
                ContactItem historyGroup = adapter.partialHistoryGroup;
                if (historyGroup != null) {
                    historyGroup.selected = false;
                }
            }
        }
        adapter.selectableFlag = for_chemistry;
        adapter.selectedProfiles = selectedProfiles;
        // The adapter observes the selection model, and this controller registers itself as an
        // observer below.
        selectedProfiles.addObserver(adapter);
        String recentTitle = context.getString(adapter.messageMode ? R.string.label_for_recent_friends
                : R.string.label_for_with_friends);
        ContactItem recentGroup = new ContactItem(2, recentTitle, "\u2605", false);
        recentGroup.selected = false;
        adapter.recentGroup = recentGroup;
        String favoriteTitle = context.getString(R.string.label_for_favorite_friend);
        adapter.favoriteGroup = new ContactItem(3, favoriteTitle, "\u2605", false);
        adapter.favoriteGroup.selected = false;
        adapter.groupItemFactory = new ProfileComparator(adapter);

        // From here, every change to the selection calls update.
        selectedProfiles.addObserver(this);

        mustReadLayout = getBinding().rlMustRead;
        mustReadCheckBox = getBinding().cbMustRead;
        // Checkbox and row both start from must_read; the change listener below keeps the row's
        // selected state matching the checkbox.
        mustReadCheckBox.setChecked(mustRead);
        mustReadLayout.setSelected(mustRead);

        if (!must_read_optional) {
            mustReadCheckBox.setVisibility(View.GONE);
        } else {
            mustReadCheckBox.setVisibility(View.VISIBLE);
        }

        // Tapping anywhere on the row toggles the checkbox.
        mustReadLayout.setOnClickListener(view -> onMustReadLayoutClick(this, view));
        mustReadCheckBox.setOnCheckedChangeListener((button, checked) -> onMustReadCheckedChange(this, button, checked));

        TextView tvMustReadTitle = getBinding().tvMustReadTitle;
        // Only partial mode changes the must-read title text.
        if (partialPermission) {
            if (must_read_optional) {
                tvMustReadTitle.setText(R.string.must_read_setting);
            } else {
                tvMustReadTitle.setText(R.string.must_read_setted);
            }
        }

        emptyLayout = getBinding().empty;

        View upperLayer = getBinding().upperDescriptionLayer;
        RecyclerView recyclerView = getBinding().rvSelectedFriends;
        selectedList = recyclerView;

        selectedAdapter = new SelectedFriendAdapter(context, selectedProfiles);
        // Orientation 0 is horizontal, so selected friends show as a single scrolling row.
        layoutManager2 = new LinearLayoutManager(context, 0, false);

        int padding = DensityUtil.dpToPx(4.0f);
        recyclerView.addItemDecoration(ViewUtils.createItemDecoration(padding));
        recyclerView.setLayoutManager(layoutManager2);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(selectedAdapter);

        // Modes are checked in this order, so message mode beats partial and partial beats
        // chemistry; only partial mode can show the must-read row, through
        // updateMustReadVisibility.
        if (forMessage) {
            titleRes = R.string.title_select_friend;
            upperLayer.setVisibility(View.GONE);
            mustReadLayout.setVisibility(View.GONE);
        } else if (partialPermission) {
            titleRes = R.string.permission_partial;
            upperLayer.setVisibility(View.VISIBLE);
            updateMustReadVisibility();
            getBinding().tvDescTitle.setText(R.string.desc_select_friends_to_open);
            getBinding().tvDescSub.setText(R.string.desc_sub_select_friends_to_open);
        } else if (for_chemistry) {
            titleRes = R.string.ko_chemistry_friends_title;
            upperLayer.setVisibility(View.GONE);
            mustReadLayout.setVisibility(View.GONE);
        } else {
            titleRes = R.string.title_select_with_friend;
            upperLayer.setVisibility(View.VISIBLE);
            mustReadLayout.setVisibility(View.GONE);
        }

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setTitle(titleRes);
        }
    }

    /**
     * setChecked fires onMustReadCheckedChange, which updates the row's selected state, and then
     * the title is refreshed.
     */
    public static void onMustReadLayoutClick(SelectFriendsController selectFriendsController, View view) {
        if (selectFriendsController.mustReadCheckBox.isChecked()) {
            selectFriendsController.mustReadCheckBox.setChecked(false);
        } else {
            selectFriendsController.mustReadCheckBox.setChecked(true);
        }
        selectFriendsController.updateTitle();
    }

    public static void onMustReadCheckedChange(SelectFriendsController selectFriendsController, CompoundButton compoundButton, boolean checked) {
        if (checked) {
            selectFriendsController.mustReadLayout.setSelected(true);
        } else {
            selectFriendsController.mustReadLayout.setSelected(false);
        }
    }

    @Override
    public void onClearSelection() {
        selectedProfiles.removeAll();
    }

    @Override
    public void onSelectAll() {
        // All friends are added in one call or none are. Example: in partial mode with must-read
        // checked and 25 friends, exceedsLimit(25) shows the toast and nothing is added.
        if (!exceedsLimit(getAdapter().friends.size())) {
            selectedProfiles.add(getAdapter().friends);
        }
    }

    @Override
    public void onProfileClicked(ProfileModel profile) {
        // Message and chemistry modes leave the selection untouched and pass only the tapped
        // profile.
        if (forMessage) {
            if (listener5 != null) {
                ArrayList<SmallProfilePair> singleProfilePairList = new ArrayList<>(1);
                singleProfilePairList.add(new SmallProfilePair(profile));
                listener5.onSelectFriendsForMessage(singleProfilePairList);
            }
        } else if (forChemistry) {
            if (listener5 != null) {
                ArrayList<SmallProfilePair> singleProfilePairList = new ArrayList<>(1);
                singleProfilePairList.add(new SmallProfilePair(profile));
                listener5.onSelectFriendsForChemistry(singleProfilePairList);
            }
        } else {
            // Other modes toggle the profile. Removal is never capped, while an add checks the
            // size after the add. Example: 50 selected with a cap of 50 gives exceedsLimit(51),
            // which shows the dialog and skips the add.
            int profileId = profile.getId();
            if (selectedProfiles.contains(profileId)) {
                selectedProfiles.remove(profileId);
            } else if (!exceedsLimit(selectedProfiles.size() + 1)) {
                selectedProfiles.add(profile);
            }
            updateTitle();
            updateEmptyState();
        }
    }

    @Override
    public boolean hasObserver() {
        return true;
    }

    @Override
    public FriendSelectionListener createStateHandler() {
        // Empty view for the friend list, with a gray background, an image and a two-part message.
        EmptyView2 emptyView2 = new EmptyView2(getContext(), getBinding().vsEmptyView, EmptyView2.DisplayMode.MESSAGE_WITH_IMAGE, 0);
        emptyView2.backgroundResId = R.color.light_gray;
        emptyView2.setImageRes(R.drawable.img_empty_friends);
        emptyView2.setMessage(getContext().getString(R.string.desc_for_message_friend_empry) + "\n" + getContext().getString(R.string.desc_for_message_friend_empry_extra));
        return emptyView2;
    }

    @Override
    public FriendSectionAdapter<?> createAdapter(Context context, Bundle bundle) {
        adapter3 = new FriendSelectAdapter(context);
        FriendSelectAdapter adapter = getAdapter();
        // Routing the adapter's callbacks here is what makes row taps reach onProfileClicked.
        adapter.listener = this;
        return adapter;
    }

    @Override
    public void onUpdated(LoadStateHolder loadStateHolder, BundleBuilder builder) {
        super.onUpdated(loadStateHolder, builder);
        // Pending ids are applied once. Loaded friends whose ids match are added in list order,
        // ids with no loaded friend are ignored, and pendingIds is then cleared.
        if (pendingIds != null && !pendingIds.isEmpty()) {
            // Set even when no id matches, which still lets updateTitle enable the done item
            // outside partial mode.
            pendingLoaded = true;
            FriendSelectAdapter adapter = getAdapter();
            ArrayList<Integer> ids = pendingIds;
            // A HashSet keeps each membership test constant-time while scanning every friend.
            HashSet<Integer> idSet = new HashSet<>();
            idSet.addAll(ids);
            ArrayList<ProfileModel> matchedProfiles = new ArrayList<>();
            for (ProfileModel friend : adapter.friends) {
                if (idSet.contains(friend.getId())) {
                    matchedProfiles.add(friend);
                }
            }
            if (!matchedProfiles.isEmpty()) {
                adapter.selectedProfiles.add(matchedProfiles);
            }
            adapter.notifyDataSetChanged();
            pendingIds = null;
        }
        updateTitle();
        updateEmptyState();
        // Assumes the load state holder is a FriendStore.
        FriendStore friendStore = (FriendStore) loadStateHolder;
        FriendSelectAdapter adapter = getAdapter();
        ArrayList<PartialFriendHistoryModel> items = friendStore.partialFriendHistories;
        ArrayList<PartialFriendHistoryModel> list = adapter.partialFriendHistories;
        // The adapter's history list is rebuilt from the store on every load.
        list.clear();
        for (PartialFriendHistoryModel partialFriendHistoryModel : items) {
            List<Integer> profileIds = partialFriendHistoryModel.getProfileIds();
            if (profileIds != null) {
                // Drop ids of profiles that are no longer in the friend store
                Iterator<Integer> iterator = profileIds.iterator();
                while (iterator.hasNext()) {
                    int integer = iterator.next();
                    ProfileModel profile = FriendStore.Companion.getInstance().getProfile(integer);
                    if (profile == null) {
                        iterator.remove();
                    }
                }
            }
            List<Integer> profileIds2 = partialFriendHistoryModel.getProfileIds();
            // Example: a history with ids [5, 7] where only 5 is in the store keeps [5] and is
            // listed; a history left with no ids is dropped.
            if (profileIds2 != null && profileIds2.size() > 0) {
                list.add(partialFriendHistoryModel);
            }
        }
        // The constructor creates this group only in partial mode, and the section is shown only
        // while some history remains.
        if (adapter.partialHistoryGroup != null) {
            if (!list.isEmpty()) {
                ContactItem section = adapter.partialHistoryGroup;
                adapter.addSection(section);
                // the rows were built (super.onUpdated) before the section was added
                adapter.flattenSections();
            } else {
                adapter.removeSection(adapter.partialHistoryGroup);
            }
        }
        getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onActivityDestroy() {
        // Detaches every observer of the selection, the adapter included, so later changes reach
        // neither the adapter nor this controller.
        selectedProfiles.deleteObservers();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // No menu in message and chemistry modes, where a tap returns the profile at once.
        if (forMessage || forChemistry) {
            return false;
        }
        inflater.inflate(R.menu.select_friends_activity, menu);
        if (menu != null) {
            // The first item is kept as the done item, whose enabled state updateTitle manages.
            doneMenuItem = menu.getItem(0);
        } else {
            doneMenuItem = null;
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Commit wraps each selected profile in a SmallProfilePair, keeping the selection list's
        // order, and hands the list to the listener; false is returned in every case.
        if (item.getItemId() == R.id.action_commit) {
            if (listener5 != null) {
                ArrayList<ProfileModel> profiles = getAdapter().selectedProfiles.getList();
                int size = profiles.size();
                ArrayList<SmallProfilePair> list = new ArrayList<>(size);
                ArrayList<SmallProfilePair> list2 = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(profiles, 10));
                for (ProfileModel profile : profiles) {
                    list2.add(new SmallProfilePair(profile));
                }
                list.addAll(list2);
                listener5.onSelectFriends(list);
            }
        }
        return false;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return false;
    }

    /**
     * Returns true and tells the user when count passes the cap for the current mode. Partial mode
     * with must-read checked caps at 20 and shows a toast. Outside partial mode the cap is the
     * configured maximum, 50 when unset, shown in a dialog. Partial mode without must-read has no
     * cap. Example: non-partial with no setting and count 51 shows the dialog and returns true.
     */
    public boolean exceedsLimit(int count) {
        if (partialPermission && mustReadCheckBox.isChecked() && count > 20) {
            ToastUtils.showTextToast(
                    StringFormatter.of(getContext(), R.string.toast_must_read_max_reached)
                            .put(20, "num").build().toString());
            return true;
        }
        CachedPreferences appConfig = AppConfigPreference.obtain();
        int maxAddFriendsCount = appConfig.getInt(PreferenceKeys.MAX_ADD_COUNT,
                50);
        if (!partialPermission && count > maxAddFriendsCount) {
            DialogUtils.showDialog(getContext(), StringFormatter.of(getContext(), R.string.err_alert_max_add_friends_count)
                    .put(maxAddFriendsCount, "num").build().toString(), null);
            return true;
        }
        return false;
    }

    @Override
    public void onGoToProfile(ProfileModel profile) {

    }

    @Override
    public void registerEventBus() {
    }

    @Override
    public FriendSelectAdapter getAdapter() {
        return adapter3;
    }

    public void updateMustReadVisibility() {
        // With the checkbox hidden, the row follows must_read alone; otherwise it shows only while
        // the selected-friends strip's adapter has entries.
        if (mustReadOptional) {
            if (mustRead) {
                mustReadLayout.setVisibility(View.VISIBLE);
            } else {
                mustReadLayout.setVisibility(View.GONE);
            }
        } else if (selectedAdapter.selected.size() > 0) {
            mustReadLayout.setVisibility(View.VISIBLE);
        } else {
            mustReadLayout.setVisibility(View.GONE);
        }
    }

    public void updateEmptyState() {
        // Shows the placeholder when nothing is selected, otherwise hides it and shows the strip;
        // must-read visibility is refreshed either way because it can depend on the selection.
        if (getAdapter().selectedProfiles.getList().isEmpty()) {
            emptyLayout.setVisibility(View.VISIBLE);

        } else {
            emptyLayout.setVisibility(View.GONE);
            selectedList.setVisibility(View.VISIBLE);
        }
        updateMustReadVisibility();
    }

    @Override
    public void unRegisterEventBus() {
    }

    @Override
    public void update(Observable o, Object data) {
        boolean isInserted = data instanceof SelectedProfileModel.ChangeInfo &&
                ((SelectedProfileModel.ChangeInfo) data).getType() ==
                        SelectedProfileModel.ChangeType.INSERTED;
        if (isInserted) {
            // An insert scrolls the strip back to its first item.
            layoutManager2.scrollToPositionWithOffset(0, 0);
        }
        updateTitle();
        updateEmptyState();
    }

    /**
     * Example: in partial mode with 3 selected, the title becomes the partial-permission string
     * followed by a bold, colored 3, parsed with Html.fromHtml; with none selected, it reverts to
     * titleRes.
     */
    public void updateTitle() {
        int size = getAdapter().selectedProfiles.getList().size();
        if (size <= 0) {
            ActionBar actionBar = getActionBar();
            if (actionBar != null) {
                actionBar.setTitle(titleRes);
            }
        } else {
            String baseTitle;
            if (partialPermission) {
                baseTitle = getContext().getString(R.string.permission_partial);
            } else {
                baseTitle = getContext().getString(R.string.title_select_with_friend);
            }
            String titleWithCount = baseTitle + " <b><font color='#6552de'>" + size + "</font></b>";
            ActionBar actionBar = getActionBar();
            if (actionBar != null) {
                actionBar.setTitle(Html.fromHtml(titleWithCount));
            }
        }

        MenuItem menuItem = doneMenuItem;
        if (menuItem != null) {
            // Done is enabled whenever something is selected. With nothing selected, non-partial
            // modes enable it only after pending ids were applied, and partial mode keeps it
            // disabled.
            if (size > 0) {
                menuItem.setEnabled(true);
            } else if (!partialPermission) {
                menuItem.setEnabled(pendingLoaded);
            } else {
                menuItem.setEnabled(false);
            }
        }
    }

    /**
     * Result callbacks, one per mode; each receives the chosen profiles as SmallProfilePair items.
     */
    public interface SelectFriendsListener extends PartialFriendHistoriesView.PartialFriendHistoryListener {
        void onSelectFriends(ArrayList<SmallProfilePair> profileList);

        void onSelectFriendsForMessage(ArrayList<SmallProfilePair> profileList);

        void onSelectFriendsForChemistry(ArrayList<SmallProfilePair> profileList);
    }
}
