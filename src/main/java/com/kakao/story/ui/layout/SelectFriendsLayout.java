/*
 * Builds the friend-picking screen in four modes: message, partial visibility, chemistry and plain
 * selection, chosen by the constructor flags. The constructor shares one SelectedProfileModel with
 * the friend list adapter, the horizontal strip of selected profiles and this layout, and
 * registers each as an observer. Any add or remove then refreshes the list, the strip, the
 * action-bar title and the empty and must-read rows. In message and chemistry modes one tap passes
 * the friend straight to the listener. In the other modes taps toggle selection under count
 * limits, and the commit menu item sends the whole set; onUpdated restores pending ids and
 * rebuilds the history filter after the friend list loads.
 */
package com.kakao.story.ui.layout;

import app.feed.ui.EmptyView2;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kakao.story.R;
import com.kakao.story.data.SmallProfilePair;
import com.kakao.story.data.model.PartialFriendHistoryModel;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.data.model.SelectedProfileModel;
import com.kakao.story.data.preferences.AppConfigPreference;
import com.kakao.story.ui.activity.BaseControllerActivity;
import com.kakao.story.ui.layout.friend.AbstractFriendListLayout;
import com.kakao.story.ui.layout.friend.FriendSearchEditTextLayout;
import com.kakao.story.ui.widget.SideIndexer;
import com.kakao.story.ui.widget.StoryLoadingProgress;
import com.kakao.story.util.ViewUtils;
import com.kakao.story.util.LogUtils;
import com.kakao.story.util.ToastUtils2;

import adapter.BaseListAdapter;
import adapter.FilterItem;
import adapter.FriendListAdapter2;
import adapter.SelectedProfileAdapter;
import adapter.SelectionCallback;

import binding.SelectFriendsBinding;

import config.PreferenceKeys;

import contract.FriendSelectContract;

import kotlin.collections.CollectionsKt;
import util.DensityUtil;

import prefs.PreferenceEditor;

import service.FriendHistoryService;
import service.FriendsService;
import service.ServiceParam;

import text.StringFormatter;

