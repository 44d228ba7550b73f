/*
 * Shares one long-lived CountdownManager task, keyed "IntervalTimeUtil" and lasting
 * Long.MAX_VALUE, among all TickListeners. The started flag records that start was requested, so
 * adding a listener later re-adds the task. Removing the last listener drops the task but leaves
 * started set.
 */
package com.sytavel.obmeza.ui.homelife.util

import com.sytavel.obmeza.core.ObmezaApplication
import com.sytavel.obmeza.utils.CountdownManager
import com.sytavel.obmeza.utils.TimedKeyedItem
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Notifies all registered listeners on every tick of a shared countdown task.
 */
class IntervalTimer {

    interface TickListener {
        fun onTick();
    }

    /**
     * Copy-on-write lets refresh iterate on a pool thread while listeners are added or removed
     * without a ConcurrentModificationException.
     */
    private val listeners by lazy { CopyOnWriteArrayList<TickListener>() }
    private val timerDelegate by lazy { CountdownManager.getInstance(ObmezaApplication.threadPool) }
    private val taskDelegate by lazy {
        object : TimedKeyedItem("IntervalTimeUtil", Long.MAX_VALUE) {
            override fun refresh(leftTime: Long) {
                listeners.forEach { it.onTick() }
            }
        }
    }
    private var started = false

    fun addListener(listener: TickListener) {
        // The contains check keeps duplicates out, so each listener is ticked once per refresh.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }

        if (started) {
            start()
        }
    }

    fun removeListener(listener: TickListener?) {
        if (listeners.contains(listener)) {
            listeners.remove(listener)
        }

        if (listeners.isEmpty()) {
            timerDelegate.removeTask(taskDelegate)
        }
    }

    fun start() {
        started = true
        // With no listeners, start only sets the flag, and addListener adds the task later.
        if (listeners.isNotEmpty()) {
            timerDelegate.addTask(taskDelegate)
        }
    }

    fun stop() {
        started = false
        timerDelegate.removeTask(taskDelegate)
    }
}
