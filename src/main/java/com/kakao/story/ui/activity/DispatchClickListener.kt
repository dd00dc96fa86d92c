/*
 * Routes a view click to one of many handlers, chosen by an integer selector, so that one listener
 * class serves many different rows and screens. Each instance holds a target and a payload that
 * are fixed when it is built. onClick casts both to the types its selector expects, then calls the
 * matching static helper, adapter listener, presenter or screen method. Selectors 0 to 26 each
 * have their own branch, and any other value falls through to the feed activity holder branch. The
 * casts are only checked at click time, so the builder must pair each selector with a target and
 * payload of that branch's types, or the click throws ClassCastException.
 */
package com.kakao.story.ui.activity

import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.kakao.story.R
import com.kakao.story.android.application.GlobalApplication
import com.kakao.story.data.model.ActivityModel
import com.kakao.story.data.model.ActivityRefModel
import com.kakao.story.data.model.ArticleModel
import com.kakao.story.data.model.InvitationModel
import com.kakao.story.data.model.MusicSectionInfoModel
import com.kakao.story.data.model.OperationCardModel
import com.kakao.story.data.model.ProfileModel
import com.kakao.story.data.model.SettingItemModel
import com.kakao.story.data.model.message.MessageModel
import com.kakao.story.data.response.ApplicationResponse
import com.kakao.story.data.response.BizInfo
import com.kakao.story.data.response.ExplorationResponse
import com.kakao.story.data.response.ViewableData
import com.kakao.story.ui.activity.setting.PermissionSettingActivity
import com.kakao.story.ui.activity.setting.permission.ProfilePermissionSettingAdapter
import com.kakao.story.ui.activity.setting.permission.ProfilePermissionSettingViewModel
import com.kakao.story.ui.article_detail.ArticleDetailAdapter
import com.kakao.story.ui.comment.CommentMediaPreview
import com.kakao.story.ui.layout.main.feed.FeedOperationTextItemLayout
import com.kakao.story.ui.layout.main.feed.FeedSharedMusicActivityItemLayout
import com.kakao.story.ui.log.ClickLogAction
import com.kakao.story.ui.log.LogCodeResolver
import com.kakao.story.ui.log.PageMeta
import com.kakao.story.ui.log.LoggablePage as StoryPage
import com.kakao.story.ui.notification.NotificationFragment
import com.kakao.story.ui.notification.NotificationView
import com.kakao.story.ui.setting.push.PushSettingAdapter
import com.kakao.story.ui.evrivex.channel.ChannelMoreInfoActivity
import com.kakao.story.ui.evrivex.locationlist.LocationListActivity
import com.kakao.story.ui.storyteller.category.StoryTellerCategoryActivity
import com.kakao.story.ui.storyteller.category.StoryTellerCategoryView
import com.kakao.story.ui.suggest.friends.SuggestedFriendsAdapter
import com.kakao.story.ui.userblock.UserBlockAdapter
import com.kakao.story.ui.widget.ActivityItemViewHolder
import com.kakao.story.ui.widget.ReferrerType
import com.kakao.story.util.StringUtils as VersionUtils
import com.kakao.story.util.DialogUtilsKt
import app.api3.FriendService
import app.bizinfo.BizInfoShowAdapter as BizInfoAdapter
import app.bizinfo.BizInfoSettingRow
import app.exploration.ExplorationAdapter
import app.feed.ui.ActivityItemView
import app.feed.ui.EmptyView2
import app.feed.ui.EmptyErrorViewHolder
import app.feed.ui.MusicListView
import app.followee.MutualFriendInvitationView
import app.feed3.LikeTabsPage
import app.feed3.LikeThumbnailHolder
import app.feed3.ProfileViewHolder
import app.util.CommonUtilsKt.createLogSession
import app.click.MessageItemHolder
import app.ui.navigation.Navigator
import app.api2.StoryApi
import app.search.SearchAdapter
import app.search.SearchView2
import app.search.tag.SearchResultPresenter
import searchresult.SearchResultView
import app.tasks.SwitchRunnable

