/*
 * Handles the user's actions on the notification list, with NotificationModel holding the
 * notifications. convert wraps the model's list in NotificationData for the adapter. Each action
 * is logged first. It then updates the view, changes flags on matching notifications and signals a
 * model update, or sends a delete request whose result goes to NotificationDeleteCallback.
 * Friend-request results arrive through the FriendButtonPresenter callbacks, and an accepted
 * request makes the model update and fetch again.
 */
package com.kakao.story.ui.notification

import app.widget.adapter.ContentList
import retrofit2.Callback
import app.api3.NotificationService
import com.kakao.story.data.model.NotificationResponse
import com.kakao.story.data.model.ProfileModel
import com.kakao.story.ui.common.recyclerview.RecyclerPresenter
import com.kakao.story.ui.log.ClickLogAction
import com.kakao.story.ui.log.LogCodeResolver.ActionCode
import com.kakao.story.ui.log.PageLogger
import com.kakao.story.ui.log.PageMeta
import com.kakao.story.ui.widget.ActorPresenterHolder
import com.kakao.story.ui.widget.FriendButtonPresenter
import com.kakao.story.ui.widget.ProfileView
import event.RelationEvent
import app.ui.navigation.Navigator
import app.api2.StoryApi
import notification.NotificationActorMatcher
import notification.NotificationDeleteCallback
import notification.NotificationModel
import notification.NotificationSchemeMatcher

/**
 * 푸시 목록 페이지에서의 동작을 처리하는 Presenter
 */
class NotificationPresenter(contract: NotificationView, dataSource: NotificationModel) : RecyclerPresenter<NotificationView, NotificationModel>(contract, dataSource), NotificationView.NotificationPresenter, ProfileView.RequestCallback<ProfileView.ProfileData> {

    override fun toggleFavorite(response: NotificationResponse) {
        val code = ActionCode.create(ClickLogAction._NO_A_117)
        val meta = PageMeta.create()
        // The type name is logged as null when the response has no type.
        meta.put("type", response.type?.name)
        PageLogger.logPageClickWithMeta(view, code, meta)
        // Acceptance and birthday items show the delete result. An invitation starts a friend
        // button presenter only if the actor has a received request; a null actor or relation
        // counts as none. Other types do nothing beyond logging.
        when {
            response.isAcception || response.isBirthday -> {
                view.showDeleteResult(response)
            }
            response.isInvitition -> {
                val actor = response.actor
                if (actor?.relation?.isReceivedReqeust == true) {
                    val widget = ActorPresenterHolder<ProfileView.ProfileData>(view.emptyView, response.actor, this)
                    val presenter: FriendButtonPresenter = widget.presenter as FriendButtonPresenter
                    presenter.start()
                }
            }
        }
    }

    override fun blockNotification(response: NotificationResponse) {
        // A null list is skipped; each notification accepted by NotificationSchemeMatcher for this
        // response has its new state reset before the update.
        model.notifications?.filter { NotificationSchemeMatcher(response).invoke(it) as Boolean }?.forEach { notification ->
            notification.resetNew()
        }
        model.onModelUpdated()
        view.showNotification(response)
    }

    /**
     * Sent asynchronously; NotificationDeleteCallback, given the model and the response, handles
     * the outcome.
     */
    override fun deleteNotification(response: NotificationResponse) {
        (StoryApi.apiRetrofit.create(NotificationService::class.java)).deleteNotification(response.key ?: "").enqueue(NotificationDeleteCallback(model, response) as Callback<Void>)
    }

    override fun afterAcceptRequest(data: ProfileView.ProfileData) {
        // Each friend-request callback casts its data to ProfileModel and so throws for other
        // profile data; only this one acts afterwards.
        data as ProfileModel
        model.onModelUpdated(1)
        model.fetch()
    }

    override fun afterCancelRequest(data: ProfileView.ProfileData, status: FriendButtonPresenter.RequestResult) {
        data as ProfileModel
    }

    override fun afterSendRequest(data: ProfileView.ProfileData, status: FriendButtonPresenter.RequestResult) {
        data as ProfileModel
    }

    override fun convert(searchType: Int, vararg objects: Any?): ContentList {
        val data = NotificationData()
        data.notifications = model.notifications
        return data
    }

    override fun onProfileLoaded(event: RelationEvent) {
        // The event's count serves as the actor id and its changed flag as the new favorite value
        // for every matching actor.
        val actorId = event.count
        val isFavorite = event.changed
        model.notifications?.filter { NotificationActorMatcher(actorId).invoke(it) as Boolean }?.forEach {
            it.actor?.let { actor -> actor.isFavorite = isFavorite }
        }
        model.onModelUpdated()
    }

    override fun onModelUpdated(hint: Int, vararg objects: Any?) {
        // Hint 2 with an Int first object only updates the tab badge, skipping the list refresh;
        // e.g. onModelUpdated(2, 5) shows 5. All other calls pass through unchanged.
        if(hint == 2 && objects.isNotEmpty() && objects[0] is Int) {
            view.showTabBadge((objects[0] as Int))
        }else{
            super.onModelUpdated(hint, *objects)
        }
    }

    override fun onRefresh() {
        super.onRefresh()
        view.showEmpty()
    }

    override fun onResume() {
        super.onResume()
        view.showEmpty()
    }

    override fun onProfile(actor: ProfileModel) {
        val navigator = Navigator(view)
        navigator.setLogInfo(ActionCode.create(ClickLogAction._CO_A_214), null, null)
        navigator.openProfile(actor)
    }

    inner class NotificationData : ContentList {
        @JvmField var notifications: List<NotificationResponse>? = null
    }
}
