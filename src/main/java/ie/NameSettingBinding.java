package ie;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of the name setting section: the name field and the link to the naming guide.
 */
public final class NameSettingBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final EditText etName;
    public final TextView tvBtnShowNamingGuideDetail;

    public NameSettingBinding(LinearLayout rootView, EditText etName, TextView tvBtnShowNamingGuideDetail) {
        this.rootView = rootView;
        this.etName = etName;
        this.tvBtnShowNamingGuideDetail = tvBtnShowNamingGuideDetail;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
