/*
 * Base callback for data requests. Subclasses supply onSuccess and onError. handleError logs the
 * failure, lets HttpErrorHandler post events, optionally toasts a message, and then calls onError.
 * onNullData sends a missing payload through the same path.
 */
package com.sytavel.obmeza.network.retrofit.base

abstract class DataObserver<D> {

    fun onNullData(notShowDefaultErrorMsg: Boolean = false) = handleError(Throwable("data is null"), notShowDefaultErrorMsg)

    abstract fun onSuccess(data: D)

    abstract fun onError(e: Throwable)

    fun handleError(error: Throwable, notShowDefaultErrorMsg: Boolean = false) {
        error.printStackTrace()
        val handleHelper = HttpErrorHandler.instance
        handleHelper.handleException(error)
        if (!notShowDefaultErrorMsg) {
            val message = handleHelper.getErrorMessage(error)
            if (message != null) {
                handleHelper.showToast(message)
            }
        }
        // onError runs last, after any event posting and toast.
        onError(error)
    }
}
