/*
 * Handles a long press on a feed activity. It first posts an event carrying the like button's view
 * id on the default EventBus. When the activity is not yet liked, it then logs a click and shows
 * an emotion popup anchored to the item. The popup is built lazily on the first such press and
 * stored on the layout, so later presses reuse the same instance. Both exit paths return true, so
 * the press is always consumed.
 */
package app.feed.activity;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.ui.layout.main.feed.ActivityLikeListener;
import com.kakao.story.ui.layout.main.feed.FeedActivityItemLayout;
import com.kakao.story.ui.log.ClickLogAction;
import com.kakao.story.ui.log.LoggablePage;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.log.PageLogger;
import com.kakao.story.ui.widget.EmotionPopup;
import com.kakao.story.ui.widget.HalfSizeGridLayout;

import bus.BusEvent;
import de.greenrobot.event.EventBus;
import event.EventBase;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityLongClickListener implements View.OnLongClickListener {
    public final ActivityModel model;
    public final FeedActivityItemLayout layout;

    public ActivityLongClickListener(ActivityModel model, FeedActivityItemLayout layout) {
        this.model = model;
        this.layout = layout;
    }

    @Override
    public final boolean onLongClick(View view) {
        ActivityModel activityModel = this.model;
        Intrinsics.checkNotNullParameter(activityModel, "$model");
        FeedActivityItemLayout feedActivityItemLayout = this.layout;
        Intrinsics.checkNotNullParameter(feedActivityItemLayout, "this$0");
        BusEvent busEvent = new EventBase();
        View view2 = feedActivityItemLayout.getLikeButton();
        // The payload is null when the layout has no like button; the event is posted either way.
        busEvent.data = view2 != null ? Integer.valueOf(view2.getId()) : null;
        EventBus.getDefault().post(busEvent);
        boolean liked = activityModel.isLiked();
        // An already-liked activity stops here, after the event has been posted, so it gets
        // neither the click log nor the popup.
        if (liked) {
            return true;
        }
        if (!liked) {
            Context context = feedActivityItemLayout.getContext();
            // The context is passed as the log page only when it implements LoggablePage; any
            // other context is logged with a null page.
            PageLogger.logPageClickDefaults(context instanceof LoggablePage ? (LoggablePage) context : null, LogCodeResolver.ActionCode.Companion.create(ClickLogAction._CO_A_292), null, 12);
        }
        // The grid is created once per layout. Its ActivityLikeListener is built from this model
        // and layout, so picks in the grid act on this activity.
        if (feedActivityItemLayout.getPopupHolder() == null) {
            Context context2 = feedActivityItemLayout.getContext();
            ActivityLikeListener activityLikeListener = new ActivityLikeListener(activityModel, feedActivityItemLayout);
            Intrinsics.checkNotNullParameter(context2, "context");
            feedActivityItemLayout.setPopupHolder(new HalfSizeGridLayout(context2, activityLikeListener, false, R.layout.feed_emotion_buttons));
        }
        EmotionPopup emotionPopup = feedActivityItemLayout.getPopupHolder();
        // A popup that is already showing is not shown again, so repeated long presses do not
        // stack it; the holder is read a second time after the showing check.
        if (emotionPopup != null && !emotionPopup.popupWindow.isShowing() && (emotionPopup = feedActivityItemLayout.getPopupHolder()) != null) {
            View view3 = feedActivityItemLayout.getView();
            LinearLayout linearLayout = feedActivityItemLayout.getFeedbackLayout();
            activityModel.isLiked();
            // The popup is anchored to the item's view and its feedback layout.
            emotionPopup.show(view3, linearLayout, true);
        }
        return true;
    }
}
