/*
 * Singleton LiveMetaData callback whose invoke ignores its argument and returns.
 */
package app.player

import com.kakao.tv.player.models.metadata.LiveMetaData

object LiveMetaDataCallback : (LiveMetaData) -> Unit {
    override fun invoke(liveMeta: LiveMetaData) {
    }
}
