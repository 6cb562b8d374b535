/*
 * Sorts failed REST calls into server, timeout and network errors, each an Exception carrying the
 * message and, for the last two, the cause.
 */
package com.seldaro.core.error

/** A failed REST call; [errorMessage] is also the exception message. */
sealed class ApiError(message: String, cause: Throwable? = null) : Exception(message, cause) {

    /** The server answered with an error status, or with a body that is empty or does not decode. */
    class Server(val code: String, val errorMessage: String, val httpCode: Int) : ApiError(errorMessage)

    /**
     * The call timed out; cause is the underlying error, if any.
     */
    class Timeout(val errorMessage: String, cause: Throwable?) : ApiError(errorMessage, cause)

    /** The request or the body read failed on the way; [code] is e.g. `network_error`. */
    class Network(val code: String, val errorMessage: String, cause: Throwable?) : ApiError(errorMessage, cause)
}
