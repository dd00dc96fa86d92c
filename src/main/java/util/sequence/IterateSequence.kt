package util.sequence

import java.util.NoSuchElementException

/** A sequence that starts with the value from [seedProvider] and gets each next value from [nextFunction], ending at the first null. */
class IterateSequence<T : Any>(private val seedProvider: () -> T?, private val nextFunction: (T) -> T?) : Sequence<T> {
  override fun iterator(): Iterator<T> {
    return IterateIterator()
  }
  
  /**
   * Each call to iterator() starts fresh, so seedProvider runs again for every iteration.
   */
  private inner class IterateIterator : Iterator<T> {
    private var value: T? = null
    /**
     * -2 for not initialized, -1 for unknown, 0 for done, 1 for continue
     */
    private var state = -2
    
    /**
     * Only the first call uses the seed; later calls pass the previous value, which is non-null
     * because state was 1.
     */
    private fun calcNext() {
      value = if (state == -2) seedProvider() else nextFunction(value!!)
      state = if (value == null) 0 else 1
    }
    
    override fun hasNext(): Boolean {
      if (state < 0) {
        calcNext()
      }
      return state == 1
    }
    
    override fun next(): T {
      if (state < 0) {
        calcNext()
      }
      if (state == 0) throw NoSuchElementException()
      val result = value !!
      // Back to unknown, so the following value is computed lazily and repeated hasNext calls
      // never skip one.
      state = - 1
      return result
    }
  }
}