import app.feed.ui.EmptyViewContract;
import view.MustReadCheckListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public final class SelectFriendsLayout extends AbstractFriendListLayout<SelectFriendsBinding> implements FriendListAdapter2.AdapterChangeListener, BaseControllerActivity.OptionsMenuListener, Observer {
    public final CheckBox mustReadCheckBox;
    public FriendSelectionListener listener;
    public final RecyclerView recyclerView2;
    public final LinearLayoutManager layoutManager2;
    public final SelectedProfileModel selectedProfiles;
    public final boolean isMustRead;
    public MenuItem menuItem;
    /**
     * Set once pending ids have been applied in onUpdated; outside partial mode it keeps the
     * commit item enabled even when nothing is selected.
     */
    public boolean selectionConfirmed;
    public final LinearLayout emptyLayout;
    /**
     * Title used whenever the selection is empty; picked once per mode in the constructor and
     * reapplied by updateActionBarState.
     */
    public int titleResId;
    public final RelativeLayout mustReadLayout;
    public final SelectedProfileAdapter selectedAdapter;
    public final boolean isForMessage;
    public final boolean isForPartial;
    public final boolean isForChemistry;
    /**
     * Holds the negation of the constructor argument; only updateMustReadVisibility reads this
     * field, while the constructor itself uses the raw argument.
     */
    public final boolean useMustReadFlag;
    /**
     * Profile ids to preselect; consumed and reset to null by the first onUpdated that finds it
     * non-empty.
     */
    public ArrayList<Integer> pendingProfileIds;
    public FriendListAdapter2 friendAdapter;

    public interface FriendSelectionListener extends FriendSelectContract.FriendSelectCallback {

        /**
         * 선택한 친구들로 확정했을 때 호출됨.
         *
         * @param smallProfilePairs 선택된 사용자 리스트
         */
        void onSelectFriends(ArrayList<SmallProfilePair> smallProfilePairs);

        /**
         * 메시지를 보낼 친구들을 선택 완료했을 때호출됨.
         *
         * @param smallProfilePairs 선택된 사용자 리스트
         */
        void onSelectFriendsForMessage(ArrayList<SmallProfilePair> smallProfilePairs);

        /**
         * 케미 상대를 결정 했다면 이 함수를 호출해야 함.
         *
         * @param smallProfilePairs 선택된 사용자 리스트
         */
        void onSelectFriendsForChemistry(ArrayList<SmallProfilePair> smallProfilePairs);
    }

    /**
     * Exactly one mode branch applies, checked in the order message, partial, chemistry, then the
     * default, so if several flags are true the earlier one decides the title and the visible
     * rows.
     */
    public SelectFriendsLayout(Context context, boolean isForMessage, boolean isForPartial, boolean useMustReadFlag, boolean isMustRead, boolean isForChemistry) {
        super(context, createBinding(context), null);
        this.isForMessage = isForMessage;
        this.isForPartial = isForPartial;
        this.isMustRead = isMustRead;
        this.isForChemistry = isForChemistry;
        initLayout();
        setHintResourceId(R.string.text_for_search_in_friends);

        // Inverted on purpose in storage: true here means the argument was false, so
        // updateMustReadVisibility then follows isMustRead instead of the selected-strip count.
        this.useMustReadFlag = !useMustReadFlag;

        selectedProfiles = new SelectedProfileModel();

        // friendAdapter is assigned only in createAdapter, so that must have run before this point
        // or adapter is null and the next line throws.
        FriendListAdapter2 adapter = getAdapter();
        adapter.isForMessage = (isForMessage);
        adapter.isForPartial = (isForPartial);
        // The history and select-all filter items are created only for partial visibility and only
        // if missing; both are non-clickable headers without dividers.
        if (isForPartial) {
            if (adapter.historyItem == null) {
                FilterItem historyItem = new FilterItem(0, "history", "", true);
                adapter.historyItem = historyItem;
                historyItem.clickable = false;
                historyItem.showDivider = false;
            }
            if (adapter.selectAllItem == null) {
                FilterItem selectAllItem = new FilterItem(1, "select all", "", true);
                adapter.selectAllItem = selectAllItem;
                selectAllItem.clickable = false;
                FilterItem historyItem = adapter.historyItem;
                if (historyItem != null) {
                    historyItem.showDivider = false;
                }
            }
        }
        // The adapter and this layout must observe the same SelectedProfileModel instance, because
        // getAdapter().selectedProfiles is read later as the selection source.
        adapter.isForChemistry = (isForChemistry);
        adapter.selectedProfiles = (selectedProfiles);
        selectedProfiles.addObserver(adapter);

        // Message mode labels the recommended section as recent friends; every other mode labels
        // it as friends to tag.
        String myRecommandFriends = context.getString(adapter.isForMessage
            ? R.string.label_for_recent_friends
            : R.string.label_for_with_friends);
        FilterItem recommendItem = new FilterItem(2, myRecommandFriends, "\u2605", false);
        recommendItem.showDivider = false;
        adapter.recommendItem = recommendItem;
        String favoriteFriends = context.getString(R.string.label_for_favorite_friend);
        FilterItem favoriteItem = new FilterItem(3, favoriteFriends, "\u2605", false);
        adapter.favoriteItem = favoriteItem;
        favoriteItem.showDivider = false;
        adapter.selectionCallback = (new SelectionCallback(adapter));

        selectedProfiles.addObserver(this);

        mustReadLayout = getBinding().rlMustRead;
        mustReadCheckBox = getBinding().cbMustRead;

        // The checkbox uses the raw constructor argument, not the inverted field, to decide
        // visibility.
        mustReadCheckBox.setChecked(isMustRead);
        mustReadCheckBox.setVisibility(useMustReadFlag ? View.VISIBLE : View.GONE);

        // Tapping anywhere on the row toggles the checkbox, which then fires MustReadCheckListener
        // just like a direct tap.
        mustReadLayout.setOnClickListener(view -> mustReadCheckBox.setChecked(!mustReadCheckBox.isChecked()));
        mustReadCheckBox.setOnCheckedChangeListener(new MustReadCheckListener(this));

        final TextView mustReadText = getBinding().tvMustReadTitle;
        // The title text depends on the raw flag: one string when the flag is on, the other when
        // it is off; other modes keep the layout default.
        if(isForPartial) {
            mustReadText.setText(useMustReadFlag ? R.string.must_read_setting : R.string.must_read_setted);
        }

        emptyLayout = getBinding().empty;
        RelativeLayout upperDescriptionLayer = getBinding().upperDescriptionLayer;

        recyclerView2 = getBinding().rvSelectedFriends;

        selectedAdapter = new SelectedProfileAdapter(context, selectedProfiles);
        // The selected strip scrolls horizontally and is not reversed, so position 0 is its
        // leftmost item; update() scrolls there when a profile is inserted.
        layoutManager2 = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        recyclerView2.addItemDecoration(ViewUtils.createSpacingDecoration(DensityUtil.dpToPx(4.0F)));
        recyclerView2.setLayoutManager(layoutManager2);
        recyclerView2.setItemAnimator(new DefaultItemAnimator());
        recyclerView2.setAdapter(selectedAdapter);

        if (isForMessage) { //메시지 친구 선택
            titleResId = R.string.title_select_friend;
            upperDescriptionLayer.setVisibility(View.GONE);
            mustReadLayout.setVisibility(View.GONE);
        } else if (isForPartial) { // 공개 설정
            titleResId = R.string.permission_partial;
            upperDescriptionLayer.setVisibility(View.VISIBLE);
            // Only partial mode lets the must-read row show; the other branches hide it for good.
            updateMustReadVisibility();

            TextView descTitle = getBinding().tvDescTitle;
            descTitle.setText(R.string.desc_select_friends_to_open);
            TextView descSub = getBinding().tvDescSub;
            descSub.setText(R.string.desc_sub_select_friends_to_open);

        } else if (isForChemistry) { //케미 상대 선택
            titleResId = R.string.ko_chemistry_friends_title;
            upperDescriptionLayer.setVisibility(View.GONE);
            mustReadLayout.setVisibility(View.GONE);
        } else { //친구 선택
            titleResId = R.string.title_select_with_friend;
            upperDescriptionLayer.setVisibility(View.VISIBLE);
            mustReadLayout.setVisibility(View.GONE);
        }

        // The action bar may be absent, so the title is set only when one exists.
        final ActionBar actionBar = getActionBar();
        if(null != actionBar) actionBar.setTitle(titleResId);
    }

    /**
     * Builds the binding by checking every required child; i always holds the last id tried, so
     * the thrown message names the first required view whose result came back null.
     */
    private static SelectFriendsBinding createBinding(Context context) {
        final View root = LayoutInflater.from(context).inflate(R.layout.select_friends_activity, null, false);

        int i = R.id.cb_must_read;

        CheckBox cbMustRead = ((CheckBox) a2.a_2.S(i, root));
        if (cbMustRead != null) {
            i = R.id.empty;
            LinearLayout empty = ((LinearLayout) a2.a_2.S(i, root));
            if (empty != null) {
                i = R.id.friend_search_edit_text;
                FriendSearchEditTextLayout friendSearchEditTextLayout = ((FriendSearchEditTextLayout) a2.a_2.S(i, root));
                if (friendSearchEditTextLayout != null) {
                    i = R.id.ll_side_indexer;
                    SideIndexer sideIndexer = ((SideIndexer) a2.a_2.S(i, root));
                    if (sideIndexer != null) {
                        i = R.id.lv_list;
                        RecyclerView recyclerView = ((RecyclerView) a2.a_2.S(i, root));
                        if (recyclerView != null) {
                            i = R.id.pb_loading;
                            StoryLoadingProgress storyLoadingProgress = ((StoryLoadingProgress) a2.a_2.S(i, root));
                            if (storyLoadingProgress != null) {
                                i = R.id.rl_must_read;
                                RelativeLayout rlMustRead = ((RelativeLayout) a2.a_2.S(i, root));
                                if (rlMustRead != null) {
                                    i = R.id.rv_selected_friends;
                                    RecyclerView rvSelectedFriends = ((RecyclerView) a2.a_2.S(i, root));
                                    if (rvSelectedFriends != null) {
                                        i = R.id.tv_desc_sub;
                                        TextView tvDescSub = ((TextView) a2.a_2.S(i, root));
                                        if (tvDescSub != null) {
                                            i = R.id.tv_desc_title;
                                            TextView tvDescTitle = ((TextView) a2.a_2.S(i, root));
                                            if (tvDescTitle != null) {
                                                i = R.id.tv_must_read_title;
                                                TextView tvMustReadTitle = ((TextView) a2.a_2.S(i, root));
                                                if (tvMustReadTitle != null) {
                                                    i = R.id.upper_description_layer;
                                                    RelativeLayout upperDescriptionLayer = ((RelativeLayout) a2.a_2.S(
                                                        i, root));
                                                    if (upperDescriptionLayer != null) {
                                                        i = R.id.v_divider;
                                                        View vDivider = a2.a_2.S(i, root);
                                                        if (vDivider != null) {
                                                            i = R.id.vs_empty_view;
                                                            ViewStub vsEmptyView = ((ViewStub) a2.a_2.S(i, root));
                                                            if (vsEmptyView != null) {
                                                                // The root is cast to LinearLayout, so the layout's
                                                                // top element must be one or this throws
                                                                // ClassCastException.
                                                                return new SelectFriendsBinding(
                                                                    (LinearLayout) root, cbMustRead, empty,
                                                                    rlMustRead, rvSelectedFriends,
                                                                    tvDescSub, tvDescTitle, tvMustReadTitle,
                                                                    upperDescriptionLayer, vDivider, vsEmptyView);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String missingId = root.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public boolean hasObserver() {
        return true;
    }

    @Override
    public void onActivityDestroy() {
        selectedProfiles.deleteObservers();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (!isForMessage && !isForChemistry) {
            inflater.inflate(R.menu.select_friends_activity, menu);
            menuItem = menu != null ? menu.getItem(0) : null;
            return true;
        }
        return false;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_commit) {
            if (listener != null) {
                ArrayList<ProfileModel> profileList = getAdapter().selectedProfiles.getList();

                int size = profileList.size();
                final ArrayList<SmallProfilePair> profiles = new ArrayList(size);
                ArrayList<SmallProfilePair> arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(profileList, 10));
                for (ProfileModel profileModel : profileList) {
                    arrayList.add(new SmallProfilePair(profileModel));
                }

                profiles.addAll(arrayList);

                listener.onSelectFriends(profiles);
            }
        }

        return false;
    }

    @Override
    public void registerEventBus() {
    }

    @Override
    public void unRegisterEventBus() {
    }

    @Override
    public EmptyViewContract createEmptyStateView() {
        EmptyView2 emptyNoticeView = new EmptyView2(getContext(),
            getBinding().vsEmptyView,
            EmptyView2.DisplayMode.MESSAGE_WITH_IMAGE, 0);
        emptyNoticeView.backgroundResId = R.color.light_gray;
        emptyNoticeView.setImageRes(R.drawable.img_empty_friends);
        emptyNoticeView.setMessage(getContext().getString(R.string.desc_for_message_friend_empry)
            + "\n" + getContext().getString(R.string.desc_for_message_friend_empry_extra));
        return emptyNoticeView;
    }

    @Override
    public BaseListAdapter<?> createAdapter(Context context, Bundle savedInstance) {
        friendAdapter = new FriendListAdapter2(context);
        FriendListAdapter2 adapter = getAdapter();
        adapter.listener = this;
        FriendListAdapter2 resultAdapter = getAdapter();
        return resultAdapter;
    }

    @Override
    public FriendListAdapter2 getAdapter() {
        return friendAdapter;
    }

    @Override
    public void onUpdated(FriendsService service, ServiceParam param) {
        super.onUpdated(service, param);

        if (pendingProfileIds != null && !pendingProfileIds.isEmpty()) {
            // Set even when no pending id matches, so outside partial mode the commit item still
            // becomes enabled.
            selectionConfirmed = true;
            FriendListAdapter2 adapter = getAdapter();
            HashSet<Integer> pendingIdSet = new HashSet<>();
            pendingIdSet.addAll(pendingProfileIds);
            ArrayList<ProfileModel> pendingProfiles = new ArrayList<>();
            for (ProfileModel profileModel : adapter.items) {
                if (pendingIdSet.contains(profileModel.getId())) {
                    pendingProfiles.add(profileModel);
                }
            }
            if (!pendingProfiles.isEmpty()) {
                adapter.selectedProfiles.add(pendingProfiles);
            }
            adapter.notifyDataSetChanged();
            pendingProfileIds = null;
        }

        updateActionBarState();
        updateEmptyState();

        // The service is cast to FriendHistoryService, so this method expects that subtype and
        // throws ClassCastException for any other.
        FriendHistoryService service2 = (FriendHistoryService)service;
        FriendListAdapter2 adapter = getAdapter();
        ArrayList<PartialFriendHistoryModel> histories = service2.histories;
        ArrayList<PartialFriendHistoryModel> partialFriendHistories = adapter.partialFriendHistories;
        partialFriendHistories.clear();
        // Each history is pruned in place through its iterator; for example, ids [1, 2, 3] where
        // friend 2 is no longer found become [1, 3] and the history is kept, while a history left
        // empty is dropped.
        for (PartialFriendHistoryModel history : histories) {
            List<Integer> profileIds = history.getProfileIds();
            Iterator<Integer> iterator;
            if (profileIds != null) {
                iterator = profileIds.iterator();
            } else {
                iterator = null;
            }
            // 친구 목록에 없는 프로필은 기록에서 제거
            while (iterator != null && iterator.hasNext()) {
                int profileId = iterator.next().intValue();
                am.f_2 instanceLazy = FriendHistoryService.instanceLazy;
                if (FriendHistoryService.Companion.getInstance().findFriend(profileId) == null) {
                    iterator.remove();
                }
            }
            List<Integer> remainingIds = history.getProfileIds();
            if ((remainingIds != null ? remainingIds.size() : 0) > 0) {
                partialFriendHistories.add(history);
            }
        }
        // The history filter row is shown only while at least one history still has a known
        // friend.
        if (adapter.historyItem != null) {
            if (!partialFriendHistories.isEmpty()) {
                adapter.addFilterItem(adapter.historyItem);
            } else {
                adapter.removeFilterItem(adapter.historyItem);
            }
        }
        getAdapter().notifyDataSetChanged();
    }

    @Override
    public void update(Observable observable, Object data) {
        if (data instanceof SelectedProfileModel.ChangeInfo) {
            SelectedProfileModel.ChangeInfo changeInfo = (SelectedProfileModel.ChangeInfo)data;
            SelectedProfileModel.ChangeType changeType = changeInfo.getType();
            if (changeType == SelectedProfileModel.ChangeType.INSERTED) {
                final LinearLayoutManager linearLayoutManager = layoutManager2;
                linearLayoutManager.scrollToPositionWithOffset(0, 0);
            }
        }

        updateActionBarState();
        updateEmptyState();
    }

    @Override
    public void onGoToProfile(ProfileModel profileModel) {

    }

    /**
     * Returns true when adding requestToAddCount profiles must be refused. In partial mode with
     * must-read checked the cap is 20, so 21 is refused and the message is only logged. Outside
     * partial mode the cap comes from preferences, 50 by default, and going over it shows a toast.
     * In partial mode without must-read no cap applies.
     */
    public boolean isOverSelectLimit(int requestToAddCount) {
        if (isForPartial && mustReadCheckBox.isChecked()) {
            if (requestToAddCount > 20) {
                StringFormatter textFormatter = StringFormatter.from(getContext(), R.string.toast_must_read_max_reached);
                textFormatter.put(20, "num");
                LogUtils.e(textFormatter.format().toString());
                return true;
            }
        }
        PreferenceEditor c = AppConfigPreference.obtain();
        int i = c.getInt(PreferenceKeys.MAX_ADD_FRIENDS_COUNT_KEY, 50);
        if (!isForPartial && requestToAddCount > i) {
            StringFormatter textFormatter = StringFormatter.from(getContext(), R.string.err_alert_max_add_friends_count);
            textFormatter.put(i, "num");
            ToastUtils2.show(getContext(), textFormatter.format().toString(), null);
            return true;
        }

        return false;
    }

    @Override
    public void selectAll() {
        // Checks the full list size as one request; for example 60 friends with the default cap of
        // 50 refuse the whole select-all rather than selecting part of it.
        if(!isOverSelectLimit(getAdapter().items.size())) {
            Collection<ProfileModel> friendList = getAdapter().items;
            selectedProfiles.add((Collection<? extends ProfileModel>)friendList);
        }
    }

    @Override
    public void clearSelection() { //선택 초기화
        selectedProfiles.removeAll();
    }

    @Override
    public void onFriendSelected(ProfileModel profileModel) { //친구 선택/해제 때 호출.
        if(isForMessage) { //메시지에서는 프로파일 선택 시 바로 리턴
            if(listener != null) {
                final ArrayList<SmallProfilePair> friends = new ArrayList<SmallProfilePair>(1);
                friends.add(new SmallProfilePair(profileModel));
                listener.onSelectFriendsForMessage(friends);
            }
        } else if(isForChemistry) { //케미 상대 선택
            if(listener != null) {
                final ArrayList<SmallProfilePair> friends = new ArrayList<SmallProfilePair>(1);
                friends.add(new SmallProfilePair(profileModel));
                listener.onSelectFriendsForChemistry(friends);
            }
        } else {
            int id = profileModel.getId();
            if (selectedProfiles.contains(id)) {
                selectedProfiles.remove(id);
            } else if(!isOverSelectLimit(selectedProfiles.size() + 1)) {
                selectedProfiles.add(profileModel);
            }

            updateActionBarState();
            updateEmptyState();
        }
    }

    /**
     * An empty selection shows the empty notice but does not hide the strip; a non-empty one hides
     * the notice and shows the strip.
     */
    public void updateEmptyState() {
        SelectedProfileModel selectedModel = getAdapter().selectedProfiles;

        if (selectedModel.getList().isEmpty()) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            recyclerView2.setVisibility(View.VISIBLE);
        }

        updateMustReadVisibility();
    }

    /**
     * With the stored flag set, visibility follows isMustRead alone; otherwise the row shows only
     * while the selected strip has at least one item.
     */
    public void updateMustReadVisibility() {
        if (useMustReadFlag) {
            if (isMustRead) {
                mustReadLayout.setVisibility(View.VISIBLE);
            } else {
                mustReadLayout.setVisibility(View.GONE);
            }
        } else {
            if (selectedAdapter.getItemCount() > 0) {
                mustReadLayout.setVisibility(View.VISIBLE);
            } else {
                mustReadLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * With nothing selected the title falls back to the mode's titleResId. Otherwise it is the
     * partial or plain title followed by the count in bold, coloured HTML, so 3 selected in
     * partial mode shows the partial title then a bold 3.
     */
    public void updateActionBarState() {
        SelectedProfileModel selectedModel = getAdapter().selectedProfiles;
        int selectedItemCount = selectedModel.getList().size();
        if (selectedItemCount <= 0) {
            ActionBar actionBar = getActionBar();
            if (actionBar != null) {
                actionBar.setTitle(titleResId);
            }
        } else {
            String str;
            if (isForPartial) {
                str = getContext().getString(R.string.permission_partial);
            } else {
                str = getContext().getString(R.string.title_select_with_friend);
            }

            String title = str + " <b><font color='#6552de'>" + selectedItemCount + "</font></b>";
            ActionBar actionBar2 = getActionBar();
            if (actionBar2 != null) {
                actionBar2.setTitle(Html.fromHtml(title));
            }
        }

        // The commit item is enabled whenever something is selected. With nothing selected it
        // stays disabled in partial mode, and in other modes it follows selectionConfirmed.
        MenuItem menuItem = this.menuItem;
        if (menuItem != null) {
            if (selectedItemCount > 0) {
                menuItem.setEnabled(true);
            } else if (!isForPartial) {
                menuItem.setEnabled(selectionConfirmed);
            } else {
                menuItem.setEnabled(false);
            }
        }
    }
}
