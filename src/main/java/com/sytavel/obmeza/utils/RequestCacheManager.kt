/*
 * Process-wide registry of CountdownTimer objects keyed by strings, created on demand and torn
 * down by key substring. The singleton keeps the executor from the first get call, and every timer
 * it creates uses that executor.
 */
package com.sytavel.obmeza.utils

import java.util.HashMap
import java.util.concurrent.Executor

class RequestCacheManager private constructor(private val executor: Executor) {
    companion object {
        private var instance: RequestCacheManager? = null

        /**
         * Later calls with a different executor return the existing instance and ignore their
         * argument.
         */
        fun get(executor: Executor): RequestCacheManager {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = RequestCacheManager(executor)
                    }
                }
            }
            return instance!!
        }

        // Names other callers use for get(executor).
        fun getInstance(executor: Executor): RequestCacheManager = get(executor)

        fun of(executor: Executor): RequestCacheManager = get(executor)

        fun rx(executor: Executor): RequestCacheManager = get(executor)

        fun builder(executor: Executor): RequestCacheManager = get(executor)
    }

    private val cache = HashMap<String, CountdownTimer>()

    fun get(key: String): CountdownTimer? {
        return cache[key]
    }

    /** getOrCreate under the name the cart rows use. */
    fun getTimer(key: String): CountdownTimer = getOrCreate(key)

    fun getOrCreate(key: String): CountdownTimer {
        if (cache[key] == null) {
            cache[key] = CountdownTimer(executor)
        }
        return cache[key]!!
    }

    /**
     * Matches by substring, so "cart" also hits "cart_12" and "mycart". Each hit loses its
     * listeners, is stopped and is dropped from the map, so the next getOrCreate makes a fresh
     * timer.
     */
    fun removeMatching(key: String) {
        val iterator = cache.entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            if (entry.key.contains(key)) {
                val cache = entry.value
                cache.clearListeners()
                cache.stop()
                iterator.remove()
            }
        }
    }

    /**
     * Unlike removeMatching, matched timers keep running and stay cached; only their listeners are
     * cleared.
     */
    fun cancelMatching(key: String) {
        cache.entries.iterator().forEach {
            if (it.key.contains(key)) {
                val cache = it.value
                cache.clearListeners()
            }
        }
    }

}
