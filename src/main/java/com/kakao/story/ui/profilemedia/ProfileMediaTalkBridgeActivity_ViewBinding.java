/*
 * Connects a ProfileMediaTalkBridgeActivity to its layout. The constructor stores four required
 * views on the activity's fields. It also wires four views that the activity does not keep to its
 * onMovieClick, onStoryClick, onApplyClick and onFriendsClick handlers. Those clickable views are
 * held here only so that unbind, after clearing the activity's fields, can take their listeners
 * off. unbind may run once, after construction.
 */
package com.kakao.story.ui.profilemedia;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kakao.story.R;
import com.kakao.story.media.ProfileVideoContainerLayout;
import com.kakao.story.ui.widget.CircleImageView;
import com.kakao.story.ui.widget.SimpleCircleImageView;

public class ProfileMediaTalkBridgeActivity_ViewBinding implements Unbinder {
  public ProfileMediaTalkBridgeActivity target;

  public View gifButton;

  public View albumButton;

  public View applyButton;

  public View friendsButton;

  public ProfileMediaTalkBridgeActivity_ViewBinding(final ProfileMediaTalkBridgeActivity target, View source) {
    this.target = target;

    target.profileImage = Utils.findRequiredViewAsType(source, R.id.iv_profile, "field 'profileImage'", CircleImageView.class);
    target.rlProfileContainer = Utils.findRequiredView(source, R.id.rl_profile_container, "field 'rlProfileContainer'");
    target.rlProfileVideoContainer = Utils.findRequiredViewAsType(source, R.id.rl_profile_video_container, "field 'rlProfileVideoContainer'", ProfileVideoContainerLayout.class);
    target.friendsIcon = Utils.findRequiredViewAsType(source, R.id.iv_friends_ico, "field 'friendsIcon'", SimpleCircleImageView.class);
    View view;
    // iv_gif has no field on the activity. If it is missing from source, findRequiredView throws,
    // and its error names the onMovieClick binding.
    view = Utils.findRequiredView(source, R.id.iv_gif, "method 'onMovieClick'");
    gifButton = view;
    // DebouncingOnClickListener keeps one enabled flag for all its instances. A tap on any of
    // these four views is therefore dropped if it arrives before the last debounced tap has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMovieClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_album, "method 'onStoryClick'");
    albumButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStoryClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_apply, "method 'onApplyClick'");
    applyButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onApplyClick();
      }
    });
    // The tap target here is rl_friends, which is a different view from the friendsIcon bound
    // above.
    view = Utils.findRequiredView(source, R.id.rl_friends, "method 'onFriendsClick'");
    friendsButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFriendsClick();
      }
    });
  }

  @Override
  public void unbind() {
    ProfileMediaTalkBridgeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw at the check above, instead of calling
    // setOnClickListener on the button fields nulled below.
    this.target = null;

    target.profileImage = null;
    target.rlProfileContainer = null;
    target.rlProfileVideoContainer = null;
    target.friendsIcon = null;

    // The listeners capture the activity, so each one is detached before its view reference is
    // dropped. After that, no tap can reach the activity.
    gifButton.setOnClickListener(null);
    gifButton = null;
    albumButton.setOnClickListener(null);
    albumButton = null;
    applyButton.setOnClickListener(null);
    applyButton = null;
    friendsButton.setOnClickListener(null);
    friendsButton = null;
  }
}
