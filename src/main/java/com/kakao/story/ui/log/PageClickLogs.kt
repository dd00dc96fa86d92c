package com.kakao.story.ui.log

/**
 * Click logging from a page, in the call form of the Kotlin callers: the page's own code goes with
 * the action, and meta when given. The work is PageLogger's.
 */
fun LoggablePage.logPageClickDefaults(action: LogCodeResolver.ActionCode, meta: PageMeta? = null) {
    PageLogger.logPageClickWithType(this, action, meta, null)
}

/** A click on this page, logged with no meta. */
fun LoggablePage.logClickEvent(action: LogCodeResolver.ActionCode) {
    PageLogger.logPageClick(this, action)
}
