/*
 * Shows the story teller cards of one category in a recycler list and turns each card action into
 * navigation, a preference write or a follow request. A category change stores the id as keyword,
 * points the model's requestUrl at it and fetches. Updates come back through onModelUpdated: type
 * 100 redraws one card, and any other type rebuilds the list and sets the category title. Follow
 * results from the menu widget and RelationEvents both patch the matching card and re-send it as
 * type 100.
 */
package com.kakao.story.ui.storyteller.category

import com.kakao.story.data.model.ActivityModel
import com.kakao.story.data.model.ProfileModel
import com.kakao.story.data.preferences.UserSettingPreference
import com.kakao.story.data.response.StoryTellerHomeResponse
import com.kakao.story.data.response.StoryTellerResponse
import com.kakao.story.ui.common.recyclerview.RecyclerPresenter
import com.kakao.story.ui.common.recyclerview.RecyclerViewContract
import com.kakao.story.ui.log.ClickLogAction
import com.kakao.story.ui.log.LogCodeResolver
import com.kakao.story.ui.log.PageLogger
import com.kakao.story.ui.log.PageMeta
import com.kakao.story.ui.widget.DialogHolder
import com.kakao.story.ui.widget.FollowPresenterImpl
import com.kakao.story.ui.widget.PresenterWidget
import com.kakao.story.ui.widget.ProfileFollowable
import event.RelationEvent
import event.TagEvent
import app.ui.navigation.Navigator
import app.widget.adapter.ContentList
import app.widget.adapter.PagedDataSource
import app.storyteller2.StoryTellerModel
import de.greenrobot.event.EventBus

