/*
 * Adapts a no-argument callback into a String handler that ignores the string and runs the
 * callback.
 */
package com.kakao.story.ui.article_detail

class MixedArticleItemLayoutStringCallback(private val callback: () -> Unit) :
    Function1<String, Unit> {
    override fun invoke(p1: String): Unit {
        callback.invoke()
        return Unit
    }
}
