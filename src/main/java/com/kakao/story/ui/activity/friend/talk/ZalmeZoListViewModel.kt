/*
 * Loads two paged friend lists, a badged list and an other list, from FriendService and keeps both
 * in one ZalmeZoState exposed as a StateFlow. Each request callback replaces or extends its list
 * and emits the result into its own SharedFlow. On the first load, a combine waits for one result
 * from each flow and applies both together. Later pages go through a merged collector that applies
 * each result on its own. ZalmeZoState turns the two lists into title-headed section lists, and a
 * derived flow reports whether more can be loaded.
 */
package com.kakao.story.ui.activity.friend.talk

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.api2.ApiCallback
import app.api2.StoryApi
import com.kakao.story.R
import com.kakao.story.data.response.TalkBadgeFriendsResponse
import com.kakao.story.data.response.TalkFriendWithStory
import com.kakao.story.data.response.ZalmeZoResponse
import com.kakao.story.ui.activity.friend.talk.ZalmeZoListViewModel.Section.ZalmeZoSection
import com.kakao.story.ui.activity.friend.talk.ZalmeZoListViewModel.Section.TitleSection
import com.kakao.story.ui.log.LoggablePage
import com.kakao.story.ui.log.PageMeta
import com.kakao.story.ui.log.PageLogger
import com.kakao.story.ui.log.StoryLogger
import app.feed.LoadState
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.api3.FriendService

class ZalmeZoListViewModel(private val page: LoggablePage) : ViewModel() {
    /**
     * Starts as NONE with both lists null, so endOfStream reads true and isEndOfBadge reads false
     * until results arrive.
     */
    private val talkState = MutableStateFlow(ZalmeZoState(state = LoadState.NONE))
    /**
     * Decides which collector applies results: false while fetchFirst's combine handles the first
     * pair, true once fetchMore has run; only fetchFirst sets it back to false.
     */
    private var fetchMore: Boolean = false
    /**
     * With no replay and no buffer, emit suspends until every current subscriber takes the value,
     * and a value emitted while nothing collects is dropped.
     */
    private val badgeFriendsList = MutableSharedFlow<ZalmeZo.BadgedFriends>(
        replay = 0,
        extraBufferCapacity = 0,
        onBufferOverflow = BufferOverflow.SUSPEND
    )
    private val otherFriendsList = MutableSharedFlow<ZalmeZo.OtherFriends>(
        replay = 0,
        extraBufferCapacity = 0,
        onBufferOverflow = BufferOverflow.SUSPEND
    )

    private val observedState = talkState.asStateFlow()
    /**
     * Skips LOADING states, so a page request in flight emits nothing. Every other state maps to
     * true only when LOADED with a list not yet ended; for example, ERROR gives false. shareIn
     * starts on the first collector and has no replay, so a later collector waits for the next
     * change.
     */
    private val moreLoading = observedState.filterNot { it.state == LoadState.LOADING }
        .map { it.state == LoadState.LOADED && it.endOfStream.not() }
        .shareIn(viewModelScope, SharingStarted.Lazily)

    /**
     * fetchFirst subscribes its combine before this merged collector is launched, and the
     * fetchMore filter keeps first-page results from being applied a second time here.
     */
    init {
        fetchFirst()
        // paged results are applied only once fetchMore() has been called
        merge(
            badgeFriendsList,
            otherFriendsList
        ).filter {
            fetchMore
        }.onEach {
            // The type tag names the subclass, so the cast matches; each result replaces only its
            // own list and keeps the other.
            if (it.type == FriendsType.BadgeResponse) {
                talkState.update { state ->
                    val typed = it as ZalmeZo.BadgedFriends
                    state.copy(state = LoadState.LOADED, badgedZalmeZo = typed)
                }
            } else {
                talkState.update { state ->
                    val typed = it as ZalmeZo.OtherFriends
                    state.copy(state = LoadState.LOADED, otherZalmeZo = typed)
                }
            }
        }.launchIn(viewModelScope)
    }

    private val stateValue: ZalmeZoState
        get() = talkState.value

    fun getMoreLoading(): SharedFlow<Boolean> {
        return moreLoading
    }

    fun getObservedState(): StateFlow<ZalmeZoState> {
        return observedState
    }

