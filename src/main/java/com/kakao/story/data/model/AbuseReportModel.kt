/*
 * Sends abuse reports and "report to clean" requests through an AbuseReportApi service created
 * from StoryApi's Retrofit instance. Each public method sets isReporting to true before it
 * enqueues a call, and the callback's beforeApiResult sets it back to false. The first report
 * overload and the three clean methods pass results to an optional Listener: onSuccess, with page
 * URLs for clean reports, or onFail with a message taken from an ErrorModel or a CharSequence
 * error. The second report overload ignores the outcome.
 */
package com.kakao.story.data.model

import app.api2.ApiCallback
import app.api2.StoryApi
import app.api3.AbuseReportApi
import app.feed.AbuseReportCategoryHolder

class AbuseReportModel : BaseModel() {

  var isReporting: Boolean = false
    private set

  fun report(model: AbuseReportCategoryItemModel, targetId: String?, targetUserId: String?, type: Type?,
             pageId: String?, content: String?, isBlocked: Boolean, blockType: String?,
             listener: Listener?) {

    isReporting = true

    // Only an "etc" category, as judged by isEtcCategory, sends its free-text description. Every
    // other category sends null.
    val description: String? = if (AbuseReportCategoryHolder.EtcCategoryChecker.isEtcCategory(model)) model.description else null
    // The block flag is either true or null and is never false.
    val block: Boolean? = if (isBlocked) true else null

    val buildClient = StoryApi.apiRetrofit.create(AbuseReportApi::class.java)
    // type.toString() sends the enum's one-letter key, for example COMMENT becomes "C". A null
    // type becomes the text "null" through Kotlin's nullable toString.
    val call = buildClient.reportAbuse(targetId, description, targetUserId, type.toString(), model.id, pageId, block, blockType, content)

    call.enqueue(object : ApiCallback<Void>() {
      override fun onApiSuccess(v: Void?) {
        listener?.onSuccess()
      }

      override fun beforeApiResult(resultCode: Int) {
        isReporting = false
      }

      override fun onApiNotSuccess(resultCode: Int, errorObject: Any?) {
        // ErrorModel errors supply their message, CharSequence errors are used as the text itself,
        // and any other error object gives a null message.
        val errMsg: String?
        errMsg = when (errorObject) {
          is ErrorModel -> errorObject.message
          is CharSequence -> errorObject as String?
          else -> null
        }
        listener?.onFail(errMsg)
      }
    })
  }

  /**
   * This overload has no listener, so success and failure are both dropped. The type gets the
   * prefix "IF" (for example "M" becomes "IFM"), and messageNo goes in the argument slot that the
   * other overload fills with pageId.
   */
  fun report(activityId: String?, profileId: String?, messageNo: String?, type: String) {
    isReporting = true

    val buildClient = StoryApi.apiRetrofit.create(AbuseReportApi::class.java)
    val call = buildClient.reportAbuse(activityId, null,
        profileId, "IF" + type, null, messageNo, null, null, null)

    call.enqueue(object : ApiCallback<Void?>() {
      override fun onApiSuccess(v: Void?) {}

      override fun beforeApiResult(resultCode: Int) {
        isReporting = false
      }

      override fun onApiNotSuccess(resultCode: Int, errorObject: Any?) {}
    })
  }

  /**
   * This callback is shared by the three clean methods. On success it forwards the three URLs from
   * IllegalReportModel, and all three are null if the body is null.
   */
  private fun retrofitApiListener(listener: Listener?): ApiCallback<IllegalReportModel> {
    return object : ApiCallback<IllegalReportModel>() {
      override fun onApiSuccess(model: IllegalReportModel?) {
        listener?.onSuccess(model?.reportUrl, model?.reportRightsUrl, model?.reportInfoUrl)
      }

      override fun beforeApiResult(resultCode: Int) {
        isReporting = false
      }

      override fun onApiNotSuccess(resultCode: Int, errorObject: Any?) {
        val errMsg: String?
        errMsg = when (errorObject) {
          is ErrorModel -> errorObject.message
          is CharSequence -> errorObject as String?
          else -> null
        }
        listener?.onFail(errMsg)
      }
    }
  }

  /**
   * The clean methods differ only in the kind string ("activity", "comment", "profile") and their
   * ids. The comment variant also sends commentId.
   */
  fun reportActivityToClean(activityId: String?, listener: Listener?) {
    isReporting = true
    
    val buildClient = StoryApi.apiRetrofit.create(AbuseReportApi::class.java)
    val call = buildClient.reportToClean("activity", activityId)
    call.enqueue(retrofitApiListener(listener))
  }

  fun reportCommentToClean(activityId: String?, commentId: String?, listener: Listener?) {
    isReporting = true
    
    val buildClient = StoryApi.apiRetrofit.create(AbuseReportApi::class.java)
    val call = buildClient.reportToClean("comment", activityId, commentId)
    call.enqueue(retrofitApiListener(listener))
  }

  fun reportProfileToClean(profileId: String?, listener: Listener?) {
    isReporting = true
    
    val buildClient = StoryApi.apiRetrofit.create(AbuseReportApi::class.java)
    val call = buildClient.reportToClean("profile", profileId)
    call.enqueue(retrofitApiListener(listener))
  }

  /**
   * toString returns the short key rather than the constant name, because that key is the value
   * sent as the report type.
   */
  enum class Type(private val key: String) {
    ACTIVITY("A"), COMMENT("C"), PROFILE("P"), MESSAGE("M");

    override fun toString(): String {
      return key
    }
  }

  /**
   * The default values on onSuccess let the abuse report path call it with no arguments, while the
   * clean paths pass the URLs.
   */
  interface Listener {
    fun onSuccess(reportUrl: String? = null, reportRightsUrl: String? = null, reportInfoUrl: String? = null)

    fun onFail(errMsg: String?)
  }
}
