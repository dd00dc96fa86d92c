package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.kakao.story.R;
import com.kakao.story.ui.widget.SafeViewPager;

/**
 * Binding of the full view of the media picker: the pager of the picked media and the check box
 * that selects the current one.
 */
public final class MediaPickerFullViewBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final CheckBox cbSelect;
    public final SafeViewPager vpImages;

    public MediaPickerFullViewBinding(RelativeLayout rootView, CheckBox cbSelect, SafeViewPager vpImages) {
        this.rootView = rootView;
        this.cbSelect = cbSelect;
        this.vpImages = vpImages;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /** Inflates layout media_picker_full_view_pager without a parent and binds it. */
    public static MediaPickerFullViewBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.media_picker_full_view_pager, null, false));
    }

    /** Binds the pager and the select box of the given root by id. */
    public static MediaPickerFullViewBinding bind(View view) {
        CheckBox cbSelect = view.findViewById(R.id.cb_select);
        SafeViewPager vpImages = view.findViewById(R.id.vp_images);
        if (cbSelect == null || vpImages == null) {
            int missingId = cbSelect == null ? R.id.cb_select : R.id.vp_images;
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId));
        }
        return new MediaPickerFullViewBinding((RelativeLayout) view, cbSelect, vpImages);
    }
}
