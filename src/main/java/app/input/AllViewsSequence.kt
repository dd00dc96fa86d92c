/*
 * Walks a view tree depth-first, yielding each view before its children and visiting ViewGroup
 * children in index order, starting with the given view. Views are produced lazily as iteration
 * advances.
 */
package app.input

import android.view.View
import android.view.ViewGroup
import kotlin.sequences.SequenceScope
import kotlin.sequences.sequence

class AllViewsSequence(private val view: View) : Sequence<View> {
  override fun iterator(): Iterator<View> {
    return sequence {
      // include the view itself first
      yieldViews(view)
    }.iterator()
  }

  private suspend fun SequenceScope<View>.yieldViews(root: View) {
    yield(root)
    if (root is ViewGroup) {
      for (i in 0 until root.childCount) yieldViews(root.getChildAt(i))
    }
  }
}
