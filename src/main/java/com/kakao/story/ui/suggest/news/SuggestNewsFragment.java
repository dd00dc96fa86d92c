/*
 * Shows suggested news in a grid whose column count and item width are derived from the screen
 * width and dimension resources. The base fragment's factory hooks supply a SuggestNewsPresenter
 * over a SuggestNewsModel, a SuggestNewsAdapter that reports taps back here, and a
 * SafeGridLayoutManager. Taps are forwarded to the presenter's openNews. Once the activity is
 * created, the fragment passes its exposed_ids argument to the presenter as the query and sets the
 * list colour and padding. It also adds a header unless its "from" argument is "activity".
 */
package com.kakao.story.ui.suggest.news;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.kakao.story.R;
import com.kakao.story.data.model.Hardware;
import com.kakao.story.data.response.SuggestNews;
import com.kakao.story.ui.common.CommonView;
import com.kakao.story.ui.common.recyclerview.BaseRecyclerFragment;
import com.kakao.story.ui.common.recyclerview.SafeGridLayoutManager;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.PageCodeTag;

import androidx.core.content.ContextCompat;

import app.ui.binding.RecyclerViewLayoutBinding;

import androidx.viewbinding.ViewBinding;

import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.widget.adapter.FooterAdapter;

import app.suggest.SuggestNewsModel;
import app.suggest.SuggestNewsPresenter;
import app.suggest.SuggestNewsSpanSizeLookup;
import app.suggest.SuggestNewsView;

import kotlin.Lazy;

@PageCodeTag(LogPageType.PopularNewsList)
public final class SuggestNewsFragment extends BaseRecyclerFragment implements SuggestNewsAdapter.OnSuggestNewsItemClickListener {
    /**
     * Empty holder whose toString() serves as this fragment's tag in SuggestNewsActivity.
     */
    public static final Companion companion = new Companion();
    public final Lazy binding = LazyKt.lazy(new BindingFactory());
    public static final class Companion {
    }
    @Override
    public final CommonView.Presenter createPresenter() {
        return new SuggestNewsPresenter(this, new SuggestNewsModel());
    }
    @Override
    public final FooterAdapter createAdapter() {
        Context context = requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
        return new SuggestNewsAdapter(context, this);
    }
    /**
     * The column count is the screen width divided by the item width plus list padding, rounded
     * down, or 2 when the screen is no wider than one such unit; width 1080 with a 350 unit gives
     * 3. The adapter must already exist, because it is cast to SuggestNewsAdapter and given the
     * count and item width.
     */
    @Override
    public final LinearLayoutManager createLayoutManager() {
        int screenWidth = Hardware.INSTANCE.getScreenWidth();
        int dimensionPixelOffset = getResources().getDimensionPixelOffset(R.dimen.suggest_news_list_item_width) + getResources().getDimensionPixelOffset(R.dimen.suggest_news_list_padding);
        int i = 2;
        if (screenWidth > dimensionPixelOffset)
            i = screenWidth / dimensionPixelOffset;
        ((SuggestNewsAdapter) getAdapter()).setColumnCount(i);
        SuggestNewsAdapter adapter = (SuggestNewsAdapter) getAdapter();
        int screenWidth2 = Hardware.INSTANCE.getScreenWidth();
        // Each item gets an equal share of what is left after both side paddings and one centre
        // padding per column. Width 1080, padding 20, centre 10 and 3 columns give (1080 - 40 -
        // 30) / 3 = 336.
        adapter.setItemWidth((screenWidth2 - ((getResources().getDimensionPixelOffset(R.dimen.suggest_news_list_padding) * 2) + (getResources().getDimensionPixelOffset(R.dimen.suggest_news_list_center_padding) * i))) / i);
        Context context = requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
        SafeGridLayoutManager safeGridLayoutManager = new SafeGridLayoutManager(context, i);
        // Span sizes come from SuggestNewsSpanSizeLookup, built with this fragment and this
        // manager.
        safeGridLayoutManager.setSpanSizeLookup(new SuggestNewsSpanSizeLookup(this, safeGridLayoutManager));
        return safeGridLayoutManager;
    }
    @Override
    public final ViewBinding getBinding() {
        return (RecyclerViewLayoutBinding) binding.getValue();
    }
    /**
     * A null item is ignored; otherwise the presenter, cast to SuggestNewsView, opens the news.
     */
    @Override
    public final void onItemClick(SuggestNews suggestNews) {
        SuggestNewsView suggestNewsView;
        if (suggestNews != null && (suggestNewsView = (SuggestNewsView) presenter) != null) {
            suggestNewsView.openNews(suggestNews);
        }
    }
    private final class BindingFactory extends Lambda implements Function0 {
        public BindingFactory() {
            super(0);
        }
        @Override
        public final Object invoke() {
            return RecyclerViewLayoutBinding.inflate(SuggestNewsFragment.this.getLayoutInflater());
        }
    }
    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Each side of the list gets half the list padding.
        int i = getResources().getDimensionPixelOffset(R.dimen.suggest_news_list_padding) / 2;
        Bundle arguments = getArguments();
        String exposedIds = null;
        if (arguments != null) {
            exposedIds = arguments.getString("exposed_ids");
        }
        // A missing argument becomes an empty query rather than null.
        if (exposedIds == null) {
            exposedIds = "";
        }
        SuggestNewsView suggestNewsView = (SuggestNewsView) presenter;
        if (suggestNewsView != null) {
            suggestNewsView.setQuery(exposedIds);
        }
        getListView().setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white_100));
        getListView().setPadding(i, getListView().getPaddingTop(), i, getResources().getDimensionPixelOffset(R.dimen.suggest_news_list_bottom_padding));
        Bundle arguments2 = getArguments();
        // The header goes into the fixed header view when "from" is anything other than
        // "activity", including when there are no arguments.
        if (!Intrinsics.areEqual(arguments2 != null ? arguments2.getString("from") : null, "activity")) {
            LayoutInflater.from(requireContext()).inflate(R.layout.suggest_news_header, getFixedHeaderView());
        }
    }
}
