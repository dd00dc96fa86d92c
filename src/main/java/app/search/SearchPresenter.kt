/*
 * Runs the search screen: it turns typed keywords into server searches, shows saved search history
 * when the keyword is empty, and opens the detail screen for a tapped result. Keyword callbacks
 * flow through search(), which either rebuilds the history list in refreshList() or calls
 * model.fetch(). Model notifications come back through onModelUpdated() and convert(), which map
 * the model's response, profiles and cachedItems into SearchProfile rows and SearchItem history
 * rows. The model's keyword, type, response and cachedItems are state shared by all of these
 * paths, and tapping an item saves it back into history before navigating.
 */
package app.search

import app.widget.adapter.ContentList
import android.content.Intent
import app.api3.SearchApi
import com.kakao.story.data.model.ProfileModel
import com.kakao.story.data.model.Relation
import com.kakao.story.data.response.ResultItemType
import com.kakao.story.data.response.SearchResultItemType
import com.kakao.story.data.response.SearchResultResponse
import com.kakao.story.data.response.SearchResultType
import com.kakao.story.ui.article_detail.ArticleDetailActivity
import com.kakao.story.ui.common.recyclerview.RecyclerPresenter
import com.kakao.story.ui.log.ClickLogAction
import com.kakao.story.ui.log.LogCodeResolver
import com.kakao.story.ui.log.PageLogger
import com.kakao.story.ui.log.PageMeta
import com.kakao.story.ui.taghome.location.LocationDetailHomeActivity
import event.ProfileEvent
import event.RelationEvent
import app.search.tag.ResultTypeFilter
import app.search.tag.SearchHistoryPreference
import app.ui.navigation.Navigator
import app.api2.StoryApi
import app.search.SearchResultModel.SearchItem
import app.search.SearchResultModel.SearchProfile
import app.search.SearchResultModel.SearchState

/**
 * Shared presenter for the search views; subclasses pick the concrete view, and refreshList() is
 * open for them to override.
 */
abstract class SearchPresenter<V : SearchView2>(view: V, model: SearchModel?) : RecyclerPresenter<V, SearchModel>(view, model), SearchView2.Presenter {
    /**
     * Set by onExtraItemBound after it leaves for a history target, so that onResume reruns the
     * current keyword once on return.
     */
    var reloadOnResume = false

    /**
     * Builds a single SEARCH-status row whose message is the current keyword. With onHead the row
     * goes first in a new list and the input list is left untouched; otherwise it is appended to
     * the given list in place, and that same list is returned. Without a model response, nothing
     * is added.
     */
    fun addSearchItem(list: MutableList<SearchProfile>, onHead: Boolean): MutableList<SearchProfile> {
        val response = model.response
        if (response != null) {
            // value is read but not used
            response.SearchableId
            val p = SearchProfile()
            val state =
                SearchState()
            state.status = SearchState.SearchStatus.SEARCH
            state.message = model.keyword
            p.loadingState = state
            if (onHead) {
                val newList: ArrayList<SearchProfile> = ArrayList()
                newList.add(p)
                newList.addAll(list)
                return newList
            }
            list.add(p)
        }
        return list
    }

    /**
     * Converts model.profiles into rows first and appends the given rows after them, so a null or
     * empty list yields only the profile rows.
     */
    fun buildProfileList(list: List<SearchProfile>?): ArrayList<SearchProfile> {
        val newList: ArrayList<SearchProfile> = ArrayList()
        for (profile in model.profiles) {
            newList.add(toProfileItem(profile))
        }
        if (list != null && !list.isEmpty()) {
            newList.addAll(list)
        }
        return newList
    }

    /**
     * When the model has no selfItem, the same list instance comes back unchanged; otherwise a new
     * list starts with that item.
     */
    fun prependSearchItem(profileList: ArrayList<SearchProfile>): List<SearchProfile> {
        val item = model.selfItem ?: return profileList
        val newList: ArrayList<SearchProfile> = ArrayList()
        newList.add(toSearchItem(item))
        newList.addAll(profileList)
        return newList
    }

    /**
     * Clears the current rows and empty state before anything else, so stale results never stay on
     * screen while new ones load.
     */
    fun search(keyword: String?) {
        view.setEmptyVisibility(false)
        view.showContents(null, null)
        // An empty or null keyword shows history instead of querying, and in that case no waiting
        // dialog is shown.
        if (keyword == null || keyword.isEmpty()) {
            refreshList()
            return
        }
        view.showWaitingDialog()
        model.fetch()
    }

