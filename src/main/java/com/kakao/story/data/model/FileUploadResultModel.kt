/*
 * Holds a file upload result as nested immutable data classes: an access key, then optional info
 * split into the original file's details and face data with a frame and a list of face boxes.
 */
package com.kakao.story.data.model

data class FileUploadResultModel(
    val accessKey: String? = null,
    val info: Info? = null
) {
    data class Info(
        val original: Original? = null,
        val face: Face? = null
    )

    data class Original(
        val avg: String? = null,
        val content_type: String? = null,
        val filename: String? = null,
        val width: Int = 0,
        val height: Int = 0,
        val length: Int = 0,
        val effectCode: String? = null,
        val merge: String? = null
    )

    data class Face(
        val faces: List<Faces>? = null,
        val frame: Frame? = null
    )

    /**
     * Unlike the other classes, Frame and Faces have no defaults, so all four integers must be
     * given.
     */
    data class Frame(
        val x1: Int,
        val x2: Int,
        val y1: Int,
        val y2: Int
    )

    data class Faces(
        val ht: Int,
        val wd: Int,
        val x: Int,
        val y: Int
    )
}
