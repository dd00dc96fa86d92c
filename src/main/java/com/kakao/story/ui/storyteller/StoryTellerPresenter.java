/*
 * Drives a story-teller home screen: `init` starts the model's fetch, and `convert` flattens the
 * model's item list into one section of row states for a recycler view. The listener callbacks
 * react to user actions. Each builds a `Navigator` on the view, attaches a click-log action code
 * and page metadata, and opens an article, profile, category screen or URI. Relation events update
 * a matching teller card in the model and push it back with update code 100. `onModelUpdated`
 * handles that code by asking the view to redraw only that card.
 */
package com.kakao.story.ui.storyteller;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.widget.t0_2;

import app.widget.adapter.PagedDataSource;
import app.widget.adapter.ContentList;
import app.ui.base.BaseModelView;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.data.model.Relation;
import com.kakao.story.data.preferences.UserSettingPreference;
import com.kakao.story.data.response.StoryTellerHomeResponse;
import com.kakao.story.data.response.ViewableData;
import com.kakao.story.ui.common.recyclerview.RecyclerPresenter;
import com.kakao.story.ui.common.recyclerview.RecyclerViewContract;
import com.kakao.story.ui.log.ClickLogAction;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.log.PageMeta;
import com.kakao.story.ui.storyteller.category.StoryTellerCategoryActivity;
import com.kakao.story.ui.widget.DialogHolder;
import com.kakao.story.ui.widget.FollowPresenterImpl;
import com.kakao.story.ui.widget.PresenterWidget;
import com.kakao.story.util.StringUtils;

import event.RelationEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import app.ui.navigation.Navigator;

import app.storyteller.StoryTellerHomePresenter;
import app.storyteller.TellerFollowListener;

import app.settings2.UiTask;

import app.util.CommonUtilsKt;
import kotlin.collections.CollectionsKt;

public final class StoryTellerPresenter extends RecyclerPresenter<StoryTellerContract, StoryTellerHomePresenter> implements StoryTellerContract.StoryTellerListener {
    public StoryTellerPresenter(StoryTellerContract contract, StoryTellerHomePresenter dataSource) {
        super(contract, dataSource);
    }

    /**
     * Static accessor that returns the presenter's `model` field, so code holding only the
     * presenter can reach the same model instance.
     */
    public static final BaseModelView modelOf(StoryTellerPresenter storyTellerPresenter) {
        return storyTellerPresenter.model;
    }

    @Override
    public final void init(boolean hasTabFocus) {
        // The pending-refresh flag is set from the tab-focus state before `fetch` is started, so
        // the model already has it when loading begins.
        StoryTellerHomePresenter homeModel = this.model;
        homeModel.setPendingRefresh(hasTabFocus);
        homeModel.fetch();
    }

