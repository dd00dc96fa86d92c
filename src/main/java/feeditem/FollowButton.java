package feeditem;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The follow button of a feed item: the widget's follow button, which also tells its callback the id
 * of the profile that was clicked.
 */
public class FollowButton extends com.kakao.story.ui.widget.FollowButton {
    public interface FollowCallback {
        void onFollowClick(int profileId);
    }

    public FollowCallback callback;

    public FollowButton(Context context) {
        super(context);
    }

    public FollowButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
