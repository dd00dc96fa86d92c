/*
 * Inflates biz_info_input_activity and binds its two required views, throwing at once if either id
 * is missing so that a layout change fails at inflation instead of at first use.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.kakao.story.R;
import com.kakao.story.ui.widget.ClearableEditText;

/**
 * Binding for R.layout.biz_info_input_activity: the seller-type selector row and the input field
 * of BizInfoInputActivity.
 */
public final class ActivityBizInfoInputBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView sellerType;
    public final ClearableEditText inputLayout;

    public ActivityBizInfoInputBinding(LinearLayout root, TextView sellerType, ClearableEditText inputLayout) {
        this.root = root;
        this.sellerType = sellerType;
        this.inputLayout = inputLayout;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static ActivityBizInfoInputBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent, so the root's layout_ attributes have nothing to resolve
        // against; the caller is the one that attaches the view.
        View rootView = inflater.inflate(R.layout.biz_info_input_activity, null, false);
        // id is reused to record which lookup failed: if tv_seller_type is absent, id stays
        // R.id.tv_seller_type; if only input_layout is absent, id has already moved to it, and the
        // exception names that resource.
        int id = R.id.tv_seller_type;
        TextView sellerType = rootView.findViewById(id);
        if (sellerType != null) {
            id = R.id.input_layout;
            ClearableEditText inputLayout = rootView.findViewById(id);
            if (inputLayout != null) {
                // The cast assumes the layout's root is a LinearLayout; any other root type throws
                // ClassCastException.
                return new ActivityBizInfoInputBinding((LinearLayout) rootView, sellerType, inputLayout);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
