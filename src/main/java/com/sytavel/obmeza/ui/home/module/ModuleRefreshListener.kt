/*
 * A single-method callback: implementers decide what refresh() reloads, and it takes no arguments.
 */
package com.sytavel.obmeza.ui.home.module

interface ModuleRefreshListener {
    fun refresh()
}
