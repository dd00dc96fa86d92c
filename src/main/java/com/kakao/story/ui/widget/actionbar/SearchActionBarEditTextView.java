/*
 * A search variant of the action-bar text field that inflates its own layout through getLayoutRes
 * and, after the base binding, gives the container a fixed shared-element transition name.
 */
package com.kakao.story.ui.widget.actionbar;

import android.content.Context;
import android.util.AttributeSet;

import com.kakao.story.R;

public final class SearchActionBarEditTextView extends ActionBarEditTextView {
    @Override
    public final void initViews() {
        super.initViews();
        findViewById(R.id.ll_container).setTransitionName("search_icon_share_view");
    }

    public SearchActionBarEditTextView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.actionbar_edit_text_view_search;
    }
}
