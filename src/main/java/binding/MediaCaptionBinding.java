package binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.kakao.story.ui.widget.SafeViewPager;

/**
 * Binding of media_caption_activity: the views its callers read, found by id.
 */
public final class MediaCaptionBinding implements ViewBinding {
    public final View rootView;
    public final SafeViewPager vpImages;

    public MediaCaptionBinding(View rootView, SafeViewPager vpImages) {
        this.rootView = rootView;
        this.vpImages = vpImages;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
