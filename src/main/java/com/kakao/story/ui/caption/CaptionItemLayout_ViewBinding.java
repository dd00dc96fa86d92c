/*
 * Finds five required child views of a CaptionItemLayout in the source view and stores them in its
 * fields, with no click handling. unbind() nulls those fields and may be called only once.
 */
package com.kakao.story.ui.caption;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;

public class CaptionItemLayout_ViewBinding implements Unbinder {
  private CaptionItemLayout target;

  public CaptionItemLayout_ViewBinding(CaptionItemLayout target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class, so binding
    // succeeds fully or not at all.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.ivLoadFailed = Utils.findRequiredViewAsType(source, R.id.iv_load_failed, "field 'ivLoadFailed'", ImageView.class);
    target.etCaption = Utils.findRequiredViewAsType(source, R.id.et_caption, "field 'etCaption'", EditText.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
  }

  @Override
  public void unbind() {
    CaptionItemLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.ivLoadFailed = null;
    target.etCaption = null;
    target.scrollView = null;
    target.tvCount = null;
  }
}
