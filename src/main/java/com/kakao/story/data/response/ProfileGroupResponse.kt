/*
 * One profile group entry with its ids, year range, university type and major, logos, permission,
 * type and blind/update flags. The numeric and Boolean fields are non-null, and every reference
 * field may be null.
 */
package com.kakao.story.data.response

data class ProfileGroupResponse(
    val groupName: String?,

    val id: Long,

    val startYear: Int,

    val endYear: Int,

    val groupId: Long,

    val affiliated: Boolean,

    val permission: PermissionType?,

    val universityType: ProfileCommonType.UniversityType?,

    val universityMajor: String?,

    val logoUrl: String?,

    val defaultLogoUrl: String?,

    val type: GroupType?,

    val isBlinded: Boolean,

    val isUpdated: Boolean,

    val blindUrl: String?

)
