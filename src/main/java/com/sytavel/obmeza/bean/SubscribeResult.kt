/*
 * Wraps one nullable message string as a data class.
 */
package com.sytavel.obmeza.bean

data class SubscribeResult(val message: String?)
