/*
 * Location tab of search. It builds a presenter restricted to LOCATION results and a list adapter
 * whose extra rows are location holders. The adapter's constructor reads the fragment's presenter,
 * so createPresenter must have run and assigned it before createAdapter is called. Each row is
 * inflated from its layout, hides the profile image in favour of a location icon, and on bind
 * shows the name with keyword matches in bold plus up to two description lines.
 */
package app.search.tag;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import app.search.BaseSearchFragment;
import app.search.SearchAdapter;
import app.search.SearchModel;
import app.search.SearchResultModel;
import app.search.SearchView2;
import app.ui.binding.ActionTagItemBinding;
import app.ui.binding.LayoutVariantHolder;
import app.ui.dispatch.ClickDispatcher;
import app.widget.adapter.FooterAdapter;

import com.kakao.story.R;
import com.kakao.story.data.response.SearchResultType;
import com.kakao.story.ui.common.CommonView;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.PageCodeTag;
import com.kakao.story.ui.widget.CircleImageView;
import com.kakao.story.ui.widget.ProfileNameTextView;
import com.kakao.story.util.StringUtils;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

/**
 * Attaches the UpLocation log page type to this fragment.
 */
@PageCodeTag(LogPageType.UpLocation)
public final class LocationSearchFragment extends BaseSearchFragment {

    public static final int VERSION = 0;

    /**
     * requireContext throws if the fragment is not attached, so the presenter can only be created
     * while attached. A new SearchModel is built for each call.
     */
    @Override
    public final CommonView.Presenter createPresenter() {
        Context context = requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
        LocationSearchPresenter locationSearchPresenter = new LocationSearchPresenter(this, new SearchModel(context));
        // The search type is set before the presenter is returned, so it is already in place when
        // the base class first uses it.
        locationSearchPresenter.setSearchType(SearchResultType.LOCATION);
        return locationSearchPresenter;
    }

    /**
     * requireActivity throws when the fragment is detached. The adapter constructor needs a
     * non-null presenter, so this call must come after the presenter exists.
     */
    @Override
    public final FooterAdapter createAdapter() {
        FragmentActivity requireActivity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity(...)");
        return new LocationSearchAdapter(requireActivity);
    }

    /**
     * Inner class, so it can read the enclosing fragment's presenter and keyword.
     */
    public final class LocationSearchAdapter extends SearchAdapter {

        public LocationSearchAdapter(FragmentActivity fragmentActivity) {
            // requireSearchPresenter throws if the presenter is still null. The cast fails if it
            // is not a SearchView2.Presenter.
            super(fragmentActivity, requireSearchPresenter());
        }

        @Override
        public final RecyclerView.ViewHolder createExtraViewHolder(ViewGroup viewGroup, int i) {
            Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
            Context context = this.context;
            Intrinsics.checkNotNullExpressionValue(context, "context");
            CommonView.Presenter presenter = LocationSearchFragment.this.presenter;
            Intrinsics.checkNotNull(presenter);
            return new LocationViewHolder(context, viewGroup, (SearchView2.Presenter) presenter);
        }

        @Override
        public final void bindExtraViewHolder(RecyclerView.ViewHolder holder, int i) {
            Intrinsics.checkNotNullParameter(holder, "holder");
            SearchResultModel searchResultModel = searchData;
            if (searchResultModel != null) {
                List<SearchResultModel.SearchProfile> list = searchResultModel.items;
                if (list != null) {
                    // i must be a valid index into items. Unlike the status callbacks, this path
                    // has no size check.
                    SearchResultModel.SearchProfile searchProfile = list.get(i);
                    if (searchProfile != null) {
                        ((LocationViewHolder) holder).bindKeyword(LocationSearchFragment.this.keyword, searchProfile);
                    }
                }
            }
        }
    }

    /**
     * Row holder for one location result. It keeps the whole inflated row and the last bound item.
     */
    public static final class LocationViewHolder extends SearchAdapter.BaseViewHolder {

        public static final int VERSION = 0;
        /**
         * The inflated row: the root layout, the nested item binding and the divider.
         */
        public final LayoutVariantHolder binding2;
        /**
         * Accessibility suffix that is appended to every name description this holder sets.
         */
        public final String talkbackDescription;
        /**
         * The profile from the most recent bindKeyword call. It is replaced on each bind.
         */
        public SearchResultModel.SearchProfile item;

        /**
         * Inflation runs in a static helper so that it can happen inside the this(...) call, which
         * Java requires to be the first statement.
         */
        public LocationViewHolder(Context context, ViewGroup viewGroup, SearchView2.Presenter presenter) {
            this(context, inflateBinding(context, viewGroup), presenter);
        }

