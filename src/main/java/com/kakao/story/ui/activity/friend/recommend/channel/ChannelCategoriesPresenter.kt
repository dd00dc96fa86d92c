/*
 * Bridges the channel category screen's view callbacks to ChannelCategoriesModel and turns the
 * model's CategoriesResponse into a ChannelCategoriesViewModel for the recycler. Tab selection
 * reloads the channel list, reaching the last visible item pages further, and model results toggle
 * the fixed header, waiting dialog and scroll position by request code. Follow and unfollow
 * outcomes are fed back as update or failure codes, while navigation clicks open articles, search
 * or category settings through Navigator with click log codes attached.
 */
package com.kakao.story.ui.activity.friend.recommend.channel

import android.content.Intent
import android.view.View
import app.ui.navigation.Navigator
import app.widget.adapter.ContentList
import com.kakao.story.ui.category.SelectCategoryActivity
import com.kakao.story.ui.common.recyclerview.RecyclerPresenter
import com.kakao.story.ui.log.ClickLogAction
import com.kakao.story.ui.log.LogCodeResolver.ActionCode
import com.kakao.story.ui.log.LogCodeResolver.PageCode
import com.kakao.story.ui.log.LogPageType
import com.kakao.story.ui.log.PageLogger
import com.kakao.story.ui.log.PageMeta
import ui.recommendation.ProfileItem
import com.kakao.story.ui.widget.FollowPresenterImpl.FollowResult
import java.util.HashMap

class ChannelCategoriesPresenter(view: ChannelCategoriesView, model: ChannelCategoriesModel) :
    RecyclerPresenter<ChannelCategoriesView, ChannelCategoriesModel>(view, model),
    ChannelCategoriesView.ViewListener {

    /**
     * Rebuilds the whole view model from the current response on every update, whatever callType
     * is; returns null until the first fetch succeeds, so nothing is rendered before then.
     */
    override fun convert(callType: Int, vararg data: Any): ContentList? {
        val categoriesResponse = model.categoriesResponse
        return if (categoriesResponse != null) {
            ChannelCategoriesViewModel().apply {
                selectedCategoryId = categoriesResponse.cCurrentCategoryId
                categories = categoriesResponse.displayCategories
                this.data = categoriesResponse.items
                categoryIds = categoriesResponse.categoryIds
                nextSince = categoriesResponse.nextSince
            }
        } else {
            null
        }
    }

    override fun onFollowChannel(
        profile: ProfileItem, isFollowingOriginalState: Boolean, status: FollowResult
    ) {
        // On success the profile is flagged locally and the update is routed through the model,
        // whereas unfollow calls this presenter's own handlers directly.
        if (status === FollowResult.SUCCESS) {
            profile.setIsFollowing(true)
            model.onModelUpdated(ChannelCategoriesModel.HTTP_FOLLOW)
        } else {
            // The failure code tells listeners whether the profile was already following before
            // the attempt.
            if (isFollowingOriginalState) {
                model.onModelApiNotSucceed(ChannelCategoriesModel.HTTP_FOLLOW_ORIGINAL_STATE)
            } else {
                model.onModelApiNotSucceed(ChannelCategoriesModel.HTTP_FOLLOW)
            }
        }
    }

    override fun onGoToArticle(activityId: String, iid: String) {
        val navigator: Navigator = Navigator(view)
        // Attaches the item iid as page meta so the article open is logged against this click.
        navigator.setLogInfo(ActionCode.create(ClickLogAction._CC_A_237), PageMeta().apply { setInfo(iid) }, null)
        navigator.openArticleById(activityId)
    }

    override fun onInit(categoryId: Int) {
        model.fetch(categoryId)
    }

    override fun onLastItemVisible() {
        // The conditions short-circuit: fetchMore runs only when more pages exist, and logging
        // happens only when it actually enqueued a request and the page is visible.
        if (model.hasMore() && model.fetchMore() && isPageVisible) {
            PageLogger.logActionAndClick(
                view.pageCode,
                ActionCode.create(ClickLogAction._CO_A_53),
                PageMeta().apply { put("category", model.categoriesResponse!!.section) },
                0
            )
            PageLogger.exposeFrom(PageLogger.INSTANCE, view)
        }
    }

    override fun onModelApiNotSucceed(requestCode: Int) {
        // An initial-load failure only closes the waiting dialog; every other code goes to the
        // base handler and hides the fixed header.
        if (requestCode == ChannelCategoriesModel.HTTP_FETCH) {
            view.hideWaitingDialog()
        } else {
            super.onModelApiNotSucceed(requestCode)
            view.fixedHeaderView?.visibility = View.GONE
        }
    }

    override fun onModelUpdated(requestCode: Int, vararg data: Any?) {
        // Shows the fixed header after any successful update; only a tab switch scrolls back to
        // the top, so the new category starts at its first item.
        super.onModelUpdated(requestCode)
        view.fixedHeaderView?.visibility = View.VISIBLE
        if (requestCode == ChannelCategoriesModel.HTTP_FETCH_CHANNED_LIST) {
            view.scrollToTop()
        }
    }

    override fun onRecommendChannelItemClick(
        profile: ProfileItem, section: String?, category: String?
    ) {
        view.goToProfileHome(profile, section, category)
    }

    override fun onSearchMenuClick() {
        val navigator: Navigator = Navigator(view)
        navigator.setLogInfo(ActionCode.create(ClickLogAction._CC_A_61), null, null)
        navigator.openSearch(1, null)
    }

    override fun onSettingMenuClick() {
        val navigator: Navigator = Navigator(view)
        navigator.setLogInfo(ActionCode.create(ClickLogAction._CC_A_62), null, null)
        val intent = Intent(navigator.navigatorContext, SelectCategoryActivity::class.java)
        intent.putExtra("from_login", false)
        navigator.startIntent(intent, true)
    }

    /**
     * Logs the click with the category section, shows the waiting dialog, then replaces the list
     * for the chosen category; passing null categoryIds and since starts from the first page.
     */
    override fun onTabSelected(categoryId: Int, iid: String?, section: String?) {
        HashMap<String, String>().apply { put("category_id", categoryId.toString()) }
        PageLogger.logClickDefaults(
            PageCode.create(LogPageType.ChannelCategory),
            ActionCode.create(ClickLogAction._CC_A_240),
            PageMeta().apply {
                setInfo(iid);
                put("category", section)
            }, 0)
        view.showWaitingDialog()
        (model as ChannelCategoriesModel).fetchChannelList(categoryId, null, null)
    }

    /**
     * Unlike follow, both outcomes go straight to this presenter's handlers instead of through the
     * model.
     */
    override fun onUnfollowChannel(profile: ProfileItem, status: FollowResult) {
        if (FollowResult.SUCCESS == status) {
            profile.setIsFollowing(false)
            onModelUpdated(ChannelCategoriesModel.HTTP_UNFOLLOW)
        } else {
            onModelApiNotSucceed(ChannelCategoriesModel.HTTP_UNFOLLOW)
        }
    }
}
