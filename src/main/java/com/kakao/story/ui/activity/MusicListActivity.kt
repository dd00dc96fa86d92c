/*
 * Shows a profile's music section on top of MediaListActivity. onCreate builds the list view and
 * registers it as the load-more, adapter and view listener. It then attaches the view as an
 * observer of a MusicList service and loads the first page. Adding music or following a music link
 * opens the external music app and sets a flag, so the list reloads once when the activity
 * resumes. A friend request sends an invitation and, on success, posts a RelationEvent before
 * passing the result on.
 */
package com.kakao.story.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import de.greenrobot.event.EventBus
import com.kakao.story.data.model.ApplicationUrlInfo
import com.kakao.story.data.model.Relation
import com.kakao.story.data.model.SectionModel
import com.kakao.story.ui.log.LogPageType
import com.kakao.story.ui.log.PageCodeTag
import com.kakao.story.ui.widget.ReferrerType
import com.kakao.story.util.HangulUtils
import event.RelationEvent
import app.feed.MusicList
import app.settings.LaunchConfirmDialog
import app.ui.navigation.Navigator
import app.api2.ApiCallback
import app.api2.StoryApi
import app.api3.FriendService
import app.feed.ui.MusicListView as MusicListLayout

@PageCodeTag(LogPageType.MusicCollection)
class MusicListActivity : MediaListActivity(), MusicListLayout.MusicListListener {
    private var needRefresh = false

    override fun getType(): SectionModel.Type {
        return SectionModel.Type.MUSIC
    }

    private fun initLayout(): MusicListLayout {
        val view = MusicListLayout(this, isMe, isFriend, isSentRequest)
        view.stackListener.loadMoreListener = this
        view.adapter.musicListener = this
        view.listener = this
        // The layout field has to be set here, because onCreate later calls setContentView with
        // layout.view and onDestroy casts layout back to MusicListLayout.
        layout = view
        return view
    }

    private fun initService(view: MusicListLayout) {
        val itemService = MusicList()
        // The view is registered as an observer before fetchFirstList runs, so the first page
        // reaches it.
        itemService.registerObserver(view)
        setMediasService(itemService)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = initLayout()
        initService(view)

        fetchFirstList()
        setContentView(layout.view)
    }

    override fun onDestroy() {
        super.onDestroy()
        mediasService.unregisterObserver(layout as MusicListLayout)
    }

    override fun onExecuteMusicScheme(url: ApplicationUrlInfo?) {
        val section = mediasService.sectionInfo
        HangulUtils.launchKakaoMusic(this, MusicListLayout.MusicSchemeInfo(section, true))
        // The user leaves for another app, so the flag makes onResume reload the list on return.
        needRefresh = true
    }

    override fun onFriendshipRequest(apiListener: ApiCallback<Void>) {
        val followApi = StoryApi.apiRetrofit.create(FriendService::class.java)
        followApi.sendInvitation(profileId, true, ReferrerType.FRIEND.from).enqueue(object : ApiCallback<Void>() {
            override fun onApiSuccess(result: Void?) {
                val event = RelationEvent()
                event.profileId = profileId
                // When relation is null, the event carries a null relation.
                event.relation = relation?.addRelationShip(Relation.RelationShip.SENT_REQUEST)
                EventBus.getDefault().post(event)
                apiListener.onApiSuccess(result)
            }
        })
    }

    override fun onGoToArticleDetail(postActivityId: String?) {
        val navigator = Navigator(this)
        navigator.transition = Navigator.TransitionStyle.DETAIL
        navigator.openArticleById(postActivityId)
    }

    override fun onGoToPlayMusic(url: ApplicationUrlInfo?) {
        LaunchConfirmDialog.createForMusic(self).launchApplication(this, url)
    }

    override fun addMedia() {
        val section = mediasService.sectionInfo
        HangulUtils.launchKakaoMusic(this, MusicListLayout.MusicSchemeInfo(section, true))
        needRefresh = true
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared after one fetch, so later resumes do not reload again unless music
        // is launched again.
        if (needRefresh) {
            fetchFirstList()
            needRefresh = false
        }
    }

    companion object {
        fun getIntent(context: Context, profileId: Int, relation: Relation?): Intent {
            val intent = Intent(context, MusicListActivity::class.java)
            return MediaListActivity.getIntent(intent, profileId, relation)
        }
    }
}
