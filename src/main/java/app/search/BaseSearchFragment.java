/*
 * Base screen for search result lists: it inflates the search layout through a lazy, resettable
 * binding, passes typed and submitted keywords to the presenter, and edits the SearchAdapter's
 * data in place as the presenter reports page loads, single-row updates and removals. Most list
 * edits follow one pattern: check that the adapter is a SearchAdapter with data, change
 * searchData.items or extraItems, then send the matching notify call so only the touched rows
 * rebind. onActivityCreated must run before the result count and empty view can be shown, because
 * it caches those views and the highlight colour; until then those calls do nothing.
 */
package app.search;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.kakao.story.R;
import com.kakao.story.ui.common.recyclerview.BaseRecyclerFragment;
import com.kakao.story.ui.common.recyclerview.RecyclerViewLayout;
import com.kakao.story.ui.widget.StoryLoadingProgress;
import com.kakao.story.ui.widget.StorySwipeRefreshLayout;
import com.kakao.story.util.ImageScaleType;

import app.widget.adapter.FooterAdapter;
import app.ui.binding.RelativeTextHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IndexedValue;
import kotlin.jvm.internal.Intrinsics;
import text.StringFormatter;

public abstract class BaseSearchFragment<T extends SearchView2.Presenter> extends BaseRecyclerFragment<T> implements SearchView2 {

