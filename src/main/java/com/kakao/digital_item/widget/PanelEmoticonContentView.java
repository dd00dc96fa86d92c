/*
 * Panel view that inflates panel_emoticon_content into itself in its constructor, so the base
 * class's id lookups find their views.
 */
package com.kakao.digital_item.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.kakao.story.R;

public final class PanelEmoticonContentView extends PanelBaseContentView {

    public PanelEmoticonContentView(Context context, AttributeSet set) {
        super(context, set);
        inflate(getContext(), R.layout.panel_emoticon_content, this);
    }

}
