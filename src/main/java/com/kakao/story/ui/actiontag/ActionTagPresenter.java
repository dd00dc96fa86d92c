/*
 * Turns the fetched action-tag list into the adapter's content and reacts to row actions. convert
 * keeps only tags that have a configured hashtag effect, and it prepares one cloned child row for
 * each tag name. toggleChildren inserts or removes that child row directly below its tag in the
 * shared list, and then notifies the view. onModelUpdated toggles the row at selectedPosition,
 * which convert sets from the keyword passed to loadTags. onTagClicked either opens tag search or
 * navigates away, depending on the stored sourceType. The constructor registers with EventBus, and
 * onDestroy must unregister it.
 */
package com.kakao.story.ui.actiontag;


import com.kakao.story.data.model.ActionTagModel;
import com.kakao.story.data.model.HashtagEffectModel;
import com.kakao.story.data.preferences.AppConfigPreference;
import com.kakao.story.ui.activity.WriteArticleActivity;
import com.kakao.story.ui.activity.main.MainTabFragmentActivity;
import com.kakao.story.ui.common.CommonView;
import com.kakao.story.ui.common.recyclerview.RecyclerPresenter;
import com.kakao.story.ui.log.ClickLogAction;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.log.PageLogger;
import com.kakao.story.ui.log.PageMeta;

import de.greenrobot.event.EventBus;
import kotlin.text.StringsKt;
import taglist.ActionTagListModel;
import app.ui.navigation.Navigator;
import app.util.CommonUtilsKt;
import app.widget.adapter.ContentList;

