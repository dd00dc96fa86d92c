/*
 * Shows a profile-guide button under a post only when the post is not text-only, forceShow is
 * false, the current profile wrote it, and some MediaModel has a merged action effect whose
 * configured hashtag effect is flagged as a profile guide; every other case hides it. A click with
 * exactly one media item reports it to the ActionTagListener, while several items open
 * ProfileMediaActionTagActivity for a result.
 */
package com.kakao.story.ui.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import com.kakao.story.R
import com.kakao.story.resources.ResourceIds
import com.kakao.story.data.preferences.AppConfigPreference
import com.kakao.story.data.preferences.SessionManager
import com.kakao.story.data.model.ActivityModel
import com.kakao.story.data.model.Media
import com.kakao.story.data.model.MediaModel
import com.kakao.story.ui.profilemedia.ProfileMediaActionTagActivity

class ProfileGuideButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    interface ActionTagListener {

        // 액션태그를 통해 프로필 구성
        fun onProfileSettingFromActionTag(activityId: String, media:Media)
    }

    init {
        // Inflates the button layout into this view itself.
        inflate(context, R.layout.profile_guide_button, this)
    }

    fun bind(activityModel: ActivityModel, isTextPost: Boolean, forceShow: Boolean, listener: ActionTagListener) {

        if (isTextPost) {
            visibility = View.GONE
            return
        }


        val maker = activityModel.actor
        // A post without an actor is treated as not the current profile's.
        val isMyAccount = if (maker == null) false else SessionManager.ProfileSession.isCurrentProfile(maker.id)

        if (!forceShow && isMyAccount) {
            for (media in activityModel.media) {
                if (media is MediaModel) {
                    val actionEffectCode = media.actionEffectCode
                    if (media.isActionEffectMerge) {
                        // Looks up the app-configured hashtag effect by the media's effect code;
                        // an unknown code yields null and is skipped.
                        val hashtagEffectModel = AppConfigPreference.obtain().hashtagEffects[actionEffectCode]

                        if (hashtagEffectModel != null && (hashtagEffectModel.isProfileGuide)) {
                            addProfileGuideButton(activityModel, listener)
                            // Stops at the first qualifying media so the button is wired once per
                            // bind.
                            return
                        }
                    }
                }
            }
        }

        visibility = View.GONE
    }

    private fun addProfileGuideButton(activityModel: ActivityModel, listener: ActionTagListener) {
        visibility = View.VISIBLE
        // Each bind replaces the click listener, which captures the activityModel passed in.
        findViewById<Button>(ResourceIds.btn_profile_guide).setOnClickListener(object : OnClickListener {
            override fun onClick(v: View) {
                // With no media, a click does nothing.
                if (activityModel.media.size == 1) {

                    val media = activityModel.media[0]
                    listener.onProfileSettingFromActionTag(activityModel.activityId, media)
                } else if (activityModel.media.size > 1) {
                    (context as Activity).startActivityForResult(ProfileMediaActionTagActivity.newIntent(context, activityModel), 1100)
                }
            }
        })
    }
}
