package com.kakao.story.data.response

/**
 * 미디어 타입을 지원하기 위한 공통 인터페이스
 *
 */
interface MediaResponse {

	/**
	 * Implementations supply an icon value, a thumbnail URL and a media type string.
	 */
	val metaIcon: Int

	val thumbnailUrl: String?

	val mediaType: String?
}
