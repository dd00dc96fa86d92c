/*
 * Keeps one draft article as JSON under the key "model" in a cached preference store, and manages
 * the temp directories that hold its media files. saveTemporary serializes the draft,
 * hasSaveTemporary and loadTemporary read it back, and removeSaveTemporary clears it. The
 * companion object reaches the shared instance and deletes temp files. cleanupSavedTempDir deletes
 * the saved temp directory only while no draft is stored.
 */
package com.kakao.story.data.model

import com.kakao.base.application.TempFileManager
import com.kakao.story.data.api.JsonHelper
import com.kakao.story.util.StringUtils
import org.apache.commons.io.FileUtils
import app.prefs2.CachedPreferences
import java.io.File

class TemporaryRepository : CachedPreferences("temporary.repository.preference") {

    /**
     * Java callers also get a one-argument overload where mediaSelect is false.
     */
    @JvmOverloads
    @Throws(java.io.IOException::class)
    fun saveTemporary(model: WriteArticleModel,
                      mediaSelect: Boolean = false) {
        // A draft with null components is not written at all, so any earlier draft stays in place.
        val originalComponents = model.components ?: return
        // When true, each component is asked to save its own temporary data before the model is
        // serialized.
        if (mediaSelect) {
            for (component in originalComponents) {
                component.saveTemparary()
            }
        }

        // 실제 preference 에 쓰이지 않는 더미용 component 제거
        if (model.hasDummyComponent() && originalComponents.isNotEmpty()) {
            // The copy is taken before removal so the full list can be put back on the caller's
            // model after serializing.
            val allComponents = originalComponents.toMutableList()
            model.removeAllComponentsForTemporarySave()
            putString("model", JsonHelper.gson.toJson(model))
            model.addComponents(allComponents)
        } else {
            putString("model", JsonHelper.gson.toJson(model))
        }
    }

    fun hasSaveTemporary(): Boolean {
        return !getString("model", null).isNullOrEmpty()
    }

    fun loadTemporary(): WriteArticleModel? {
        val temporaryString = getString("model", null) ?: return null
        return JsonHelper.gson.fromJson(temporaryString, WriteArticleModel::class.java)
    }

    fun removeSaveTemporary() {
        // The key must be removed first, otherwise cleanupSavedTempDir would still see a draft and
        // keep the directory.
        removeString("model")
        cleanupSavedTempDir()
    }

    companion object {
        fun getInstance(): TemporaryRepository? =
            getInstance(TemporaryRepository::class.java) as TemporaryRepository?

        fun getSavedTempVideoFile() =
            TempFileManager.createTempVideoFile(null)

        fun getSavedTempVideoThumbnailFile() =
            TempFileManager.createTempVideoFile("video_thumbnail")

        fun cleanupSavedTempDir() {
            getInstance()!!.run {
                if (!hasSaveTemporary()) {
                    deleteSavedTempDir()
                }
            }
        }

        fun deleteSavedTempDir() {
            val dir = TempFileManager.getSavedTempDir()
            try {
                FileUtils.deleteDirectory(dir)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun deleteSavedTempVideoDir() {
            val dir = TempFileManager.getVideoDir()
            try {
                FileUtils.deleteDirectory(dir)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun deleteSavedTempVideoThumbnail(path: String) {
            if (!StringUtils.isEmpty(path)) {
                val file = File(path)
                try {
                    FileUtils.forceDelete(file)
                } catch (_: Exception) {
                }
            }
        }
    }
}
