/*
 * Supplies the lazy initializer for FeedListFragment.service; the one shared factory builds a new
 * ActivityFeedManager on each call.
 */
package com.kakao.story.ui.activity.main

import app.feed.ActivityFeedManager

internal class ServiceFactory private constructor() : () -> ActivityFeedManager {
    override fun invoke(): ActivityFeedManager {
        return ActivityFeedManager()
    }

    companion object {
        val INSTANCE = ServiceFactory()
    }
}
