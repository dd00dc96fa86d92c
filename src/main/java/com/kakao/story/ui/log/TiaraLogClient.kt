/*
 * Keeps one tracking context for the service domain in a shared registry, creating and configuring
 * it on first request, and builds parameter maps for profile logs. setDefaultInfo obtains that
 * context and applies the account's access token at once. It then fills the advertising fields on
 * a background coroutine, so those fields stay unset until the coroutine has run.
 */
package com.kakao.story.ui.log

import kakao.account.Account
import advertising.AdvertisingInfo
import com.kakao.story.android.application.GlobalApplication
import com.kakao.story.data.model.ProfileModel
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.logging.AppLog
import tiara.TiaraConfig
import tiara.TiaraContext
import tiara.TiaraRegistry

object TiaraLogClient {

    private const val SVC_DOMAIN = "story.m.app"

    @JvmStatic
    fun getOrCreateClient(): TiaraContext {
        val registry = TiaraRegistry.Holder.INSTANCE
        // Looked up first so that an existing context, together with any settings already applied
        // to its config, is reused rather than replaced.
        var client = registry.clients[SVC_DOMAIN]
        if (client == null) {
            val config = TiaraConfig().apply {
                timeout = 300
                logLevel = 1
                debugMode = false
                sendEnabled = true
                flushInterval = 30
                maxRetryCount = 5
                userKey = null
                advertisingId = null
                userId = null
                apiKey = "TIARA_API_KEY_PLACEHOLDER"
                extra = null
                limitAdTracking = null
            }
            val clients = registry.clients
            // Stores the new context only if none is present by now, so an entry that already
            // exists wins.
            if (!clients.containsKey(SVC_DOMAIN)) {
                clients[SVC_DOMAIN] = TiaraContext(config)
            }
            client = clients[SVC_DOMAIN]
        }
        // Non-null here because the entry was either found or just stored.
        return client!!
    }

    @JvmStatic
    fun setDefaultInfo(application: GlobalApplication, account: Account) {
        val applicationContext = application.applicationContext
        // Throws NullPointerException if the context has no config.
        val config = getOrCreateClient().config!!
        account.applyAccessToken(config)
        // The advertising lookup runs off the caller's thread, and any exception is logged, not
        // rethrown. prepare, validate and commit run in that order, after both advertising fields
        // are set.
        GlobalScope.launch {
            try {
                val adInfo = AdvertisingInfo.get(applicationContext)
                val advertisingId = adInfo.id
                val limitAdTracking = adInfo.limitAdTracking
                config.advertisingId = advertisingId
                config.limitAdTracking = limitAdTracking
                config.prepare()
                config.validate()
                config.commit()
            } catch (e: Exception) {
                AppLog.logThrowable(e)
            }
        }
    }

    @JvmStatic
    fun buildProfileLogParams(profile: ProfileModel) =
        buildMap {
            put("p_pagecode", PageLogger.getLastPage().code)
            val profileType = if (profile.isOfficialType) {
                "official"
            } else {
                "user"
            }
            put("provider_type", profileType)
            // Friend and follow flags are omitted when the profile is the viewer's own. For
            // example, a followed official profile gives friend "N" and follow "Y", while a friend
            // with a blocked feed gives friend "Y" and follow "N".
            if (!profile.relation.isSelf) {
                val isFriend = if (!profile.isOfficialType && profile.relation.isFriend) "Y" else "N"
                put("friend", isFriend)

                // Friends count as followed unless their feed is blocked
                val isFollow = if (if (profile.relation.isFriend) !profile.relation.isFeedBlocked else profile.relation.isFollowing) "Y" else "N"
                put("follow", isFollow)
            }
        }
}
