package com.sytavel.obmeza.core

/**
 * Single read-only flag; each implementer decides what available means.
 */
interface Availability {
    /**
     * Checks whether or not this object is available.
     *
     * @return true if available, false otherwise.
     */
    val isAvailable: Boolean
}
