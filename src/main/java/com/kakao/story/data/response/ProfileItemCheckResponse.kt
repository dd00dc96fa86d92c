/*
 * Pairs an integer status with a nullable message.
 */
package com.kakao.story.data.response

data class ProfileItemCheckResponse(val message: String?, val status: Int)
