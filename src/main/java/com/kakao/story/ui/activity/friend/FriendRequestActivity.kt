/*
 * Shows the friend-request screen from request_friends_activity and reports the fragment declared
 * there as its logging page. getIntent builds the plain launch intent.
 */
package com.kakao.story.ui.activity.friend

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.kakao.story.R
import com.kakao.story.ui.activity.BaseControllerActivity
import com.kakao.story.ui.log.LoggablePage as StoryPage

/**
 * 친구 신청 온것
 */

class FriendRequestActivity : BaseControllerActivity() {

    /**
     * This is assigned in onCreate. The cast there throws if the fragment is absent or not a
     * StoryPage.
     */
    lateinit var fragment: StoryPage

    override fun getStoryPage(): StoryPage {
        return fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.request_friends_activity)

        fragment = supportFragmentManager.findFragmentById(R.id.fragment) as StoryPage
    }

    override fun onStoryPageVisible() {

    }

    companion object {
        fun getIntent(context: Context): Intent {
            return Intent(context, FriendRequestActivity::class.java)
        }
    }

}
