/*
 * Passes reads straight through to the wrapped store, and after each update transform marks the
 * resulting preferences frozen before the delegate stores them.
 */
package app.preferences.store

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow

/**
 * Wraps a [DataStore] and freezes the [MutablePreferences] returned by every update.
 */
internal class PreferenceDataStore(
    delegate: b1.p_2<Preferences>
) : DataStore<Preferences> {
    private val delegate: DataStore<Preferences> = delegate

    override suspend fun updateData(transform: suspend (t: Preferences) -> Preferences): Preferences {
        return delegate.updateData {
            // Every transform result is cast to MutablePreferences, so transforms must return
            // mutable instances, as edit does.
            transform(it).apply {
                (this as MutablePreferences).frozen.set(true)
            }
        }
    }

    override val data: Flow<Preferences>
        get() = delegate.data
}
