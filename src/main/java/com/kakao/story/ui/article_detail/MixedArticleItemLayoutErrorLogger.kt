/*
 * Serves as a shared error handler that prints each received throwable's stack trace.
 */
package com.kakao.story.ui.article_detail

object MixedArticleItemLayoutErrorLogger : Function1<Throwable, Unit> {
    override fun invoke(p1: Throwable): Unit {
        p1.printStackTrace()
        return Unit
    }
}
