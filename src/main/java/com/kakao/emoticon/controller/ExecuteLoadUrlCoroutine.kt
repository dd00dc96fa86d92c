/*
 * Suspending wrapper that forwards the URL to EmoticonResourceLoader.loadUrl.
 */
package com.kakao.emoticon.controller

internal suspend fun executeLoadUrlCoroutine(url: String?): Any? = EmoticonResourceLoader.loadUrl(url)
