package binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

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
}