class StoryTellerCategoryPresenter(contract: StoryTellerCategoryView, dataSource: StoryTellerModel)
    : RecyclerPresenter<StoryTellerCategoryView, StoryTellerModel>(contract, dataSource)
        , StoryTellerCategoryView.ViewListener {

    /**
     * Last category id chosen; it is also the model's request URL and is passed to setCategory
     * after each full update.
     */
    var keyword: String? = null

    /**
     * Rebuilds the whole list, keeping only cards that have an image, so cards [a, b without
     * image, c] give items a and c. A null model or card list gives an empty TellerCardItemList.
     */
    override fun convert(itemType: Int, vararg data: Any): ContentList {
        val list = arrayListOf<Any>()
        model?.cards?.let {
            val tellers = it.filter { it.image != null }
            list.addAll(tellers)
        }
        return TellerCardItemList(list)
    }

    override fun getCategories(): List<StoryTellerHomeResponse.Category> {
        return model.categories.orEmpty()
    }

    /**
     * The keyword and requestUrl are set before fetch, so the fetch and the later setCategory call
     * both use the new id.
     */
    override fun onCategoryIdChanged(categoryId: String) {
        keyword = categoryId
        model.requestUrl = keyword
        model.fetch()
        view.showWaitingDialog()
    }

    /**
     * Type 100 carries one TellerCard in data[0], and only that card is redrawn. Any other type
     * goes to the base class first, then passes data[0] as the title if it is a String (null
     * otherwise), along with the current keyword.
     */
    override fun onModelUpdated(type: Int, vararg data: Any?) {
        // 100: a single teller card has changed
        if (type == 100) {
            val card = data[0] as StoryTellerResponse.TellerCard
            view.updateTellerCard(TellerCardItemList.TellerCardItem(card))
        } else {
            super.onModelUpdated(type, *data)
            view.setCategory(data[0] as? String, keyword)
        }
    }

    /**
     * Opens the article detail with click code _CO_A_71 and the position under "x".
     * onActivityUnliked does exactly the same.
     */
    override fun onActivityLiked(position: Int, target: ActivityModel) {
        val navigator = Navigator(view)
        navigator.transition = Navigator.TransitionStyle.DETAIL
        val logCode = LogCodeResolver.ActionCode.create(ClickLogAction._CO_A_71)
        val logSession = PageMeta.create().put("x", position)
        navigator.setLogInfo(logCode, logSession, null)
        navigator.openArticleDetail(target)
    }

    override fun onActivityUnliked(position: Int, target: ActivityModel) {
        val navigator = Navigator(view)
        navigator.transition = Navigator.TransitionStyle.DETAIL
        val logCode = LogCodeResolver.ActionCode.create(ClickLogAction._CO_A_71)
        val logSession = PageMeta.create().put("x", position)
        navigator.setLogInfo(logCode, logSession, null)
        navigator.openArticleDetail(target)
    }

    /**
     * Cards without a scheme URL are ignored. Otherwise the URL goes to navigateToUri, logged with
     * the position and the card's iid.
     */
    override fun onTellerCardRemoved(position: Int, card: StoryTellerResponse.TellerCard) {
        if (card.schemeUrl == null) return
        val navigator = Navigator(view)
        val logCodeKey = LogCodeResolver.ActionCode.create(ClickLogAction._140_A_69)
        navigator.setLogInfo(logCodeKey, PageMeta().setX(position).setInfo(card.iid), null)
        navigator.transition = Navigator.TransitionStyle.DETAIL
        navigator.navigateToUri(card.schemeUrl, null)
    }

    /**
     * The follow, unfollow and block handlers each only open the teller's profile through
     * openProfile, differing just in the click code.
     */
    override fun onTellerFollowClicked(position: Int, card: StoryTellerResponse.TellerCard) {
        openProfile(card.profile, LogCodeResolver.ActionCode.create(ClickLogAction._140_A_191)
                ,position, card.iid)
    }

    override fun onTellerUnfollowClicked(position: Int, item: TellerCardItemList.TellerCardItem) {
        openProfile(item.card.profile, LogCodeResolver.ActionCode.create(ClickLogAction._CO_A_263)
                ,position, item.card.iid)
    }

    override fun onTellerBlockClicked(position: Int, item: TellerCardItemList.TellerCardItem) {
        openProfile(item.card.profile,LogCodeResolver.ActionCode.create(ClickLogAction._CO_A_214)
                ,position, item.card.iid)
    }

    /**
     * Stores value in user settings under the key tagContent and broadcasts a TagEvent for
     * tagName. It then shows tagName as title with tagContent as keyword and closes the category
     * list before logging the click and the page exposure.
     */
    override fun onTellerLinkClicked(value: Long, tagContent: String, tagName: String) {
        UserSettingPreference.getInstance().putLong(tagContent, value)
        EventBus.getDefault().post(TagEvent(tagName))
        view.setCategory(tagName, tagContent)
        view.hideCategoryList()
        val pageMeta = PageMeta.create().put("name", tagName)
        PageLogger.logPageClickDefaults(view, LogCodeResolver.ActionCode.create(ClickLogAction._CO_A_253), pageMeta, 0)
        PageLogger.exposeFrom(PageLogger.INSTANCE, view)
    }

    /**
     * Cards without a profile are skipped. After a follow request, if the profile then has a
     * relation, its relation and follower count are copied onto the model's card with the same
     * profile id, and that card is re-sent as type 100. The log meta is set on the follow
     * presenter before detach is called.
     */
    override fun onTellerMenuClicked(position: Int, item: TellerCardItemList.TellerCardItem, dialogHolder: DialogHolder) {
        val profile = item.card.profile ?: return
        PresenterWidget(dialogHolder, profile, object : ProfileFollowable.FollowCallback<ProfileModel> {
            override fun afterFollowRequest(data: ProfileModel, position: Int, success: Boolean, status: FollowPresenterImpl.FollowResult) {
                if (profile.relation != null) {
                    model.findCardByProfileId(profile.id)?.also {
                        it.profile?.relation = profile.relation
                        it.profile?.followerCount = profile.followerCount
                        model.onModelUpdated(100, it)
                    }
                }
            }

            override fun afterUnfollowRequest(data: ProfileModel, position: Int, status: FollowPresenterImpl.FollowResult) {
            }
        }).apply {
            val pageMeta = PageMeta.create().put("type", "story_teller").put("x", position).setInfo(item.card.iid)
            (presenter as FollowPresenterImpl).logBuilder = pageMeta
            detach()
        }
    }

    /**
     * Logs the given code with the position as x and, when present, the iid as info. It then opens
     * the profile, which may be null and is passed on as is.
     */
    fun openProfile(profile: ProfileModel?, actionCode: LogCodeResolver.ActionCode, position: Int, iid: String?) {
        val meta = PageMeta().setX(position)
        iid?.let {
            meta.setInfo(it)
        }
        val navigator = Navigator(view)
        navigator.setLogInfo(actionCode, meta, null)
        navigator.transition = Navigator.TransitionStyle.DETAIL
        navigator.openProfile(profile)
    }

    /**
     * Events without a relation are ignored. The event's count is matched as the profile id and
     * its index becomes the follower count; with no matching card nothing changes.
     */
    override fun onTellerEvent(event: RelationEvent) {
        val relation = event.relation ?: return
        val profileId = event.count
        val followerCount = event.index
        model.findCardByProfileId(profileId)?.also {
            it.profile?.relation = relation
            it.profile?.followerCount = followerCount
            model.onModelUpdated(100, it)
        }
    }
}