    @Override
    public final ContentList convert(int convertCode, Object... data) {
        StoryTellerHomeResponse.Item.Type type;
        // Copies the model's items into a local list, so the loop below walks a snapshot rather
        // than the model's own list; a null item list yields an empty snapshot.
        ArrayList itemList = new ArrayList();
        List<StoryTellerHomeResponse.Item> items = this.model.getItems();
        if (items != null) {
            itemList.addAll(items);
        }
        StoryTellerSection section = new StoryTellerSection(0);
        (section.itemList = new ArrayList<>()).add(new StoryTellerSection.SectionState(StoryTellerHomeResponse.Item.Type.header));
        Iterator it = itemList.iterator();
        while (it.hasNext()) {
            StoryTellerHomeResponse.Item item = (StoryTellerHomeResponse.Item) it.next();
            // Dispatches on the enum's ordinal; items whose type ordinal is not 1 to 5 add nothing
            // to the section.
            switch (item.getType().ordinal()) {
                case 1:
                    // Categories are laid out three to a row
                    StoryTellerSection.SectionState categoryGroup = new StoryTellerSection.SectionState(StoryTellerHomeResponse.Item.Type.category_group);
                    // Only the first category row carries the item's title; the replacement groups
                    // created below leave `headerTitle` unset.
                    categoryGroup.headerTitle = item.getTitle();
                    List<StoryTellerHomeResponse.Category> categories = item.getCategories();
                    if (categories != null) {
                        int index = 0;
                        for (Object obj : categories) {
                            int nextIndex = index + 1;
                            if (index < 0) {
                                CollectionsKt.throwIndexOverflow();
                                throw null;
                            }
                            StoryTellerHomeResponse.Category category = (StoryTellerHomeResponse.Category) obj;
                            categoryGroup.extras.add(category);
                            // A row is flushed after every third category. With 7 categories, rows
                            // are flushed at indexes 2 and 5, and index 6 is the last index, so
                            // rows of 3, 3 and 1 result.
                            if (nextIndex % 3 == 0) {
                                section.itemList.add(categoryGroup);
                                type = StoryTellerHomeResponse.Item.Type.category_group;
                                categoryGroup = new StoryTellerSection.SectionState(type);
                            } else {
                                List<StoryTellerHomeResponse.Category> categories2 = item.getCategories();
                                // Flushes a trailing partial row. When the count is a multiple of
                                // 3 this branch is never reached for the last element, so no row
                                // is added twice. An empty list adds no row at all, so its title
                                // is dropped.
                                if (categories2 != null && index == CollectionsKt.getLastIndex(categories2)) {
                                    section.itemList.add(categoryGroup);
                                }
                            }
                            index = nextIndex;
                        }
                    }
                    break;
                case 2:
                    // Today's story tellers form one row holding the whole card list; if the cards
                    // are null the row keeps its default `cards` value.
                    StoryTellerSection.SectionState todayStoryTeller = new StoryTellerSection.SectionState(StoryTellerHomeResponse.Item.Type.today_storyteller);
                    List<StoryTellerHomeResponse.TellerCard> cards = item.getCards();
                    if (cards != null) {
                        todayStoryTeller.cards = cards;
                    }
                    todayStoryTeller.headerTitle = item.getTitle();
                    section.itemList.add(todayStoryTeller);
                    break;
                case 3:
                    // Activities are laid out two to a row
                    StoryTellerSection.SectionState todayArticle = new StoryTellerSection.SectionState(StoryTellerHomeResponse.Item.Type.today_activity);
                    todayArticle.headerTitle = item.getTitle();
                    // Only the first activity row gets the title and `hasMore`; rows created after
                    // a flush carry neither.
                    todayArticle.hasMore = true;
                    List<ActivityModel> activities = item.getActivities();
                    if (activities != null) {
                        int activityIndex = 0;
                        for (Object obj2 : activities) {
                            int nextActivityIndex = activityIndex + 1;
                            if (activityIndex >= 0) {
                                ActivityModel activityModel = (ActivityModel) obj2;
                                todayArticle.rows.add(activityModel);
                                // Rows are flushed after every second activity. With 5 activities,
                                // rows are flushed at indexes 1 and 3, and index 4 is the last
                                // index, giving rows of 2, 2 and 1.
                                if (nextActivityIndex % 2 == 0) {
                                    section.itemList.add(todayArticle);
                                    todayArticle = new StoryTellerSection.SectionState(StoryTellerHomeResponse.Item.Type.today_activity);
                                } else {
                                    List<ActivityModel> activities2 = item.getActivities();
                                    if (activities2 != null && activityIndex == CollectionsKt.getLastIndex(activities2)) {
                                        section.itemList.add(todayArticle);
                                    }
                                }
                                activityIndex = nextActivityIndex;
                            } else {
                                CollectionsKt.throwIndexOverflow();
                                throw null;
                            }
                        }
                    }
                    break;
                case 4:
                    // Each category story-teller item becomes one row carrying its profiles, title
                    // and category id, which the view can use to open that category.
                    StoryTellerSection.SectionState categoryStoryTeller = new StoryTellerSection.SectionState(StoryTellerHomeResponse.Item.Type.category_storyteller);
                    List<ProfileModel> profiles = item.getProfiles();
                    if (profiles != null) {
                        categoryStoryTeller.profiles = profiles;
                    }
                    categoryStoryTeller.headerTitle = item.getTitle();
                    categoryStoryTeller.categoryId = item.getCategoryId();
                    section.itemList.add(categoryStoryTeller);
                    break;
                case 5:
                    // A banner row carries only the image and the scheme URL opened on tap; its
                    // title is not copied.
                    StoryTellerSection.SectionState banner = new StoryTellerSection.SectionState(StoryTellerHomeResponse.Item.Type.banner);
                    banner.image = item.getImage();
                    banner.schemeUrl = item.getSchemeUrl();
                    section.itemList.add(banner);
                    break;
            }
        }
        return section;
    }

