/*
 * Binds six views of a favorite-channel card to the layout's fields and attaches click handlers.
 * The profile image and the channel name both call onProfileClick, and vg_follow calls
 * onClickFollow. DebouncingOnClickListener ignores a second tap that arrives before the first has
 * been handled. unbind nulls the fields but leaves the click listeners on the views.
 */
package com.kakao.story.ui.category;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.kakao.story.R;
import com.kakao.story.ui.widget.CircleImageView;

public class FavoriteChannelItemLayout$$ViewBinder<T extends FavoriteChannelItemLayout> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Any missing required view makes binding fail at once, naming the field and method it was
    // needed for.
    view = finder.findRequiredView(source, R.id.iv_profile_image, "field 'ivProfileImage' and method 'onProfileClick'");
    target.ivProfileImage = finder.castView(view, R.id.iv_profile_image, "field 'ivProfileImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onProfileClick();
      }
    });
    // Gets its own listener instance, so a tap on either the name or the image reaches
    // onProfileClick.
    view = finder.findRequiredView(source, R.id.tv_channel_name, "field 'tvChannelName' and method 'onProfileClick'");
    target.tvChannelName = finder.castView(view, R.id.tv_channel_name, "field 'tvChannelName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onProfileClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_channel_desc, "field 'tvChannelDesc'");
    target.tvChannelDesc = finder.castView(view, R.id.tv_channel_desc, "field 'tvChannelDesc'");
    view = finder.findRequiredView(source, R.id.gv_images, "field 'gvImages'");
    target.gvImages = finder.castView(view, R.id.gv_images, "field 'gvImages'");
    // btnFollow is declared as a plain View, so no cast is needed.
    target.btnFollow = finder.findRequiredView(source, R.id.v_follow, "field 'btnFollow'");
    view = finder.findRequiredView(source, R.id.vg_follow, "field 'vgFollow' and method 'onClickFollow'");
    target.vgFollow = finder.castView(view, R.id.vg_follow, "field 'vgFollow'");
    // Only the vg_follow container is clickable for following; v_follow just shows the state
    // through its background.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickFollow();
      }
    });
  }

  @Override public void unbind(T target) {
    target.ivProfileImage = null;
    target.tvChannelName = null;
    target.tvChannelDesc = null;
    target.gvImages = null;
    target.btnFollow = null;
    target.vgFollow = null;
  }
}
