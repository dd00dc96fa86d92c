package com.kakao.story.data.model

/**
 * Every field has a default, so this can be built with no arguments; the default id 0 matches none
 * of the menu ID constants below.
 */
data class MoreMenuModel(

    val activatedAt: Long = 0,
    val webOption: List<String>? = null,
    val actionUrl: String? = null,
    val installUrl: String? = null,
    val webUrl: String? = null,
    /**
     * new mark for the menu
     */
    var isNew: Boolean = false,

    var icon: String? = null,

    val id: Int = 0,
    val name: String? = null
) {

    companion object {

        const val IN_APP = "in_app"
        const val SEND_AUTH = "send_auth"

        /**
         * 프로필 정보 설정 메뉴 ID
         */
        const val ID_PROFILE = 8968100

        /**
         * 카카오스토리 공지 메뉴 ID
         */
        const val ID_NOTICE = 8968101

        /**
         * 카카오스토리설정 메뉴 ID
         */
        const val ID_SETTING = 8968102

        /**
         * 카카오스토리 공식계정 메뉴 ID
         */
        const val ID_OFFICIAL_STORY = 8968103
    }
}
