/*
 * Binds a title text and three selectable rows of the play-policy screen into the activity. A
 * click on any of the rows goes to the same onClickItem method, which receives the tapped view to
 * tell the rows apart. The rows are stored as plain View fields with no cast, so any view type
 * with those IDs binds. unbind clears the activity fields and detaches the three listeners, and it
 * throws if the bindings were already cleared.
 */
package com.kakao.story.ui.activity.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kakao.story.R;

public class ProfileVideoPlayPolicySettingActivity_ViewBinding implements Unbinder {
  private ProfileVideoPlayPolicySettingActivity target;

  /**
   * One copy is kept per row because each row gets its own listener instance, and unbind must
   * clear each one separately.
   */
  private View playAllMp4View;
  private View playPartialMp4View;
  private View playAllGifView;

  public ProfileVideoPlayPolicySettingActivity_ViewBinding(ProfileVideoPlayPolicySettingActivity target, View source) {
    this.target = target;

    View view;
    target.tvListTitle = Utils.findRequiredViewAsType(source, R.id.tv_list_title, "field 'tvListTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_play_all_mp4, "field 'rlPlayAllMp4' and method 'onClickItem'");
    target.rlPlayAllMp4 = view;
    playAllMp4View = view;
    // The listener is debounced, so a quick burst of taps calls onClickItem once. The passed view
    // is the only way the handler can tell which of the three rows was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickItem(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_play_partial_mp4, "field 'rlPlayPartialMp4' and method 'onClickItem'");
    target.rlPlayPartialMp4 = view;
    playPartialMp4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickItem(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_play_all_gif, "field 'rlPlayAllGif' and method 'onClickItem'");
    target.rlPlayAllGif = view;
    playAllGifView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickItem(v);
      }
    });
  }

  @Override
  public void unbind() {
    ProfileVideoPlayPolicySettingActivity target = this.target;
    // Calling unbind twice throws here, because the target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.tvListTitle = null;
    target.rlPlayAllMp4 = null;
    target.rlPlayPartialMp4 = null;
    target.rlPlayAllGif = null;

    // The views keep their listeners until they are cleared here, and each listener holds the
    // target.
    playAllMp4View.setOnClickListener(null);
    playAllMp4View = null;
    playPartialMp4View.setOnClickListener(null);
    playPartialMp4View = null;
    playAllGifView.setOnClickListener(null);
    playAllGifView = null;
  }
}
