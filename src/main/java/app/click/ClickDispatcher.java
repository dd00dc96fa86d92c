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

/**
 * One click listener shared by several screens. type picks the branch, and target must be of the
 * class that branch casts to, or a ClassCastException follows.
 */
public final class ClickDispatcher implements View.OnClickListener {

    public final int type;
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
            // Toggles background mode and always refreshes the bottom buttons. When the mode turns
            // off, the keyboard is shown again.
            WriteMessageView owner = (WriteMessageView) obj;
            boolean z = !owner.bgMode;
            owner.setBgMode(z);
            if (!z) {
                DialogMenuManager dialogMenuManager = owner.dialogMenuManager;
                if (dialogMenuManager != null) {
                    dialogMenuManager.showKeyboardThen(null);
                } else {
                    // Reached only after the mode has already changed, so an unset
                    // dialogMenuManager ends in an exception mid-toggle.
                    km.k_2.l("dialogMenuManager");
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
            km.k_2.f("this$0", ms);
            km.k_2.c(v);
            ms.onClick(v);
            break;
        case 4:
            BusinessInfoView bi = (BusinessInfoView) obj;
            km.k_2.f("this$0", bi);
            bi.listener.onClick();
            break;
        case 3:
            // Opens the date picker at the title item's year and month. titleItem must be set
            // before this click.
            DateSearchActivity ds = (DateSearchActivity) obj;
            int statusBarHeight = DateSearchActivity.HEADER_TUNING_VALUE;
            km.k_2.f("this$0", ds);
            DateSearchMonthlyView dateSearchMonthlyView =
                    (DateSearchMonthlyView) ds.getViewListener();
            DateSearchMonthlyItem dateSearchMonthlyItem = ds.titleItem;
            if (dateSearchMonthlyItem != null) {
                dateSearchMonthlyView.showDateFragment
                   (dateSearchMonthlyItem.year, dateSearchMonthlyItem.month);
            } else {
                km.k_2.l("titleItem");
                throw null;
            }
            break;
        case 2:
            ProfileDetailActivity pda = (ProfileDetailActivity) obj;
            km.k_2.f("this$0", pda);
            ProfileDetailActivity.openMyInfoNotice(pda);
            break;
        // Any type not in 0 to 5 treats the target as RecommendFriendsActivity and retries its
        // empty list.
        default:
            MVPActivity rf = (RecommendFriendsActivity) obj;
            int initalIndex = RecommendFriendsActivity.INITIAL_INDEX;
            km.k_2.f("this$0", rf);
            ((SuggestedFriendsView.SuggestedFriendsEventListener) rf.getViewListener())
                    .onEmptyRetry();
            break;
        }
    }
}
