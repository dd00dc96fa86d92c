/*
 * List view for shares, built on FetcherListViewHolder with its own CommentLikesBinding inflated
 * from the activity. It builds a ShareProfileAdapter that tags item events with the event key and
 * passes them to the given listener, and on later updates it refreshes that adapter from the
 * SharesModel. It shows an EmptyView2 in the binding's empty-view container. All three onUpdated
 * overloads lead into the SharesModel one, which can also put a pluralised share count in the
 * action bar title.
 */
package app.feed3;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentActivity;

import app.adapter.HeaderFooterAdapter;
import app.adapter.ShareProfileAdapter;
import com.kakao.story.R;
import com.kakao.story.data.model.BaseModel;
import com.kakao.story.data.model.Fetcher;
import com.kakao.story.data.model.ModelParam;
import com.kakao.story.data.model.SharesModel;
import app.ui.binding.CommentLikesBinding;
import text.StringFormatter;
import app.feed.ui.EmptyView2;

import java.util.Objects;

public final class SharesLayout extends FetcherListViewHolder {

    /**
     * When true, onUpdated writes the share count into the action bar title.
     */
    public final boolean showCount;
    public final String eventKey;
    public final EventViewHolder.EventItemListener itemListener;

    public SharesLayout(FragmentActivity activity, String eventKey, EventViewHolder.EventItemListener itemListener) {
        super(activity, CommentLikesBinding.inflate(LayoutInflater.from(activity)));
        this.showCount = false;
        this.eventKey = eventKey;
        this.itemListener = itemListener;
    }

    @Override
    public final boolean hasObserver() {
        return false;
    }

    @Override
    public final void updateAdapter(Fetcher model) {
        SharesModel sharesModel = (SharesModel) model;
        HeaderFooterAdapter adapter = this.adapter;
        // Throws if no adapter exists yet, so createAdapter must have run before any update
        // reaches here.
        Objects.requireNonNull(adapter);
        ((ShareProfileAdapter) adapter).updateItems(sharesModel.getShares());
    }

    @Override
    public final HeaderFooterAdapter createAdapter(Fetcher model) {
        SharesModel sharesModel = (SharesModel) model;
        return new ShareProfileAdapter(this.getContext(), sharesModel.getShares(), this.eventKey, this.itemListener);
    }

    @Override
    public final EmptyView2 createLoader() {
        Context context = this.getContext();
        CommentLikesBinding binding = (CommentLikesBinding) this.getBinding();
        return new EmptyView2(context, binding.emptyViewContainer, EmptyView2.DisplayMode.MESSAGE_WITH_IMAGE_AND_BUTTON, 0);
    }

    @Override
    public final void onUpdated(Fetcher model, ModelParam modelParam) {
        // Each overload casts to SharesModel, so feeding another model type throws
        // ClassCastException.
        onUpdated((SharesModel) model, modelParam);
    }

    public final void onUpdated(SharesModel model, ModelParam modelParam) {
        super.onUpdated(model, modelParam);
        if (this.showCount) {
            int i = 0;
            if (model != null) {
                // A null model gives a count of 0, and getQuantityText picks the plural form for
                // that count.
                i = model.getTotalCount();
            }
            ActionBar actionBar = this.getActionBar();
            if (actionBar != null) {
                CharSequence quantityText = this.getContext().getResources().getQuantityText(R.plurals.title_number_of_share, i);
                StringFormatter formatter = new StringFormatter(quantityText);
                // The count fills the placeholder named num; for 3 shares the plural form for 3 is
                // chosen and formatted with 3.
                formatter.put(i, "num");
                actionBar.setTitle(formatter.format().toString());
            }
        }
    }

    @Override
    public final void onUpdated(BaseModel baseModel, ModelParam modelParam) {

        onUpdated((SharesModel) baseModel, modelParam);
    }

    @Override
    public final void registerEventBus() {
    }

    @Override
    public final void unRegisterEventBus() {
    }
}
