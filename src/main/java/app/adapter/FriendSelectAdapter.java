/*
 * Builds a sectioned friend list for choosing profiles. On top of the base section adapter it adds
 * a partial-history section and a select-all section, each with its own view type and holder, and
 * it fills favorite and recent groups from onFriendAdded. Selection state lives in
 * selectedProfiles: each friend row is checked by id against it, and allSelected compares its size
 * with the friend count to switch the select-all header between select and unselect. Header clicks
 * go through onClick to the FriendSelectListener, which makes the actual selection change.
 * setFriends and onSearchStateChanged add or remove the two extra sections as the list and search
 * state change.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.followee.PartialFriendHistoriesView;
import app.followee.ProfileListItemViewHolder;
import app.ui.binding.AlertSettingItemBinding;

import com.kakao.story.R;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.data.model.SelectedProfileModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Section adapter which controls the multiple sectioned friends.
 */
public final class FriendSelectAdapter extends FriendSectionAdapter<FriendSectionAdapter.FriendViewHolder> implements Observer, View.OnClickListener {
    /**
     * Extends the per-item listener with whole-list actions, which are called only from onClick on
     * the select-all header.
     */
    public interface FriendSelectListener extends ProfileListItemViewHolder.ProfileItemListener {
        void onSelectAll();

        void onClearSelection();
    }

    // region partial history
    /**
     * Partial friend history group
     */
    public ContactItem partialHistoryGroup;
    /**
     * Handed to the partial history view each time its header is bound; whether it is empty
     * decides if partialHistoryGroup is added in setFriends and onSearchStateChanged.
     */
    public final ArrayList partialFriendHistories = new ArrayList<>();
    public PartialFriendHistoriesView.PartialFriendHistoryListener historyListener;
    // endregion

    // region select all
    /**
     * Contains select and re-select items.
     */
    public ContactItem selectAllGroup;
    // endregion

    // region recent & favorite
    public boolean recentHidden;
    /**
     * recentGroup and favoriteGroup are the targets of onFriendAdded; a friend who is both
     * favorite and recent goes into both.
     */
    public ContactItem recentGroup;
    public ContactItem favoriteGroup;
    /**
     * messageMode selects which priority field marks a friend as recent. Together with
     * selectableFlag it turns on filtering in setFriends and contact-style rows in
     * createFriendHolder.
     */
    public boolean messageMode;
    public boolean selectableFlag;
    public FriendSelectListener listener;

    /**
     * Passed to addFriend only for the recent group; favorites are added with null.
     */
    public ProfileComparator groupItemFactory;

    @Override
    public void onFriendAdded(final ProfileModel friend) {
        if (friend.isFavorite()) {
            addFriend(favoriteGroup, friend, null);
        }

        // A friend counts as recent when the priority for the current mode is non-zero. For
        // example, with messageMode true, messageReceiverPriority 0 and withFriendsPriority 5, the
        // friend is not added.
        if (!recentHidden && (messageMode ? friend.getMessageReceiverPriority() != 0L : friend.getWithFriendsPriority() != 0L)) {
            addFriend(recentGroup, friend, groupItemFactory);
        }
    }

    // endregion

    // region select
    public SelectedProfileModel selectedProfiles;

    // endregion

    // region public methods

    private final static int TYPE_PARTIAL_HISTORY = 1;
    /**
     * These values are returned by getItemViewType and matched again in createSectionHolder to
     * pick the holder.
     */
    private final static int TYPE_RE_SELECT = 2;