    @Override
    public final void onModelUpdated(int type, Object... data) {
        // Update code 100 carries a single teller card in `data[0]`. Calling with code 100 and an
        // empty `data` array throws `ArrayIndexOutOfBoundsException`. A non-card value at
        // `data[0]` is dropped without reaching the superclass.
        if (type == 100) {
            Object obj = data[0];
            StoryTellerHomeResponse.TellerCard tellerCard = obj instanceof StoryTellerHomeResponse.TellerCard ? (StoryTellerHomeResponse.TellerCard) obj : null;
            if (tellerCard != null) {
                view.showTellerCard(tellerCard);
                return;
            }
            return;
        }
        // Every other update code is forwarded unchanged, passing a copy of the arguments array.
        super.onModelUpdated(type, Arrays.copyOf(data, data.length));
    }

    @Override
    public final void hideProgress() {
        // Looks for the first item of type `banner` and navigates to its scheme URL. When there
        // are no items or no banner, `navigateToUri` receives null.
        List<StoryTellerHomeResponse.Item> items = this.model.getItems();
        StoryTellerHomeResponse.Item bannerItem = null;
        if (items != null) {
            Iterator<StoryTellerHomeResponse.Item> it = items.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                StoryTellerHomeResponse.Item candidate = it.next();
                if (candidate.getType() == StoryTellerHomeResponse.Item.Type.banner) {
                    bannerItem = candidate;
                    break;
                }
            }
        }
        Navigator navigator = new Navigator(view);
        // Uses the same action code and detail transition as `showError`, so both paths log as the
        // same click.
        navigator.setLogInfo(LogCodeResolver.ActionCode.create(ClickLogAction._140_A_69), null, null);
        navigator.transition = Navigator.TransitionStyle.DETAIL;
        navigator.navigateToUri(bannerItem != null ? bannerItem.getSchemeUrl() : null, null);
    }

    @Override
    public final void onActivityClicked(int position, ActivityModel activity) {
        Navigator navigator = new Navigator(view);
        navigator.transition = Navigator.TransitionStyle.DETAIL;
        LogCodeResolver.ActionCode actionCode = LogCodeResolver.ActionCode.ActionCodeFactory.create(ClickLogAction._CO_A_71);
        PageMeta pageMeta = CommonUtilsKt.createLogSession(PageMeta.Companion);
        pageMeta.put("x", position);
        navigator.setLogInfo(actionCode, pageMeta, ViewableData.Type.TODAY_STORYTELLER);
        navigator.openArticleDetail(activity);
    }

    @Override
    public final void onActivityImageClicked(int position, ActivityModel activity) {
        Navigator navigator = new Navigator(view);
        navigator.transition = Navigator.TransitionStyle.DETAIL;
        LogCodeResolver.ActionCode actionCode = LogCodeResolver.ActionCode.ActionCodeFactory.create(ClickLogAction._CO_A_71);
        PageMeta pageMeta = CommonUtilsKt.createLogSession(PageMeta.Companion);
        pageMeta.put("x", position);
        navigator.setLogInfo(actionCode, pageMeta, ViewableData.Type.TODAY_STORYTELLER);
        navigator.openArticleDetail(activity);
    }

    @Override
    public final void onCardClicked(int position, StoryTellerHomeResponse.TellerCard item) {
        // The three card callbacks all open the card's profile through `openProfile` with the
        // card's iid, and differ only in the click action code they log.
        openProfile(item.getProfile(), LogCodeResolver.ActionCode.ActionCodeFactory.create(ClickLogAction._140_A_191), ViewableData.Type.TODAY_STORYTELLER, position, item.getIid());
    }

    @Override
    public final void onCardDismissed(int position, StoryTellerHomeResponse.TellerCard item) {
        openProfile(item.getProfile(), LogCodeResolver.ActionCode.ActionCodeFactory.create(ClickLogAction._CO_A_214), ViewableData.Type.TODAY_STORYTELLER, position, item.getIid());
    }

    @Override
    public final void onCardFollowed(int position, StoryTellerHomeResponse.TellerCard item) {
        openProfile(item.getProfile(), LogCodeResolver.ActionCode.ActionCodeFactory.create(ClickLogAction._CO_A_263), ViewableData.Type.TODAY_STORYTELLER, position, item.getIid());
    }

    @Override
    public final void showCategory(StoryTellerHomeResponse.Category category) {
        // Stores the category's activation time plus one under the category id key. For example,
        // an `activatedAt` of 1000 is stored as 1001, which is strictly later than the activation
        // value.
        UserSettingPreference.getInstance().putLong(category.getId(), category.getActivatedAt() + 1L);
        Navigator navigator = new Navigator(view);
        navigator.transition = Navigator.TransitionStyle.DETAIL;
        LogCodeResolver.ActionCode actionCode = LogCodeResolver.ActionCode.ActionCodeFactory.create(ClickLogAction._CO_A_253);
        PageMeta pageMeta = CommonUtilsKt.createLogSession(PageMeta.Companion);
        pageMeta.put("name", category.getName());
        navigator.setLogInfo(actionCode, pageMeta, ViewableData.Type.CATEGORY_GROUP);
        String id = category.getId();
        String name = category.getName();
        Context context = navigator.navigatorContext;
        // The category screen receives both id and name as extras, whereas `showMessage` passes
        // only the id.
        Intent intent = new Intent(context, StoryTellerCategoryActivity.class).putExtra("category_id", id)
                .putExtra("category_name", name);
        navigator.startIntent(intent, true);
    }

    @Override
    public final void showError(String schemeUrl) {
        Navigator navigator = new Navigator(view);
        navigator.setLogInfo(LogCodeResolver.ActionCode.create(ClickLogAction._140_A_69), null, null);
        navigator.transition = Navigator.TransitionStyle.DETAIL;
        navigator.navigateToUri(schemeUrl, null);
    }

    @Override
    public final void showFilter(RelationEvent event) {
        // Events without a relation are ignored.
        Relation relation = event.relation;
        if (relation != null) {
            StoryTellerHomePresenter storyTellerHomePresenter = this.model;
            // The profile id is read from the event's `count` field and the follower count from
            // its `index` field.
            int profileId = event.count;
            int followerCount = event.index;
            // When no card matches the profile id, nothing is updated or redrawn.
            StoryTellerHomeResponse.TellerCard card = storyTellerHomePresenter.findCardByProfileId(profileId);
            if (card != null) {
                ProfileModel profile = card.getProfile();
                if (profile != null) {
                    profile.setRelation(relation);
                }
                ProfileModel profile2 = card.getProfile();
                if (profile2 != null) {
                    profile2.setFollowerCount(followerCount);
                }
                // Pushes the changed card through the model with code 100, the same code this
                // presenter's `onModelUpdated` turns into a single-card redraw.
                storyTellerHomePresenter.onModelUpdated(100, card);
            }
        }
    }

    @Override
    public final void showMenu(int position, StoryTellerHomeResponse.TellerCard item, DialogHolder followModel, UiTask menu) {
        ProfileModel profile = item.getProfile();
        if (profile != null) {
            // The follow listener is built with this presenter and the card's profile; cards
            // without a profile get no menu handling.
            PresenterWidget widget = new PresenterWidget<>(followModel, profile, new TellerFollowListener(this, profile));
            PageMeta pageMeta = PageMeta.putMeta("type", "story_teller");
            pageMeta.put("x", position);
            pageMeta.setInfo(item.getIid());
            ((FollowPresenterImpl) widget.presenterLazy.getValue()).logBuilder = pageMeta;
            widget.detach();
        }
    }

    @Override
    public final void showMessage(String categoryId) {
        // Resolves a category name for logging only. It searches the first `category_group` item
        // alone, so categories in later groups are not found.
        List<StoryTellerHomeResponse.Item> items = this.model.getItems();
        String nameFromCategoryId = null;
        if (items != null) {
            StoryTellerHomeResponse.Item groupItem = null;
            Iterator<StoryTellerHomeResponse.Item> it = items.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                StoryTellerHomeResponse.Item next = it.next();
                if (StoryTellerHomeResponse.Item.Type.category_group == next.getType()) {
                    groupItem = next;
                    break;
                }
            }
            if (groupItem != null) {
                List<StoryTellerHomeResponse.Category> categories = groupItem.getCategories();
                if (categories != null) {
                    StoryTellerHomeResponse.Category matched = null;
                    Iterator<StoryTellerHomeResponse.Category> it2 = categories.iterator();
                    while (true) {
                        if (!it2.hasNext()) {
                            break;
                        }
                        StoryTellerHomeResponse.Category category = it2.next();
                        // An empty or null `categoryId` never matches, which leaves the name null.
                        if (!StringUtils.isEmpty(categoryId) && Objects.equals(categoryId, category.getId())) {
                            matched = category;
                            break;
                        }
                    }
                    if (matched != null) {
                        nameFromCategoryId = matched.getName();
                    }
                }
            }
        }
        Navigator navigator = new Navigator(view);
        navigator.transition = Navigator.TransitionStyle.DETAIL;
        // When no name was found, the log carries no page metadata, but the category screen is
        // still opened.
        navigator.setLogInfo(LogCodeResolver.ActionCode.ActionCodeFactory.create(ClickLogAction._140_A_252), nameFromCategoryId != null ? PageMeta.putMeta("name", nameFromCategoryId) : null, ViewableData.Type.CATEGORY_STORYTELLER);
        Context context = navigator.navigatorContext;
        // Unlike `showCategory`, only the `category_id` extra is set here.
        Intent intent = t0_2.c("context", context, context, StoryTellerCategoryActivity.class).putExtra("category_id", categoryId);
        navigator.startIntent(intent, true);
    }

    @Override
    public final void updateActivity(int position, ActivityModel activity) {
        Navigator navigator = new Navigator(view);
        navigator.transition = Navigator.TransitionStyle.DETAIL;
        LogCodeResolver.ActionCode actionCode = LogCodeResolver.ActionCode.ActionCodeFactory.create(ClickLogAction._CO_A_71);
        PageMeta pageMeta = CommonUtilsKt.createLogSession(PageMeta.Companion);
        pageMeta.put("x", position);
        navigator.setLogInfo(actionCode, pageMeta, ViewableData.Type.TODAY_ARTICLE);
        navigator.openArticleDetail(activity);
    }

    @Override
    public final void updateProfile(int position, ProfileModel profile) {
        // Profiles from category story-teller rows have no iid, so the log info is left unset.
        openProfile(profile, LogCodeResolver.ActionCode.ActionCodeFactory.create(ClickLogAction._140_A_191), ViewableData.Type.CATEGORY_STORYTELLER, position, null);
    }

    /**
     * Opens a profile with a detail transition. The page metadata gets the position as x and, when
     * present, the iid as info. A null profile does nothing and logs nothing.
     */
    public final void openProfile(ProfileModel profile, LogCodeResolver.ActionCode action, ViewableData.Type profileType, int position, String iid) {
        if (profile != null) {
            PageMeta pageMeta = new PageMeta();
            pageMeta.setX(position);
            if (iid != null) {
                pageMeta.setInfo(iid);
            }
            Navigator navigator = new Navigator(view);
            navigator.setLogInfo(action, pageMeta, profileType);
            navigator.transition = Navigator.TransitionStyle.DETAIL;
            navigator.openProfile(profile);
        }
    }
}
