/*
 * Binds a StoryProfileSettingLayout to its view tree by looking up the content container, name
 * field, retry stub, two checkboxes with their link texts, and the complete button. It wires that
 * button's click to target.onClickCompliteButton(). The button view is also kept in completeView
 * so that unbind() can detach the listener after nulling the target's fields. unbind() succeeds
 * only once.
 */
package com.kakao.story.ui.layout;

import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kakao.story.R;

public class StoryProfileSettingLayout_ViewBinding implements Unbinder {
  public StoryProfileSettingLayout target;

  /**
   * Same view as target.btComplite, held separately because unbind() nulls the target's field
   * before it clears the listener.
   */
  public View completeView;

  public StoryProfileSettingLayout_ViewBinding(final StoryProfileSettingLayout target, View source) {
    this.target = target;

    View view;
    target.rlContents = Utils.findRequiredViewAsType(source, R.id.rl_contents, "field 'rlContents'", RelativeLayout.class);
    // Looked up once as a plain View so the same reference can be cast for the field, stored in
    // completeView and given the listener.
    view = Utils.findRequiredView(source, R.id.bt_story_profile_setting_complite, "field 'btComplite' and method 'onClickCompliteButton'");
    target.btComplite = Utils.castView(view, R.id.bt_story_profile_setting_complite, "field 'btComplite'", Button.class);
    completeView = view;
    // DebouncingOnClickListener ignores further clicks until clicks are re-enabled on the main
    // thread, so rapid taps reach onClickCompliteButton() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickCompliteButton();
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_story_profile_setting_name, "field 'etName'", EditText.class);
    target.vsRetry = Utils.findRequiredViewAsType(source, R.id.vs_retry, "field 'vsRetry'", ViewStub.class);
    target.cbStoryProfileCollect = Utils.findRequiredViewAsType(source, R.id.cb_story_profile_collect, "field 'cbStoryProfileCollect'", CheckBox.class);
    target.tvLinkStoryProfileCollect = Utils.findRequiredViewAsType(source, R.id.tv_link_story_profile_collect, "field 'tvLinkStoryProfileCollect'", TextView.class);
    target.cbPromotionsAgreement = Utils.findRequiredViewAsType(source, R.id.cb_promotions_agreement, "field 'cbPromotionsAgreement'", CheckBox.class);
    target.tvLinkPromotionsAgreement = Utils.findRequiredViewAsType(source, R.id.tv_link_promotions_agreement, "field 'tvLinkPromotionsAgreement'", TextView.class);
  }

  @Override
  public void unbind() {
    StoryProfileSettingLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlContents = null;
    target.btComplite = null;
    target.etName = null;
    target.vsRetry = null;
    target.cbStoryProfileCollect = null;
    target.tvLinkStoryProfileCollect = null;
    target.cbPromotionsAgreement = null;
    target.tvLinkPromotionsAgreement = null;

    // Removing the listener drops its reference to target, which the anonymous class captures
    // through the final parameter.
    completeView.setOnClickListener(null);
    completeView = null;
  }
}
