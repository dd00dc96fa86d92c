/*
 * Binds a ProfileWithArticleImageItemLayout's required views into its fields and makes four of
 * them trigger the same onProfileClick(): the profile image, the channel name, the channel
 * description and the item root. Clicks carry no view argument, so the layout cannot tell which of
 * these was tapped. The four clickable views are held here so that unbind() can detach their
 * listeners after nulling the layout's fields. unbind() may be called at most once.
 */
package com.kakao.story.ui.category;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kakao.story.R;
import com.kakao.story.ui.widget.CircleImageView;
import com.kakao.story.ui.widget.FollowImageButton;
import com.kakao.story.ui.widget.ProfileNameTextView;

public class ProfileWithArticleImageItemLayout_ViewBinding implements Unbinder {
    private ProfileWithArticleImageItemLayout target;
    /**
     * These references are kept only for detaching listeners in unbind(). itemRootView has no
     * matching field on the layout.
     */
    private View profileImageView;
    private View channelNameView;
    private View channelDescView;
    private View itemRootView;

    public ProfileWithArticleImageItemLayout_ViewBinding(final ProfileWithArticleImageItemLayout target, View source) {
        this.target = target;

        // The view is looked up as a plain View first so the same reference can go into the typed
        // field and also receive the listener. castView throws if the view is not a
        // CircleImageView.
        View view = Utils.findRequiredView(source, R.id.iv_profile_image, "field 'ivProfileImage' and method 'onProfileClick'");
        target.ivProfileImage = Utils.castView(view, R.id.iv_profile_image, "field 'ivProfileImage'", CircleImageView.class);
        profileImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onProfileClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_channel_name, "field 'tvChannelName' and method 'onProfileClick'");
        target.tvChannelName = Utils.castView(view, R.id.tv_channel_name, "field 'tvChannelName'", ProfileNameTextView.class);
        channelNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onProfileClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_channel_desc, "field 'tvChannelDesc' and method 'onProfileClick'");
        target.tvChannelDesc = Utils.castView(view, R.id.tv_channel_desc, "field 'tvChannelDesc'", TextView.class);
        channelDescView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onProfileClick();
            }
        });
        // The grid, the follow button and the count text get no listener from this binding.
        target.gvImages = Utils.findRequiredViewAsType(source, R.id.gv_images, "field 'gvImages'", GridView.class);
        target.btnFollow = Utils.findRequiredViewAsType(source, R.id.ib_follow, "field 'btnFollow'", FollowImageButton.class);
        target.tvArticleCountAndFollowers = Utils.findRequiredViewAsType(source, R.id.tv_article_count_and_followers, "field 'tvArticleCountAndFollowers'", TextView.class);

        // The root is registered after its children. A tap on a child that has its own listener
        // goes to that child's listener, not to the root, but both paths end in onProfileClick.
        view = Utils.findRequiredView(source, R.id.ll_item_root, "method 'onProfileClick'");
        itemRootView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onProfileClick();
            }
        });
    }

    @Override
    public void unbind() {
        ProfileWithArticleImageItemLayout target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivProfileImage = null;
        target.tvChannelName = null;
        target.tvChannelDesc = null;
        target.gvImages = null;
        target.btnFollow = null;
        target.tvArticleCountAndFollowers = null;

        // Detaching matters because each anonymous listener captures target and would otherwise
        // keep the layout alive through these views.
        profileImageView.setOnClickListener(null);
        profileImageView = null;
        channelNameView.setOnClickListener(null);
        channelNameView = null;
        channelDescView.setOnClickListener(null);
        channelDescView = null;
        itemRootView.setOnClickListener(null);
        itemRootView = null;
    }
}