    /**
     * Builds the next list for one paged source: a first page replaces the receiver and a later
     * page is appended. For example, 3 sections plus 2 new ones give 5 when first is false and 2
     * when it is true. As a member extension, it can be called only inside this view model.
     */
    fun List<ZalmeZoSection>.join(
        additional: List<TalkFriendWithStory>?,
        first: Boolean
    ): List<ZalmeZoSection> {
        // A null page leaves the receiver unchanged, even when first is true.
        additional ?: return this
        val joined = (if (first) emptyList() else this) + additional.map {
            it.toFriendsSection()
        }
        return joined
    }

    /**
     * Called from init and callable again to reload; it resets routing so that both first pages go
     * through the combine below.
     */
    fun fetchFirst() {
        PageLogger.logExpose(page, null)
        fetchMore = false
        viewModelScope.launch {
            // only the first pair of badge/other responses is applied here
            combine(badgeFriendsList, otherFriendsList) { badgedZalmeZo, otherFriendsList ->
                badgedZalmeZo to otherFriendsList
            }.onStart {
                // Set when the combine starts, so the state stays LOADING until both first
                // responses have arrived.
                talkState.update {
                    it.copy(state = LoadState.LOADING)
                }
            }.first {
                // Replaces both lists at once; returning true ends collection after this pair.
                talkState.update { state ->
                    state.copy(
                        state = LoadState.LOADED,
                        badgedZalmeZo = it.first, otherZalmeZo = it.second
                    )
                }
                true
            }
        }
        // Started after the collector is launched; with a null nextSince, each callback replaces
        // its list instead of appending.
        fetchBadge()
        fetchOther()
    }

    /**
     * Pages one source per call: the badged list until its endOfStream is set, then the other
     * list. Calls made while a load is in flight are ignored.
     */
    fun fetchMore() {
        if (stateValue.state == LoadState.LOADING) return
        fetchMore = true
        talkState.update { it.copy(state = LoadState.LOADING) }
        // The logged type names the section being paged: "friends" for the other list and "update"
        // for the badged list.
        if (stateValue.isEndOfBadge) {
            PageMeta()
                .apply { setType("friends") }.also {
                    StoryLogger.logActionWithExpose(page, it)
                }
            // A null nextSince here, before any other page exists, requests a first page, which
            // replaces the list instead of extending it.
            fetchOther(stateValue.otherZalmeZo?.nextSince)
        } else {
            PageMeta()
                .apply { setType("update") }.also {
                    StoryLogger.logActionWithExpose(page, it)
                }
            fetchBadge(stateValue.badgedZalmeZo?.nextSince)
        }
    }

    /**
     * Requests 20 badged friends after nextSince; null asks for the first page.
     */
    private fun fetchBadge(nextSince: String? = null) {
        StoryApi.apiRetrofit.create(FriendService::class.java).getTalkBadgedFriends(nextSince, 20).enqueue(
            object :
                ApiCallback<TalkBadgeFriendsResponse>() {
                override fun onApiSuccess(res: TalkBadgeFriendsResponse?) {
                    // Launched so the suspending emit can run; the earlier list is read from the
                    // state at the time the response arrives.
                    viewModelScope.launch {
                        val before = stateValue.badgedZalmeZo?.zalmeZo ?: emptyList()
                        // A null nextSince marks a first page, so join replaces instead of
                        // appending.
                        val sections = before.join(res?.badgedZalmeZo, nextSince == null)
                        val newResult = ZalmeZo.BadgedFriends(
                            sections,
                            res?.nextSince,
                            isEndOfStream()
                        )
                        // Suspends until the subscribed collectors have taken the result.
                        badgeFriendsList.emit(newResult)
                    }
                }

                override fun afterApiResult(httpCode: Int, obj: Any?) {}

                // An HTTP code of -1 becomes DISCONNECTED and any other code becomes ERROR. Both
                // lists are kept, and no result is emitted for this request.
                override fun onApiNotSuccess(httpCode: Int, e: Any?) {
                    talkState.update {
                        it.copy(
                            state = when (httpCode) {
                                -1 -> LoadState.DISCONNECTED
                                else -> LoadState.ERROR
                            }
                        )
                    }
                }
            }
        )
    }

