/*
 * Tag search screen built on the shared search fragment. createPresenter pairs a new SearchModel
 * with a TagListPresenter set to the TAG search type, and createAdapter returns a TagAdapter whose
 * extra rows are TagViewHolder instances. Binding reads the adapter's searchData items by position
 * and passes the fragment's current keyword, so each row bolds the matching part of a tag name.
 * Rows show a tag icon in place of a profile picture, and clicks go through ClickRouter together
 * with the presenter.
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
import app.search.SearchResultModel.SearchProfile;
import app.search.SearchView2;
import app.clicks2.ClickRouter;
import app.ui.binding.ActionTagItemBinding;
import app.ui.binding.RelativeIndicatorHolder;
import app.widget.adapter.FooterAdapter;

import com.kakao.story.R;
import com.kakao.story.data.preferences.AppConfigPreference;
import com.kakao.story.data.response.SearchResultType;
import com.kakao.story.ui.common.CommonView;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.PageCodeTag;
import com.kakao.story.ui.widget.CircleImageView;
import com.kakao.story.ui.widget.ProfileNameTextView;
import com.kakao.story.util.StringUtils;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

@PageCodeTag(LogPageType.UpKeyword)
public final class TagSearchFragment extends BaseSearchFragment {

    @Override
    public final CommonView.Presenter createPresenter() {
        Context requireContext = requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
        // A fresh SearchModel is built from the fragment's context each time a presenter is
        // created.
        SearchModel model = new SearchModel(requireContext);
        TagListPresenter tagListPresenter = new TagListPresenter(this, model);
        tagListPresenter.setSearchType(SearchResultType.TAG);
        return tagListPresenter;
    }

    @Override
    public final FooterAdapter createAdapter() {
        // Uses the host activity as the adapter's context; requireActivity throws when the
        // fragment is not attached.
        FragmentActivity requireActivity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity(...)");
        return new TagAdapter(requireActivity);
    }

    /**
     * Row for one tag result; item keeps the last bound profile and binding3 groups the row root,
     * its tag item binding and the divider.
     */
    public static final class TagViewHolder extends SearchAdapter.BaseViewHolder {

        public SearchProfile item;
        public final String talkbackDescription;
        public final RelativeIndicatorHolder binding3;

        public TagViewHolder(Context context, ViewGroup viewGroup, SearchView2.Presenter presenter) {
            // Inflation sits in a static helper because nothing may run before the super call.
            super(inflateItemView(context, viewGroup), presenter);

            View rootView = this.itemView;
            // i names the view being looked up, so the exception at the end reports which required
            // child is missing.
            int i = R.id.base;
            View indicatorBinding = ViewBindings.findChildViewById(rootView, R.id.base);
            if (indicatorBinding != null) {
                ActionTagItemBinding indicatorBindingResult = ActionTagItemBinding.bind(indicatorBinding);
                View dividerView = ViewBindings.findChildViewById(rootView, R.id.v_divider);
                if (dividerView != null) {
                    this.binding3 = new RelativeIndicatorHolder((RelativeLayout) rootView, indicatorBindingResult, dividerView);
                    Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
                    Intrinsics.checkNotNullExpressionValue(rootView, "getRoot(...)");
                    // The button description is loaded once per holder and appended to every
                    // content description set in bindKeyword.
                    String string = context.getString(R.string.ko_talkback_description_button);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                    this.talkbackDescription = string;
                    // Tag rows show the tag icon instead of a profile picture
                    ((CircleImageView) this.binding.ivProfile).setVisibility(View.GONE);
                    ((ImageView) this.binding.ivIcon).setImageResource(R.drawable.ico_search_tag);
                    ((ImageView) this.binding.ivIcon).setVisibility(View.VISIBLE);
                    this.itemView.setOnClickListener(new ClickRouter(this, 18, presenter));
                    return;
                }
                // Reached only when the divider is missing, so the message names v_divider instead
                // of base.
                i = R.id.v_divider;
            }
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
        }

        /**
         * Inflated with attachToRoot false, so the RecyclerView attaches the row itself.
         */
        private static RelativeLayout inflateItemView(Context context, ViewGroup viewGroup) {
            LayoutInflater from = LayoutInflater.from(context);
            Intrinsics.checkNotNullExpressionValue(from, "from(...)");
            return (RelativeLayout) from.inflate(R.layout.search_tag_item_layout, viewGroup, false);
        }

        @Override
        public final void bindKeyword(String str, SearchProfile searchProfile) {
            Intrinsics.checkNotNullParameter(str, "keyword");
            this.item = searchProfile;
            ActionTagItemBinding actionTagItemBinding = this.binding;
            ((ProfileNameTextView) actionTagItemBinding.tvName).setText(StringUtils.boldMatches(searchProfile.displayName, str));

            ProfileNameTextView nameTextView = (ProfileNameTextView) actionTagItemBinding.tvName;
            // Strings are loaded through the context of the name view held in binding3.
            Context context = ((ProfileNameTextView) this.binding3.indicatorItem.tvName).getContext();
            // The spoken description is the hashtag prefix string, the display name and the button
            // description joined with no separators.
            nameTextView.setContentDescription(context.getString(R.string.ko_talkback_description_hashtag) + searchProfile.displayName + this.talkbackDescription);
            // The effect icon is shown only for hashtags that have a configured effect
            actionTagItemBinding.ivActionTag.setVisibility(AppConfigPreference.obtain().getHashtagEffects().containsKey(searchProfile.displayName) ? View.VISIBLE : View.GONE);
        }
    }

    public final class TagAdapter extends SearchAdapter {
        public TagAdapter(FragmentActivity activity) {
            // The presenter is read once when the adapter is built and handed to the base adapter
            // as a SearchView2.Presenter.
            super(activity, (SearchView2.Presenter) TagSearchFragment.this.presenter);
        }

        @Override
        public final RecyclerView.ViewHolder createExtraViewHolder(ViewGroup viewGroup, int i) {
            Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
            Context context = this.context;
            Intrinsics.checkNotNullExpressionValue(context, "context");
            // Reads the fragment's presenter each time a row is made; checkNotNull throws if none
            // exists by then.
            Object obj = TagSearchFragment.this.presenter;
            Intrinsics.checkNotNull(obj);
            return new TagViewHolder(context, viewGroup, (SearchView2.Presenter) obj);
        }

        @Override
        public final void bindExtraViewHolder(RecyclerView.ViewHolder holder, int i) {
            Intrinsics.checkNotNullParameter(holder, "holder");
            // Binding is skipped silently while the search data, its items or the item at i is
            // null, leaving the holder with its earlier content; the cast below holds because
            // createExtraViewHolder only makes TagViewHolder rows.
            SearchResultModel searchResultModel = this.searchData;
            if (searchResultModel == null) {
                return;
            }
            List<SearchProfile> list = searchResultModel.items;
            if (list == null) {
                return;
            }
            SearchProfile searchProfile = list.get(i);
            if (searchProfile == null) {
                return;
            }
            ((TagViewHolder) holder).bindKeyword(TagSearchFragment.this.keyword, searchProfile);
        }
    }
}
