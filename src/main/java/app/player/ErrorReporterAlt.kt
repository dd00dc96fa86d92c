/*
 * Top-level function value that forwards any given Throwable to g1_2.p.
 */
package app.player

import androidx.datastore.preferences.protobuf.g1_2

public val LOG_ERROR: (Throwable) -> Unit = {
    g1_2.p(it)
}