    // Inflates the layout lazily and fails with the id of the first required view that is missing.
    // Each view of the page gets its own: onDestroyView starts a new one for the next view.
    public final kotlin.jvm.functions.Function0<RelativeTextHolder> bindingFactory = () -> {
        View view = getLayoutInflater().inflate(R.layout.search_recyclerview_layout, null, false);
        RelativeLayout root = (RelativeLayout) view;
        int missingId = R.id.lv_list;
        if ((RecyclerView) ViewBindings.findChildViewById(view, R.id.lv_list) != null) {
            missingId = R.id.pb_loading;
            if ((RelativeLayout) ViewBindings.findChildViewById(view, R.id.pb_loading) != null) {
                missingId = R.id.progress;
                if ((StoryLoadingProgress) ViewBindings.findChildViewById(view, R.id.progress) != null) {
                    missingId = R.id.rl_empty;
                    RelativeLayout emptyLayout = ViewBindings.findChildViewById(view, R.id.rl_empty);
                    if (emptyLayout != null) {
                        missingId = R.id.rl_fixed_header;
                        if ((RelativeLayout) ViewBindings.findChildViewById(view, R.id.rl_fixed_header) != null) {
                            missingId = R.id.srl_refresh;
                            if ((StorySwipeRefreshLayout) ViewBindings.findChildViewById(view, R.id.srl_refresh) != null) {
                                missingId = R.id.tv_empty;
                                if ((TextView) ViewBindings.findChildViewById(view, R.id.tv_empty) != null) {
                                    missingId = R.id.tv_loading;
                                    TextView loadingView = ViewBindings.findChildViewById(view, R.id.tv_loading);
                                    if (loadingView != null) {
                                        missingId = R.id.vs_empty_view;
                                        if ((ViewStub) ViewBindings.findChildViewById(view, R.id.vs_empty_view) != null) {
                                            missingId = R.id.vs_retry;
                                            if ((ViewStub) ViewBindings.findChildViewById(view, R.id.vs_retry) != null) {
                                                // The holder is built from the root, the rl_empty
                                                // layout and the tv_loading text view; the other
                                                // views are only checked for presence and are not
                                                // kept.
                                                return new RelativeTextHolder(root, emptyLayout, loadingView);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some check above failed, since a full match returns early;
        // getResourceName turns the numeric id into its resource name so the message names the
        // missing view.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    };
    /**
     * Read through getBinding and directly in onActivityCreated; the first read runs
     * bindingFactory and inflates the layout, and later reads reuse that holder until
     * onDestroyView replaces this delegate.
     */
    public kotlin.Lazy binding$delegate = LazyKt.lazy(bindingFactory);
    /**
     * Last keyword typed or submitted; starts empty and is updated even when no presenter is
     * attached.
     */
    public String keyword = "";
    /**
     * resultCountView, highlightColor and emptyView are set in onActivityCreated; before that the
     * two views are null and highlightColor is 0, so showResultCount and setEmptyVisibility do
     * nothing.
     */
    public TextView resultCountView;
    public int highlightColor;
    public RelativeLayout emptyView;

    @Override
    public final void onKeywordChanged(String keyword) {
        Intrinsics.checkNotNullParameter(keyword, "keyword");
        // The keyword is stored first, then forwarded; with no presenter attached it is kept but
        // nothing else happens.
        this.keyword = keyword;
        SearchView2.Presenter presenter = this.presenter;
        if (presenter != null) {
            presenter.onKeywordChanged(keyword);
        }
    }

    @Override
    public final void onKeywordSubmitted(String keyword) {
        Intrinsics.checkNotNullParameter(keyword, "keyword");
        // Same order as onKeywordChanged, but the presenter's submit hook is called instead.
        this.keyword = keyword;
        SearchView2.Presenter presenter = this.presenter;
        if (presenter != null) {
            presenter.onKeywordSubmitted(keyword);
        }
    }

    @Override
    public final RelativeTextHolder getBinding() {
        // Reads the same delegate that onActivityCreated reads, so both get one holder per view
        // lifetime.
        return (RelativeTextHolder) binding$delegate.getValue();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding$delegate = LazyKt.lazy(bindingFactory);
    }

    /**
     * Changes the row at position in searchData.items in one of three ways, and does nothing
     * unless the adapter is a SearchAdapter whose items list exists and is non-empty. With loading
     * true, only that row's loadingState is marked LOADING and no notify is sent. Otherwise a
     * one-element results list replaces the row, and a list of two or more replaces the row with
     * the first entry and inserts the second right after it; entries past the second are not used.
     * A null or empty results list changes nothing.
     */
    @Override // app.search.SearchView2
    public final void applyPageResult(int position, ArrayList<SearchResultModel.SearchProfile> results, boolean loading) {
        SearchAdapter searchAdapter;
        FooterAdapter<?, ?> adapter = getAdapter();
        if (adapter instanceof SearchAdapter) {
            searchAdapter = (SearchAdapter) adapter;
        } else {
            searchAdapter = null;
        }
        if (searchAdapter != null) {
            SearchResultModel searchResultModel = searchAdapter.searchData;
            if (searchResultModel != null) {
                List<SearchResultModel.SearchProfile> list = searchResultModel.items;
                if (list != null && (list.isEmpty() ^ true)) {
                    SearchResultModel.SearchState searchState = null;
                    if (loading) {
                        SearchResultModel searchResultModel2 = searchAdapter.searchData;
                        if (searchResultModel2 != null) {
                            List<SearchResultModel.SearchProfile> list2 = searchResultModel2.items;
                            if (list2 != null) {
                                // position must be a valid index here, or get throws
                                // IndexOutOfBoundsException; a row without a loadingState is left
                                // as it is.
                                SearchResultModel.SearchProfile searchProfile = list2.get(position);
                                if (searchProfile != null) {
                                    searchState = searchProfile.loadingState;
                                }
                            }
                        }
                        if (searchState != null) {
                            searchState.status = SearchResultModel.SearchState.SearchStatus.LOADING;
                        }
                    } else if (results != null) {
                        if (results.size() == 1) {
                            SearchResultModel searchResultModel3 = searchAdapter.searchData;
                            int size = 0;
                            if (searchResultModel3 != null) {
                                List<SearchResultModel.SearchProfile> list3 = searchResultModel3.items;
                                if (list3 != null) {
                                    size = list3.size();
                                }
                            }
                            // A position at or past the end is ignored: no row is replaced and no
                            // change is notified.
                            if (size > position) {
                                SearchResultModel searchResultModel4 = searchAdapter.searchData;
                                if (searchResultModel4 != null) {
                                    List<SearchResultModel.SearchProfile> list4 = searchResultModel4.items;
                                    if (list4 != null) {
                                        SearchResultModel.SearchProfile set = list4.set(position, results.get(0));
                                    }
                                }
                                searchAdapter.notifyItemChanged(position);
                            }
                        } else if (results.size() > 1) {
                            int size = 0;
                            SearchResultModel searchResultModel5 = searchAdapter.searchData;
                            if (searchResultModel5 != null) {
                                List<SearchResultModel.SearchProfile> list5 = searchResultModel5.items;
                                if (list5 != null) {
                                    size = list5.size();
                                }
                            }
                            // Builds a new list instead of inserting into the old one, then swaps
                            // it into searchData. Example: items [A,B,C,D], position 1, results
                            // [X,Y]: the copy is [A,B], set gives [A,X], add gives [A,X,Y], then C
                            // and D follow, giving [A,X,Y,C,D].
                            ArrayList<SearchResultModel.SearchProfile> mergedList = new ArrayList<>();
                            SearchResultModel searchResultModel6 = searchAdapter.searchData;
                            if (searchResultModel6 != null) {
                                List<SearchResultModel.SearchProfile> list6 = searchResultModel6.items;
                                if (list6 != null) {
                                    // subList(0, position + 1) needs position to be below the size
                                    // of items, or it throws.
                                    List<SearchResultModel.SearchProfile> subList = list6.subList(0, position + 1);
                                    if (subList != null) {
                                        mergedList.addAll(subList);
                                    }
                                }
                            }
                            mergedList.set(position, results.get(0));
                            int nextPosition = position + 1;
                            mergedList.add(nextPosition, results.get(1));
                            // When rows follow, copying from the old list resumes at position + 1.
                            if (nextPosition < size) {
                                SearchResultModel searchResultModel7 = searchAdapter.searchData;
                                if (searchResultModel7 != null) {
                                    List<SearchResultModel.SearchProfile> list7 = searchResultModel7.items;
                                    if (list7 != null) {
                                        List<SearchResultModel.SearchProfile> subList2 = list7.subList(nextPosition, size);
                                        if (subList2 != null) {
                                            mergedList.addAll(subList2);
                                        }
                                    }
                                }
                            }
                            SearchResultModel searchResultModel8 = searchAdapter.searchData;
                            if (searchResultModel8 != null) {
                                searchResultModel8.items = mergedList;
                            }
                            // Two notifications match the two edits: the row at position changed,
                            // and one row was added right after it.
                            searchAdapter.notifyItemChanged(position);
                            searchAdapter.notifyItemInserted(nextPosition);
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void hideSoftInput() {
        ImageScaleType.hideSoftInput(getFragmentActivity());
    }

    @Override
    public final void showResultCount(String keyword) {
        Intrinsics.checkNotNullParameter(keyword, "keyword");
        TextView textView = this.resultCountView;
        if (textView != null) {
            // The search_ing string gets the keyword as its query argument, coloured with the
            // highlightColor read in onActivityCreated.
            StringFormatter formatter = StringFormatter.from(getResources(), R.string.search_ing);
            formatter.putArgument(this.highlightColor, keyword, "query", true);
            textView.setText(formatter.format());
        }
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Both the list container and the list itself get the white background; setRetryVisibility
        // later switches the container to light gray while the retry view is shown.
        getLayout().binding.listContainer.setBackgroundResource(R.color.white_100);
        getListView().setBackgroundResource(R.color.white_100);
        this.highlightColor = ContextCompat.getColor(requireContext(), R.color.text_type3);
        // Reading the delegate here inflates the layout if needed and caches the two views that
        // showResultCount and setEmptyVisibility use.
        this.resultCountView = ((RelativeTextHolder) binding$delegate.getValue()).textView;
        this.emptyView = ((RelativeTextHolder) binding$delegate.getValue()).secondLayout;
        // Only the start of a drag reaches the presenter; other scroll state changes are ignored.
        getListView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                // 1: the user started dragging the list
                if (newState == 1) {
                    SearchView2.Presenter presenter = BaseSearchFragment.this.presenter;
                    if (presenter != null) {
                        presenter.onListDragStarted();
                    }
                }
            }
        });
        RecyclerViewLayout layout = getLayout();
        // Pull-to-refresh is turned off in two places: on the refresh view itself and in the
        // layout's swipeEnabled flag.
        layout.binding.refreshLayout.setEnabled(false);
        layout.swipeEnabled = false;
        hideWaitingDialog();
    }

    /**
     * Finds the first row in items whose profileIdText equals that of the given profile, replaces
     * it with the given profile and rebinds only that row. Intrinsics.areEqual treats two null ids
     * as equal. If no row matches, or the adapter or its items are missing, nothing changes.
     */
    @Override
    public final void replaceMatchingItem(SearchResultModel.SearchProfile searchProfile) {
        SearchAdapter searchAdapter;
        FooterAdapter<?, ?> adapter = getAdapter();
        Object found = null;
        if (adapter instanceof SearchAdapter) {
            searchAdapter = (SearchAdapter) adapter;
        } else {
            searchAdapter = null;
        }
        if (searchAdapter != null) {
            SearchResultModel searchResultModel = searchAdapter.searchData;
            if (searchResultModel != null) {
                List<SearchResultModel.SearchProfile> list = searchResultModel.items;
                if (list != null) {
                    Iterator it = CollectionsKt.withIndex(list).iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        Object next = it.next();
                        if (Intrinsics.areEqual(((SearchResultModel.SearchProfile) ((IndexedValue) next).getValue()).profileIdText, searchProfile.profileIdText)) {
                            found = next;
                            break;
                        }
                    }
                    IndexedValue indexedValue = (IndexedValue) found;
                    if (indexedValue != null) {
                        SearchResultModel searchResultModel2 = searchAdapter.searchData;
                        int index = indexedValue.getIndex();
                        if (searchResultModel2 != null) {
                            List<SearchResultModel.SearchProfile> list2 = searchResultModel2.items;
                            if (list2 != null) {
                                SearchResultModel.SearchProfile set = list2.set(index, searchProfile);
                            }
                        }
                        searchAdapter.notifyItemChanged(index);
                    }
                }
            }
        }
    }

    /**
     * Removes from extraItems, not from the profile rows in items, then reports the removal
     * through notifyContentItemRemoved; an index outside extraItems makes remove throw.
     */
    @Override
    public final void removeItem(int index) {
        SearchAdapter searchAdapter;
        FooterAdapter<?, ?> adapter = getAdapter();
        if (adapter instanceof SearchAdapter) {
            searchAdapter = (SearchAdapter) adapter;
        } else {
            searchAdapter = null;
        }
        if (searchAdapter != null) {
            SearchResultModel searchResultModel = searchAdapter.searchData;
            if (searchResultModel != null) {
                List<SearchResultModel.SearchItem> list = searchResultModel.extraItems;
                if (list != null) {
                    SearchResultModel.SearchItem remove = list.remove(index);
                }
            }
            searchAdapter.notifyContentItemRemoved(index);
        }
    }

    @Override
    public final void setEmptyVisibility(boolean visible) {
        Integer num;
        View view = this.emptyView;
        if (view != null) {
            if (visible) {
                // 0 and 8 are View.VISIBLE and View.GONE, so a hidden empty view takes no layout
                // space.
                num = 0;
            } else {
                num = 8;
            }
            view.setVisibility(num.intValue());
        }
    }

    @Override
    public final void setRetryVisibility(boolean visible) {
        super.setRetryVisibility(visible);
        // Light gray behind the retry state, white otherwise, matching the colour
        // onActivityCreated sets.
        getLayout().binding.listContainer.setBackgroundResource(visible ? R.color.light_gray : R.color.white_100);
    }
}
