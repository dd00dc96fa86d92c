/*
 * Presents news suggestions in a recycler view. setQuery asks the model to load suggestions for a
 * query string. When the model reports update code 1000, the presenter appends one banner entry to
 * the model's item list and then passes the update to the base class. convert hands out that same
 * list, so the banner follows the loaded items. openNews routes a tapped item by content type to a
 * hashtag page, a channel category screen or an article, logging each click with the same action
 * code and a type tag.
 */
package app.suggest;


import app.widget.adapter.ContentList;
import app.widget.adapter.PagedDataSource;

import app.ui.navigation.Navigator;

import com.kakao.story.data.response.SuggestNews;
import com.kakao.story.ui.activity.friend.recommend.channel.ChannelCategoriesActivity;
import com.kakao.story.ui.common.CommonView;
import com.kakao.story.ui.common.recyclerview.RecyclerPresenter;
import com.kakao.story.ui.common.recyclerview.RecyclerViewContract;
import com.kakao.story.ui.log.ClickLogAction;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.log.PageMeta;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class SuggestNewsPresenter extends RecyclerPresenter<RecyclerViewContract, SuggestNewsModel> implements SuggestNewsView {
    @Override
    public final ContentList convert(int i, Object... objArr) {
        // Returns the model's own list object rather than a copy, so an item added in
        // onModelUpdated is seen by whoever reads this list.
        return this.model.suggestItems;
    }

    @Override
    public final void onModelUpdated(int i, Object... objArr) {
        if (i == 1000) {
            SuggestNewsModel suggestNewsModel = this.model;
            // Guards against a null model or list. Otherwise the banner is appended before the
            // base class handles the update.
            if ((suggestNewsModel != null ? suggestNewsModel.suggestItems : null) != null) {
                // Append a banner item after the loaded suggestions
                SuggestNews suggestNews = new SuggestNews();
                suggestNews.setContentType("BANNER_TYPE");
                this.model.suggestItems.items.add(suggestNews);
            }
        }
        // Every update code is forwarded, after any banner has been added. The base class
        // therefore works on the list with the banner already in it.
        super.onModelUpdated(i, Arrays.copyOf(objArr, objArr.length));
    }

    @Override
    public final void openNews(SuggestNews suggestNews) {
        String contentType = suggestNews.getContentType();
        // Hashtag items open the hashtag home for the item's hashtag, logged with type "hashtag".
        if (Intrinsics.areEqual(contentType, "hashtag")) {
            CommonView commonView = this.view;
            Navigator navigator = new Navigator(commonView);
            ClickLogAction clickLogAction = ClickLogAction._SL_A_136;
            navigator.setLogInfo(LogCodeResolver.ActionCode.ActionCodeFactory.create(clickLogAction), PageMeta.putMeta("type", "hashtag"), null);
            navigator.openHashTagHome(null, suggestNews.getHashtag(), "G");
            return;
        }
        // Matches the entry appended in onModelUpdated; it opens the channel categories screen
        // with a detail transition.
        if (Intrinsics.areEqual(contentType, "BANNER_TYPE")) {
            CommonView commonView2 = this.view;
            Navigator navigator2 = new Navigator(commonView2);
            ClickLogAction clickLogAction2 = ClickLogAction._SL_A_136;
            navigator2.setLogInfo(LogCodeResolver.ActionCode.ActionCodeFactory.create(clickLogAction2), PageMeta.putMeta("type", "banner"), null);
            navigator2.transition = Navigator.TransitionStyle.DETAIL;
            navigator2.startIntent(ChannelCategoriesActivity.Companion.makeIntent(navigator2.navigatorContext, 999), true);
            return;
        }
        // Any other content type, including null, is treated as an article and opened by its
        // activity id.
        CommonView commonView3 = this.view;
        Navigator navigator3 = new Navigator(commonView3);
        ClickLogAction clickLogAction3 = ClickLogAction._SL_A_136;
        navigator3.setLogInfo(LogCodeResolver.ActionCode.ActionCodeFactory.create(clickLogAction3), PageMeta.putMeta("type", "activity"), null);
        navigator3.transition = Navigator.TransitionStyle.DETAIL;
        navigator3.openArticleById(suggestNews.getActivityId());
    }

    @Override
    public final void setQuery(String str) {
        // Delegates to the model to load suggestions for the given query string.
        this.model.loadSuggestions(str);
    }

    public SuggestNewsPresenter(RecyclerViewContract recyclerViewContract, PagedDataSource pagedDataSource) {
        // The data source is cast to SuggestNewsModel, so passing any other PagedDataSource throws
        // ClassCastException during construction.
        super(recyclerViewContract, (SuggestNewsModel) pagedDataSource);
    }
}
