/*
 * Holds nine optional report URLs read from API keys, three each for general, rights and info
 * reports. Each derived getter returns one URL per report kind.
 */
package com.kakao.story.data.model

import app.serialization.ApiValue

data class IllegalReportModel(
        @field:ApiValue("IFC") val commentReportUrl: String?,
        @field:ApiValue("IFP") val profileReportUrl: String?,
        @field:ApiValue("IFA") val articleReportUrl: String?,
        @field:ApiValue("VC") val commentRightsReportUrl: String?,
        @field:ApiValue("VP") val profileRightsReportUrl: String?,
        @field:ApiValue("VA") val articleRightsReportUrl: String?,
        @field:ApiValue("IIC") val commentInfoReportUrl: String?,
        @field:ApiValue("IIP") val profileInfoReportUrl: String?,
        @field:ApiValue("IIA") val articleInfoReportUrl: String?
) {

    /**
     * Prefers comment, then profile, then article URL, so it is null only when all three are null.
     */
    val reportInfoUrl: String?
        get() = commentInfoReportUrl ?: (profileInfoReportUrl ?: articleInfoReportUrl)

    val reportRightsUrl: String?
        get() = commentRightsReportUrl ?: (profileRightsReportUrl ?: articleRightsReportUrl)

    val reportUrl: String?
        get() = commentReportUrl ?: (profileReportUrl ?: articleReportUrl)
}
