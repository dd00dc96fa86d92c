package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

/**
 * The views of the profile video setting screen (profile_video_setting_activity), found by
 * ProfileVideoSettingActivity: the root and its three choice rows.
 */
public final class DecoratedWarningHolder implements ViewBinding {
  public final LinearLayout root;
  public final RelativeLayout rlAlwaysAuto;
  public final RelativeLayout rlAutoOnWifi;
  public final RelativeLayout rlNotAuto;

  public DecoratedWarningHolder(LinearLayout root, RelativeLayout rlAlwaysAuto, RelativeLayout rlAutoOnWifi,
      RelativeLayout rlNotAuto) {
    this.root = root;
    this.rlAlwaysAuto = rlAlwaysAuto;
    this.rlAutoOnWifi = rlAutoOnWifi;
    this.rlNotAuto = rlNotAuto;
  }

  @Override
  public View getRoot() {
    return this.root;
  }
}
