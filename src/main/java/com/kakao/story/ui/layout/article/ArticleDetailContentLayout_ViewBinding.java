/*
 * Connects ArticleDetailContentLayout to twenty-six views found by id in a source view, storing
 * each in a field of the target, and releases them on unbind. The constructor runs every lookup up
 * front, so all these fields are set before it returns, and an absent id stops construction.
 * unbind clears the same fields in the same order, drops the target reference and refuses to run
 * twice.
 */
package com.kakao.story.ui.layout.article;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;
import com.kakao.story.ui.widget.CircleImageView;
import com.kakao.story.ui.widget.FollowImageButton;
import com.kakao.story.ui.widget.FollowTextButton;
import com.kakao.story.ui.widget.FriendshipImageButton;
import com.kakao.story.ui.widget.NonPropagatingLinearLayout;
import com.kakao.story.ui.widget.ProfileGuideButton;
import com.kakao.story.ui.widget.ProfileNameTextView;

public class ArticleDetailContentLayout_ViewBinding implements Unbinder {
  /**
   * Holds the layout until unbind and is null afterwards, which is what the second-call check in
   * unbind tests.
   */
  private ArticleDetailContentLayout target;

  public ArticleDetailContentLayout_ViewBinding(ArticleDetailContentLayout target, View source) {
    this.target = target;

    // The quoted text names the field and appears in the error raised when the id is missing or
    // the view has another class, which helps trace a layout file that no longer matches the
    // fields.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", ProfileNameTextView.class);
    target.llFollow = Utils.findRequiredViewAsType(source, R.id.ll_follow_view, "field 'llFollow'", LinearLayout.class);
    // Field names and ids differ here: ib_follow_friend fills ibRequestFriend and
    // ib_follow_channel fills ibSubscribeChannel, so search by id when tracing a view from the
    // layout XML.
    target.ibRequestFriend = Utils.findRequiredViewAsType(source, R.id.ib_follow_friend, "field 'ibRequestFriend'", FriendshipImageButton.class);
    target.ibSubscribeChannel = Utils.findRequiredViewAsType(source, R.id.ib_follow_channel, "field 'ibSubscribeChannel'", FollowImageButton.class);
    target.llvsApplication = Utils.findRequiredViewAsType(source, R.id.ll_vs_application, "field 'llvsApplication'", LinearLayout.class);
    target.flEmbeddedContainer = Utils.findRequiredViewAsType(source, R.id.fl_embedded_container, "field 'flEmbeddedContainer'", FrameLayout.class);
    target.llCall2ActionButton = Utils.findRequiredViewAsType(source, R.id.ll_call2action_button, "field 'llCall2ActionButton'", LinearLayout.class);
    target.btnCall2Action = Utils.findRequiredViewAsType(source, R.id.btn_call2action, "field 'btnCall2Action'", Button.class);
    target.llGiftButton = Utils.findRequiredViewAsType(source, R.id.ll_gift_button, "field 'llGiftButton'", LinearLayout.class);
    target.llTimehopButton = Utils.findRequiredViewAsType(source, R.id.ll_timehop_button, "field 'llTimehopButton'", LinearLayout.class);
    target.profileGuildButton = Utils.findRequiredViewAsType(source, R.id.v_profile_guild_button, "field 'profileGuildButton'", ProfileGuideButton.class);
    // llRoot is typed as NonPropagatingLinearLayout, so the view with id ll_root must be that
    // class and not a plain LinearLayout.
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", NonPropagatingLinearLayout.class);
    // profileHeaderView, chemistryLine, vDivider and llRestrictedChannelGuideMessage come from
    // findRequiredView and stay plain View, so only View methods apply to them without a cast.
    target.profileHeaderView = Utils.findRequiredView(source, R.id.rl_top_profile, "field 'profileHeaderView'");
    // The chemistry group is looked up together: a container, a divider, two CircleImageView
    // thumbnails and a title.
    target.chemistryLayout = Utils.findRequiredViewAsType(source, R.id.rl_content_chemistry_layout, "field 'chemistryLayout'", RelativeLayout.class);
    target.chemistryLine = Utils.findRequiredView(source, R.id.v_content_chemistry_divider, "field 'chemistryLine'");
    target.chemistryMyProfileThumbnail = Utils.findRequiredViewAsType(source, R.id.iv_content_chemistry_profile_me, "field 'chemistryMyProfileThumbnail'", CircleImageView.class);
    target.chemistryFriendsProfileThumbnail = Utils.findRequiredViewAsType(source, R.id.iv_content_chemistry_profile_friends, "field 'chemistryFriendsProfileThumbnail'", CircleImageView.class);
    target.chemistryTitle = Utils.findRequiredViewAsType(source, R.id.tv_content_chemistry_title, "field 'chemistryTitle'", TextView.class);
    // Two follow text buttons come from different ids: tv_follow_channel fills tvFollowChannel and
    // tv_bottom_follow_channel fills btnFollowBottom, both typed FollowTextButton.
    target.tvFollowChannel = Utils.findRequiredViewAsType(source, R.id.tv_follow_channel, "field 'tvFollowChannel'", FollowTextButton.class);
    target.vDivider = Utils.findRequiredView(source, R.id.v_follow_divider, "field 'vDivider'");
    target.rlFollowChannel = Utils.findRequiredViewAsType(source, R.id.rl_follow_channel, "field 'rlFollowChannel'", RelativeLayout.class);
    target.btnFollowBottom = Utils.findRequiredViewAsType(source, R.id.tv_bottom_follow_channel, "field 'btnFollowBottom'", FollowTextButton.class);
    target.tvProfileNameForFollowChannel = Utils.findRequiredViewAsType(source, R.id.tv_profile_name_for_follow_channel, "field 'tvProfileNameForFollowChannel'", ProfileNameTextView.class);
    target.tvBottomFollowChannelDesc = Utils.findRequiredViewAsType(source, R.id.tv_bottom_follow_channel_desc, "field 'tvBottomFollowChannelDesc'", TextView.class);
    target.llRestrictedChannelGuideMessage = Utils.findRequiredView(source, R.id.ll_restricted_channel_guide_message, "field 'llRestrictedChannelGuideMessage'");
    target.tvRestrictedMessage = Utils.findRequiredViewAsType(source, R.id.tv_restricted_message, "field 'tvRestrictedMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copying to a local lets this.target be nulled first while the view fields are still cleared
    // through the copy.
    ArticleDetailContentLayout target = this.target;
    // Calling unbind twice throws rather than passing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the views from the layout object, so the layout must not use
    // them after unbind.
    target.tvName = null;
    target.llFollow = null;
    target.ibRequestFriend = null;
    target.ibSubscribeChannel = null;
    target.llvsApplication = null;
    target.flEmbeddedContainer = null;
    target.llCall2ActionButton = null;
    target.btnCall2Action = null;
    target.llGiftButton = null;
    target.llTimehopButton = null;
    target.profileGuildButton = null;
    target.llRoot = null;
    target.profileHeaderView = null;
    target.chemistryLayout = null;
    target.chemistryLine = null;
    target.chemistryMyProfileThumbnail = null;
    target.chemistryFriendsProfileThumbnail = null;
    target.chemistryTitle = null;
    target.tvFollowChannel = null;
    target.vDivider = null;
    target.rlFollowChannel = null;
    target.btnFollowBottom = null;
    target.tvProfileNameForFollowChannel = null;
    target.tvBottomFollowChannelDesc = null;
    target.llRestrictedChannelGuideMessage = null;
    target.tvRestrictedMessage = null;
  }
}
