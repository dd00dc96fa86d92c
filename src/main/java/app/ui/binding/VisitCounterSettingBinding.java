/*
 * Keeps the views of the visit counter setting screen in final fields the constructor sets without
 * checks: the check box, the highlight and permission rows, the visitors container, and the
 * permission title and description. getRoot returns the ScrollView root as a plain View.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * The views of the visit counter setting screen (highlight_setting_layout), found by
 * VisitCounterSettingActivity.
 */
public final class VisitCounterSettingBinding implements ViewBinding {
  public final ScrollView root;
  public final CheckBox checkBox;
  public final RelativeLayout highlightRow;
  public final RelativeLayout permissionRow;
  public final LinearLayout visitorsContainer;
  public final TextView permissionTitle;
  public final TextView permissionDesc;

  /**
   * Two RelativeLayout parameters and two TextView parameters sit side by side, so a swapped pair
   * would compile and bind the wrong row or text.
   */
  public VisitCounterSettingBinding(ScrollView root, CheckBox checkBox, RelativeLayout highlightRow,
      RelativeLayout permissionRow, LinearLayout visitorsContainer, TextView permissionTitle,
      TextView permissionDesc) {
    this.root = root;
    this.checkBox = checkBox;
    this.highlightRow = highlightRow;
    this.permissionRow = permissionRow;
    this.visitorsContainer = visitorsContainer;
    this.permissionTitle = permissionTitle;
    this.permissionDesc = permissionDesc;
  }

  @Override
  public View getRoot() {
    return this.root;
  }
}
