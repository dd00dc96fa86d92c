/*
 * Pairs an optional purchase link with an optional guide message.
 */
package com.kakao.tv.common.model.katz

import androidx.annotation.Keep

@Keep
data class PurchaseData(
  val purchaseLink: String? = null,
  val guideMessage: String? = null
)
