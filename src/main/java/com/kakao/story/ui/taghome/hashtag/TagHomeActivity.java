/*
 * Abstract base screen for tag home pages: a three-column recycler list built from sections on one
 * TagHomeAdapter, plus a fixed related-tags header and share actions. onCreate registers with
 * EventBus, has the subclass set up dependencies and views, fills titleMap from two resource
 * arrays, then calls presenter.init and configures the list. Subclasses supply data through
 * abstract hooks such as item counts, primary and secondary model lists, header titles and the
 * share URL, and call showContents, showRecommendTags, updateItems and appendItems to add sections
 * and notify the adapter. The displayType field is shared by the filter section callback, the
 * setter and updateItems. Article update and delete events edit the lists behind
 * presenter.convert(0) in place, then redraw.
 */
package com.kakao.story.ui.taghome.hashtag;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.util.Pair;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kakao.base.log.Logger;
import app.util2.DiagnosticsReporter;
import com.kakao.story.R;
import com.kakao.story.constants.ApiJsonKeys;
import com.kakao.story.data.manager.DataManager;
import com.kakao.story.data.model.AccountModel;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.ShareInfoModel;
import com.kakao.story.data.model.TemporaryRepository;
import com.kakao.story.external.link.KakaoLinkManager;
import com.kakao.story.media.ScrollPauseListener;
import com.kakao.story.ui.activity.ProfileHomeLayoutCallbacks;
import com.kakao.story.ui.activity.WriteArticleActivity;
import com.kakao.story.ui.activity.article.ArticleDetailActivity;
import com.kakao.story.ui.adapter.FeedDisplayType;
import com.kakao.story.ui.common.recyclerview.BaseContentAdapter;
import com.kakao.story.ui.common.recyclerview.CommonRecyclerActivity;
import com.kakao.story.ui.common.recyclerview.SafeGridLayoutManager;
import com.kakao.story.ui.common.recyclerview.ListItem;
import com.kakao.story.ui.common.recyclerview.ViewModel;
import com.kakao.story.ui.layout.CollectionShareActionProvider;
import com.kakao.story.ui.layout.MessageDialog;
import com.kakao.story.ui.layout.ShareCallbacks;
import com.kakao.story.ui.layout.article.ShareActionLayout;
import de.greenrobot.event.EventBus;
import event.HomeRefreshEvent;
import com.kakao.story.ui.taghome.TagFeedAdapter;
import com.kakao.story.ui.taghome.TagFilterAdapter;
import com.kakao.story.ui.taghome.TagGridAdapter;
import com.kakao.story.ui.taghome.TagHeaderAdapter;
import com.kakao.story.ui.taghome.TagHomeAdapter;
import com.kakao.story.ui.taghome.TagHomeData;
import com.kakao.story.ui.taghome.TagHomeItemDecoration;
import com.kakao.story.ui.taghome.TagHomePresenter;
import com.kakao.story.ui.taghome.TagRelatedAdapter;
import com.kakao.story.util.CollectionUtils;
import com.kakao.story.util.DensityUtil;
import com.kakao.story.util.FacebookShareUtils;
import com.kakao.story.util.IntentUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class TagHomeActivity<VM, HEADER> extends CommonRecyclerActivity implements ShareCallbacks, ShareActionLayout.ShareListener {
    /**
     * Set to true by updateItems when a refresh finds no items and adds the empty-screen header
     * section, and set to false when a refresh finds items.
     */
    public boolean contentChanged;
    public TagHomeAdapter adapter;
    public TagHomePresenter presenter;
    private CollectionShareActionProvider shareProvider;

    /**
     * Maps a server-side title key to the text shown in the filter section. It is filled once in
     * onCreate and read by addTagFilter.
     */
    protected final Map<String, String> titleMap = new HashMap<>();
    /**
     * Starts as GRID. It decides the filter's selected state and the list background, and the
     * filter callback changes it.
     */
    public FeedDisplayType.Type displayType = FeedDisplayType.Type.GRID;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Registered before any other setup and unregistered in onDestroy, so the
        // onEventMainThread handlers receive events for the whole life of the screen.
        EventBus.getDefault().register(this);
        // Runs before super.onCreate, so whatever the subclass sets here is already in place while
        // the base class setup runs.
        this.initDependencies();

        super.onCreate(savedInstanceState);

        this.initViews();

        String hashtag_title_svr[] = getResources().getStringArray(R.array.hashtag_title_svr);
        String hashtag_title_cli[] = getResources().getStringArray(R.array.hashtag_title_cli);
        // The two arrays are paired by index. The client array must have at least as many entries
        // as the server array, or the loop throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < hashtag_title_svr.length; i++) {
            this.titleMap.put(hashtag_title_svr[i], hashtag_title_cli[i]);
        }

        // Called only after titleMap is filled, so any filter section the presenter triggers can
        // already resolve its title.
        this.presenter.init();

        final RecyclerView listView = getListView();
        // Item change animations are off, and the list is told its size does not depend on its
        // contents.
        listView.setItemAnimator(null);
        listView.setHasFixedSize(true);
        listView.setBackgroundColor(getResources().getColor(R.color.bg_list_search));
        listView.setAdapter(getAdapter());
        listView.a(new ScrollPauseListener());

        this.setSwipeRefreshEnabled(true);

        //region 고정 관련 해시태그 해더 설정
        RelativeLayout fixedHeaderView = getFixedHeaderView();
        final LayoutInflater layoutInflater = LayoutInflater.from(this);
        // The related-tags layout is inflated into the fixed header, which stays hidden until
        // showRelatedTags gets at least one tag.
        layoutInflater.inflate(R.layout.layout_hashtag_relationtag, fixedHeaderView);
        fixedHeaderView.setVisibility(View.GONE);
        //endregion

        //그리드 간격 설정
        final TagHomeItemDecoration decoration = new TagHomeItemDecoration(getResources().getDimensionPixelSize(R.dimen.hashtag_vertical_margin));
        // Spacing comes from the hashtag_vertical_margin dimension, and firstRowSpacing also
        // spaces the first row.
        decoration.firstRowSpacing = true;
        getListView().addItemDecoration(decoration);

        this.initListHeader();
    }

    /**
     * 리스트의 header 를 설정한다.
     * @see com.kakao.story.ui.taghome.TagHomeAdapter
     * @see com.kakao.story.ui.taghome.TagRelatedAdapter
     * @see com.kakao.story.ui.taghome.TagGridAdapter
     * @see com.kakao.story.ui.taghome.TagFeedAdapter
     * @see com.kakao.story.ui.taghome.TagFilterAdapter
     */
    public abstract void initListHeader();

    /**
     * callback & dependencies 설정
     */
    public abstract void initDependencies();

    public abstract void initViews();

    @Override
    protected LinearLayoutManager createLayoutManager() {
        // A grid of 3 spans. The lookup below decides how many spans each adapter position takes.
        final SafeGridLayoutManager layoutManager =  new SafeGridLayoutManager(self, 3);
        GridLayoutManager.SpanSizeLookup lookup = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public final int getSpanSize(final int position) {
                // GRID and RECOMMAND items take 1 span, so three fit in a row. Every other view
                // type, and a position with no item, takes all 3 spans and fills the row.
                ListItem item = ((TagHomeAdapter)getAdapter()).getItem(position);
                if(item != null && (item.getViewType() ==  TagHomeAdapter.ViewType.GRID || item.getViewType() ==  TagHomeAdapter.ViewType.RECOMMAND)){
                    return 1;
                }else{
                    return 3;
                }
            }
        };
        // Caching span indexes is valid because each position's span size depends only on the
        // item's view type.
        lookup.setSpanIndexCacheEnabled(true);
        layoutManager.setSpanSizeLookup(lookup);

        return layoutManager;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 연관 해시태그 header 를 그린다.
     * 데이터가 없으면 header 를 숨긴다.
     *
     * @param data
     */
    public final void showRelatedTags(List<HEADER> data) {

        // A null or empty list gives 0, which hides the header and returns before any views are
        // built.
        int tagsCount = CollectionUtils.sizeOf(data);
        if(tagsCount == 0){
            getFixedHeaderView().setVisibility(View.GONE);
            return;
        }else{
            getFixedHeaderView().setVisibility(View.VISIBLE);
        }

        LinearLayout tagsWrapperLayout = (LinearLayout) getFixedHeaderView().findViewById(R.id.ll_related_tags);
        // Old tag views are cleared so repeated calls do not stack. The title view is added first,
        // with no right margin and its own text color.
        tagsWrapperLayout.removeAllViews();
        this.createRelatedTagView(tagsWrapperLayout, this.getRelativeTagsTitle(), 0).setTextColor(getResources().getColor(R.color.hash_relative_title));
        {
            int horizontalMargin = getResources().getDimensionPixelSize(R.dimen.related_hashtags_item_padding);
            for (HEADER model : data) {
                // 제목을 뺀 태그 뷰 개수가 11개를 넘지 않을 때만 추가
                if ((tagsWrapperLayout.getChildCount() - 1) < 11) {
                    TextView tv_tags = createRelatedTagView(tagsWrapperLayout, this.getHeaderTitle(model), horizontalMargin);
                    tv_tags.setOnClickListener(createHeaderClickListener(model));
                } else {
                    break;
                }
            }
        }
    }

    public abstract int getHeaderItemCount();

    /**
     * header title 을 얻는다.
     *
     * @param model
     * @return String
     */
    public abstract String getHeaderTitle(HEADER model);

    /**
     * "연관 해시태그 :  " 에 띄울 텍스트를 돌려준다.
     *
     * @return 화면에 표시가 될 "연관 해시태그 :  " 텍스트
     */
    public String getRelativeTagsTitle() {
        // The localized label is followed by a colon and spaces so the first tag does not touch
        // it.
        return getString(R.string.relative_tags) + " :   ";
    }

    private TextView createRelatedTagView(LinearLayout layout, String text, int horizontalMargin) {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // The view is inflated without a parent and then added with wrap-content params. Only the
        // right margin is set, and the vertical padding is 12dp converted to pixels.
        TextView wrapper = (TextView) layoutInflater.inflate(R.layout.related_hash_tag_text_view, null);
        wrapper.setText(text);

        LinearLayout.LayoutParams wrapperParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        wrapperParam.rightMargin = horizontalMargin;

        int padding = DensityUtil.dpToPx(this, 12.0F);
        wrapper.setPadding(0, padding, 0, padding);

        layout.addView(wrapper, wrapperParam);

        return wrapper;
    }

    /**
     * 연관해시 태그를 cick 했을때 이동
     *
     * @param model
     * @return onclick 리스너를  return
     */
    public abstract View.OnClickListener createHeaderClickListener(HEADER model);

    /**
     * A one-method result callback. DataLoadedCallback implements it for TagHomeData, and
     * addTagFilter implements it for display-type choices.
     */
    public interface Callback<T> {
        void onResult(T result);
    }

    @Override
    public final void setDisplayType(FeedDisplayType.Type displayType) {
        this.displayType = displayType;
    }

    @Override
    public final FeedDisplayType.Type getDisplayType() {
        return this.displayType;
    }

    /**
     * 새로 고침할 때 데이터가 존재하지 않으면 빈 화면 header 섹션을 추가한다.
     *
     * @param data
     * @return 로딩되는 섹션이 존재하면 false, 존재하지 않으면 true 이다.
     */
    public final boolean updateItems(VM data, boolean refresh) {
        // The subclass count for this data decides whether a refresh shows the empty-screen
        // header.
        int itemCount = this.getItemCountOf(data);

        if (refresh) {
            // On refresh with no items, a TagHeaderAdapter carrying the current sort and tag types
            // is added as a section, then the whole adapter is redrawn.
            if (itemCount == 0) {
                // 데이터가 없으므로 빈 화면 header 를 추가한다
                TagHeaderAdapter tab = new TagHeaderAdapter(this.adapter);
                tab.sortType = this.getSortType();
                tab.tagType = this.getTagType();
                this.adapter.addSection(tab);
                contentChanged = true;
            } else {
                contentChanged = false;
            }

            this.adapter.notifyDataSetChanged();
        } else {
            int contentItemCount = this.adapter.getContentItemCount();
            // Without a refresh, only the content rows after the header rows are redrawn. For
            // example, with 2 header items and 20 content items, the range starts at 2 and covers
            // 18 rows.
            this.adapter.notifyItemRangeChanged(this.getHeaderItemCount(), contentItemCount - this.getHeaderItemCount());
        }
        // The white background is used only in grid mode when there is content. Otherwise the list
        // keeps the search background color set in onCreate.
        if (this.displayType == FeedDisplayType.Type.GRID && this.adapter.getContentItemCount() > 0) {
            getListView().setBackgroundColor(getResources().getColor(R.color.white));
        } else {
            getListView().setBackgroundColor(getResources().getColor(R.color.bg_list_search));
        }

        //섹션이 하나라도 표출되면 false, 아니면 true
        return itemCount == 0;
    }

    public abstract int getSortType();

    public abstract int getTagType();

    public abstract int getItemCountOf(VM data);

    public final void appendItems(VM data) {
        // The content count is read before the data is counted. The inserted range runs from the
        // old end to the new count: 9 before and 15 after inserts 6 rows at 9.
        int prevItemCount = this.adapter.getContentItemCount();
        this.getItemCountOf(data);

        this.adapter.notifyItemRangeInserted(prevItemCount, this.adapter.getContentItemCount() - prevItemCount);
    }

    /**
     * 추천 피드 섹션을 추가한다.
     *
     * @return 해당 정보가 있어 섹션이 추가되는 경우에 true, 데이터가 없는 경우에는 false
     */
    public final boolean showRecommendTags(boolean showFilter) {
        // presenter.getData gives a pair of a title key and its models. No section is added when
        // the pair is null or its list is null or empty.
        final Pair<String, List<ActivityModel>> tagCategory = presenter.getData();
        if (tagCategory == null) {
            return false;
        }

        if (CollectionUtils.sizeOf(tagCategory.second) == 0) {
            return false;
        }

        if (showFilter) {
            // The filter is added with defaultSelected false and goes before the feed section, so
            // it appears above it.
            addTagFilter(tagCategory.first, false);
        }
        {
            final TagFeedAdapter section = new TagFeedAdapter<>(this.adapter);
            // The feed section reports loaded data through DataLoadedCallback, which ends in
            // onDataLoaded.
            section.callback = new DataLoadedCallback(this);
            section.items = tagCategory.second;
            this.adapter.addSection(section);
        }

        return true;
    }

    private void addTagFilter(final String title, final boolean defaultSelected) {
        final TagFilterAdapter section = new TagFilterAdapter(this.adapter);
        section.displayTypeCallback = new Callback<FeedDisplayType.Type>() {
            @Override
            public final void onResult(FeedDisplayType.Type result) {
                // A choice is ignored when it equals the current type or when presenter.convert(0)
                // is null. Otherwise the type is stored, the subclass rebuilds the adapter, and
                // the rows are redrawn without a refresh.
                if (TagHomeActivity.this.displayType != result) {
                    if(TagHomeActivity.this.presenter.convert(0) != null) {
                        TagHomeActivity.this.displayType = result;
                        refreshAdapter();
                        updateItems((VM)presenter.convert(0), false);
                    }
                }
            }
        };
        // The filter shows list as selected only when displayType is LIST, and grid in every other
        // case.
        if (this.displayType == FeedDisplayType.Type.LIST) {
            section.listSelected = true;
        } else {
            section.listSelected = false;
        }
        section.defaultSelected = defaultSelected;
        {
            List<String> items = new ArrayList<>();
            // HashMap.get gives null for a title with no mapping, so the filter's single item can
            // be null.
            String filterName = this.titleMap.get(title);
            items.add(filterName);
            section.items = items;
            this.adapter.addSection(section);
        }
    }

    public abstract void refreshAdapter();

    /**
     * @return 로딩되는 섹션이 존재하면 true, 존재하지 않으면 false 이다.
     */
    public final boolean showContents(Pair<String, List<ActivityModel>> tagCategory, boolean showFilter, FeedDisplayType.Type initType, ProfileHomeLayoutCallbacks.ProfileHomeType category) {
        if (tagCategory == null) {
            return false;
        }

        if (CollectionUtils.sizeOf(tagCategory.second) == 0) {
            return false;
        }

        // showFilter is passed as the filter's defaultSelected flag. Here the filter is always
        // added once the data is non-empty.
        addTagFilter(tagCategory.first, showFilter);

        // GRID puts the models in a grid section whose cell taps open the detail screen. Any other
        // type builds a list section wired to ProfileHomeLayoutCallbacks.
        if (initType == FeedDisplayType.Type.GRID) {
            TagGridAdapter section = new TagGridAdapter(this, this.adapter);
            section.itemClickListener = new FeedItemClickListener(this, category);
            section.items = tagCategory.second;
            this.adapter.addSection(section);
        } else {
            ProfileListRequest profileRequest = new ProfileListRequest(this);
            ProfileHomeLayoutCallbacks.ProfileHomeType profileHomeType = null;
            // Both hashtag categories map to HASH_TAG_COLLECTION and the three location categories
            // to LOCATION_DETAIL. Other categories leave the type null. A switch on a null
            // category throws NullPointerException, so category must be non-null outside grid
            // mode.
            switch (category) {
                case RECENT_HASHTAG:
                case POPULAR_HASHTAG:
                    profileHomeType = ProfileHomeLayoutCallbacks.ProfileHomeType.HASH_TAG_COLLECTION;
                    break;
                case RECENT_LOCATION:
                case POPULAR_LOCATION:
                case FRIEND_LOCATION:
                    profileHomeType = ProfileHomeLayoutCallbacks.ProfileHomeType.LOCATION_DETAIL;
                    break;
                default:
                    break;
            }
            ProfileHomeLayoutCallbacks callbacks = new ProfileHomeLayoutCallbacks(this, this, profileRequest, profileHomeType);
            callbacks.setFrom(category);
            TagRelatedAdapter section = new TagRelatedAdapter(this.adapter);
            section.profileListener = callbacks;
            section.itemListener = callbacks;
            section.layoutListener = callbacks;
            section.items = tagCategory.second;
            // The item count is taken from the list when the section is built. It does not follow
            // later changes to that list.
            section.itemCount = CollectionUtils.sizeOf(section.items);
            this.adapter.addSection(section);
        }

        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        this.getMenuInflater().inflate(R.menu.hashtag_home_activity, menu);
        {
            // The share menu item's action provider sends each share choice back to this
            // activity's ShareListener methods.
            this.shareProvider = (CollectionShareActionProvider) MenuItemCompat.getActionProvider(menu.findItem(R.id.action_share));
            this.shareProvider.setListener(this);
        }
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        View actionView = MenuItemCompat.getActionView(menu.findItem(R.id.action_share));
        ((ImageButton) actionView.findViewById(R.id.ib_share)).setImageResource(R.drawable.btn_gnb_share_w);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    public final void leaveAfterCheckingTemporary() {
        TemporaryRepository temp = TemporaryRepository.create();
        // When a saved draft exists, the user must confirm first. OK deletes the draft and then
        // opens the writer, while cancel has a null action and does nothing.
        if (temp.hasSaveTemporary()) {
            MessageDialog.show(R.string.confirm_write_hashtag_and_remove_temporary, new Runnable() {
                @Override
                public final void run() {
                    temp.removeSaveTemporary();

                    navigateToWrite();
                }
            }, null, R.string.ok, R.string.cancel);
        } else {
            this.navigateToWrite();
        }
    }

    public abstract void navigateToWrite();

    @Override
    public void onShareViaStory(final ShareInfoModel shareInfo) {
        final String shareUrl = this.getShareUrl();
        // The share URL is passed to the writer as a scrap URL. The shareInfo argument is not
        // used.
        startActivity(WriteArticleActivity.getIntentWithScrapUrl(this, shareUrl));
    }

    @Override
    public void onShareViaTalk(final ShareInfoModel shareInfo) {
        boolean isNotReadyToShare = true;
        // If the messenger app is missing, a dialog offers to install it through
        // TalkInstallListener and nothing is sent.
        if (!IntentUtils.isInstalled("com.kakao.talk")) {
            MessageDialog.show(R.string.message_for_kakaolink_not_install_kakaotalk,
                    new TalkInstallListener(this), null, R.string.msg_btn_install, android.R.string.cancel);
        } else {
            isNotReadyToShare = false;
        }
        if (!isNotReadyToShare) {
            final String shareUrl = this.getShareUrl();
            final AccountModel account = DataManager.getInstance().getAccount();
            try {
                // The request is built with the account id and the share title. The subclass fills
                // it in sendKakaoLink before it is sent. Any exception in this block is logged and
                // not rethrown.
                KakaoLinkManager.KakaoLinkRequest kakaoLink = new KakaoLinkManager.KakaoLinkRequest(this, account.getId(), this.getShareTitle());
                this.sendKakaoLink(shareUrl, kakaoLink);
                KakaoLinkManager.getInstance(this).send(kakaoLink, true);
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }

    public abstract void sendKakaoLink(String url, KakaoLinkManager.KakaoLinkRequest kakaoLink);

    @Override
    public void onCopyUrl(ShareInfoModel info) {
        final String shareUrl = this.getShareUrl();
        // This method and the other share paths below do nothing when getShareUrl returns null.
        if (shareUrl != null) {
            apiCompatibility.copyText(this, shareUrl);
            MessageDialog.show(R.string.message_copy_a_url);
        }
    }

    @Override
    public void onShareViaOthers(final ShareInfoModel shareInfo) {
        String shareUrl = this.getShareUrl();
        if (shareUrl != null) {
            startActivity(Intent.createChooser(IntentUtils.createShareTextIntent(shareUrl), getString(R.string.button_share_to_others)));
        }
    }

    @Override
    public void onShareViaFaceBook(ShareInfoModel info) {
        final String shareUrl = this.getShareUrl();
        if (shareUrl != null) {
            // ActivityNotFoundException from starting the share intent shows a generic error toast
            // and is logged. Other exceptions are not caught here.
            try {
                startActivity(FacebookShareUtils.createIntent(shareUrl));
            } catch (ActivityNotFoundException e) {
                MessageDialog.showToast(this, R.string.error_message_for_unknown_error);
                DiagnosticsReporter.logException(e);
            }
        }
    }

    public abstract String getShareUrl();

    public abstract String getShareTitle();

    /**
     * 피드가 변경 되엇을때 잡아주는 Event
     *
     * @param event
     */
    public void onEventMainThread(HomeRefreshEvent event) {
        this.adapter.notifyDataSetChanged();
    }

    public void onEventMainThread(ArticleDetailActivity.ListNeedUpdatedEvent event) {
        ActivityModel model = event.getParam();
        // The updated article is looked up by id, first in the primary list and then in the
        // secondary list. Its data is merged into the stored model, then all rows are redrawn. If
        // neither list holds it, nothing changes.
        if (model != null) {
            ViewModel ios = this.presenter.convert(0);
            Pair<String, List<ActivityModel>> primaryList = this.getPrimaryList((VM) ios);
            ActivityModel rModel = findModel(model, primaryList);
            if (rModel == null) {
                Pair<String, List<ActivityModel>> secondaryList = this.getSecondaryList((VM) ios);
                rModel = findModel(model, secondaryList);
                if (rModel == null) {
                    return;
                }
            }

            rModel.merge(model, false);
            adapter.notifyDataSetChanged();
        }
    }

    public abstract Pair<String, List<ActivityModel>> getPrimaryList(VM data);

    public abstract Pair<String, List<ActivityModel>> getSecondaryList(VM data);

    /**
     * Returns the first model whose id equals the source's id. It returns null for a null source,
     * a null pair, a null list or no match.
     */
    private static ActivityModel findModel(ActivityModel src, Pair<String, List<ActivityModel>> list) {
        if (list == null || src == null) {
            return null;
        }

        if (list.second != null) {
            for (ActivityModel model : list.second) {
                if (model.getId().equals(src.getId())) {
                    return model;
                }
            }
        }

        return null;
    }

    public void onEventMainThread(ArticleDetailActivity.DeleteArticleEvent event) {
        ActivityModel model = event.getParam();
        if (model != null) {
            ViewModel ios = this.presenter.convert(0);
            Pair<String, List<ActivityModel>> primaryList = this.getPrimaryList((VM) ios);
            // The deleted article is removed from the secondary list only if the primary list did
            // not hold it. A full refresh follows either way, which can bring back the
            // empty-screen header.
            if (!removeModel(model, primaryList)) {
                Pair<String, List<ActivityModel>> secondaryList = this.getSecondaryList((VM) ios);
                removeModel(model, secondaryList);
            }

            updateItems((VM) ios, true);
        }
    }

    private static boolean removeModel(ActivityModel src, Pair<String, List<ActivityModel>> list) {
        if (list == null || src == null) {
            return false;
        }

        if (list.second != null) {
            for (ActivityModel model : list.second) {
                if (model.getId().equals(src.getId())) {
                    // Returning right after the remove means the loop never reads the list after
                    // changing it, which would otherwise throw ConcurrentModificationException.
                    // Only the first model with a matching id is removed.
                    list.second.remove(model);
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public BaseContentAdapter createAdapter() {
        // The adapter is created once and then reused, so sections added through this.adapter and
        // the list's adapter are the same object.
        if (this.adapter == null) {
            this.adapter = new TagHomeAdapter(this);
        }

        return this.adapter;
    }

    /**
     * Maps the codes "S", "R" and "G" to their ApiJsonKeys constants. Null or any other code gives
     * null.
     */
    public static String mapTypeToCode(String ft) {
        if (ft == null) {
            return null;
        }

        switch (ft) {
            case "S":
                return ApiJsonKeys.TYPE_S;
            case "R":
                return ApiJsonKeys.TYPE_R;
            case "G":
                return ApiJsonKeys.TYPE_G;
        }

        return null;
    }

    public abstract void onDataLoaded(TagHomeData data);
}
