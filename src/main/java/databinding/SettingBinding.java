package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.kakao.story.R;

/**
 * Binding of setting_writting_layout, the list screens of the settings: a LinearLayout that is
 * both the root and the container the setting rows are added to.
 */
public final class SettingBinding implements ViewBinding {
    public final LinearLayout rootView;
    // The same views under the names other callers read
    public final LinearLayout container;

    private SettingBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.container = rootView;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static SettingBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.setting_writting_layout, null, false));
    }

    public static SettingBinding bind(View view) {
        return new SettingBinding((LinearLayout) view);
    }
}
