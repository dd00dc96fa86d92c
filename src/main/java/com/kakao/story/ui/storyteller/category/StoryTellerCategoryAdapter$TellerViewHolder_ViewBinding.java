/*
 * Wires eleven views of a storyteller profile card into its view holder and reads one color
 * resource for it, using the holder's item view as the root for every lookup. Unbind first clears
 * the holder reference, so a repeated call throws, and then nulls each view field.
 */
package com.kakao.story.ui.storyteller.category;

import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;
import com.kakao.story.ui.widget.ProfileImageView;

public class StoryTellerCategoryAdapter$TellerViewHolder_ViewBinding implements Unbinder {
    private StoryTellerCategoryAdapter.TellerViewHolder target;

    public StoryTellerCategoryAdapter$TellerViewHolder_ViewBinding(StoryTellerCategoryAdapter.TellerViewHolder target, View source) {
        this.target = target;
        target.firstImage = Utils.findRequiredViewAsType(source, R.id.iv_top_view_first_image, "field \'firstImage\'", ImageView.class);
        target.secondImage = Utils.findRequiredViewAsType(source, R.id.iv_top_view_second_image, "field \'secondImage\'", ImageView.class);
        // The frames are bound as plain View because the adapter only changes their visibility.
        target.secondImageFrame = Utils.findRequiredView(source, R.id.iv_top_view_second_image_frame, "field \'secondImageFrame\'");
        target.thirdImage = Utils.findRequiredViewAsType(source, R.id.iv_top_view_third_image, "field \'thirdImage\'", ImageView.class);
        target.thirdImageFrame = Utils.findRequiredView(source, R.id.iv_top_view_third_image_frame, "field \'thirdImageFrame\'");
        target.title = Utils.findRequiredViewAsType(source, R.id.tv_top_view_image_title, "field \'title\'", TextView.class);
        target.profileLayout = Utils.findRequiredView(source, R.id.rl_top_view_profile_layout, "field \'profileLayout\'");
        target.profileImage = Utils.findRequiredViewAsType(source, R.id.iv_top_view_profile_image, "field \'profileImage\'", ProfileImageView.class);
        target.profileTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_view_profile_title, "field \'profileTitle\'", TextView.class);
        target.profileDesc = Utils.findRequiredViewAsType(source, R.id.tv_top_view_profile_desc, "field \'profileDesc\'", TextView.class);
        target.profileReceive = Utils.findRequiredViewAsType(source, R.id.tv_top_view_profile_receive, "field \'profileReceive\'", TextView.class);
        // The color is resolved against the item view's context when the holder is built, giving a
        // packed ARGB int that the adapter uses for the follower count.
        target.numColor = ContextCompat.getColor(source.getContext(), R.color.text_sub_type3);
    }

    @Override
    public void unbind() {
        StoryTellerCategoryAdapter.TellerViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is cleared before the fields, so the null check above catches any later
        // call.
        this.target = null;
        target.firstImage = null;
        target.secondImage = null;
        target.secondImageFrame = null;
        target.thirdImage = null;
        target.thirdImageFrame = null;
        target.title = null;
        target.profileLayout = null;
        target.profileImage = null;
        target.profileTitle = null;
        target.profileDesc = null;
        // numColor is a plain int rather than a view, so it is left as it is here.
        target.profileReceive = null;
    }
}
