/*
 * Extends the shared image view with a memory header. The constructor looks up the title, subtitle
 * and profile views and throws if any is missing. bind binds the image pager and then branches on
 * whether the actor is the current account. For the own account it hides the profile row, shows
 * the title block, fills the timehop title and creation text, and sets the text guideline to 10dp.
 * For others it shows the profile row, hides the title and, when timehop data exists, sets the
 * actor's name with an optional birthday badge.
 */
package app.feed.activity2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;

import com.kakao.story.R;
import com.kakao.story.data.model.ActivityRefModel;
import com.kakao.story.data.model.TimehopModel;
import com.kakao.story.util.StringUtils;

import app.prefs.AccountPreference;

import kotlin.jvm.internal.Intrinsics;

import util.DensityUtil;

public final class TimehopActivityView extends SharedImageActivityView {

    public final TextView titleView;
    public final TextView subtitleView;
    public final ViewGroup profileContainer;
    /**
     * Keeps the card for view lookups in bind, since the base stores no reference to it.
     */
    public final View contentView2;
    public final Context context;

    public TimehopActivityView(Context context, CardView contentView) {
        super(context, contentView);
        this.context = context;
        this.contentView2 = contentView;
        View foundTitle = contentView.findViewById(R.id.tv_shared_timehop_title);
        Intrinsics.checkNotNullExpressionValue(foundTitle, "findViewById(...)");
        titleView = (TextView) foundTitle;
        View foundSubtitle = contentView.findViewById(R.id.tv_source_title);
        Intrinsics.checkNotNullExpressionValue(foundSubtitle, "findViewById(...)");
        subtitleView = (TextView) foundSubtitle;
        View foundProfile = contentView.findViewById(R.id.rl_source_profile_and_time);
        Intrinsics.checkNotNullExpressionValue(foundProfile, "findViewById(...)");
        profileContainer = (ViewGroup) foundProfile;
    }

    @Override
    public final void bind(ActivityRefModel activityRef) {
        super.bind(activityRef);

        // getActor is dereferenced without a check, so bind requires an actor.
        if (AccountPreference.Companion.isAccountId(activityRef.getActor().getId())) {
            profileContainer.setVisibility(View.GONE);
            titleView.setVisibility(View.VISIBLE);
            subtitleView.setVisibility(View.VISIBLE);

            // This branch reveals the whole title and content text block; the other branch leaves
            // that block and subtitleView as they were.
            contentView2.findViewById(R.id.cl_shared_title_and_content_text).setVisibility(View.VISIBLE);
                TimehopModel timehop = activityRef.getTimehop();
                String title = timehop != null ? timehop.title : null;
                // An empty or null title clears whatever text the view already had.
                if (!StringUtils.isEmpty(title)) {
                    titleView.setText(title);
                } else {
                    titleView.setText("");
                }
                // The subtitle is set even when there is no timehop data, and only the title
                // depends on it.
                String change = activityRef.getCreatedAtForTimeHop();
                subtitleView.setText(change);
                Guideline guideline = contentView2.findViewById(R.id.gl_shared_texts);
                // Converted to pixels, so the text start offset follows screen density.
                guideline.setGuidelineBegin(DensityUtil.dpToPx(10.0f));
        } else {
            profileContainer.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.GONE);
            // Without timehop data, only the visibility changes above are applied and the name and
            // badge keep their previous state.
            if (activityRef.getTimehop() == null) return;
            String name = activityRef.getActor().getDisplayName();
            boolean isBirthday = activityRef.getActor().getIsBirthday();
            TextView nameView = contentView2.findViewById(R.id.tv_source_name);
            // The badge is removed explicitly when it is not a birthday, so a badge from an
            // earlier bind does not remain.
            if (isBirthday) {
                nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ico_badge_birth_s, 0);
                nameView.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.profile_name_drawable_margin));
            } else {
                nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            nameView.setText(name);
        }
    }

}
