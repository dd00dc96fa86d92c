/*
 * Holds the state of a profile home screen, maps a landing-tab preference to the content type to
 * show, and picks up to three recommended profiles to display. `shuffleAndFill` adds new
 * recommendations to the persistent `candidateStack`, skipping any already present. It then
 * shuffles the stack and refills `stackedItems` by calling `pickUnrelated` three times, followed
 * by `onModelUpdated(1)`. Every candidate popped is gone from the stack, whether it was picked or
 * skipped, so later calls only see what is left plus newly added items.
 */
package com.kakao.story.ui.evrivex

import app.evrivex.callback.EvriVexServiceListener
import app.feed.ProfileActivityList
import app.feed.ProfileActivityLoader
import app.ui.base.BaseModelView
import com.kakao.story.data.model.HighlightContentModel
import com.kakao.story.data.model.HighlightModel
import com.kakao.story.data.model.MutualFriendInfoModel
import com.kakao.story.data.model.ProfileHomeItemModel
import com.kakao.story.data.model.ProfileModel
import com.kakao.story.data.preferences.UserSettingPreference
import ui.recommendation.ProfileItem
import java.util.ArrayList
import java.util.Collections
import java.util.Random
import java.util.Stack

class EvriVexPresenter : BaseModelView() {
    @JvmField var title: String? = null
    @JvmField var viewType: EvriVexHomePresenter.ViewType? = null
    @JvmField var profile: ProfileModel? = null
    @JvmField var profileItems: List<ProfileHomeItemModel>? = null
    @JvmField var highlights: List<HighlightModel>? = null
    @JvmField var contentsType: EvriVexHomePresenter.ContentType? = null
    @JvmField var contentsTypes: List<EvriVexHomePresenter.ContentType>? = null
    @JvmField var accountId: String? = null
    @JvmField var loadState: ProfileActivityList.LoadState = ProfileActivityList.LoadState.LOADED
    @JvmField var profileViewType: EvriVexHomePresenter.ProfileViewType? = null
    @JvmField var highlightContent: HighlightContentModel? = null
    @JvmField var preferenceType: UserSettingPreference.LandingTab? = null
    /**
     * The loader gets an `EvriVexServiceListener` bound to this presenter once, when the presenter
     * is constructed.
     */
    @JvmField val profileActivityLoader: ProfileActivityLoader = ProfileActivityLoader().also {
        it.registerObserver(EvriVexServiceListener(this))
    }

    @JvmField var firstRandomContent: ProfileItem? = null
    @JvmField var secondRandomContent: ProfileItem? = null

    /**
     * Stores the tab and sets `contentsType` to HIGHLIGHT for H, STORY for L and STORY_GRID for T;
     * null or any other tab leaves `contentsType` as it was.
     */
    fun applyPreferenceType(type: UserSettingPreference.LandingTab?) {
        preferenceType = type
        when (preferenceType) {
            UserSettingPreference.LandingTab.H -> {
                contentsType = EvriVexHomePresenter.ContentType.HIGHLIGHT
            }
            UserSettingPreference.LandingTab.L -> {
                contentsType = EvriVexHomePresenter.ContentType.STORY
            }
            UserSettingPreference.LandingTab.T -> {
                contentsType = EvriVexHomePresenter.ContentType.STORY_GRID
            }
            else -> {
            }
        }
    }

    @JvmField var mutualFriendInfo: MutualFriendInfoModel? = null
    /**
     * Receives the current picks, from zero to three items, and is cleared at the start of each
     * fill.
     */
    @JvmField val stackedItems = ArrayList<ProfileItem>(3)
    /**
     * Candidates that have not yet been popped; this stack persists across calls to
     * `shuffleAndFill`.
     */
    @JvmField val candidateStack = Stack<ProfileItem>()

    companion object {
        @JvmStatic fun shuffleAndFill(presenter: EvriVexPresenter, recoItems: List<ProfileItem>?) {
            // A null or empty list returns at once, without touching either stack and without
            // notifying observers.
            if (recoItems?.isNotEmpty() == true) {
                for (recommendedUser in recoItems) {
                    // `contains` compares by `equals` in a linear scan, so an item equal to one
                    // still waiting is not pushed twice.
                    if (!presenter.candidateStack.contains(recommendedUser)) {
                        presenter.candidateStack.push(recommendedUser)
                    }
                }

                Collections.shuffle(presenter.candidateStack, Random(System.nanoTime()))
                val tempStack = presenter.stackedItems
                tempStack.clear()
                // Makes three picks, but each one may pop several candidates; once the stack runs
                // dry the remaining picks add nothing, so two usable candidates give a two-item
                // list.
                for (i in 0..2) {
                    val recommendedUser = pickUnrelated(presenter.candidateStack)
                    if (recommendedUser != null) tempStack.add(recommendedUser)
                }
                presenter.onModelUpdated(1)
            }
        }

        // Pops candidates until one is neither followed, a friend nor the user themself
        @JvmStatic fun pickUnrelated(candidateStack: Stack<ProfileItem>): ProfileItem? {
            // The bound is taken from the size on entry and each pass pops once, so at most the
            // whole stack is drained. Skipped items are not pushed back. A null relation counts as
            // unrelated. An empty stack gives the range 0..-1 and returns null. For example, with
            // a friend on top and a stranger beneath it, both are popped and the stranger is
            // returned.
            for (i in 0..candidateStack.size - 1) {
                val item = candidateStack.pop()
                val isFollowing = item.relation?.isFollowing ?: false
                val isFriend = item.relation?.isFriend ?: false
                val isSelf = item.relation?.isSelf ?: false
                if (!isFollowing && !isFriend && !isSelf) {
                    return item
                }
            }
            return null
        }
    }
}
