/*
 * Inflates the writing settings layout and returns a binding whose two fields both refer to the
 * root LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.kakao.story.R;

public final class SettingWritingBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final LinearLayout innerLayout;

    public SettingWritingBinding(LinearLayout rootView, LinearLayout innerLayout) {
        this.rootView = rootView;
        this.innerLayout = innerLayout;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static SettingWritingBinding inflate(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.setting_writting_layout, null, false);
        // A null inflate result fails here at once, with the message rootView, instead of
        // producing a binding with null fields.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        LinearLayout rootLayout = (LinearLayout) rootView;
        // innerLayout is the root itself, so changes made through either field affect the same
        // view.
        LinearLayout innerLayout = rootLayout;
        return new SettingWritingBinding(rootLayout, innerLayout);
    }

}
