/*
 * Lists the users who shared a post, using a SharesAdapter that carries the event key and item
 * listener given at construction. All fetch updates pass through the three onUpdated overloads,
 * which narrow to the SharesModel version. That version runs the base update and then, when
 * showActionBarTitle is set, writes a plural share count into the action bar title.
 */
package com.kakao.story.ui.layout.article;

import android.view.LayoutInflater;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentActivity;

import com.kakao.story.R;
import com.kakao.story.data.model.BaseModel;
import com.kakao.story.data.model.Fetcher;
import com.kakao.story.data.model.ModelParam;
import com.kakao.story.data.model.SharesModel;
import app.feed.ui.EmptyView2;

import adapter.BaseCommentLikesAdapter;
import adapter.SharesAdapter;

import binding.CommentLikesBinding;

import text.StringFormatter;

public final class SharesLayout extends AbstractSimpleFetchListLayout<CommentLikesBinding> {
    public final boolean showActionBarTitle;
    public final String eventKey;
    public final ShareItemLayout.ItemLayoutListener itemLayoutListener;

    public SharesLayout(FragmentActivity activity, String eventKey, ShareItemLayout.ItemLayoutListener itemLayoutListener) {
        super(
                activity, CommentLikesBinding.inflate(LayoutInflater.from(activity))
        );
        this.showActionBarTitle = false;
        this.eventKey = eventKey;
        this.itemLayoutListener = itemLayoutListener;
    }

    @Override
    public final boolean hasObserver() {
        return false;
    }

    @Override
    public final BaseCommentLikesAdapter createAdapter(Fetcher model) {
        SharesModel adapterModel = (SharesModel) model;
        // The event key and item listener from the constructor are handed to every adapter this
        // layout creates.
        return new SharesAdapter(getContext(), adapterModel.getShares(), eventKey, itemLayoutListener);
    }

    @Override
    public final void updateAdapter(Fetcher model) {
        SharesModel adapterModel = (SharesModel) model;
        ((SharesAdapter) adapter).setItems(adapterModel.getShares());
    }

    @Override
    public final EmptyView2 createPlaceholderLayout() {
        return new EmptyView2(getContext(), getBinding().placeholderLayout, EmptyView2.DisplayMode.MESSAGE_WITH_IMAGE_AND_BUTTON, 0);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onUpdated(Fetcher model, ModelParam param) {
        // Both broader overloads cast and forward to the SharesModel version, so every update path
        // runs the same logic; a model of another type throws ClassCastException.
        onUpdated((SharesModel) model, param);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onUpdated(BaseModel model, ModelParam param) {
        onUpdated((SharesModel) model, param);
    }

    public final void onUpdated(SharesModel model, ModelParam param) {
        super.onUpdated(model, param);
        if (showActionBarTitle) {
            // A null model counts as zero, so the plural lookup still gets a valid quantity.
            int numOfShare = (model != null)? model.getTotalCount() : 0;
            ActionBar actionBar = getActionBar();
            if (actionBar != null) {
                // getQuantityText picks the plural form for the count; for example, 5 selects the
                // form for 5, and the formatter then puts 5 under the "num" key before the result
                // becomes the title.
                CharSequence textOfShare = getContext().getResources().getQuantityText(R.plurals.title_number_of_share, numOfShare);
                StringFormatter tf = new StringFormatter(textOfShare);
                tf.put(numOfShare, "num");
                actionBar.setTitle(tf.build().toString());
            }
        }
    }

    @Override
    public final void registerEventBus() {
    }

    @Override
    public final void unRegisterEventBus() {
    }
}