    public FriendSelectAdapter(final Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Sections are matched by identity. The null checks stop a row whose section is null from
        // being taken as one of these groups when that group is not set.
        ContactItem group = items.get(position).section;
        if (partialHistoryGroup != null && group == partialHistoryGroup) {
            return TYPE_PARTIAL_HISTORY;
        } else if (selectAllGroup != null && group == selectAllGroup) {
            return TYPE_RE_SELECT;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindFriend(final FriendViewHolder viewHolder, final ProfileModel item) {
        ProfileListItemViewHolder holder = (ProfileListItemViewHolder) viewHolder;
        if (item != null) {
            holder.itemListener = listener;

            final int key = item.getId();
            // Selection is looked up by profile id, so the checked state follows the profile
            // rather than the row position.
            final boolean isSelected = selectedProfiles.contains(key);
            holder.bindProfile(item, isSelected);

            final int pos = holder.getLayoutPosition();
            // Runs only from position 2 onward, and only when both the previous row and this row
            // belong to a section. At position 1, pos - 1 is 0, which fails the test. When it
            // runs, the check mark is visible only while searching.
            if (pos - 1 > 0 && items.get(pos - 1).section != null &&
                    items.get(pos).section != null) // only multi section mode
            {
                holder.setCheckVisible(searching);
            }
        }
    }

    @Override
    public void bindSectionHeader(final RecyclerView.ViewHolder holder, final ContactItem group) {
        if (group != null && group == partialHistoryGroup) {
            PartialHistoryHolder historyHolder = (PartialHistoryHolder) holder;
            PartialFriendHistoriesView partialView = historyHolder.partialView;

            // The history list is set again on every bind, so the view shows the current contents
            // of partialFriendHistories.
            partialView.setFriends(partialFriendHistories);

        } else if (group != null && group == selectAllGroup) {
            SelectAllHolder selectHolder = (SelectAllHolder)holder;

            // The icon and label show the action the next click will take: when every friend is
            // selected they offer unselect all, otherwise select all.
            if (allSelected()) {
                ((ImageView) selectHolder.binding.imageView).setImageResource(R.drawable.btn_check_on_square_44_x_44);
                TextView tv = selectHolder.binding.textView;
                tv.setText(R.string.unselect_all);
            } else {
                ((ImageView) selectHolder.binding.imageView).setImageResource(R.drawable.btn_check_off_44_x_44);
                TextView tv = selectHolder.binding.textView;
                tv.setText(R.string.select_all);
            }

            final View selectAllArea = selectHolder.itemView;
            // The whole select-all row is hidden while searching, even if the section is still
            // present.
            selectAllArea.setVisibility(searching ? View.GONE : View.VISIBLE);
        } else {
            super.bindSectionHeader(holder, group);
        }
    }

    @Override
    public FriendViewHolder createFriendHolder() {
        // Message and selectable modes both use the contact-style profile row; other arguments are
        // passed unchanged.
        final boolean contactProfile = messageMode || selectableFlag;
        return new ProfileListItemViewHolder(context, ProfileListItemViewHolder.ProfileIconType.SELECT, null, null, contactProfile, 26);
    }

    @Override
    public RecyclerView.ViewHolder createSectionHolder(final ViewGroup parent, final int viewType) {
        // Both the view type and a configured group are required; otherwise the type goes on to
        // the next check or to the base adapter.
        if (partialHistoryGroup != null && viewType == TYPE_PARTIAL_HISTORY) {
            PartialFriendHistoriesView partialFriendHistoriesView = new PartialFriendHistoriesView(context, historyListener);
            LinearLayout root = (LinearLayout) partialFriendHistoriesView.binding.getRoot();
            return new PartialHistoryHolder(root, partialFriendHistoriesView);
        }

        if (selectAllGroup != null && viewType == TYPE_RE_SELECT) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.profile_select_all_item, parent, false);

            // id of the child view that is checked next, reported when it is missing
            int missingId = R.id.iv_select_all;
            ImageView ivSelectAll = view.findViewById(R.id.iv_select_all);
            if (ivSelectAll != null) {
                missingId = R.id.tv_select_all;
                TextView tvSelectAll = view.findViewById(R.id.tv_select_all);
                if (tvSelectAll != null) {
                    missingId = R.id.vg_re_select;
                    LinearLayout vgReSelect = view.findViewById(R.id.vg_re_select);
                    if (vgReSelect != null) {
                        missingId = R.id.vg_select_all;
                        LinearLayout vgSelectAll = view.findViewById(R.id.vg_select_all);
                        if (vgSelectAll != null) {
                            // The binding is built only when all four children are found.
                            // Otherwise control falls through, and missingId names the first child
                            // that was absent; if tv_select_all is missing, the exception names
                            // tv_select_all.
                            AlertSettingItemBinding binding = new AlertSettingItemBinding((RelativeLayout) view,
                                    ivSelectAll, tvSelectAll, vgReSelect, vgSelectAll);
                            return new SelectAllHolder(binding);
                        }
                    }
                }
            }
            String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
            throw new NullPointerException(message);
        }

        // View types other than the two extra sections are created by the base adapter.
        return super.createSectionHolder(parent, viewType);
    }

