/*
 * Routes a click to one of three handlers chosen by kind, casting receiver and argument to the
 * types that handler expects and passing position along. Kind 0 restarts a delayed image click on
 * a collage adapter. Kind 1 reports a thumbnail click for a banner item. Any other kind reports an
 * activity image click for a teller card.
 */
package app.adapter;

import android.view.View;

import app.exploration.RecommendStoryTellerAdapter;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.response.ExplorationResponse;
import com.kakao.story.data.response.StoryTellerHomeResponse;
import com.kakao.story.ui.storyteller.StoryTellerCardAdapter;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

/**
 * Every field is fixed at construction. The kind must match the runtime types of receiver and
 * argument, or the casts in onClick throw ClassCastException.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object receiver;
    public final Object argument;
    public final int position;

    public ActionClickListener(int position, int kind, Object receiver, Object argument) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View target) {
        int kind = this.kind;
        int position = this.position;
        Object argument = this.argument;
        Object receiver = this.receiver;
        switch (kind) {
            case 0: {
                ArticleImageCollageAdapter adapter = (ArticleImageCollageAdapter) receiver;
                ArticleImageCollageAdapter.ImageViewHolder holder = (ArticleImageCollageAdapter.ImageViewHolder) argument;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(holder, "this$1");
                // The previous runnable is marked not pending before it is unposted. When there is
                // none yet, null goes to removeCallbacks, which then removes nothing.
                ArticleImageCollageAdapter.DelayedImageClick pendingClick = adapter.pendingClick;
                if (pendingClick != null) {
                    pendingClick.pending = false;
                }
                // cancel the click that is still waiting before posting the new one
                target.removeCallbacks(pendingClick);
                // The new runnable is stored on the adapter before it is posted, so the next click
                // can cancel it. postOnAnimation runs it on the next animation frame.
                target.postOnAnimation(adapter.pendingClick = adapter.new DelayedImageClick(holder.imageView, position));
                break;
            }
            case 1: {
                RecommendStoryTellerAdapter rsta = (RecommendStoryTellerAdapter) receiver;
                ExplorationResponse.TodayBannerItem item = (ExplorationResponse.TodayBannerItem) argument;
                Intrinsics.checkNotNullParameter(rsta, "this$0");
                Intrinsics.checkNotNullParameter(item, "$model");
                // Position is the value captured when the listener was built, and it is passed to
                // the listener unchanged.
                rsta.getClickListener().onThumbnailClick(item, position);
                break;
            }
            default: {
                StoryTellerHomeResponse.TellerCard tellerCard = (StoryTellerHomeResponse.TellerCard) receiver;
                StoryTellerCardAdapter adapter = (StoryTellerCardAdapter) argument;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                // Nothing is reported when the card has no activity list or when the chosen entry
                // is null.
                List<ActivityModel> activities = tellerCard.getActivities();
                if (activities != null) {
                    ActivityModel activity = activities.get(1);
                    if (activity != null) {
                        adapter.listener.onActivityImageClicked(position, activity);
                    }
                }
                break;
            }
        }
    }
}
