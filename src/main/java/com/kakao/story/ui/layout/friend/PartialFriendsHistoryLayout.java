/*
 * Builds a horizontal strip of friend-history entries. The constructor inflates the layout, binds
 * the RecyclerView and attaches an adapter that shares the caller's listener. For each row, the
 * adapter resolves every profile id of the history item through the profile repository. It then
 * shows the found profiles' images and a name label, and passes taps on the row or its delete icon
 * back through the listener. The adapter's items field starts null, and getItemCount treats null
 * as zero rows.
 */
package com.kakao.story.ui.layout.friend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kakao.story.R;
import com.kakao.story.android.widget.MultiProfileView;
import com.kakao.story.data.model.PartialFriendHistoryModel;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.ui.common.recyclerview.SafeLinearLayoutManager;

import app.core.main.data.profile.ProfileRepository;

import java.util.ArrayList;
import java.util.List;

public class PartialFriendsHistoryLayout {

    @BindView(R.id.rv_list)
    public RecyclerView recyclerView;

    public interface PartialFriendHistoryListener {
        void onClickPartialFriendHistory(PartialFriendHistoryModel model);
	    void onClickDeletePartialFriendHistory(PartialFriendHistoryModel model, View view);
    }

    public PartialFriendHistoryAdapter adapter;
    public final View rootView;

	public PartialFriendsHistoryLayout(final Context context, PartialFriendHistoryListener listener) {
		// The layout is inflated without a parent, so rootView has no container until its owner
		// adds it somewhere.
		this.rootView = LayoutInflater.from(context).inflate(R.layout.partial_friend_histories_layout, null, false);
		// Binding must come before recyclerView is used below, because the field is null until
		// then.
		ButterKnife.bind(this, this.rootView);
		adapter = new PartialFriendHistoryAdapter(context, listener);

        // The list is horizontal and not reversed, so item 0 sits at the start edge.
        recyclerView.setLayoutManager(new SafeLinearLayoutManager(context, SafeLinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
	}

    public class PartialFriendHistoryAdapter extends RecyclerView.Adapter {
        public final Context context;
        public List<PartialFriendHistoryModel> items;
        public PartialFriendHistoryListener listener;


        public PartialFriendHistoryAdapter(Context context, PartialFriendHistoryListener listener) {
            this.context = context;
            this.listener = listener;
            // Stable ids are off, so RecyclerView does not use the position-based getItemId to
            // track items across changes.
            setHasStableIds(false);
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, so the adapter can be attached before any items are
            // set.
            return items == null ? 0 : items.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.partial_friend_history_item, parent, false);
            return new ViewHolder(v, listener);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder vh = (ViewHolder) holder;
            // The item is final so the listeners created below capture this binding's model. A
            // recycled holder gets fresh listeners on its next bind.
            final PartialFriendHistoryModel item = items.get(position);

            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    vh.listener.onClickPartialFriendHistory(item);
                }
            });

            // Ids the repository cannot resolve are skipped, so profiles can be shorter than
            // profileIds. For example, ids {7, 9} with only 9 known give one profile.
            List<ProfileModel> profiles = new ArrayList<>();
            for(int profileId : item.profileIds) {
                ProfileModel profile =  ProfileRepository.getInstance().getProfile(profileId);
                if(profile != null) {
                    profiles.add(profile);
                }
            }

            if (profiles.size() > 0) {
                ArrayList<String> imageUrls = new ArrayList();
                for (ProfileModel profile : profiles) {
                    // The thumbnail URL is used when present, with the full image URL as the
                    // fallback when the thumbnail is null.
                    imageUrls.add(profile.getProfileThumbnailUrl() != null ? profile.getProfileThumbnailUrl() : profile.getProfileImageUrl());
                }

                // multiprofileview 설정
                vh.multiProfileView.setImageUrl(imageUrls);

                // 이름 ( 멤버 수 )
                if(profiles.size() > 1) {
					d.m.a.a format = d.m.a.a.c(context, R.string.format_partial_friend_history_names_more_than_maxcount);
					format.g("name", profiles.get(0).getDisplayName(), context.getResources().getColor(R.color.text_type0), true);
					// The count passed here leaves out the first profile, whose display name goes
					// in as name. Three resolved profiles pass 2.
					format.e("count", profiles.size() - 1);

                    vh.tvProfileName.setText(format.b());
                }
	            else {
	                d.m.a.a format = d.m.a.a.c(context, R.string.format_partial_friend_history_names);
	                format.g("name", profiles.get(0).getDisplayName(), context.getResources().getColor(R.color.text_type0), true);

                    vh.tvProfileName.setText(format.b());
                }
            } else {
                // With no resolvable profile, images and text left over from a recycled row are
                // cleared so they don't show on this item.
                vh.multiProfileView.removeAllViews();
                vh.tvProfileName.setText("");
            }

                // 삭제버튼
                vh.ivDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The whole row view is passed with the model, not the tapped delete icon.
                        vh.listener.onClickDeletePartialFriendHistory(item, vh.itemView);
                    }
                });
        }


        /**
         * Each holder gets its listener from the adapter when the holder is created.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.iv_delete)
            public ImageView ivDelete;
            @BindView(R.id.mpv_profile_thumbnail)
            public MultiProfileView multiProfileView;
            @BindView(R.id.tv_profile_name)
            public TextView tvProfileName;
	        public PartialFriendHistoryListener listener;

            public ViewHolder(View rootView, PartialFriendHistoryListener listener) {
                super(rootView);
	            this.listener = listener;
                // This call fills ivDelete, multiProfileView and tvProfileName by their ids.
                ButterKnife.bind(this,rootView);
            }
        }
    }

}
