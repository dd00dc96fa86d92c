package app.feed.ui;

import app.ui.binding.ImageEditorActivityBinding;
import com.kakao.story.ui.widget.SafeViewPager;
import kotlin.jvm.internal.Intrinsics;

public final class ViewPagerGetter extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final ImageEditorPageView owner;

    public ViewPagerGetter(ImageEditorPageView imageEditorPageView) {
        super(0);
        this.owner = imageEditorPageView;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The cast assumes the owner's binding is an ImageEditorActivityBinding. The pager is read from it on
        // every call.
        SafeViewPager viewPager = this.owner.getBinding().viewPager;
        Intrinsics.checkNotNullExpressionValue(viewPager, "viewPager");
        return viewPager;
    }
}
