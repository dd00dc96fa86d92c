/*
 * A single click handler shared by several unrelated screens. kind picks the branch, and the three
 * untyped objects are cast to that branch's types when the click happens. Callers must pass
 * objects that match the kind, or the cast throws ClassCastException on click. Kind 0 forwards to
 * the article's more listener, 1 reports an account history row, 2 shares a notification's
 * article, 3 updates a story teller profile, and any other kind follows a teller from a category
 * card.
 */
package app.article.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.kakao.story.data.model.ArticleModel;
import com.kakao.story.data.model.NotificationResponse;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.ui.article_detail.ArticleDetailAdapter;
import com.kakao.story.ui.login.AccountHistoryAdapter;
import com.kakao.story.ui.login.AccountHistoryContract;
import com.kakao.story.ui.notification.NotificationFragment;
import com.kakao.story.ui.storyteller.StoryTellerAdapter;
import com.kakao.story.ui.storyteller.category.StoryTellerCategoryAdapter;
import com.kakao.story.ui.storyteller.category.TellerCardItemList;

public final class MultiActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public MultiActionClickListener(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The fields are copied to locals before the switch; each branch reads the same three
        // values as different types.
        int kind = this.kind;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0: {
                // Here first is the shared media holder, second the article and third the adapter.
                ArticleDetailAdapter.SharedMediaViewHolder sharedMediaViewHolder = (ArticleDetailAdapter.SharedMediaViewHolder) first;
                ArticleModel articleModel = (ArticleModel) second;
                ArticleDetailAdapter articleDetailAdapter = (ArticleDetailAdapter) third;
                ArticleDetailAdapter.ArticleHolder articleHolder = sharedMediaViewHolder.articleHolder;
                // Ignore the click while text in the content is being selected
                if (articleHolder.contentTextView.getSelectionStart() == -1 && articleHolder.contentTextView.getSelectionEnd() == -1
                        && articleModel.getActivityModel() != null) {
                    // Nothing happens unless the article has an activity model and a more listener
                    // is registered.
                    ArticleDetailAdapter.OnMoreClickListener followListener = articleDetailAdapter.moreListener;
                    if (followListener != null) {
                        followListener.onMoreClick(articleModel.getActivityModel());
                    }
                }
                return;
            }
            case 1: {
                RecyclerView.ViewHolder contentViewHolder = (AccountHistoryAdapter.ContentViewHolder) first;
                AccountHistoryAdapter accountHistoryAdapter = (AccountHistoryAdapter) second;
                String email = (String) third;
                // A position of -1 means the holder is no longer bound to a row, so the click is
                // dropped.
                int adapterPosition = contentViewHolder.getAdapterPosition();
                if (adapterPosition != -1) {
                    AccountHistoryContract.Presenter listener = accountHistoryAdapter.listener;
                    if (listener != null) {
                        listener.onItemClick(adapterPosition, email);
                    }
                }
                return;
            }
            case 2:
                // Hands everything to the notification listener's static share helper, passing the
                // listener, the holder and the response.
                NotificationFragment.NotificationListener.shareArticle((NotificationFragment.NotificationListener) first,
                        (NotificationFragment.NotificationListener.NotificationViewHolder) second, (NotificationResponse) third);
                return;
            case 3: {
                StoryTellerAdapter storyTellerAdapter = (StoryTellerAdapter) first;
                RecyclerView.ViewHolder profileViewHolder = (StoryTellerAdapter.GroupProfileAdapter.ProfileViewHolder) second;
                ProfileModel teller = (ProfileModel) third;
                // The position is passed on without a check, so a holder that is no longer bound
                // to a row passes -1.
                int adapterPosition = profileViewHolder.getAdapterPosition();
                storyTellerAdapter.viewListener.updateProfile(adapterPosition, teller);
                return;
            }
            default: {
                // Reached for every kind above 3 and for any negative kind. It expects a top
                // holder, the category adapter and a teller card item, in that order.
                RecyclerView.ViewHolder topViewHolder = (StoryTellerCategoryAdapter.TopViewHolder) first;
                StoryTellerCategoryAdapter storyTellerCategoryAdapter = (StoryTellerCategoryAdapter) second;
                TellerCardItemList.TellerCardItem tellerCard = (TellerCardItemList.TellerCardItem) third;
                if (topViewHolder.getAdapterPosition() != -1) {
                    int adapterPosition = topViewHolder.getAdapterPosition();
                    // Only the card inside the item is forwarded, together with the position.
                    storyTellerCategoryAdapter.viewListener.onTellerFollowClicked(adapterPosition, tellerCard.card);
                }
                return;
            }
        }
    }
}