class DispatchClickListener(
    @JvmField val target: Any,
    @JvmField val selector: Int,
    @JvmField val payload: Any?
) : View.OnClickListener {
    /**
     * Only selectors 0, 1 and 2 forward the clicked view to their handler; every other branch
     * ignores it.
     */
    override fun onClick(view: View) {
        when (selector) {
            // The payload here is the web view activity itself, not a data model, and the holder
            // is passed first.
            0 -> BaseWebViewActivity.onEmptyViewClick(
                target as EmptyErrorViewHolder,
                payload as BaseWebViewActivity,
                view
            )
            1 ->
                PermissionSettingActivity.PermissionSettingListAdapter.PermissionSettingItemViewHolder
                    .onSettingItemClick(
                        target as PermissionSettingActivity.PermissionSettingListAdapter.PermissionSettingItemViewHolder,
                        payload as SettingItemModel,
                        view
                    )

            2 ->
                ProfilePermissionSettingAdapter.ItemViewHolder.onItemClick(
                    target as ProfilePermissionSettingAdapter.ItemViewHolder,
                    payload as ProfilePermissionSettingViewModel.ListItem,
                    view
                )

            // Selectors 3 to 5 share an ArticleDetailAdapter target and call its nullable
            // listeners with safe calls, so a listener that was never set turns the click into a
            // no-op.
            3 -> {
                (target as ArticleDetailAdapter).run {
                    val model = payload as ApplicationResponse
                    openApplicationListener?.onOpenApplication(model)
                }
            }

            4 -> {
                (target as ArticleDetailAdapter).run {
                    val model = payload as ActivityModel
                    // This always opens the likes tab of the like list, never another tab.
                    userProfileListener?.onLikeItemClick(model, LikeTabsPage.LikeTab.LIKES)
                }
            }

            5 -> {
                (target as ArticleDetailAdapter).run {
                    val model = payload as ProfileModel
                    // Only the profile id is passed on, not the whole model.
                    profileListener?.onGoToProfile(model.id)
                }
            }

            6 -> { // Comment
                val model = target as ArticleModel
                (payload as ArticleDetailAdapter).run {
                    // An article without an activityModel ignores the click. The null check is
                    // what guards the !! on the next line, which reads the property again.
                    if (model.activityModel != null) {
                        moreListener?.onMoreClick(model.activityModel!!)
                    }
                }
            }

            7 -> {
                CommentMediaPreview.onImageUriClick(target as CommentMediaPreview, payload as Uri)
            }

            8 -> {
                (target as ExplorationAdapter)
                    .run {
                        // Unlike most branches, listener is called without a safe call.
                        listener.showPromotionBanner(payload as ExplorationResponse.PromotionBannerItem)
                    }
            }

            9 -> (target as ActivityItemView).listener?.onLocationClick(payload as ActivityModel)
            10 -> (target as MusicListView)
                .run {
                    listener?.onExecuteMusicScheme(
                        MusicListView.MusicSchemeInfo(
                            payload as MusicSectionInfoModel, false
                        )
                    )
                }

            // The target can be either of two holder types. After the is-check the smart cast lets
            // it call onPositionSelected, and any other target is cast to ProfileViewHolder.
            11 -> if (target is app.feed3.LikeViewHolder) {
                target.listener.onPositionSelected((payload as ProfileModel).id)
            } else {
                (target as ProfileViewHolder).apply {
                    listener?.onItemSelected((payload as ProfileModel).id)
                }
            }

            12 -> {
                (target as LikeThumbnailHolder).run {
                    listener?.onProfileClick(payload as ProfileModel)
                }
            }

            13 -> (target as MutualFriendInvitationView).run {
                listener?.onIgnoreRequest(payload as InvitationModel)
            }

            14 -> {
                val model = target as OperationCardModel
                val layout = payload as FeedOperationTextItemLayout
                // Compares the running app's version with the card's requiredVersion to decide
                // between asking for an update and opening the card's scheme.
                val isLowerVersion = GlobalApplication.instance
                    .run { VersionUtils.isVersionLower(this.version, model.requiredVersion) }
                if (isLowerVersion) {
                    // When the app is too old, a confirmation dialog is shown with update and
                    // cancel labels, and SwitchRunnable(26, layout) is passed as its confirm
                    // action.
                    DialogUtilsKt.showConfirmDialog(
                        layout.context,
                        null,
                        layout.context.resources.getString(R.string.dialog_need_to_update),
                        SwitchRunnable(26, layout),
                        null,
                        layout.context.resources.getString(R.string.label_for_update),
                        layout.context.resources.getString(R.string.cancel),
                        null, null, true, null, 0x580
                    )
                } else {
                    // Builds a log session that carries the card type under "item".
                    val pageMeta = createLogSession(PageMeta.Companion).apply {
                        put("item", model.type)
                        // A null or empty iid is skipped, so setInfo only ever receives a
                        // non-empty id.
                        model.iid?.takeIf { it.isNotEmpty() }?.let { iid -> setInfo(iid) }
                    }
                    // The navigation extra is a separate PageMeta copied from the session's meta
                    // map. The session object itself goes to setLogInfo, while the copy travels
                    // with the navigation.
                    val extra = PageMeta().apply {
                        putAll(pageMeta.meta)
                    }
                    // Precondition: the layout's context must implement the loggable page type, or
                    // this cast throws.
                    val currentPage = layout.context as StoryPage
                    Navigator(currentPage).apply {
                        setLogInfo(
                            LogCodeResolver.ActionCode.create(ClickLogAction._F1_A_343),
                            pageMeta,
                            ViewableData.Type.OPERATOR_CARD
                        )
                    }.navigateToUriWithMeta(
                        model.scheme,
                        "CREATION_GUIDE",
                        extra
                    )
                }
            }

            15 -> {
                (target as FeedSharedMusicActivityItemLayout).run {
                    listener2?.onPlayMusic(payload as ActivityRefModel)
                }
            }

            16 -> {
                val holder = target as MessageItemHolder
                val model = payload as MessageModel
                // Each click flips the visible checkbox first and then hands the message to
                // toggleCheck; the two always run in this order.
                holder.checkBox.apply {
                    isChecked = !isChecked
                }
                holder.toggleCheck(model)
            }

            // A presenter that is null or not yet attached turns the profile click into a no-op.
            17 -> {
                (target as NotificationFragment).run {
                    (presenter as NotificationView.NotificationPresenter?)?.onProfile(payload as ProfileModel)
                }
            }

            18 -> {
                val holder = target as SearchResultView.ResultViewHolder
                val resultView = payload as SearchResultView
                // RecyclerView reports NO_POSITION (-1) for a holder that is not bound to a
                // position, so a click during such a layout change opens nothing.
                if (holder.adapterPosition != RecyclerView.NO_POSITION) {
                    holder.articleResult?.let { model ->
                        (resultView.presenter as SearchResultPresenter?)?.let { presenter ->
                            val position = holder.adapterPosition
                            val activityId = model.activityId
                            model.mediaType
                            // The position is read when the click happens, so an article moved by
                            // an adapter update still opens at its current index.
                            presenter.openArticleDetail(position, activityId)
                        }
                    }
                }
            }

            19 -> {
                val holder = target as SearchAdapter.HistoryViewHolder
                val listener = payload as SearchView2.Presenter
                // The same guard as selector 18 applies: an unbound holder or a null item skips
                // onExtraItemBound.
                if (holder.adapterPosition != RecyclerView.NO_POSITION) {
                    holder.item
                        ?.let { item -> listener.onExtraItemBound(holder.adapterPosition, item) }
                }
            }

            20 -> {
                (target as BizInfoAdapter).run {
                    // Only the row's extra value reaches the listener, not the row itself.
                    listener.onResult((payload as BizInfoSettingRow).extra)
                }
            }

            21 -> {
                (target as PushSettingAdapter).run {
                    // Passes the clicked holder's position together with the adapter's whole items
                    // list, leaving it to the listener to pick the item.
                    val holder = payload as PushSettingAdapter.RadioItemViewHolder
                    onPushSettingItemClickListener
                        .onItemClick(holder.adapterPosition, this.items)
                }
            }

            22 -> {
                ChannelMoreInfoActivity.openBizUrl(target as ChannelMoreInfoActivity, payload as BizInfo)
            }

            23 -> {
                (target as LocationListActivity).run {
                    // Each click builds a FriendService from the shared Retrofit instance and
                    // sends the invitation asynchronously. The result arrives later in
                    // FriendRequestCallback, which receives the empty view from the payload and
                    // the activity.
                    StoryApi.apiRetrofit.create(FriendService::class.java)
                        .sendInvitation(profileId, true, ReferrerType.FRIEND.from)
                        .enqueue(
                            com.kakao.story.ui.evrivex.locationlist.FriendRequestCallback(
                                payload as EmptyView2,
                                this
                            ) as retrofit2.Callback<Void>
                        )
                }
            }

            24 -> {
                (target as StoryTellerCategoryActivity).run {
                    val arrow = payload as ImageView
                    val categories =
                        (viewListener as StoryTellerCategoryView.ViewListener).getCategories()
                    // If the view listener has no categories, the click does nothing and the arrow
                    // keeps its state.
                    categories?.let {
                        // The arrow's selected state flips before the list is shown, so the
                        // animation below reads the new state.
                        arrow.let { it.isSelected = !it.isSelected }
                        getBinding().rlStoryTellerCategoryLayout.visibility = View.VISIBLE
                        getBinding().rvStoryTellerCategoryList.adapter =
                            CategoryAdapter(it)
                        // For example, an arrow that was unselected becomes selected, so this
                        // calls animateCategoryList(false).
                        animateCategoryList(!arrow.isSelected)
                    }
                }
            }
            25 -> {
                val holder = target as SuggestedFriendsAdapter.ViewHolder
                val adapter = payload as SuggestedFriendsAdapter
                // A click on an unbound holder returns early instead of indexing the list with -1.
                if (holder.adapterPosition == RecyclerView.NO_POSITION) return
                val position = holder.adapterPosition
                // Null contents or null items end the click without calling the listener.
                val model = adapter.mSuggestedFriendsContents?.items?.get(position) ?: return
                adapter.listener.onDeleteClick(model)
            }
            26 -> {
                (target as UserBlockAdapter).run {
                    // The unblock listener is nullable, so an adapter without one ignores the
                    // click.
                    unblockListener?.onUnblock(payload as ProfileModel)
                }
            }
            else -> (target as ActivityItemViewHolder).run {
                // Every selector outside 0 to 26 lands here and assumes an ActivityItemViewHolder
                // target with an ActivityModel payload.
                feedCallback?.onShowProfile(payload as ActivityModel)
            }
        }
    }
}
