/*
 * Runs one of several deferred UI actions against target, chosen by kind. The chosen branch casts
 * target to the type it expects, so a mismatched kind and target fail with a ClassCastException
 * when run. Kinds 0 to 4 fetch location search data, log a profile click, log a click and request
 * a logout, insert a loading row at the top of a date search list, or move an ellipsized location
 * tag. Every other kind cancels a friend button request. Both fields are final and set once by the
 * constructor, so an instance always performs the same action.
 */
package app.locationsearch;

import android.text.Layout;
import android.widget.RelativeLayout;


import com.kakao.story.ui.activity.StoryBaseFragmentActivity;
import com.kakao.story.ui.log.ClickLogAction;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.log.PageLogger;
import com.kakao.story.ui.log.PageMeta;
import com.kakao.story.ui.profile.ProfileDetailActivity;
import com.kakao.story.ui.evrivex.datesearch.DateSearchActivity;
import com.kakao.story.ui.evrivex.datesearch.DateSearchAdapter;
import com.kakao.story.ui.widget.ArticleTagsLayout;
import com.kakao.story.ui.widget.FriendButtonPresenter;

import logout.LogoutHandler;

import util.DensityUtil;

public final class ActionRunnable implements Runnable {
    // Selects which deferred action runs against the target.
    public final int kind;

    /**
     * Receiver of the action; its runtime type must match the branch that kind selects.
     */
    public final Object target;

    public ActionRunnable(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                LocationSearchDataSource dataSource = (LocationSearchDataSource)target;
                dataSource.fetchFromServer();
                return;

            case 1:
                ProfileDetailActivity profileActivity = (ProfileDetailActivity)target;
                int i = ProfileDetailActivity.defaultValue;
                PageLogger.logPageClickDefaults(profileActivity, LogCodeResolver.ActionCode.ActionCodeFactory.create(ClickLogAction._PR_A_43), null, 12);
                return;
            case 2:
                StoryBaseFragmentActivity activity = (StoryBaseFragmentActivity)target;
                PageLogger.logPageClickDefaults(activity, LogCodeResolver.ActionCode.ActionCodeFactory.create(ClickLogAction._SG_A_58),
                        PageMeta.putMeta("r", "o"), 8);
                // The click is logged first, and the logout request is then made with the same
                // activity.
                LogoutHandler.INSTANCE.requestLogout(activity);
                return;

            case 3:
                DateSearchActivity dateSearchActivity = (DateSearchActivity)target;
                int i2 = DateSearchActivity.HEADER_TUNING_VALUE;
                // Proceeds unless the list is at its first row while the adapter already reports a
                // loading item. For example, first visible position 3 with a loading item present
                // still proceeds.
                if (dateSearchActivity.getLayoutManager().findFirstVisibleItemPosition() != 0 || !dateSearchActivity.getDateSearchAdapter().hasLoadingItem()) {
                    DateSearchAdapter dateSearchAdapter = dateSearchActivity.getDateSearchAdapter();
                    // An empty list is skipped, and a second loading item is never stacked at
                    // index 0, so repeated runs insert at most one.
                    if (dateSearchAdapter.items.isEmpty() || (dateSearchAdapter.items.get(0) instanceof DateSearchAdapter.LoadingItem)) {
                        return;
                    }
                    dateSearchAdapter.items.add(0, new DateSearchAdapter.LoadingItem());
                    // Reports only the inserted position to the RecyclerView, matching the single
                    // add at index 0.
                    dateSearchAdapter.notifyItemInserted(0);
                    return;
                }
                return;

            case 4:
                ArticleTagsLayout articleTagsLayout = (ArticleTagsLayout)target;
                Layout layout = articleTagsLayout.locationTagButton.getLayout();
                // Moves the location tag below the other tag when its last line is ellipsized.
                if (layout != null && layout.getEllipsisCount(articleTagsLayout.locationTagButton.getLineCount() - 1) > 0) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)articleTagsLayout.locationTagButton.getLayoutParams();
                    // Drops RIGHT_OF (1) and ALIGN_PARENT_TOP (10), then adds BELOW the with-tag
                    // button (3) and ALIGN_PARENT_LEFT (9). This moves the tag from beside that
                    // button to its own row at the left edge.
                    layoutParams.removeRule(1);
                    layoutParams.removeRule(10);
                    layoutParams.addRule(3, articleTagsLayout.withTagButton.getId());
                    layoutParams.addRule(9);
                    layoutParams.topMargin = DensityUtil.dpToPx(4.0f);
                    // Reassigning the params makes the view apply the changed rules and the 4 dp
                    // top margin.
                    articleTagsLayout.locationTagButton.setLayoutParams(layoutParams);
                    return;
                }
                return;

            default:
                // Any kind other than 0 to 4 lands here, so an unexpected kind is treated as a
                // friend request cancel.
                FriendButtonPresenter presenter = (FriendButtonPresenter)target;
                presenter.sendCancelRequest();
                return;
        }
    }

}
