/*
 * Writes debug, warning and error messages to standard error, tagged by a level letter.
 */
package com.seldaro.core.log

/** App log: one `level/tag: message` line on stderr, then the stack trace if any. */
object SeldaroLogger {
    fun d(tag: String, message: String) = log('D', tag, message, null)

    fun w(tag: String, message: String) = log('W', tag, message, null)

    fun e(tag: String, message: String, throwable: Throwable? = null) = log('E', tag, message, throwable)

    private fun log(level: Char, tag: String, message: String, throwable: Throwable?) {
        System.err.println("$level/$tag: $message")
        // Also goes to standard error, below the message line; a null throwable prints nothing
        // more.
        throwable?.printStackTrace()
    }
}
