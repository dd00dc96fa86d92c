/*
 * Retrofit callback that discards both the response and any failure, for fire-and-forget feedback,
 * feature guide log and call-to-action requests.
 */
package com.kakao.story.ui.activity.main

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class OnClickCall2ActionCallback : Callback<Void> {
    override fun onResponse(call: Call<Void>, response: Response<Void>) {}
    override fun onFailure(call: Call<Void>, t: Throwable) {}
}
