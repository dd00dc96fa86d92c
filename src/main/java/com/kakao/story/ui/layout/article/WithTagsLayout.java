/*
 * Lists the friends tagged with a post and shows their count in the action bar. createAdapter
 * builds a WithTagsAdapter from the model's tags, passing the fetch listener only when it
 * implements WithTagsListener, and later fetches replace the adapter items through updateAdapter.
 * Every onUpdated overload narrows to the WithTagsModel version, which runs the base update and
 * then retitles the action bar with a plural count.
 */
package com.kakao.story.ui.layout.article;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.appcompat.app.ActionBar;

import com.kakao.story.R;
import com.kakao.story.data.model.BaseModel;
import com.kakao.story.data.model.Fetcher;
import com.kakao.story.data.model.ModelParam;
import com.kakao.story.data.model.WithTagsModel;
import app.feed.ui.EmptyView2;

import adapter.BaseCommentLikesAdapter;
import adapter.WithTagsAdapter;

import binding.CommentLikesBinding;

import text.StringFormatter;

public final class WithTagsLayout extends AbstractSimpleFetchListLayout<CommentLikesBinding> {

    @Override
    public final boolean hasObserver() {
        return false;
    }

    public WithTagsLayout(Context context) {
        super(
                context,
                CommentLikesBinding.inflate(LayoutInflater.from(context))
        );
    }

    @Override
    public final BaseCommentLikesAdapter createAdapter(Fetcher model) {
        WithTagsModel adapterModel = (WithTagsModel) model;
        return new WithTagsAdapter(getContext(), adapterModel.getWithTags(),
                fetchListener instanceof WithTagItemLayout.WithTagsListener ? (WithTagItemLayout.WithTagsListener) fetchListener : null);
    }

    @Override
    public final void updateAdapter(Fetcher model) {
        WithTagsModel adapterModel = (WithTagsModel) model;
        WithTagsAdapter adapter = (WithTagsAdapter) this.adapter;
        // When no adapter was created yet, the new tag list is not applied.
        if (adapter != null) {
            adapter.setItems(adapterModel.getWithTags());
        }
    }

    @Override
    public final EmptyView2 createPlaceholderLayout() {
        return new EmptyView2(getContext(), getBinding().placeholderLayout, EmptyView2.DisplayMode.MESSAGE_WITH_IMAGE_AND_BUTTON, 0);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onUpdated(Fetcher model, ModelParam param) {
        // Both broader overloads cast and forward here, so a model of another type throws
        // ClassCastException.
        onUpdated((WithTagsModel) model, param);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onUpdated(BaseModel model, ModelParam param) {
        onUpdated((WithTagsModel) model, param);
    }

    public final void onUpdated(WithTagsModel model, ModelParam param) {
        super.onUpdated(model, param);
        // A null model counts as zero; otherwise the model's count, not the length of its tag
        // list, drives the title.
        int numOfWithFriends = (model != null) ? model.getCount() : 0;
        ActionBar actionBar = getActionBar();
        // The title is set only when both an action bar and a context exist. For example, a count
        // of 3 selects the plural form for 3, and the formatter puts 3 under the "num" key.
        if (actionBar != null && getContext() != null) {
            ActionBar actionBar2 = getActionBar();
            if (actionBar2 != null) {
                CharSequence textOfNumOfWithFriends = getContext().getResources().getQuantityText(R.plurals.title_number_of_with_friends, numOfWithFriends);
                StringFormatter tf = new StringFormatter(textOfNumOfWithFriends);
                tf.put(numOfWithFriends, "num");
                actionBar2.setTitle(tf.build().toString());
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
