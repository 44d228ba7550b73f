/*
 * Callback for a token request: it receives the access token on success, or is told of failure or
 * cancellation.
 */
package com.sytavel.obmeza.utils

interface TokenCallback {
    fun onToken(access_token: String)
    fun onFailure()
    fun onCancel()
}
