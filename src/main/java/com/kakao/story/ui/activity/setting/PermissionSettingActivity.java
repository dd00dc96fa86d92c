/*
 * Builds a fixed list of eight text rows and shows them in a RecyclerView through the nested
 * adapter. makeItems numbers the rows 1 to 8 in the order of their titles. On each bind, the row's
 * click listener is given the holder, the code 1 and the row's model. onSettingItemClick takes
 * those same three values and maps the row id back to the matching
 * FriendsFollowsOpenSettingActivity intent. The title order and the switch must stay in step,
 * since nothing else links a title to its screen.
 */
package com.kakao.story.ui.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kakao.story.R;
import com.kakao.story.data.model.SettingItemModel;
import com.kakao.story.ui.activity.DispatchClickListener;
import com.kakao.story.ui.activity.ToolbarFragmentActivity;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

/**
 * "Who can see my posts": one row for each part of my story whose visibility can be set. A row
 * opens FriendsFollowsOpenSettingActivity for that part.
 */
public final class PermissionSettingActivity extends ToolbarFragmentActivity {
    /**
     * Bound by ButterKnife in onCreate; null until then.
     */
    public RecyclerView lvList;

    public static Intent makeIntent(Context context) {
        return new Intent(context, PermissionSettingActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.permission_setting_activity);
        ButterKnife.bind(this);
        // The layout manager is set before the adapter; a RecyclerView with no layout manager lays
        // out no rows.
        lvList.setLayoutManager(new LinearLayoutManager(this));
        lvList.setAdapter(new PermissionSettingListAdapter(makeItems()));
    }

    /** The row id selects the screen in onSettingItemClick; the name is that screen's title. */
    private List<SettingItemModel> makeItems() {
        // The order of these titles gives each row its id: index 0 gets id 1. Adding or moving a
        // title means changing the switch in onSettingItemClick to match.
        int[] names = {
                R.string.title_setting_open_friends,
                R.string.title_setting_open_follow,
                R.string.title_setting_open_bookmark,
                R.string.title_setting_open_up,
                R.string.title_setting_open_tagged_activity,
                R.string.title_profile_option_gender_permission,
                R.string.title_profile_option_birth_permission,
                R.string.title_visit_count_permission_setting};
        List<SettingItemModel> items = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            SettingItemModel item = new SettingItemModel();
            // Ids run from 1: names[0] gets 1 (friends list) and names[7] gets 8 (visitor list),
            // the range the switch expects.
            item.setId(i + 1);
            item.setType(SettingItemModel.SettingItemType.Text);
            item.showExtraIcon();
            item.setName(getString(names[i]));
            items.add(item);
        }
        return items;
    }

    public static final class PermissionSettingListAdapter extends RecyclerView.Adapter<PermissionSettingListAdapter.PermissionSettingItemViewHolder> {
        /**
         * Fixed after construction; getItemCount and onBindViewHolder both read it, so the row
         * count is eight.
         */
        private final List<SettingItemModel> items;

        public PermissionSettingListAdapter(List<SettingItemModel> items) {
            this.items = items;
        }

        @Override
        public PermissionSettingItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with the parent for its layout params but not attached; RecyclerView adds
            // the view itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.permission_setting_item, parent, false);
            return new PermissionSettingItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(PermissionSettingItemViewHolder holder, int position) {
            // Called again each time a holder is reused for a position, so bind must reset
            // everything the holder shows.
            holder.bind(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public static final class PermissionSettingItemViewHolder extends RecyclerView.ViewHolder {
            private final TextView tvName;

            public PermissionSettingItemViewHolder(View itemView) {
                super(itemView);
                // Looked up once per holder, not on each bind.
                tvName = itemView.findViewById(R.id.tv_permission_setting_name);
            }

            void bind(SettingItemModel item) {
                tvName.setText(item.getName());
                // A new listener is set on each bind, carrying this holder, the code 1 and the
                // current item, so a recycled row opens the screen of the item it now shows.
                itemView.setOnClickListener(new DispatchClickListener(this, 1, item));
            }

            /** Opens the visibility setting that the tapped row stands for. */
            public static void onSettingItemClick(PermissionSettingItemViewHolder holder, SettingItemModel item, View view) {
                // The row's own context starts the screen.
                Context context = holder.itemView.getContext();
                FriendsFollowsOpenSettingActivity.Companion companion = FriendsFollowsOpenSettingActivity.Companion;
                Intent intent;
                // Each id from makeItems maps to one FriendsFollowsOpenSettingActivity intent; an
                // id outside 1 to 8 opens nothing.
                switch (item.getId()) {
                    case 1: intent = companion.newIntentForFriendsList(context); break;
                    case 2: intent = companion.newIntentForFolloweeList(context); break;
                    case 3: intent = companion.newIntentForBookmarkList(context); break;
                    case 4: intent = companion.newIntentForUpList(context); break;
                    case 5: intent = companion.newIntentForTaggedActivityList(context); break;
                    case 6: intent = companion.newIntentForGenderList(context); break;
                    case 7: intent = companion.newIntentForBirthList(context); break;
                    case 8: intent = companion.newIntentForVisitorList(context); break;
                    default: return;
                }
                context.startActivity(intent);
            }
        }
    }
}
