package app.pool

import androidx.core.util.Pools.Pool
import java.io.Serializable

/**
 * Simple (non-synchronized) pool implementation.
 *
 * @param <T> The pooled type.
 */
open class SimplePool<T : Any> : Pool<T> {

    @JvmField val items: Serializable

    private var size: Int = 0

    /**
     * Creates a new instance.
     *
     * @param maxPoolSize The max pool size.
     */
    constructor(maxPoolSize: Int) {
        require(maxPoolSize > 0) { "The max pool size must be > 0" }
        this.items = arrayOfNulls<Any>(maxPoolSize)
    }

    // Stores a plain size and string value instead of a pool array.
    constructor(size: Int, items: String) {
        this.size = size
        this.items = items
    }

    override fun acquire(): T? {
        if (size > 0) {
            val lastPooledIndex = size - 1
            // Instances fill slots 0 until size; taking the last one and nulling its slot stops
            // the pool holding a reference to it.
            val pool = items as Array<Any?>
            val instance = pool[lastPooledIndex] as T
            pool[lastPooledIndex] = null
            size--
            return instance
        }
        return null
    }

    override fun release(instance: T): Boolean {
        // Identity scan over the filled slots, so releasing the same instance twice throws.
        if (isInPool(instance)) {
            throw IllegalStateException("Already in the pool!")
        }
        val pool = items as Array<Any?>
        if (size < pool.size) {
            pool[size] = instance
            size++
            return true
        }
        // The pool is full, so the instance is not kept.
        return false
    }

    private fun isInPool(instance: T): Boolean {
        for (i in 0 until size) {
            if ((items as Array<Any?>)[i] === instance) {
                return true
            }
        }
        return false
    }
}
