/*
 * Carries the most recent version string, which is null when not provided.
 */
package com.kakao.story.data.model

data class VersionInfoModel(var recentVersion: String? = null)