    /**
     * Works like fetchBadge but for the other list, whose result also carries a total count.
     */
    private fun fetchOther(nextSince: String? = null) {
        StoryApi.apiRetrofit.create(FriendService::class.java).getZalmeZo(nextSince, 20).enqueue(
            object : ApiCallback<ZalmeZoResponse>() {
                override fun onApiSuccess(res: ZalmeZoResponse?) {
                    viewModelScope.launch {
                        val before = stateValue.otherZalmeZo?.zalmeZo ?: emptyList()
                        val sections = before.join(res?.zalmeZo, nextSince == null)
                        // Total used in the friends title; it is 0 when the response is null.
                        val totalCount = res?.totalZalmeZoCount ?: 0
                        val newResult = ZalmeZo.OtherFriends(
                            sections,
                            res?.nextSince,
                            isEndOfStream(),
                            totalCount
                        )
                        otherFriendsList.emit(newResult)
                    }
                }

                override fun afterApiResult(httpCode: Int, obj: Any?) {}

                override fun onApiNotSuccess(httpCode: Int, e: Any?) {
                    talkState.update {
                        it.copy(
                            state = when (httpCode) {
                                -1 -> LoadState.DISCONNECTED
                                else -> LoadState.ERROR
                            }
                        )
                    }
                }
            }
        )
    }

    /**
     * Builds a ZalmeZoListViewModel whatever class is requested, with an unchecked cast.
     */
    class Factory(private val storyPage: LoggablePage) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return ZalmeZoListViewModel(storyPage) as T
        }
    }

    data class ZalmeZoState(
        val state: LoadState,
        val badgedZalmeZo: ZalmeZo.BadgedFriends? = null,
        val otherZalmeZo: ZalmeZo.OtherFriends? = null
    ) {
        /**
         * Header for the badged list; it has no count, so its id is 0.
         */
        private val updateSection = TitleSection(R.string.title_talk_update)
        /**
         * Counted with the total from the last other result, or null before any exists.
         */
        private val zalmeZoSection = TitleSection(R.string.title_talk_friends, otherZalmeZo?.count)

        val otherSections: List<Section>
            get() = if (isEndOfBadge) {
                if (otherZalmeZo?.isEmpty == false) {
                    listOf(zalmeZoSection) + otherZalmeZo?.zalmeZo.orEmpty()
                } else {
                    otherZalmeZo?.zalmeZo ?: emptyList()
                }
            } else {
                emptyList()
            }

        val badgeZalmeZo: List<Section>
            get() = if (badgedZalmeZo?.isEmpty?.not() == true) {
                listOf(updateSection) + badgedZalmeZo?.zalmeZo.orEmpty()
            } else {
                badgedZalmeZo?.zalmeZo ?: emptyList()
            }

        /**
         * A list not loaded yet counts as ended. For example, a badged list that has ended with an
         * other list still open gives false.
         */
        val endOfStream: Boolean
            get() = (badgedZalmeZo == null || badgedZalmeZo.endOfStream) && (otherZalmeZo == null || otherZalmeZo.endOfStream)

        /**
         * False while the badged list is null, so a first fetchMore pages the badged list.
         */
        val isEndOfBadge: Boolean
            get() = badgedZalmeZo?.endOfStream == true

        val isEmpty: Boolean
            get() = (badgedZalmeZo?.isEmpty ?: true) && (otherZalmeZo?.isEmpty ?: true)
    }

    /**
     * id is the item key: a friend row uses the friend's profileId, and a title uses its count, or
     * 0 when it has none.
     */
    sealed class Section(val id: Int) {
        data class TitleSection(
            @StringRes val resId: Int,
            val count: Int? = null
        ) : Section(count ?: 0)

        data class ZalmeZoSection(
            val friend: TalkFriendWithStory
        ) : Section(friend.profileId)
    }

    enum class FriendsType {
        BadgeResponse,
        OtherResponse
    }

    /**
     * Each result carries its FriendsType, which the merged collector in init reads to pick the
     * list it replaces.
     */
    sealed class ZalmeZo(val type: FriendsType) {
        data class BadgedFriends(
            val zalmeZo: List<ZalmeZoSection>,
            val nextSince: String?,
            val endOfStream: Boolean
        ) : ZalmeZo(FriendsType.BadgeResponse) {
            val isEmpty: Boolean
                get() = zalmeZo.isEmpty()
        }

        data class OtherFriends(
            val zalmeZo: List<ZalmeZoSection>,
            val nextSince: String?,
            val endOfStream: Boolean,
            val count: Int
        ) : ZalmeZo(FriendsType.OtherResponse) {
            val isEmpty: Boolean
                get() = zalmeZo.isEmpty()
        }
    }
}
