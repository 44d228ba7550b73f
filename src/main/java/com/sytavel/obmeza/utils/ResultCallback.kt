package com.sytavel.obmeza.utils

/**
 * Delivers either two optional strings through onResult or a failure through onError.
 */
interface ResultCallback {
    /**
     * @param value 可能为空
     * @param extra 可能为空
     */
    fun onResult(value: String?, extra: String?)

    fun onError(error: Throwable)
}