        private LocationViewHolder(Context context, LayoutVariantHolder layoutVariantHolder, SearchView2.Presenter presenter) {
            super(layoutVariantHolder.getRelativeLayout(), presenter);
            this.binding2 = layoutVariantHolder;
            // The suffix is resolved once per holder rather than on every bind.
            String string = context.getString(R.string.ko_talkback_description_button);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            this.talkbackDescription = string;
            ((CircleImageView) binding.ivProfile).setVisibility(View.GONE);
            ((ImageView) binding.ivIcon).setImageResource(R.drawable.ico_search_location);
            ((ImageView) binding.ivIcon).setVisibility(View.VISIBLE);
            // Click handling is set once per holder. It uses this holder, the fixed code 22 and
            // the presenter.
            itemView.setOnClickListener(new ClickDispatcher(this, 22, presenter));
        }

        /**
         * Inflates the location row and checks that the base and divider children exist. A missing
         * child throws a NullPointerException that names its resource, with base checked first.
         */
        private static LayoutVariantHolder inflateBinding(Context context, ViewGroup viewGroup) {
            LayoutInflater from = LayoutInflater.from(context);
            Intrinsics.checkNotNullExpressionValue(from, "from(...)");
            // attachToRoot is false because RecyclerView adds item views itself. The parent is
            // passed only to supply layout parameters.
            View inflate = from.inflate(R.layout.search_location_item_layout, viewGroup, false);
            View baseView = ViewBindings.findChildViewById(inflate, R.id.base);
            if (baseView != null) {
                ActionTagItemBinding bind = ActionTagItemBinding.bind(baseView);
                View divider = ViewBindings.findChildViewById(inflate, R.id.v_divider);
                if (divider != null) {
                    LayoutVariantHolder layoutVariantHolder = new LayoutVariantHolder((RelativeLayout) inflate, bind, divider, 4);
                    Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
                    RelativeLayout relativeLayout = layoutVariantHolder.getRelativeLayout();
                    Intrinsics.checkNotNullExpressionValue(relativeLayout, "getRoot(...)");
                    return layoutVariantHolder;
                }
                throw new NullPointerException("Missing required view with ID: " + inflate.getResources().getResourceName(R.id.v_divider));
            }
            throw new NullPointerException("Missing required view with ID: " + inflate.getResources().getResourceName(R.id.base));
        }

        /**
         * Shows the name with the parts matching the keyword in bold. The name's accessibility
         * text is built from the location label, the shown name text and the button suffix. Each
         * description line appears only when its source string is non-empty.
         */
        @Override
        public final void bindKeyword(String searchKeyword, SearchResultModel.SearchProfile profile) {
            // A null keyword throws here, before the item or any view is touched.
            Intrinsics.checkNotNullParameter(searchKeyword, "keyword");
            // The item is stored before the views are updated, so it matches this bind even if a
            // later view call throws.
            this.item = profile;
            ActionTagItemBinding actionTagItemBinding = this.binding;
            ((ProfileNameTextView) actionTagItemBinding.tvName).setText(StringUtils.boldMatches(profile.displayName, searchKeyword));
            ((ProfileNameTextView) actionTagItemBinding.tvName).setContentDescription(((ProfileNameTextView) ((ActionTagItemBinding) this.binding2.dataObject).tvName).getContext().getString(R.string.ko_talkback_description_location) + ((ProfileNameTextView) actionTagItemBinding.tvName).getText() + this.talkbackDescription);
            // A null or empty string hides the first line with GONE, so the row collapses instead
            // of leaving a blank gap.
            String str = profile.profileImageUrl;
            if (str != null && str.length() > 0) {
                actionTagItemBinding.tvDesc1.setText(profile.profileImageUrl);
                actionTagItemBinding.tvDesc1.setVisibility(View.VISIBLE);
            } else {
                actionTagItemBinding.tvDesc1.setVisibility(View.GONE);
            }
            String str2 = profile.coverImageUrl;
            if (str2 != null && str2.length() > 0) {
                actionTagItemBinding.tvDesc2.setText(profile.coverImageUrl);
                actionTagItemBinding.tvDesc2.setVisibility(View.VISIBLE);
                // The dot separates the two lines, so it is shown only when both are non-empty.
                // For example, a first value of "a" and a second of "b" shows both lines and the
                // dot. An empty first value with "b" shows only the second line, without the dot.
                String str3 = profile.profileImageUrl;
                if (str3 != null && str3.length() > 0) {
                    actionTagItemBinding.ivDot.setVisibility(View.VISIBLE);
                } else {
                    actionTagItemBinding.ivDot.setVisibility(View.GONE);
                }
            } else {
                actionTagItemBinding.tvDesc2.setVisibility(View.GONE);
                actionTagItemBinding.ivDot.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Throws if the presenter has not been created, and casts it to the search presenter type that
     * the adapters need.
     */
    private SearchView2.Presenter requireSearchPresenter() {
        CommonView.Presenter presenter = this.presenter;
        Intrinsics.checkNotNull(presenter);
        return (SearchView2.Presenter) presenter;
    }
}
