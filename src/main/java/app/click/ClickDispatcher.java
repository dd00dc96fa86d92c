/*
 * Routes clicks from many views through one listener: the type fixed at construction picks a
 * branch, and each branch casts target to the class that branch expects and calls into it. Type
 * and target must be paired, since a mismatched target throws ClassCastException at click time.
 * The branches cover toggling a message composer's background mode, a notification action button,
 * a title view, a business info view, a date picker, a profile notice and, for any other type, a
 * retry on an empty recommended-friends list.
 */
package app.click;

import android.view.View;

import com.kakao.story.ui.DialogMenuManager;
import com.kakao.story.ui.common.MVPActivity;
import com.kakao.story.ui.notification.NotificationSettingActionProvider;
import com.kakao.story.ui.profile.ProfileDetailActivity;
import com.kakao.story.ui.evrivex.datesearch.DateSearchActivity;
import com.kakao.story.ui.suggest.friends.RecommendFriendsActivity;
import com.kakao.story.ui.suggest.friends.SuggestedFriendsView;

import app.datesearch.DateSearchMonthlyItem;
import app.datesearch.DateSearchMonthlyView;
import app.highlight.BusinessInfoView;
import app.highlight.MyStoryTitleView;
import kotlin.jvm.internal.Intrinsics;

public final class ClickDispatcher implements View.OnClickListener {

    /**
     * Selects the branch in onClick; values 0 to 5 have their own case, and any other value falls
     * through to the recommended-friends retry.
     */
    public final int type;
    /**
     * Receiver of the click, held as Object and cast separately in each branch.
     */
    public final Object target;

    public ClickDispatcher(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        Object obj = target;
        switch(type) {
        case 0:
            WriteMessageView owner = (WriteMessageView) obj;
            // The new mode is the inverse of the current one; the keyboard is brought back only
            // when background mode is being switched off.
            boolean z = !owner.bgMode;
            owner.setBgMode(z);
            if (!z) {
                DialogMenuManager dialogMenuManager = owner.dialogMenuManager;
                if (dialogMenuManager != null) {
                    dialogMenuManager.showKeyboardThen(null);
                } else {
                    // A missing dialog menu manager throws instead of skipping the keyboard, so
                    // the bottom buttons are not refreshed in that case.
                    Intrinsics.throwUninitializedPropertyAccessException("dialogMenuManager");
                    throw null;
                }
            }
            owner.refreshBottomButtons();
            break;
        case 1:
            NotificationSettingActionProvider
               .onActionButtonClick((NotificationSettingActionProvider) obj, v);
            break;
        case 5:
            MyStoryTitleView ms = (MyStoryTitleView) obj;
            Intrinsics.checkNotNullParameter(ms, "this$0");
            Intrinsics.checkNotNull(v);
            ms.onClick(v);
            break;
        case 4:
            BusinessInfoView bi = (BusinessInfoView) obj;
            Intrinsics.checkNotNullParameter(bi, "this$0");
            bi.listener.onClick();
            break;
        case 3:
            DateSearchActivity ds = (DateSearchActivity) obj;
            int statusBarHeight = DateSearchActivity.HEADER_TUNING_VALUE;
            Intrinsics.checkNotNullParameter(ds, "this$0");
            DateSearchMonthlyView dateSearchMonthlyView =
                    ds.getViewListener();
            DateSearchMonthlyItem dateSearchMonthlyItem = ds.titleItem;
            // The picker opens on the year and month of the title item; an unset title item throws
            // instead.
            if (dateSearchMonthlyItem != null) {
                dateSearchMonthlyView.showDateFragment
                   (dateSearchMonthlyItem.year, dateSearchMonthlyItem.month);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("titleItem");
                throw null;
            }
            break;
        case 2:
            ProfileDetailActivity pda = (ProfileDetailActivity) obj;
            Intrinsics.checkNotNullParameter(pda, "this$0");
            ProfileDetailActivity.openMyInfoNotice(pda);
            break;
        default:
            MVPActivity rf = (RecommendFriendsActivity) obj;
            int initalIndex = RecommendFriendsActivity.INITIAL_INDEX;
            Intrinsics.checkNotNullParameter(rf, "this$0");
            ((SuggestedFriendsView.SuggestedFriendsEventListener) rf.getViewListener())
                    .onEmptyRetry();
            break;
        }
    }
}
