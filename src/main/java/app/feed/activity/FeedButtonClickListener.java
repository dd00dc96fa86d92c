/*
 * Routes a click to one of two FeedLayout callbacks chosen by an integer type fixed at
 * construction. Type 0 reports a notification-button press, and any other type asks for a list
 * refresh. Both branches read the layout's feedListener field anew on each click, so when it is
 * null the click does nothing.
 */
package app.feed.activity;

import android.view.View;

import com.kakao.story.ui.layout.main.feed.FeedLayout;
import kotlin.jvm.internal.Intrinsics;

public final class FeedButtonClickListener implements View.OnClickListener {
    /**
     * Only 0 is a special value: 1, 2 or -5 all take the refresh branch.
     */
    public final int type;
    public final FeedLayout feedLayout;

    public FeedButtonClickListener(FeedLayout feedLayout, int type) {
        this.type = type;
        this.feedLayout = feedLayout;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        FeedLayout.FeedListener feedListener;
        FeedLayout.NotificationClickListener notificationClickListener;
        switch (this.type) {
            case 0:
                FeedLayout feedLayout = this.feedLayout;
                Intrinsics.checkNotNullParameter(feedLayout, "this$0");
                notificationClickListener = feedLayout.feedListener;
                if (notificationClickListener != null) {
                    notificationClickListener.onClickNotificationButton();
                    return;
                }
                return;
            default:
                FeedLayout feedLayout2 = this.feedLayout;
                Intrinsics.checkNotNullParameter(feedLayout2, "this$0");
                feedListener = feedLayout2.feedListener;
                if (feedListener != null) {
                    feedListener.onRefreshList();
                    return;
                }
                return;
        }
    }
}
