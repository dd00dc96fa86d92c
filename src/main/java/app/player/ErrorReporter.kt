/*
 * Singleton function object that passes each received Throwable to g1_2.p.
 */
package app.player

import androidx.datastore.preferences.protobuf.g1_2

object ErrorReporter : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        g1_2.p(error)
    }
}
