/*
 * Edits a preferences DataStore atomically: each update copies the current snapshot into
 * MutablePreferences, lets action change it, and stores and returns that copy.
 */
package app.preferences.store

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

suspend fun DataStore<Preferences>.edit(
    action: suspend (MutablePreferences) -> Unit
): Preferences {
    return updateData { current ->
        val mutable = current.toMutablePreferences()
        action.invoke(mutable)
        return@updateData mutable
    }
}
