/*
 * Holds one like thumbnail: it inflates like_thumbnail_item, finds the emotion, profile and press
 * images, and fails if any of them is missing. The chained constructors look the child views up
 * once, then use them both for the binding and for the fields. The menu listeners read deletable,
 * likeModel and listener when a menu is built or an item is chosen. The holder has no event bus
 * work.
 */
package app.feed3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBindings;
import app.ui.binding.MixedViewBinding;
import app.feed.ui.BaseLayout;

import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.LikeModel;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.ui.widget.CircleImageView;

public final class LikeThumbnailHolder extends BaseLayout<MixedViewBinding> {
    public final boolean deletable;
    public final ImageView emotionImage;
    public final CircleImageView profileImage;
    public final ImageView profilePressImage;
    /**
     * The like passed to onDeleteLike when delete is chosen; it is read at that moment, so it can
     * be replaced between menus.
     */
    public LikeModel likeModel;
    /**
     * May stay null, in which case choosing delete is still handled but nothing is told.
     */
    public LikeListener listener;

    /**
     * Callbacks for a like row: its activity, deleting the like, opening a tab for an item, and
     * opening a profile.
     */
    public interface LikeListener {
        void onActivityClick(ActivityModel activityModel);

        void onDeleteLike(LikeModel likeModel);

        void onLikeItemClick(ActivityModel activityModel, LikeTabsPage.LikeTab likeTab);

        void onProfileClick(ProfileModel profileModel);
    }

    // Fails with the ID of the first required view that is missing from the layout.
    private static MixedViewBinding bindViews(View view, ImageView emotionImage, CircleImageView profileImage,
            ImageView profilePressImage) {
        // i holds the ID being checked, so the error names the first missing view. For example, if
        // the emotion and profile images are found but the press image is not, i ends as
        // iv_profile_press.
        int i = R.id.iv_emotion;
        if (emotionImage != null) {
            i = R.id.iv_profile;
            if (profileImage != null) {
                i = R.id.iv_profile_press;
                if (profilePressImage != null) {
                    return new MixedViewBinding((FrameLayout) view, emotionImage, profileImage, profilePressImage, 4);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final boolean hasObserver() {
        return false;
    }

    @Override
    public final void registerEventBus() {
    }

    @Override
    public final void unRegisterEventBus() {
    }

    public LikeThumbnailHolder(Context context, boolean deletable) {
        // Inflated with no parent, so the root gets no layout params from a container.
        this(context, deletable, LayoutInflater.from(context).inflate(R.layout.like_thumbnail_item, null, false));
    }

    private LikeThumbnailHolder(Context context, boolean deletable, View view) {
        // The lookups are done in the arguments of this(...) because nothing can run before the
        // constructor call. This lets the same views feed both bindViews and the fields.
        this(context, deletable, view, (ImageView) ViewBindings.findChildViewById(view, R.id.iv_emotion),
                (CircleImageView) ViewBindings.findChildViewById(view, R.id.iv_profile), (ImageView) ViewBindings.findChildViewById(view, R.id.iv_profile_press));
    }

    private LikeThumbnailHolder(Context context, boolean deletable, View view, ImageView emotionImage,
            CircleImageView profileImage, ImageView profilePressImage) {
        super(context, bindViews(view, emotionImage, profileImage, profilePressImage));
        this.deletable = deletable;
        this.profileImage = profileImage;
        this.profilePressImage = profilePressImage;
        this.emotionImage = emotionImage;
    }
}
