/*
 * Presents search results and mixes in recommendations held by the SearchModel. convert reshapes
 * the superclass result: once a search is done, it puts the recommendations into recentItems and
 * wraps extraItems with marker items, and otherwise it rebuilds the profile list. onModelUpdated
 * sends one update type through that conversion to the view. clearRecommendItems logs the click,
 * empties the recommendations and notifies the model, and openSearchItem turns a tapped item into
 * a logged navigation.
 */
package app.search.tag

import android.net.Uri
import app.search.SearchModel
import app.search.SearchPresenter
import app.search.SearchResultModel
import app.search.SearchResultModel.SearchItem
import app.search.SearchView2
import app.ui.navigation.Navigator
import app.widget.adapter.ContentList
import com.kakao.story.data.response.ResultItemType
import com.kakao.story.ui.log.ClickLogAction
import com.kakao.story.ui.log.LogCodeResolver.ActionCode
import com.kakao.story.ui.log.PageLogger

class SearchRecommendPresenter(view: SearchResultView, model: SearchModel) :
    SearchPresenter<SearchResultView>(view, model) {

    /**
     * Each recommend entry becomes one SearchProfile, in order; the result of map is discarded and
     * add inside the lambda does the work. A null recommend or data gives an empty list, and the
     * result is returned as a new ArrayList.
     */
    fun getRecommendItems() = arrayListOf<SearchResultModel.SearchProfile>().apply {

        model.recommend?.data?.map {

            val profile = SearchResultModel.SearchProfile()
            // profileType keeps its default when the entry has no type, and a null name becomes an
            // empty displayName.
            it.type?.let { type ->
                profile.profileType = toResultItemType(type)
            }
            profile.profileIdText = it.objectId
            profile.nickname = it.objectImageUrl
            profile.displayName = it.name ?: ""
            profile.accountId = it.scheme
            profile.introduction = it.iid
            add(profile)
        }
    }.toList().toCollection(ArrayList<SearchResultModel.SearchProfile>())

    fun clearRecommendItems() {
        // The click is logged before the model is cleared, and onModelUpdated(1) afterwards
        // notifies the model's listeners of the emptied recommendations.
        PageLogger.logPageClick(
            view,
            ActionCode.create(ClickLogAction._UH_A_16)
        )
        model.clearRecommend()
        model.onModelUpdated(1)
    }

    fun openSearchItem(
        itemIndex: Int,
        displayName: String?,
        resultType: ResultItemType,
        url: String?,
        channelId: String?
    ) {
        // For LOCATION with a url the encoded name is added as a query parameter, so "a" becomes
        // "a?name=X" and "a?b=1" becomes "a?b=1&name=X".
        val uri =
            if (resultType === ResultItemType.LOCATION && url != null) "${url}${if (url.contains("?")) "&" else "?"}name=${Uri.encode(displayName ?: "")}" else url
        // When url is null, uri is null too and is passed as is to navigateToUri; channelId is set
        // on the log params so the navigation log carries it.
        Navigator(view).apply {
            transition = Navigator.TransitionStyle.DETAIL
            setLogInfo(
                ActionCode.create(ClickLogAction._UH_A_157),
                makeLogParams(itemIndex, null, resultType, null)
                    .apply { setInfo(channelId) },
                null
            )
            navigateToUri(uri, null)
        }
    }

    override fun convert(type: Int, vararg data: Any?): ContentList {
        var dataSet = super.convert(type) as SearchResultModel
        if (dataSet.searchDone) {
            dataSet.recentItems = getRecommendItems()
            // True only when extraItems holds exactly one item and that item is visible; a null
            // list or a null first item gives false.
            val isExpandable  =
                dataSet.extraItems?.size?.let { it == 1 && dataSet.extraItems?.get(0)?.isVisible ?: false} ?: false

            // Inside apply, dataSet.extraItems still refers to the old list, since the new one is
            // assigned only after apply returns. Example: one visible item A gives [highlighted,
            // A], items A and B give [highlighted, primary, A, B, expanded], and null gives
            // [highlighted, primary, expanded].
            dataSet.extraItems = arrayListOf<SearchItem>().apply {
                add(SearchItem().apply {
                    isHighlighted = true
                })

                if (isExpandable) {
                    dataSet.extraItems?.let { addAll(it) }
                } else {
                    add(SearchItem().apply { isPrimary = true })
                    dataSet.extraItems?.let { addAll(it) }
                    add(SearchItem().apply { isExpanded = true })
                }
            }
        } else {
            // Results of an unfinished search are rebuilt in order: the profile list, then a
            // prepended search item, then addSearchItem with false.
            dataSet.items =
                buildProfileList(dataSet.items).run { prependSearchItem(this) }
            dataSet.items = addSearchItem(dataSet.items, false)
        }
        return dataSet
    }

    override fun onModelUpdated(type: Int, vararg data: Any?) {
        // Type 4 rebuilds the history list, which now carries the recommendations too, and every
        // other type goes to the superclass.
        if (type == 4) {
            (convert(1) as SearchResultModel).run {
                view.setResults(this)
            }
        } else {
            super.onModelUpdated(type, *data)
        }
    }
}
