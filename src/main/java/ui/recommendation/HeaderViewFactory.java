/*
 * Builds the channel list header view as the function behind a Kotlin lazy; invoke inflates a new
 * view each time it is called, so the lazy wrapper is what keeps it to one.
 */
package ui.recommendation;

import android.content.Context;
import android.view.LayoutInflater;

import com.kakao.story.R;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HeaderViewFactory extends Lambda implements Function0 {

    public final Context context;

    public final RecommendedChannelsView channelsView;

    public HeaderViewFactory(Context context, RecommendedChannelsView recommendedChannelsView) {
        super(0);
        this.context = context;
        this.channelsView = recommendedChannelsView;
    }

    @Override
    public final Object invoke() {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        Intrinsics.checkNotNullExpressionValue(inflater, "from(...)");
        // Inflating against the list with attachToRoot false gives the header RecyclerView layout
        // params without adding it to the list.
        return inflater.inflate(R.layout.recommendation_friend_activity_header, this.channelsView.getBinding().list, false);
    }
}
