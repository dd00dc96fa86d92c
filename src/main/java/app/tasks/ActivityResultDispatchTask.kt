/*
 * Looks up the key for requestCode in registry.a and its entry in registry.e, and does nothing for
 * an unknown code. With no entry or no callback a, the key leaves registry.g and the value goes
 * into registry.f_3. Otherwise b receives the value only if the key was removed from registry.d.
 */
package app.tasks

import androidx.activity.ComponentActivity

class ActivityResultDispatchTask(
    val registry: ComponentActivity.g,
    val requestCode: Int,
    val result: g.a_2.a_3
) : Runnable {
    override fun run() {
        val value = result.a
        val requestCode = requestCode

        val key = registry.a[requestCode] as String?
        if (key != null) {
            val entry = registry.e[key] as f.d_2.a_2?
            if (entry == null || entry.a == null) {
                registry.g.remove(key)
                registry.f_3.put(key, value)
            } else {
                @Suppress("UNCHECKED_CAST")
                val callback = entry.a as f.a_2<Any?>
                if (registry.d.remove(key)) {
                    callback.b(value)
                }
            }
        }
    }
}
