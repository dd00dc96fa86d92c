@file:JvmName("ImageFilterKt")

package com.kakao.fotolab.corinne.core

import com.kakao.fotolab.corinne.gl.GLFramebuffer
import com.kakao.fotolab.corinne.gl.GLTexture

/**
 * Internal generic filter application logic.
 */
private fun applyFilter(
    filter: ImageFilter,
    resources: FilterResources,
    textureId: Long,
    inputTexture: GLTexture,
    inputTexture2: GLTexture?,
    inputTexture3: GLTexture?,
    scale: Float,
    shouldRelease: Boolean,
): GLTexture {
    // The product is truncated toward zero, e.g. 1080 * 0.5 = 540 but 101 * 0.5 = 50.5 becomes 50.
    // A small enough scale yields 0.
    val targetWidth = (inputTexture.width * scale).toInt()
    val targetHeight = (inputTexture.height * scale).toInt()
    // Every path below returns this framebuffer to the pool, whether rendering succeeds or fails.
    val framebuffer: GLFramebuffer = resources.acquireFramebuffer(targetWidth, targetHeight)

    // Inputs bind to units 0, 1 and 2 in that order. A null second or third input makes no call
    // for that unit.
    filter.setInputTexture(0, inputTexture)
    if (inputTexture2 != null) {
        filter.setInputTexture(1, inputTexture2)
    }
    if (inputTexture3 != null) {
        filter.setInputTexture(2, inputTexture3)
    }

    // The input is the fallback result, so a failed render hands the caller back its own texture,
    // still unreleased.
    var result = inputTexture

    if (filter.render(textureId, framebuffer)) {
        // The input is released only after a successful render. The second and third inputs are
        // never released here and stay with the caller.
        if (shouldRelease) {
            resources.releaseTexture(inputTexture)
        }
        // The texture is detached before the framebuffer is released, so the returned output is no
        // longer attached to the pooled framebuffer.
        result = framebuffer.detachTexture()
        resources.releaseFramebuffer(framebuffer)
    } else {
        // On failure the input stays unreleased even when shouldRelease is true, because it is
        // returned to the caller.
        resources.releaseFramebuffer(framebuffer)
    }

    return result
}

/**
 * Internal generic render logic with RenderTarget.
 */
private fun renderToTarget(
    filter: ImageFilter,
    resources: FilterResources,
    textureId: Long,
    inputTexture: GLTexture,
    inputTexture2: GLTexture?,
    inputTexture3: GLTexture?,
    target: RenderTarget,
    shouldRelease: Boolean,
): Boolean {
    // Units are bound as in applyFilter: 0, then 1 and 2 only when those inputs are non-null.
    filter.setInputTexture(0, inputTexture)
    if (inputTexture2 != null) {
        filter.setInputTexture(1, inputTexture2)
    }
    if (inputTexture3 != null) {
        filter.setInputTexture(2, inputTexture3)
    }

    // No framebuffer is acquired and no scale applies here, so the caller's target alone sets the
    // output size and owns the result.
    val success = filter.render(textureId, target)

    // A failed render leaves the input with the caller even when shouldRelease is true. The second
    // and third inputs are never released.
    if (success && shouldRelease) {
        resources.releaseTexture(inputTexture)
    }

    return success
}

/**
 * Extension function that applies a single-input filter.
 *
 * Executes the render pipeline: acquire framebuffer → set input → render → detach output texture.
 *
 * @param resources Shared resources pool (textures and framebuffers)
 * @param textureId Value passed through to [ImageFilter.render]
 * @param inputTexture The texture to filter
 * @param scale Scale factor for output texture size (default 1.0)
 * @param shouldRelease If true, releases inputTexture to pool after successful filtering (default false)
 * @return The output texture, or inputTexture if rendering failed
 */
fun ImageFilter.execute(
    resources: FilterResources,
    textureId: Long,
    inputTexture: GLTexture,
    scale: Float = 1f,
    shouldRelease: Boolean = false,
): GLTexture = applyFilter(
    filter = this,
    resources = resources,
    textureId = textureId,
    inputTexture = inputTexture,
    inputTexture2 = null,
    inputTexture3 = null,
    scale = scale,
    shouldRelease = shouldRelease
)

/**
 * Extension function that applies a single-input filter to a RenderTarget.
 *
 * Unlike the GLFramebuffer variant, this renders directly to the target without creating a new framebuffer.
 *
 * @param resources Shared resources pool (textures)
 * @param textureId Value passed through to [ImageFilter.render]
 * @param inputTexture The texture to filter
 * @param target Render target
 * @param shouldRelease If true, releases inputTexture to pool after successful rendering (default false)
 * @return true if rendering succeeded, false otherwise
 */
