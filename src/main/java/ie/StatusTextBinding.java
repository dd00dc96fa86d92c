/*
 * Holds the status message field, the layout around its content and the count text, each set once
 * by the constructor, with the RelativeLayout root returned by getRoot.
 */
package ie;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.kakao.story.ui.widget.ClearableEditText;

/**
 * Binding of status_text_layout: the status message field, its content layout and its character
 * count.
 */
public final class StatusTextBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final ClearableEditText etStatusMessage;
    public final RelativeLayout rlContent;
    /**
     * A separate view from the field, so whoever edits etStatusMessage must update this count text
     * itself.
     */
    public final TextView tvCount;

    public StatusTextBinding(RelativeLayout rootView, ClearableEditText etStatusMessage,
            RelativeLayout rlContent, TextView tvCount) {
        this.rootView = rootView;
        this.etStatusMessage = etStatusMessage;
        this.rlContent = rlContent;
        this.tvCount = tvCount;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
