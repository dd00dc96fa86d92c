/*
 * Holds the header views of an activity item (date, time, a divider dot, a private icon, a
 * partial-friends count and a tag icon), all looked up once from a root view. A static table maps
 * each activity permission to a small case number.
 */
package app.feed.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.kakao.story.R;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityHeaderViews {
    /** Header badge case by ActivityModel.Permission ordinal: 1 private, 2 friends, 3 partial, 0 none. */
    public static final int[] permissionIndex = new int[com.kakao.story.data.model.ActivityModel.Permission.values().length];

    static {
        permissionIndex[com.kakao.story.data.model.ActivityModel.Permission.ME.ordinal()] = 1;
        permissionIndex[com.kakao.story.data.model.ActivityModel.Permission.FRIEND_ONLY.ordinal()] = 2;
        permissionIndex[com.kakao.story.data.model.ActivityModel.Permission.PARTIAL.ordinal()] = 3;
    }

    public final Context context;
    public final ImageView dividerDot;
    public final TextView dateText;
    public final TextView timeText;
    public final ImageView privateIcon;
    public final ViewGroup friendsCountContainer;
    public final TextView friendsCountText;
    public final ImageView tagIcon;

    public ActivityHeaderViews(Context context, View root) {
        // Context must be non-null. A null root is allowed and leaves every view field null, so
        // callers must null-check each view before use.
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;

        // findViewById returns null when an id is absent from the root's layout, so any field
        // below can still be null even with a non-null root.
        if (root != null) root.setVisibility(View.VISIBLE);
        tagIcon = root != null ? (ImageView) root.findViewById(R.id.iv_tag) : null;
        dateText = root != null ? (TextView) root.findViewById(R.id.tv_date_profile_home) : null;
        timeText = root != null ? (TextView) root.findViewById(R.id.tv_time_profile_home) : null;
        privateIcon = root != null ? (ImageView) root.findViewById(R.id.iv_private) : null;
        friendsCountContainer = root != null ? (ViewGroup) root.findViewById(R.id.vg_partial_friends_count) : null;
        friendsCountText = root != null ? (TextView) root.findViewById(R.id.tv_partial_friends_count) : null;
        dividerDot = root != null ? (ImageView) root.findViewById(R.id.tv_divider_dot) : null;
    }

}
