/*
 * Holds the parsed reply to an account retirement request: a top-level message plus an optional
 * nested block with the retire flag, password and completion texts, a link and a confirm title.
 */
package com.kakao.story.data.response

import com.google.gson.annotations.SerializedName as JsonProp

data class AccountRetireResponse(
    var message: String? = null,
    @JsonProp("account_retire")
    var accountRetire: AccountRetire? = null
) {
    /**
     * The JSON keys for this block are snake_case, and each JsonProp alias maps one of them onto
     * its camelCase field.
     */
    data class AccountRetire(
        @JsonProp("will_retire")
        var willRetire: Boolean = false,

        @JsonProp("msg_for_password")
        var messageForPassword: String? = null,

        @JsonProp("msg_for_complete")
        var messageForComplete: String? = null,

        @JsonProp("retire_url")
        var retireUrl: String? = null,

        @JsonProp("confirm_title")
        var confirmTitle: String? = null
    )

}