fun ImageFilter.render(
    resources: FilterResources,
    textureId: Long,
    inputTexture: GLTexture,
    target: RenderTarget,
    shouldRelease: Boolean = false,
): Boolean = renderToTarget(
    filter = this,
    resources = resources,
    textureId = textureId,
    inputTexture = inputTexture,
    inputTexture2 = null,
    inputTexture3 = null,
    target = target,
    shouldRelease = shouldRelease
)

/**
 * Extension function that applies a two-input filter.
 *
 * Executes the render pipeline: acquire framebuffer → set inputs → render → detach output texture.
 *
 * @param resources Shared resources pool (textures and framebuffers)
 * @param textureId Value passed through to [ImageFilter.render]
 * @param inputTexture The first input texture (texture unit 0)
 * @param inputTexture2 The second input texture (texture unit 1)
 * @param scale Scale factor for output texture size (default 1.0)
 * @param shouldRelease If true, releases inputTexture to pool after successful filtering (default false)
 * @return The output texture, or inputTexture if rendering failed
 */
fun ImageFilter.execute(
    resources: FilterResources,
    textureId: Long,
    inputTexture: GLTexture,
    inputTexture2: GLTexture,
    scale: Float = 1f,
    shouldRelease: Boolean = false,
): GLTexture = applyFilter(
    filter = this,
    resources = resources,
    textureId = textureId,
    inputTexture = inputTexture,
    inputTexture2 = inputTexture2,
    inputTexture3 = null,
    scale = scale,
    shouldRelease = shouldRelease
)

/**
 * Extension function that applies a two-input filter to a RenderTarget.
 *
 * Unlike the GLFramebuffer variant, this renders directly to the target without creating a new framebuffer.
 *
 * @param resources Shared resources pool (textures)
 * @param textureId Value passed through to [ImageFilter.render]
 * @param inputTexture The first input texture (texture unit 0)
 * @param inputTexture2 The second input texture (texture unit 1)
 * @param target Render target
 * @param shouldRelease If true, releases inputTexture to pool after successful rendering (default false)
 * @return true if rendering succeeded, false otherwise
 */
fun ImageFilter.render(
    resources: FilterResources,
    textureId: Long,
    inputTexture: GLTexture,
    inputTexture2: GLTexture,
    target: RenderTarget,
    shouldRelease: Boolean = false,
): Boolean = renderToTarget(
    filter = this,
    resources = resources,
    textureId = textureId,
    inputTexture = inputTexture,
    inputTexture2 = inputTexture2,
    inputTexture3 = null,
    target = target,
    shouldRelease = shouldRelease
)

/**
 * Extension function that applies a three-input filter.
 *
 * Executes the render pipeline: acquire framebuffer → set inputs → render → detach output texture.
 *
 * @param resources Shared resources pool (textures and framebuffers)
 * @param textureId Value passed through to [ImageFilter.render]
 * @param inputTexture The first input texture (texture unit 0)
 * @param inputTexture2 The second input texture (texture unit 1)
 * @param inputTexture3 The third input texture (texture unit 2)
 * @param scale Scale factor for output texture size (default 1.0)
 * @param shouldRelease If true, releases inputTexture to pool after successful filtering (default false)
 * @return The output texture, or inputTexture if rendering failed
 */
fun ImageFilter.execute(
    resources: FilterResources,
    textureId: Long,
    inputTexture: GLTexture,
    inputTexture2: GLTexture,
    inputTexture3: GLTexture,
    scale: Float = 1f,
    shouldRelease: Boolean = false,
): GLTexture = applyFilter(
    filter = this,
    resources = resources,
    textureId = textureId,
    inputTexture = inputTexture,
    inputTexture2 = inputTexture2,
    inputTexture3 = inputTexture3,
    scale = scale,
    shouldRelease = shouldRelease
)

/**
 * Extension function that applies a three-input filter to a RenderTarget.
 *
 * Unlike the GLFramebuffer variant, this renders directly to the target without creating a new framebuffer.
 *
 * @param resources Shared resources pool (textures)
 * @param textureId Value passed through to [ImageFilter.render]
 * @param inputTexture The first input texture (texture unit 0)
 * @param inputTexture2 The second input texture (texture unit 1)
 * @param inputTexture3 The third input texture (texture unit 2)
 * @param target Render target
 * @param shouldRelease If true, releases inputTexture to pool after successful rendering (default false)
 * @return true if rendering succeeded, false otherwise
 */
fun ImageFilter.render(
    resources: FilterResources,
    textureId: Long,
    inputTexture: GLTexture,
    inputTexture2: GLTexture,
    inputTexture3: GLTexture,
    target: RenderTarget,
    shouldRelease: Boolean = false,
): Boolean = renderToTarget(
    filter = this,
    resources = resources,
    textureId = textureId,
    inputTexture = inputTexture,
    inputTexture2 = inputTexture2,
    inputTexture3 = inputTexture3,
    target = target,
    shouldRelease = shouldRelease
)
