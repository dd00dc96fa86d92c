/*
 * Binds the views of an article grid item into the fields of ArticleTwoRowGridItemBaseLayout, and
 * clears them again on unbind. The constructor looks up each of the 28 ids under source with
 * ButterKnife's Utils helpers. Those helpers throw an IllegalStateException when a required view
 * is missing, so the inflated layout must contain every id. unbind nulls the same fields in the
 * same order. It works once per binding: the target reference is dropped first, so a second call
 * fails.
 */
package com.kakao.story.ui.layout;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.emoticon.ui.widget.EmoticonView;
import com.kakao.story.R;
import com.kakao.story.ui.widget.JellyBeanSpanFixTextView;
import com.kakao.story.ui.widget.StoryGifImageView;

public class ArticleTwoRowGridItemBaseLayout_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; null marks the binding as already cleared.
   */
  private ArticleTwoRowGridItemBaseLayout target;

  public ArticleTwoRowGridItemBaseLayout_ViewBinding(ArticleTwoRowGridItemBaseLayout target,
      View source) {
    this.target = target;

    // Only vBackground is bound as a plain View with no type check. Every other field goes through
    // findRequiredViewAsType, which also casts to the given class and throws if the view is of
    // another class. The quoted field name appears only in the exception message.
    target.vBackground = Utils.findRequiredView(source, R.id.v_background, "field 'vBackground'");
    target.llContentsThumbnail = Utils.findRequiredViewAsType(source, R.id.ll_contents_thumbnail, "field 'llContentsThumbnail'", LinearLayout.class);
    target.llContentsText = Utils.findRequiredViewAsType(source, R.id.ll_contents_text, "field 'llContentsText'", LinearLayout.class);
    target.llBottomInfoUser = Utils.findRequiredViewAsType(source, R.id.ll_bottom_info_user, "field 'llBottomInfoUser'", LinearLayout.class);
    target.llBottomInfoLocation = Utils.findRequiredViewAsType(source, R.id.ll_bottom_info_location, "field 'llBottomInfoLocation'", LinearLayout.class);
    target.llBottomInfoPermission = Utils.findRequiredViewAsType(source, R.id.ll_bottom_info_permission, "field 'llBottomInfoPermission'", LinearLayout.class);
    target.llPermissionMustRead = Utils.findRequiredViewAsType(source, R.id.ll_permission_must_read, "field 'llPermissionMustRead'", LinearLayout.class);
    target.flBlindedContents = Utils.findRequiredViewAsType(source, R.id.fl_blinded_contents, "field 'flBlindedContents'", FrameLayout.class);
    target.ivThumbnail = Utils.findRequiredViewAsType(source, R.id.iv_thumbnail, "field 'ivThumbnail'", ImageView.class);
    target.ivProfile = Utils.findRequiredViewAsType(source, R.id.iv_profile, "field 'ivProfile'", ImageView.class);
    target.ivMeta = Utils.findRequiredViewAsType(source, R.id.iv_meta, "field 'ivMeta'", ImageView.class);
    target.ivMessageIcon = Utils.findRequiredViewAsType(source, R.id.iv_message_icon, "field 'ivMessageIcon'", ImageView.class);
    target.ivPermissionIcon = Utils.findRequiredViewAsType(source, R.id.iv_permission_icon, "field 'ivPermissionIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tvPermission = Utils.findRequiredViewAsType(source, R.id.tv_permission, "field 'tvPermission'", TextView.class);
    target.tvPermissionUserCount = Utils.findRequiredViewAsType(source, R.id.tv_permission_user_count, "field 'tvPermissionUserCount'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    // Field names do not all match their ids: btDelete and btDeleteArticle come from ibt_ ids, and
    // tvSticker below comes from tv_text_sticker. Search by id, not by field name, when changing
    // the layout XML.
    target.btDelete = Utils.findRequiredViewAsType(source, R.id.ibt_delete, "field 'btDelete'", ImageButton.class);
    target.btDeleteArticle = Utils.findRequiredViewAsType(source, R.id.ibt_delete_article, "field 'btDeleteArticle'", ImageButton.class);
    target.cbCheck = Utils.findRequiredViewAsType(source, R.id.cb_check, "field 'cbCheck'", CheckBox.class);
    target.cbCheckArticle = Utils.findRequiredViewAsType(source, R.id.cb_check_article, "field 'cbCheckArticle'", CheckBox.class);
    // The text, date, sticker and sub text views must be JellyBeanSpanFixTextView instances; a
    // plain TextView under these ids would fail the cast and throw during binding.
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", JellyBeanSpanFixTextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", JellyBeanSpanFixTextView.class);
    target.tvSticker = Utils.findRequiredViewAsType(source, R.id.tv_text_sticker, "field 'tvSticker'", JellyBeanSpanFixTextView.class);
    target.evEmoticon = Utils.findRequiredViewAsType(source, R.id.ev_emoticon, "field 'evEmoticon'", EmoticonView.class);
    target.tvSubText = Utils.findRequiredViewAsType(source, R.id.tv_sub_text, "field 'tvSubText'", JellyBeanSpanFixTextView.class);
    target.ivProfileGif = Utils.findRequiredViewAsType(source, R.id.iv_profile_gif, "field 'ivProfileGif'", StoryGifImageView.class);
  }

  @Override
  public void unbind() {
    // Copies the target to a local so the field can be cleared before the view fields are; any
    // later unbind call then hits the null check and throws.
    ArticleTwoRowGridItemBaseLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here, so the layout keeps no view
    // references after unbinding; a field added to one list must also be added to the other.
    target.vBackground = null;
    target.llContentsThumbnail = null;
    target.llContentsText = null;
    target.llBottomInfoUser = null;
    target.llBottomInfoLocation = null;
    target.llBottomInfoPermission = null;
    target.llPermissionMustRead = null;
    target.flBlindedContents = null;
    target.ivThumbnail = null;
    target.ivProfile = null;
    target.ivMeta = null;
    target.ivMessageIcon = null;
    target.ivPermissionIcon = null;
    target.tvName = null;
    target.tvLocation = null;
    target.tvPermission = null;
    target.tvPermissionUserCount = null;
    target.tvMessage = null;
    target.btDelete = null;
    target.btDeleteArticle = null;
    target.cbCheck = null;
    target.cbCheckArticle = null;
    target.tvText = null;
    target.tvDate = null;
    target.tvSticker = null;
    target.evEmoticon = null;
    target.tvSubText = null;
    target.ivProfileGif = null;
  }
}
