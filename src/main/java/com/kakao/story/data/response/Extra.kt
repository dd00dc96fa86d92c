/*
 * Holds a duration and an age-limit string that defaults to empty.
 */
package com.kakao.story.data.response

import app.serialization.ApiValue

data class Extra(val duration: Int, @ApiValue("ageLimit") val ageLimit: String = "")
