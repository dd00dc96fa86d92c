/*
 * View holder for a feed biography item inflated from feed_biography_item. The constructor looks
 * up the profile, name, type, content, icon, sub-content and detail-link views into public final
 * fields that other classes fill directly, and it resolves the text_orange color once into
 * textColor. bindGroup fills only the content and sub-content text from a group response. The
 * click listener classes in this package read the public listener field at the moment of the
 * click, so it can be set or changed after they are attached.
 */
package com.kakao.story.ui.layout.main.feed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.kakao.story.R;
import com.kakao.story.resources.ResourceIds;
import com.kakao.story.data.response.FeedBiographyItemResponse;
import com.kakao.story.ui.layout.BaseLayout;
import com.kakao.story.ui.widget.CircleImageView;
import com.kakao.story.ui.widget.JellyBeanSpanFixTextView;
import com.kakao.story.ui.widget.MoreTextView;

@SuppressWarnings("ALL")
public final class BiographyItemLayout extends BaseLayout {
    public final RelativeLayout profileContainer;
    public final ImageView profileImage;
    public final TextView nameView;
    public final TextView typeView;
    public final LinearLayout contentLayout;
    public final ImageView iconView;
    public final TextView contentView;
    public final TextView subContentView;
    public final TextView goDetailView;
    public final int textColor;
    /**
     * Settable by callers at any time. Click listeners read it when tapped, and a null value turns
     * those taps into no-ops.
     */
    public FeedItemLayout.FeedItemListener listener;

    public BiographyItemLayout(Context context) {
        super(context, R.layout.feed_biography_item);
        View view = this.view;
        this.profileContainer = (RelativeLayout)view.findViewById(ResourceIds.rl_profile_container);
        // The casts assume feed_biography_item uses CircleImageView, JellyBeanSpanFixTextView and
        // MoreTextView at these ids; any other type throws ClassCastException here.
        CircleImageView profileImageView = (CircleImageView)view.findViewById(ResourceIds.iv_profile);
        this.profileImage = (ImageView)profileImageView;
        this.nameView = (TextView)view.findViewById(ResourceIds.tv_name);
        this.typeView = (TextView)view.findViewById(ResourceIds.tv_type);
        this.contentLayout = (LinearLayout)view.findViewById(ResourceIds.ll_content);
        this.iconView = (ImageView)view.findViewById(ResourceIds.iv_icon);
        this.contentView = (JellyBeanSpanFixTextView)view.findViewById(ResourceIds.tv_content);
        this.subContentView = (MoreTextView)view.findViewById(ResourceIds.tv_sub_content);
        this.goDetailView = (TextView)view.findViewById(ResourceIds.tv_go_detail);
        this.textColor = ContextCompat.getColor(this.getContext(), R.color.text_orange);
    }

    public final void bindGroup(FeedBiographyItemResponse data) {
        // The group name is written whenever the content view exists, even if the name is null.
        TextView newHomeView = this.contentView;
        if(newHomeView != null) {
            newHomeView.setText((CharSequence)data.getGroupName());
        }

        String groupDesc = data.getGroupDesc();
        // The sub-content text is set and made visible only when a description exists. With a null
        // description, its text and visibility stay as an earlier bind left them.
        if(groupDesc != null) {
            TextView subContent = this.subContentView;
            if(subContent != null) {
                subContent.setText((CharSequence)groupDesc);
            }

            subContent = this.subContentView;
            if(subContent != null) {
                subContent.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public final boolean hasObserver() {
        return false;
    }

    @Override
    public final void registerEventBus() {
    }

    @Override
    public final void unRegisterEventBus() {
    }
}
