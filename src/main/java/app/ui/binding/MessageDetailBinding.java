/*
 * Groups the message detail screen's views, which the caller builds and passes in. They are the
 * scrolling root, the message frame with its gif background and auto-resizing content text, the
 * sender's round thumbnail and name, the count text, and a circular progress and a loading
 * progress. All fields are final, so replacing a view needs a new binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.kakao.story.ui.widget.AutoResizeTextView;
import com.kakao.story.ui.widget.CircleImageView;
import com.kakao.story.ui.widget.HoloCircularProgressBar;
import com.kakao.story.ui.widget.MessageFrameLayout;
import com.kakao.story.ui.widget.StoryLoadingProgress;
import com.kakao.story.ui.widget.WriteMessageBgGifImageView;

/**
 * Binding of message_detail_activity: the views its callers read, found by id.
 */
public final class MessageDetailBinding implements ViewBinding {
    /**
     * getRoot returns this ScrollView with its concrete type, so callers can scroll it without a
     * cast.
     */
    public final ScrollView rootView;
    public final HoloCircularProgressBar cpProgress;
    public final MessageFrameLayout flMessage;
    public final WriteMessageBgGifImageView givBackground;
    public final CircleImageView ivProfileThm;
    public final LinearLayout llWrapper;
    public final StoryLoadingProgress pbLoading;
    public final TextView tvBombCount;
    public final AutoResizeTextView tvContent;
    public final TextView tvSender;

    /**
     * Arguments are stored without checks. A null passed here stays in its field and only fails
     * when a caller uses that view.
     */
    public MessageDetailBinding(ScrollView rootView, HoloCircularProgressBar cpProgress,
            MessageFrameLayout flMessage, WriteMessageBgGifImageView givBackground,
            CircleImageView ivProfileThm, LinearLayout llWrapper, StoryLoadingProgress pbLoading,
            TextView tvBombCount, AutoResizeTextView tvContent, TextView tvSender) {
        this.rootView = rootView;
        this.cpProgress = cpProgress;
        this.flMessage = flMessage;
        this.givBackground = givBackground;
        this.ivProfileThm = ivProfileThm;
        this.llWrapper = llWrapper;
        this.pbLoading = pbLoading;
        this.tvBombCount = tvBombCount;
        this.tvContent = tvContent;
        this.tvSender = tvSender;
    }

    @Override
    public ScrollView getRoot() {
        return this.rootView;
    }
}
