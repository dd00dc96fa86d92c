/*
 * Result of a video file upload, holding an optional access key.
 */
package com.kakao.story.data.model

data class VideoFileUploadResultModel(val accessKey: String? = null)
