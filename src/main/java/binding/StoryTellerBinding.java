/*
 * Exposes the RelativeLayout root, the header container llStoryTellerHeaderLayout and two
 * ImageViews for the header image and the logo.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of activity_story_teller: the views its callers read, found by id.
 */
public final class StoryTellerBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final ImageView ivTellerHeaderImg;
    public final ImageView ivTellerLogo;
    public final RelativeLayout llStoryTellerHeaderLayout;

    /**
     * Both image parameters are ImageView and sit next to each other, so their order must be
     * ivTellerHeaderImg then ivTellerLogo; the compiler cannot tell them apart.
     */
    public StoryTellerBinding(RelativeLayout rootView, ImageView ivTellerHeaderImg, ImageView ivTellerLogo,
            RelativeLayout llStoryTellerHeaderLayout) {
        this.rootView = rootView;
        this.ivTellerHeaderImg = ivTellerHeaderImg;
        this.ivTellerLogo = ivTellerLogo;
        this.llStoryTellerHeaderLayout = llStoryTellerHeaderLayout;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
