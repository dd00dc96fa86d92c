package com.kakao.story.ui.activity.main

import app.api3.FeedService

/**
 * Each invoke returns a new FeedService. The shared INSTANCE holds no state itself.
 */
internal class ServiceFactory private constructor() : () -> FeedService {
    override fun invoke(): FeedService {
        return FeedService()
    }

    companion object {
        val INSTANCE = ServiceFactory()
    }
}
