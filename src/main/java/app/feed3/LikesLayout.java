/*
 * Builds the likes list on top of FetcherListViewHolder and supplies what it needs: an adapter
 * built from a LikesModel, an update path for new results and an empty view.
 */
package app.feed3;

import android.view.LayoutInflater;

import androidx.fragment.app.FragmentActivity;

import app.adapter.HeaderFooterAdapter;
import app.adapter.LikeAdapter;
import app.feed.ui.EmptyView2;
import app.ui.binding.CommentLikesBinding;
import com.kakao.story.data.model.Fetcher;
import com.kakao.story.data.model.LikesModel;
import com.kakao.story.ui.widget.FollowButton;
import kotlin.jvm.internal.Intrinsics;

public final class LikesLayout extends FetcherListViewHolder {
    public final LikeViewHolder.LikeItemListener itemLayoutListener;

    /**
     * No event bus use: hasObserver is false and both hooks are empty.
     */
    @Override
    public final boolean hasObserver() {
        return false;
    }

    @Override
    public final void registerEventBus() {
    }

    @Override
    public final void unRegisterEventBus() {
    }

    public LikesLayout(FragmentActivity context, LikeViewHolder.LikeItemListener itemLayoutListener) {
        super(context, CommentLikesBinding.inflate(LayoutInflater.from(context)));
        Intrinsics.checkNotNullParameter(itemLayoutListener, "itemLayoutListener");
        this.itemLayoutListener = itemLayoutListener;
    }

    @Override
    public final EmptyView2 createLoader() {
        // The empty view sits in the binding's emptyViewContainer and shows a message, an image
        // and a button.
        return new EmptyView2(getContext(), ((CommentLikesBinding) getBinding()).emptyViewContainer, EmptyView2.DisplayMode.MESSAGE_WITH_IMAGE_AND_BUTTON, 0);
    }

    @Override
    public final void updateAdapter(Fetcher fetcher) {
        LikesModel model = (LikesModel) fetcher;
        Intrinsics.checkNotNullParameter(model, "model");
        // Before an adapter exists the update is dropped; otherwise the adapter receives the
        // model's current likes list.
        LikeAdapter adapter = (LikeAdapter) this.adapter;
        if (adapter != null) {
            adapter.updateItems(model.getLikes());
        }
    }

    @Override
    public final HeaderFooterAdapter createAdapter(Fetcher fetcher) {
        LikesModel model = (LikesModel) fetcher;
        Intrinsics.checkNotNullParameter(model, "model");
        // The owner flag and the item listener go to every row, so the fragment receives item
        // actions such as like deletion.
        return new LikeAdapter(getContext(), model.getLikes(), model.isArticleOwner(), itemLayoutListener);
    }
}
