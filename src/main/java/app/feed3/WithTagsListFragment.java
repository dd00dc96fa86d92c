/*
 * List screen for the with-tags of a WithTagsModel, built on FetcherListViewHolder. It builds a
 * WithTagModelAdapter from the model, refreshes it on later updates and shows an EmptyView2 in the
 * binding's empty-view container. After each update it puts a pluralised friend count in the
 * action bar title. All three onUpdated overloads end in the WithTagsModel one.
 */
package app.feed3;

import android.content.Context;

import androidx.appcompat.app.ActionBar;

import app.adapter.HeaderFooterAdapter;
import app.adapter.WithTagModelAdapter;
import com.kakao.story.R;
import com.kakao.story.data.model.BaseModel;
import com.kakao.story.data.model.Fetcher;
import com.kakao.story.data.model.ModelParam;
import com.kakao.story.data.model.WithTagsModel;
import app.ui.binding.CommentLikesBinding;
import text.StringFormatter;
import app.feed.ui.EmptyView2;

public final class WithTagsListFragment extends FetcherListViewHolder {

    public WithTagsListFragment(Context context, CommentLikesBinding binding) {
        super(context, binding);
    }

    @Override
    public final boolean hasObserver() {
        return false;
    }

    @Override
    public final void updateAdapter(Fetcher model) {
        WithTagsModel withTagsModel = (WithTagsModel) model;
        // The cast fails if another adapter type was installed; a null adapter skips the refresh.
        HeaderFooterAdapter adapter = (WithTagModelAdapter) this.adapter;
        if (adapter != null) {
            adapter.updateItems(withTagsModel.getWithTags());
        }
    }

    @Override
    public final HeaderFooterAdapter createAdapter(Fetcher model) {
        WithTagsModel withTagsModel = (WithTagsModel) model;
        WithTagModelAdapter withTagModelAdapter = new WithTagModelAdapter(
                this.getContext(), withTagsModel.getWithTags()
        );
        // The holder's listener is passed on only if it implements WithTagItemListener; otherwise
        // the adapter's item listener is null.
        withTagModelAdapter.itemListener = listener instanceof WithTagViewHolder.WithTagItemListener ? (WithTagViewHolder.WithTagItemListener) listener : null;
        return withTagModelAdapter;
    }

    @Override
    public final EmptyView2 createLoader() {
        Context context = this.getContext();
        CommentLikesBinding binding = (CommentLikesBinding) this.getBinding();
        return new EmptyView2(context, binding.emptyViewContainer, EmptyView2.DisplayMode.MESSAGE_WITH_IMAGE_AND_BUTTON, 0);
    }

    @Override
    public final void onUpdated(Fetcher model, ModelParam modelParam) {
        onUpdated((WithTagsModel) model, modelParam);
    }

    public final void onUpdated(WithTagsModel model, ModelParam modelParam) {
        // The base class applies the update before the title changes.
        super.onUpdated(model, modelParam);

        int i = 0;
        if (model != null) {
            // A null model counts as 0 friends.
            i = model.getCount();
        }
        // Without an action bar or a context the title is left unchanged.
        if (this.getActionBar() != null && this.getContext() != null) {
            ActionBar actionBar = this.getActionBar();
            if (actionBar != null) {
                CharSequence quantityText = this.getContext().getResources().getQuantityText(R.plurals.title_number_of_with_friends, i);
                StringFormatter formatter = new StringFormatter(quantityText);
                // For 2 tagged friends the plural form for 2 is chosen and its num placeholder
                // becomes 2.
                formatter.put(i, "num");
                actionBar.setTitle(formatter.format().toString());
            }
        }
    }

    @Override
    public final void onUpdated(BaseModel baseModel, ModelParam modelParam) {
        // Both other overloads cast and lead here, so any other model type throws
        // ClassCastException.
        onUpdated((WithTagsModel) baseModel, modelParam);
    }

    @Override
    public final void registerEventBus() {
    }

    @Override
    public final void unRegisterEventBus() {
    }
}
