package app.feed.ui;

import app.ui.binding.FilterBinding2;
import com.kakao.story.ui.widget.SafeViewPager;

public final class ViewPagerGetter extends km.l_2 implements jm.a_2 {
    public final ImageEditorPageView owner;

    public ViewPagerGetter(ImageEditorPageView imageEditorPageView) {
        super(0);
        this.owner = imageEditorPageView;
    }

    @Override // jm.a_2
    public final Object invoke() {
        // The cast assumes the owner's binding is a FilterBinding2. The pager is read from it on
        // every call.
        SafeViewPager viewPager = ((FilterBinding2) this.owner.getBinding()).viewPager;
        km.k_2.e("viewPager", viewPager);
        return viewPager;
    }
}