    @Override
    public void onClick(View v) {
        // The adapter never changes the selection itself; it only tells the listener, so clicks do
        // nothing when no listener is set. Re-select always asks for clearing, and select-all asks
        // for the opposite of the current allSelected state.
        switch (v.getId()) {
            case R.id.vg_re_select:
                if (listener != null) {
                    listener.onClearSelection();
                }
                break;

            case R.id.vg_select_all:
                if (allSelected()) {
                    if (listener != null) {
                        listener.onClearSelection();
                    }
                } else {
                    if (listener != null) {
                        listener.onSelectAll();
                    }
                }
                break;
        }
    }

    @Override
    public void onSearchStateChanged(final boolean searching) {
        // With no select-all group the method returns early, so the partial history section is not
        // toggled either.
        if (selectAllGroup == null) {
            return;
        }

        if (searching) {
            // Entering search removes both extra sections. Leaving search always restores
            // select-all, and restores partial history only when there are histories.
            removeSection(selectAllGroup);
            removeSection(partialHistoryGroup);
        } else {
            addSection(selectAllGroup);

            if (partialFriendHistories.size() > 0) {
                addSection(partialHistoryGroup);
            }
        }
    }

    @Override
    public void setFriends(final java.util.List<ProfileModel> items) {
        // In message or selectable mode, official-type profiles and message rejectees are dropped
        // before the list reaches the base adapter, and the extra sections are left untouched.
        if (messageMode || selectableFlag) {
            java.util.List<ProfileModel> newFriends = new ArrayList<>();
            java.util.List<ProfileModel> filteredFriends = new ArrayList<>();
            for (final ProfileModel info : items) {
                if (!info.isOfficialType() && !info.getMessageRejectee()) {
                    filteredFriends.add(info);
                }
            }
            newFriends.addAll(filteredFriends);
            super.setFriends(newFriends);
        } else {
            if (partialHistoryGroup != null) {
                if (!partialFriendHistories.isEmpty()) {
                    addSection(partialHistoryGroup);
                } else {
                    removeSection(partialHistoryGroup);
                }
            }

            if (selectAllGroup != null) {
                // The select-all section appears only when there is at least one friend to select.
                if (items.size() > 0) {
                    addSection(selectAllGroup);
                } else {
                    removeSection(selectAllGroup);
                }
            }

            // A new list is passed, so the base adapter never receives the caller's list itself.
            super.setFriends(new ArrayList<>(items));
        }
    }

    public boolean allSelected() {
        // An empty friend list gives false, so the header offers select all. Otherwise the result
        // depends only on the two counts; for example, 3 friends and 3 selected profiles gives
        // true.
        return friends.size() > 0 && friends.size() == selectedProfiles.size();
    }


    @Override
    public void update(final Observable observable, final Object data) {
        // Any notification from an observed model causes a full redraw, which also refreshes check
        // states and the select-all header.
        notifyDataSetChanged();
    }

    // endregion

    // region view holder
    /**
     * Partial recent selector holder
     */
    public final class PartialHistoryHolder extends RecyclerView.ViewHolder {
        public final PartialFriendHistoriesView partialView;

        public PartialHistoryHolder(final LinearLayout root, final PartialFriendHistoriesView partialView) {
            super(root);
            this.partialView = partialView;
        }
    }

    /**
     * Re-Select all holder
     */
    public final class SelectAllHolder extends RecyclerView.ViewHolder {
        public final AlertSettingItemBinding binding;

        public SelectAllHolder(final AlertSettingItemBinding binding) {
            super(binding.getRelativeLayout());
            this.binding = binding;

            // Both areas of the select-all row send clicks to the adapter's onClick, which tells
            // them apart by view id.
            View selectAllArea = binding.frameView;
            selectAllArea.setOnClickListener(FriendSelectAdapter.this);

            View reSelectArea = binding.rootGroup;
            reSelectArea.setOnClickListener(FriendSelectAdapter.this);
        }
    }

    // endregion
}
