package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

/**
 * Two item layouts share this class, and type tells which one was bound; callers cast each view
 * to its own type.
 * <ul>
 * <li>type 1, a media item (SquaredFrameLayout root): gifView, ivMeta, ivMultiSelect,
 * ivThumbnail and vNew. The story teller pickers read the gif view as gifImage, the thumbnail as
 * coverImage and the multi select mark as selectedMark.</li>
 * <li>type 0, the friend request row (LinearLayout root): containerView (friend_request_layer),
 * arrowView, badgeView (the new badge), countView (the request count) and titleView.</li>
 * </ul>
 */
public final class ProfileMediaItemBinding implements ViewBinding {
    public final ViewGroup rootView;
    public final ViewGroup root;
    public final int type;

    public final View gifView;
    public final View ivMeta;
    public final View ivMultiSelect;
    public final View ivThumbnail;
    public final View vNew;
    public final View gifImage;
    public final View coverImage;
    public final View selectedMark;

    public final View containerView;
    public final View arrowView;
    public final View badgeView;
    public final View countView;
    public final View titleView;

    public ProfileMediaItemBinding(ViewGroup rootView, View first, View second, View third, View fourth,
            View fifth, int type) {
        this.rootView = rootView;
        this.root = rootView;
        this.type = type;
        this.gifView = first;
        this.ivMeta = second;
        this.ivMultiSelect = third;
        this.ivThumbnail = fourth;
        this.vNew = fifth;
        this.gifImage = first;
        this.coverImage = fourth;
        this.selectedMark = third;
        this.containerView = first;
        this.arrowView = second;
        this.badgeView = third;
        this.countView = fourth;
        this.titleView = fifth;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