    /**
     * Logs the click with the current keyword as the query, then opens the article with both the
     * id and the keyword as extras.
     */
    fun openArticleDetail(position: Int, articleId: String?) {
        val navigator = Navigator(view)
        navigator.transition = Navigator.TransitionStyle.DETAIL
        navigator.setLogInfo(
            LogCodeResolver.ActionCode.create(ClickLogAction._SE_A_13),
            makeLogParams(position, null, ResultItemType.ARTICLE, model.keyword),
            null
        )
        navigator.startIntent(
            Intent(
                navigator.navigatorContext,
                ArticleDetailActivity::class.java
            ).putExtra("article_id", articleId)
                .putExtra("keywords", model.keyword), true
        )
    }

    override fun onModelUpdated(modelType: Int, vararg args: Any?) {
        val id: Int
        val state: SearchState
        when (modelType) {
            MODEL_TYPE_DATA_UPDATED -> {
                // A non-Int first argument leaves the list untouched. onResultItemClicked
                // passes the row position here to remove a single history row.
                val position = args[0] as? Int
                if (position != null) {
                    view.removeItem(position)
                }
                return
            }
            MODEL_TYPE_RELATION -> {
                val selfProfile = args[0] as? SearchResultResponse.Item ?: return
                view.replaceMatchingItem(toSearchItem(selfProfile))
                return
            }
            MODEL_TYPE_BASIC_PROFILE -> {
                val profileModel = args[0] as? ProfileModel ?: return
                view.replaceMatchingItem(toProfileItem(profileModel))
                return
            }
            MODEL_TYPE_BLOCKED_DATA -> {
                val searchResults = model.pendingResponse?.searchResults
                if (searchResults == null || searchResults.isEmpty()) {
                    return
                }
                val profileList: ArrayList<SearchProfile> = ArrayList()
                for (resultItem in searchResults) {
                    val profile = toSearchItem(resultItem)
                    profile.profileImageUrl = "ID : ${model.keyword}"
                    profile.isBlocked = true
                    profileList.add(profile)
                }
                // args[0] names the row to replace; if it is not an Int, the rows that were built
                // are dropped.
                id = args[0] as? Int ?: return

                view.applyPageResult(id, profileList, false)
                return
            }
            // Replaces the row named by args[0] with one placeholder whose status is NOT_FOUND.
            MODEL_TYPE_ERROR_NOT_FOUND -> {
                val profileList2: ArrayList<SearchProfile> = ArrayList()
                val profile3 = SearchProfile()
                state =
                    SearchState()
                profile3.loadingState = state
                state.status = SearchState.SearchStatus.NOT_FOUND
                profileList2.add(profile3)
                id = args[0] as? Int ?: return

                view.applyPageResult(id, profileList2, false)
                return
            }
            else -> {
                super.onModelUpdated(modelType, *args)
                return
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared after the search so that a later resume without a new navigation
        // does not search again.
        if (reloadOnResume) {
            search(model.keyword)
            reloadOnResume = false
        }
    }

    fun setSearchType(type: SearchResultType) {
        model.type = type
    }

    /**
     * Clears the old history list and replaces it with saved history filtered to the current type;
     * HOT uses no filter, so it shows all history. Only for HOT is a recommendations request also
     * queued. cachedItems must be set before the notification, because convert reads it.
     */
    open fun refreshList() {
        model.cachedItems?.clear()
        val histories = SearchHistoryPreference.SearchHistoryProvider.getInstance()?.filterHistory(if (model.type == SearchResultType.HOT) null else ResultTypeFilter(model.type))
        model.cachedItems = histories
        if (model.type == SearchResultType.HOT) {
            StoryApi.apiRetrofit.create(SearchApi::class.java).getSearchRecommends().enqueue(
                SearchRecommendCallback(model))
        }
        model.onModelUpdated(MODEL_TYPE_CACHED_DATA)
    }

    /**
     * A non-empty keyword hides the retry view and shows the result count; an empty one only hides
     * the waiting dialog.
     */
    fun updateSearchState(keyword: String) {
        if (keyword.isNotEmpty()) {
            view.setRetryVisibility(false)
            view.showResultCount(keyword)
            return
        }
        view.hideWaitingDialog()
    }

    override fun onListDragStarted() {
        view.hideSoftInput()
    }

    /**
     * Handles a tap on a result row. Each supported type saves the row to history and then opens
     * its own screen, logged as _SE_A_13; other types do nothing.
     */
    override fun onItemUpdated(
        position: Int,
        `object`: SearchProfile
    ) {
        when (`object`.profileType) {
            ResultItemType.PROFILE, ResultItemType.CHANNEL -> {
                // Arguments follow the order used by every saveSearchHistory call here: id, name,
                // thumbnail, a fourth text, type, tags. For profiles the nickname field, which
                // toSearchItem fills from objectImageUrl, goes in the thumbnail slot.
                val profileId: String? = `object`.profileIdText
                val name: String? = `object`.displayName
                val thumbnail: String? = `object`.nickname
                val tags: List<String?>? = `object`.classes
                val type: ResultItemType? = `object`.profileType
                model.saveSearchHistory(profileId, name, thumbnail, null, type, tags)
                val navigator = Navigator(view)
                navigator.transition = Navigator.TransitionStyle.DETAIL
                navigator.setLogInfo(
                    LogCodeResolver.ActionCode.create(ClickLogAction._SE_A_13),
                    makeLogParams(
                        position, `object`.relation, `object`.profileType,
                        `object`.displayName
                    ), null
                )
                val idText = `object`.profileIdText
                // A missing id opens the profile with id 0; otherwise the text is parsed as an
                // Int.
                navigator.openEvriVex(if (idText != null) idText.toInt() else 0)
                return
            }
            ResultItemType.TAG -> {
                // Tags have no separate id, so the display name fills both the id and name slots.
                val tagName: String? = `object`.displayName
                val tags2: List<String?>? = `object`.classes
                val type2: ResultItemType? = `object`.profileType
                model.saveSearchHistory(
                    tagName,
                    tagName,
                    null,
                    null,
                    type2,
                    tags2
                )
                val navigator3 = Navigator(view)
                navigator3.transition = Navigator.TransitionStyle.DETAIL
                navigator3.setLogInfo(
                    LogCodeResolver.ActionCode.create(ClickLogAction._SE_A_13),
                    makeLogParams(
                        position, `object`.relation, `object`.profileType,
                        `object`.displayName
                    ), null
                )
                navigator3.openHashTagHome(null, `object`.displayName, "S")
                return
            }
            ResultItemType.LOCATION -> {
                val locationId: String? = `object`.profileIdText
                val locationName: String? = `object`.displayName
                // selected holds isOversea (see toSearchItem), so an overseas location saves no
                // image; otherwise the cover image goes in the fourth slot.
                val thumbnail: String? =
                    if (`object`.selected) null else `object`.coverImageUrl
                val tags3: List<String?>? = `object`.classes
                val type3: ResultItemType? = `object`.profileType
                model.saveSearchHistory(
                    locationId, locationName, null,
                    thumbnail, type3, tags3
                )
                val navigator2 = Navigator(view)
                navigator2.transition = Navigator.TransitionStyle.DETAIL
                navigator2.setLogInfo(
                    LogCodeResolver.ActionCode.create(ClickLogAction._SE_A_13),
                    makeLogParams(
                        position, `object`.relation, `object`.profileType,
                        `object`.displayName
                    ), null
                )
                navigator2.startIntent(
                    LocationDetailHomeActivity.createIntent(
                        navigator2.navigatorContext,
                        `object`.profileIdText.toString(),
                        `object`.displayName,
                        null
                    ), true
                )
                return
            }
            else -> return
        }
    }

    /**
     * Deletes one history entry: from the preference cache, from stored strings, and from
     * model.cachedItems. If entries remain, the model is told to drop just that row; if the list
     * is now empty, the whole cached list is rebuilt, which convert turns into the single
     * placeholder row.
     */
    override fun onResultItemClicked(position: Int, type: ResultItemType?, id: String?) {
        if (id == null) {
            return
        }
        PageLogger.logPageClickWithMeta(
            view,
            LogCodeResolver.ActionCode.create(ClickLogAction._SE_A_15),
            makeLogParams(position, null, type, null)
        )
        val preference = SearchHistoryPreference.SearchHistoryProvider.getInstance()
        if (preference != null) {
            preference.cache.remove(id)
            preference.removeString(id)
        }
        val cachedItems = model.cachedItems
        if (cachedItems != null) {
            // Removes only the first entry with a matching id; when none matches, remove(null)
            // leaves the list as it was.
            val history = cachedItems.firstOrNull { it.id == id }
            cachedItems.remove(history)
        }
        if (!model.cachedItems.isNullOrEmpty()) {
            model.onModelUpdated(MODEL_TYPE_DATA_UPDATED, position)
        } else {
            model.onModelUpdated(MODEL_TYPE_CACHED_DATA)
        }
    }

    /**
     * Handles a tap on a history row, logged as _SE_A_14. convert stored the history fields in
     * shifted slots (subtitle = id, thumbnailUrl = name, title = thumbnail, linkUrl = desc), so
     * this call writes them back in the original id, name, thumbnail, desc order and refreshes the
     * entry.
     */
    override fun onExtraItemBound(position: Int, item: SearchItem) {
        val locationId: String?
        val locationName: String?
        model.saveSearchHistory(item.subtitle, item.thumbnailUrl, item.title, item.linkUrl, item.type, item.tags)
        val navigator = Navigator(view)
        navigator.transition = Navigator.TransitionStyle.DETAIL
        navigator.setLogInfo(
            LogCodeResolver.ActionCode.create(ClickLogAction._SE_A_14),
            makeLogParams(position, null, item.type, item.thumbnailUrl),
            null
        )
        when (item.type) {
            ResultItemType.PROFILE, ResultItemType.CHANNEL -> {
                val profileId = item.subtitle
                // A profile or channel row with no id saves its history entry but does not
                // navigate.
                if (profileId != null) {
                    navigator.openEvriVex(profileId.toInt())
                }
            }
            ResultItemType.TAG -> {

                navigator.openHashTagHome(null, item.subtitle, null)
            }
            ResultItemType.LOCATION -> {

                locationId = item.subtitle
                locationName = item.thumbnailUrl
                navigator.startIntent(
                    LocationDetailHomeActivity.createIntent(navigator.navigatorContext, locationId, locationName, null),
                    true
                )
            }
            else -> {}
        }
        // Set for every item type, including those that do not navigate, so the list is searched
        // again on the next resume.
        reloadOnResume = true
    }

    /**
     * Marks the row at this position as loading, then queues a profile lookup for the keyword. The
     * position goes to the callback so that a later blocked or not-found result can replace that
     * exact row.
     */
    override fun onItemBound(position: Int) {
        view.applyPageResult(position, null, true)
        StoryApi.apiRetrofit.create(SearchApi::class.java).searchByProfileUri(true, model.keyword).enqueue(
            SearchResultCallback(
                model,
                position
            )
        )
    }

    /**
     * Unlike a submit, a change always searches, even when the keyword is the same.
     */
    override fun onKeywordChanged(keyword: String) {
        model.keyword = keyword
        updateSearchState(keyword)
        search(keyword)
    }

    /**
     * The keyword is stored even when it is unchanged; only a different keyword starts a new
     * search.
     */
    override fun onKeywordSubmitted(keyword: String) {
        val sameQuery = model.keyword == keyword
        model.keyword = keyword
        if (sameQuery) {
            return
        }
        updateSearchState(keyword)
        search(keyword)
    }

    /**
     * Reports "empty" only when there is a keyword, a loaded result, and nothing to show. No
     * keyword or no response yet counts as not empty, so the empty view does not flash during
     * loading. For HOT and PROFILE, any profile, a true SearchableId, or any search result is
     * enough to count as not empty; TAG and LOCATION look only at searchResults; ARTICLE looks at
     * articleResults.
     */
    override fun isEmptyResponse(): Boolean {
        if (model.keyword == null || model.keyword!!.isEmpty()) {
            return false
        }
        when (model.type) {
            SearchResultType.HOT, SearchResultType.PROFILE -> {
                if (model.response == null) {
                    return false
                }
                if (!model.profiles.isEmpty() || model.response?.SearchableId == true || !model.response?.searchResults.isNullOrEmpty()) {
                    return false
                }
                return true
            }
            SearchResultType.TAG, SearchResultType.LOCATION -> {
                if (model.response == null) {
                    return false
                }
                if (!model.response?.searchResults.isNullOrEmpty()) {
                    return false
                }
                return true
            }
            SearchResultType.ARTICLE -> {
                if (model.articleResults == null) {
                    return false
                }
                if (!model.articleResults.isNullOrEmpty()) {
                    return false
                }
                return true
            }
            else -> return false
        }
    }

    /**
     * Turns a model notification into the list the view shows. MODEL_TYPE_CACHED_DATA builds
     * history rows and sets searchDone, so the response block below is skipped; every other type
     * builds result rows from model.response.
     */
    override fun convert(type: Int, vararg objects: Any?): ContentList? {
        val contentList = SearchResultModel()
        if (type == MODEL_TYPE_CACHED_DATA) {
            val m = contentList
            m.searchDone = true
            m.extraItems = ArrayList()
            // With no history, a single visible blank SearchItem is added so the view has a row to
            // show for the empty history state.
            if (model.cachedItems == null || model.cachedItems!!.isEmpty()) {
                val item = SearchItem()
                item.isVisible = true
                m.extraItems?.add(item)
            } else {
                val cachedItems = model.cachedItems
                if (cachedItems != null) {
                    // History fields go into shifted slots (title = thumbnail, subtitle = id,
                    // thumbnailUrl = name, linkUrl = desc); onExtraItemBound and
                    // onResultItemClicked depend on this mapping.
                    for (h in cachedItems) {
                        val item = SearchItem()
                        item.type = h.itemType
                        item.title = h.thumbnailUrl
                        item.subtitle = h.id
                        item.thumbnailUrl = h.name
                        item.linkUrl = h.desc
                        item.tags = h.classes
                        m.extraItems?.add(item)
                    }
                }
            }
        }
        val m = contentList
        if (!m.searchDone) {
            val response = model.response
            // With no searchResults, items stays unset rather than becoming an empty list.
            if (response?.searchResults != null) {
                m.items = ArrayList()
                val searchResults = response.searchResults
                if (searchResults != null) {
                    for (item in searchResults) {
                        val p = toSearchItem(item)
                        // profiles and channels without an id are skipped
                        if (p.profileType == ResultItemType.PROFILE || p.profileType == ResultItemType.CHANNEL) {
                            val idText = p.profileIdText
                            if (idText == null || idText.length <= 0) {
                                continue
                            }
                        }
                        m.items?.add(p)
                    }
                }
            }
        }
        return contentList
    }

    /**
     * Saves a profile to search history when a profile event arrives; official profiles are saved
     * as CHANNEL, all others as PROFILE.
     */
    fun onProfileEvent(event: ProfileEvent) {
        val profile = event.profile
        if (profile != null) {
            val type = if (profile.isOfficialType) ResultItemType.CHANNEL else ResultItemType.PROFILE
            model.saveSearchHistory(
                profile.id.toString(),
                profile.displayName,
                profile.profileThumbnailUrl,
                null,
                type,
                profile.classes
            )
        }
    }

    /**
     * Applies a relation change to matching rows, only for HOT and PROFILE searches. event.count
     * is used as the user id. The first search result whose objectId equals that id as text, and
     * the first profile with that id, each get the new relation and their own notification, so one
     * event can update two rows.
     */
    fun onSearchEvent(event: RelationEvent) {
        val searchModel = model
        val type = searchModel.type
        if (type == SearchResultType.HOT || type == SearchResultType.PROFILE) {
            val userId: Int = event.count
            val relation: Relation = event.relation ?: return
            val model = searchModel.response
            // Without a response or its searchResults, neither list is updated, including
            // model.profiles.
            if (model == null || model.searchResults == null) {
                return
            }
            var matchedResult: SearchResultResponse.Item? = null
            val strUserId: String = userId.toString()
            val r: SearchResultResponse? = searchModel.response
            if (r != null && r.searchResults != null) {
                for (item in r.searchResults!!) {
                    if (item.objectId == strUserId) {
                        matchedResult = item
                        break
                    }
                }
                if (matchedResult != null) {
                    matchedResult.relation = relation
                    searchModel.onModelUpdated(MODEL_TYPE_RELATION, matchedResult)
                }
            }
            var matchedProfile: ProfileModel? = null
            for (profile in searchModel.profiles) {
                if (profile.id == userId) {
                    matchedProfile = profile
                    break
                }
            }
            if (matchedProfile != null) {
                matchedProfile.relation = relation
                searchModel.onModelUpdated(MODEL_TYPE_BASIC_PROFILE, matchedProfile)
            }
        }
    }

    /**
     * Model-type keys that onModelUpdated and convert handle in this presenter; any other value
     * goes to the parent presenter.
     */
    companion object {
        const val MODEL_TYPE_BLOCKED_DATA: Int = 7
        const val MODEL_TYPE_BASIC_PROFILE: Int = 6
        const val MODEL_TYPE_ERROR_NOT_FOUND: Int = 8
        const val MODEL_TYPE_DATA_UPDATED: Int = 3
        const val MODEL_TYPE_CACHED_DATA: Int = 1
        const val MODEL_TYPE_RELATION: Int = 5

        /**
         * Maps a server result to a row. A null name becomes "". With no classes, a STORY_TELLER
         * result gets ["story_teller"] and any other result gets an empty list, so classes is
         * never null from this path. subTitle1 goes into profileImageUrl, subTitle2 into
         * coverImageUrl, and isOversea into selected; the onItemUpdated location branch reads
         * selected. isFollowing is taken from the relation and the friend accept level.
         */
        fun toSearchItem(item: SearchResultResponse.Item): SearchProfile {
            val profile = SearchProfile()
            profile.profileIdText = item.objectId
            profile.displayName = item.name ?: ""
            val relation = item.relation
            if (relation != null) {
                profile.relation =
                    relation
            }
            profile.nickname = item.objectImageUrl
            val itemType = item.type
            if (itemType != null) {
                profile.profileType =
                    toResultItemType(itemType)
            }
            profile.profileImageUrl = item.subTitle1
            profile.coverImageUrl = item.subTitle2
            profile.selected = item.isOversea
            val classes: List<String?>? = item.classes
            var `val` = classes
            if (`val` == null) {
                val list = ArrayList<String?>()
                if (item.type == SearchResultItemType.STORY_TELLER) {
                    list.add("story_teller")
                }
                `val` = list
            }
            profile.classes = `val`
            profile.isFollowing = ProfileModel.isAllowFriendRequestToMe(
                item.relation,
                item.friendAcceptLevel
            )
            return profile
        }

        /**
         * Builds the same row shape from a ProfileModel, with the numeric id as text; for example,
         * id 42 becomes "42". The type is CHANNEL for official profiles and PROFILE otherwise.
         */
        fun toProfileItem(p: ProfileModel): SearchProfile {
            val profile = SearchProfile()
            profile.profileIdText = Integer.toString(p.id)
            profile.displayName = p.displayName
            profile.nickname = p.profileThumbnailUrl
            profile.relation = p.relation
            profile.classes = p.classes
            profile.isFollowing =
                ProfileModel.isAllowFriendRequestToMe(p.relation, p.friendAcceptLevel)
            profile.profileType =
                if (p.isOfficialType) ResultItemType.CHANNEL else ResultItemType.PROFILE
            return profile
        }

        /**
         * Exhaustive over SearchResultItemType, so a new enum value will not compile until it is
         * mapped here. STORY_TELLER and PROFILE both map to PROFILE, and ACTIVITY maps to ARTICLE.
         */
        fun toResultItemType(itemType: SearchResultItemType): ResultItemType {
            return when (itemType) {
                SearchResultItemType.STORY_TELLER, SearchResultItemType.PROFILE -> ResultItemType.PROFILE
                SearchResultItemType.CHANNEL -> ResultItemType.CHANNEL
                SearchResultItemType.HASHTAG -> ResultItemType.TAG
                SearchResultItemType.LOCATION -> ResultItemType.LOCATION
                SearchResultItemType.ACTIVITY -> ResultItemType.ARTICLE
            }
        }

        /**
         * Builds the click-log metadata: the position as x, plus relation and query when present,
         * plus a one-letter type code. For example, position 2 with TAG and query "cat" gives x=2,
         * query=cat, type=t. A null or unlisted type adds no type key.
         */
        fun makeLogParams(
            position: Int,
            relation: Relation?,
            type: ResultItemType?,
            query: String?
        ): PageMeta {
            val logParams = PageMeta()
            logParams.setX(position)
            if (relation != null) {
                logParams.setRelation(relation)
            }
            if (query != null) {
                logParams.put("query", query)
            }
            when (type) {
                ResultItemType.PROFILE -> logParams.put("type", "p")
                ResultItemType.CHANNEL -> logParams.put("type", "c")
                ResultItemType.TAG -> logParams.put("type", "t")
                ResultItemType.LOCATION -> logParams.put("type", "l")
                ResultItemType.ARTICLE -> logParams.put("type", "a")
                else -> {}
            }
            return logParams
        }
    }
}
