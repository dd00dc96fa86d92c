/*
 * Holds a reference to a HighlightVisitCounterLayout and fills its ivGraph field with the required
 * image view found in the source view; unbind clears both the reference and the field.
 */
package com.kakao.story.ui.evrivex.highlight;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;

public class HighlightVisitCounterLayout_ViewBinding implements Unbinder {

    private HighlightVisitCounterLayout target;

    public HighlightVisitCounterLayout_ViewBinding(HighlightVisitCounterLayout target, View source) {
        this.target = target;
        target.ivGraph = Utils.findRequiredViewAsType(source, R.id.iv_graph, "field 'ivGraph'", ImageView.class);
    }

    @Override
    public void unbind() {
        HighlightVisitCounterLayout target = this.target;
        // A second unbind finds the reference already cleared and throws, so each binding can be
        // unbound only once.
        if (null == target) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.ivGraph = null;
    }

}
