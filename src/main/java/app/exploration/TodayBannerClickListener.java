/*
 * Click handler for one media thumbnail in a today banner. It looks up the recent media activity
 * at the captured index and reports that activity's id, with the captured row position, to the
 * adapter's click listener.
 */
package app.exploration;

import android.view.View;

import com.kakao.story.data.response.ExplorationResponse;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class TodayBannerClickListener implements View.OnClickListener {
    public final RecommendStoryTellerAdapter adapter;
    public final ExplorationResponse.TodayBannerItem item;
    public final int mediaIndex;
    public final int position;

    public TodayBannerClickListener(RecommendStoryTellerAdapter recommendStoryTellerAdapter, ExplorationResponse.TodayBannerItem todayBannerItem, int mediaIndex, int position) {
        this.adapter = recommendStoryTellerAdapter;
        this.item = todayBannerItem;
        this.mediaIndex = mediaIndex;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        RecommendStoryTellerAdapter recommendStoryTellerAdapter = this.adapter;
        Intrinsics.checkNotNullParameter(recommendStoryTellerAdapter, "this$0");
        ExplorationResponse.TodayBannerItem todayBannerItem = this.item;
        Intrinsics.checkNotNullParameter(todayBannerItem, "$model");
        List<ExplorationResponse.RecentMediaActivity> recentMediaActivities = todayBannerItem.getRecentMediaActivities();
        ExplorationResponse.RecentMediaActivity activity;
        String id;
        // A null list, null entry or null id each become an empty string, so onMediaClick never
        // receives null. The index must lie inside the list, because it is not range-checked here.
        if (recentMediaActivities == null || (activity = recentMediaActivities.get(this.mediaIndex)) == null
                || (id = activity.getId()) == null) {
            id = "";
        }
        // position was fixed at construction, so it is not refreshed if rows shift later.
        recommendStoryTellerAdapter.getClickListener().onMediaClick(this.position, id);
    }
}