import event.PauseEvent;
import event.PostingEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class ActionTagPresenter extends RecyclerPresenter<ActionTagView, ActionTagListModel> implements ActionTagView.ActionTagViewListener {
    /**
     * Holds the visible rows in items. It also holds modelsByName, which maps a tag name without
     * its '#' to the child model to insert when that tag expands.
     */
    public final class ActionTagCache implements ContentList {
        public ArrayList items;
        public HashMap<String, ActionTagModel> modelsByName;

        public ActionTagCache() {
            throw null;
        }

        public ActionTagCache(int marker) {
        }
    }

    public final ActionTagCache cache;
    public final Map<String, HashtagEffectModel> hashtagEffects;
    public String keyword;
    public int selectedPosition;
    public int sourceType;

    public ActionTagPresenter(ActionTagView view, ActionTagListModel model) {
        super(view, model);
        Intrinsics.checkNotNullParameter(view, "view");
        ActionTagCache tagCache = new ActionTagCache(0);
        tagCache.items = new ArrayList<>();
        tagCache.modelsByName = new HashMap<>();
        this.cache = tagCache;
        // Tags whose names are not keys in this map are dropped by convert. If the map is null or
        // empty, convert returns null.
        this.hashtagEffects = AppConfigPreference.obtain().getHashtagEffects();
        // This starts as a negative number, so onTagClicked navigates instead of opening search
        // until loadTags stores a positive sourceType.
        this.sourceType = 0xFFFFFC19;
        EventBus.getDefault().register(this);
    }

    /**
     * Returns null unless both the fetched list and the effect map are non-empty. The cache is
     * cleared first, so child rows that were expanded earlier are gone after each conversion.
     */
    @Override
    public final ContentList convert(int id, Object... data) {
        Intrinsics.checkNotNullParameter(data, "data");
        List actionTagList = this.model.actionTagList;
        if(actionTagList != null && !actionTagList.isEmpty()) {
            Map<String, HashtagEffectModel> hashtagEffects = this.hashtagEffects;
            if(hashtagEffects != null && !hashtagEffects.isEmpty()) {
                this.cache.items.clear();
                this.cache.modelsByName.clear();
                for(Object object : actionTagList) {
                    ActionTagModel actionTagModel = (ActionTagModel)object;
                    // Strips one leading '#' in place on the fetched model. For example, "#fall"
                    // becomes "fall", while a lone "#" stays as it is.
                    if(actionTagModel.name != null && StringsKt.startsWith(actionTagModel.name, "#", false) && actionTagModel.name.length() > 1) {
                        String name = actionTagModel.name;
                        Intrinsics.checkNotNullExpressionValue(name, "name");
                        String strippedName = name.substring(1);
                        Intrinsics.checkNotNullExpressionValue(strippedName, "substring(...)");
                        actionTagModel.name = strippedName;
                    }
                    if(hashtagEffects.containsKey(actionTagModel.name)) {
                        this.cache.items.add(actionTagModel);
                        try {
                            // The clone gets viewType 2, so the adapter maps it to a media row
                            // type. A later tag with the same name overwrites the earlier clone.
                            // If cloning fails, the tag still appears but has no child row to
                            // expand.
                            ActionTagModel actionTagModel1 = actionTagModel.clone();
                            Intrinsics.checkNotNullExpressionValue(actionTagModel1, "clone(...)");
                            actionTagModel1.viewType = 2;
                            String name1 = actionTagModel.name;
                            if(name1 == null) {
                                continue;
                            }
                            else {
                                this.cache.modelsByName.put(name1, actionTagModel1);
                                continue;
                            }
                        }
                        catch(CloneNotSupportedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Matching is case-sensitive, and the last match wins. If nothing matches,
                // selectedPosition keeps its previous value.
                if(this.keyword != null && this.keyword.length() > 0) {
                    for(Object object2: cache.items) {
                        ActionTagModel actionTagModel2 = (ActionTagModel)object2;
                        if(StringsKt.equals(this.keyword, actionTagModel2.name, false)) {
                            this.selectedPosition = this.cache.items.indexOf(actionTagModel2);
                        }
                    }
                }
                return this.cache;
            }
        }
        return null;
    }

    /**
     * Stores the source type and keyword that convert and onTagClicked use later, and then starts
     * a model fetch.
     */
    @Override
    public final void loadTags(int sourceType, String keyword) {
        this.keyword = keyword;
        this.sourceType = sourceType;
        this.model.fetch();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public final void onEventMainThread(PostingEvent evt) {
        Intrinsics.checkNotNullParameter(evt, "event");
        switch(evt.action) {
            case GOTO_MAIN_AFTER_POSTING: {
                CommonView commonView = this.view;
                Navigator navigator = new Navigator(commonView);
                navigator.startIntent(MainTabFragmentActivity.getIntent(navigator.navigatorContext, 0), true);
                this.view.close();
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Expands the selected tag, or collapses it if its flag is already set. This passes the
     * current hasChild value to toggleChildren and then inverts it. The selected row is then
     * redrawn so its arrow matches.
     */
    @Override
    public final void onModelUpdated(int modelType, Object... args) {
        Intrinsics.checkNotNullParameter(args, "data");
        super.onModelUpdated(modelType, Arrays.copyOf(args, args.length));
        if(this.cache.items.isEmpty()) {
            return;
        }
        ActionTagModel actionTagModel0 = (ActionTagModel)this.cache.items.get(this.selectedPosition);
        this.toggleChildren(this.selectedPosition, actionTagModel0.hasChild);
        actionTagModel0.hasChild = !actionTagModel0.hasChild;
        this.view.notifyItemChanged(this.selectedPosition);
    }

    @Override
    public final void onPause() {
        super.onPause();
        EventBus.getDefault().post(new PauseEvent());
    }

    /**
     * A positive sourceType only opens tag search. Otherwise, this attaches click log info,
     * follows contentUrl if it is non-empty or else opens the article writer with a message built
     * from "#" and the name, and then closes the view.
     */
    @Override
    public final void onTagClicked(String name, String contentUrl) {
        if(this.sourceType > 0) {
            this.view.openTagSearch(name);
            return;
        }
        CommonView commonView = this.view;
        Navigator navigator = new Navigator(commonView);
        ClickLogAction clickLogAction = ClickLogAction._164_A_229;
        navigator.setLogInfo(LogCodeResolver.ActionCode.Companion.create(clickLogAction), PageMeta.putMeta("name", name), null);
        if(contentUrl != null && contentUrl.length() != 0) {
            navigator.navigateToUri(contentUrl, "actiontag");
        }
        else {
            String message = android.support.v4.media.session.a_2.f("#", name);
            navigator.startIntent(WriteArticleActivity.getIntentWithMessage(navigator.navigatorContext, message, 0), true);
        }
        this.view.close();
    }

    @Override
    public final void toggleChildren(int position, boolean hasChild) {
        if(this.cache.items.isEmpty()) {
            return;
        }
        ActionTagModel actionTagModel = (ActionTagModel)this.cache.items.get(position);
        // The child row sits directly below its tag
        int childPosition = position + 1;
        // For example, if the tag at position 2 expands, its child goes to position 3 and every
        // later row moves down by one.
        if(hasChild) {
            this.cache.items.remove(childPosition);
            this.view.notifyItemRemoved(childPosition);
        }
        else {
            CommonView commonView = this.view;
            LogCodeResolver.ActionCode actionCode = LogCodeResolver.ActionCode.Companion.create(ClickLogAction._164_A_66);
            PageMeta pageMeta = CommonUtilsKt.createLogSession(PageMeta.Companion);
            pageMeta.put("name", actionTagModel.name);
            PageLogger.logPageClickDefaults(commonView, actionCode, pageMeta, 8);
            String name = actionTagModel.name;
            if(name != null) {
                ActionTagModel actionTagModel2 = this.cache.modelsByName.get(name);
                if(actionTagModel2 != null) {
                    this.cache.items.add(childPosition, actionTagModel2);
                }
            }
            this.view.notifyItemInserted(childPosition);
        }
    }
}
