/*
 * Mutable data holder for a single non-null URL string.
 */
package com.kakao.tv.common.model.katz

import androidx.annotation.Keep

@Keep
data class KatzPit(var url: String)
